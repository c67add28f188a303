/*
 * Static helpers for joining two strings and for a table of statuses 1 to n.
 */
package utils;

public final class StringUtils {
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * The status table: n statuses, the ints 1 to n in order.
     */
    public static int[] values(int n) {
        int[] statuses = new int[n];
        for (int i = 0; i < n; i++) {
            statuses[i] = i + 1;
        }
        return statuses;
    }

    /**
     * The place of a status in the status table.
     */
    public static int ordinal(int status) {
        // Statuses start at 1, so status 3 sits at index 2 of values(n).
        return status - 1;
    }
}
