/*
 * Throws a NullPointerException with no message for null; any other value passes.
 */
package checks;

public final class ResourceUtils {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
