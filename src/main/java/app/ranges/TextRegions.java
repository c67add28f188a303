/*
 * Forwards to String.regionMatches, moving ignoreCase to the front. A region that falls out of
 * range gives false.
 */
package app.ranges;

/**
 * Region comparison of Strings.
 */
public final class TextRegions {
    public static boolean regionMatches(String a, int aOffset, String b, int bOffset, int length, boolean ignoreCase) {
        return a.regionMatches(ignoreCase, aOffset, b, bOffset, length);
    }
}
