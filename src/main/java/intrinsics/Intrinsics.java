/*
 * Runs at method entry so that a null argument fails at once, before the method body uses it.
 */
package intrinsics;

public final class Intrinsics {
    /**
     * Throws a NullPointerException naming the parameter when its value is null.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
