/*
 * Substring and character search over any CharSequence. indexOf uses String's own search when it
 * can, and otherwise slides regionMatchesImpl along the text. indexOfAny scans position by
 * position. Both compare characters through sameChar, which adds case folding when asked.
 */
package app.ranges;

/**
 * Searches in any CharSequence.
 */
public final class TextIndexing {
    /**
     * The first index of other at or after startIndex, or -1.
     */
    public static int indexOf(CharSequence text, String other, int startIndex) {
        if (text instanceof String) {
            return ((String) text).indexOf(other, startIndex);
        }
        // A negative start is clamped to 0, and the upper bound keeps the region inside the text.
        // Example: searching abcabc for ca from 1 tries positions 1 to 4 and returns 2.
        for (int i = Math.max(startIndex, 0); i <= text.length() - other.length(); i++) {
            if (regionMatchesImpl(other, 0, text, i, other.length(), false)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whether length chars of a from aOffset equal those of b from bOffset. A region that runs
     * outside either text does not match.
     */
    public static boolean regionMatchesImpl(CharSequence a, int aOffset, CharSequence b, int bOffset, int length, boolean ignoreCase) {
        // Written as offset > length - count rather than offset + count > length, so the sum can't
        // overflow.
        if (aOffset < 0 || bOffset < 0 || aOffset > a.length() - length || bOffset > b.length() - length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (!sameChar(a.charAt(aOffset + i), b.charAt(bOffset + i), ignoreCase)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first index at or after startIndex that holds one of the chars, or -1.
     */
    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        for (int i = Math.max(startIndex, 0); i < text.length(); i++) {
            // The outer loop runs over the text, so the earliest position wins whatever the order
            // of chars. An empty chars array gives -1.
            for (char c : chars) {
                if (sameChar(c, text.charAt(i), ignoreCase)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static boolean sameChar(char a, char b, boolean ignoreCase) {
        // Both the upper-case and lower-case forms are compared because some letters match under
        // only one of the two mappings.
        return a == b || ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b)
                || Character.toLowerCase(a) == Character.toLowerCase(b));
    }
}
