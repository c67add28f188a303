/*
 * Collects string arguments for a SQL text, which WorkDatabase.query binds in index order.
 */
package room;

/**
 * SQL with the string arguments bound to its placeholders, numbered from 1. An argument left
 * unbound is NULL.
 */
public final class SqlQuery {
    public final String sql;
    public final String[] args;

    private SqlQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static SqlQuery acquire(String sql, int argCount) {
        return new SqlQuery(sql, argCount);
    }

    public void bindNull(int index) {
        this.args[index - 1] = null;
    }

    public void bindString(String value, int index) {
        // The value comes before the index. Example: bindString(x, 2) fills args[1]; an index of 0
        // or above the count throws ArrayIndexOutOfBoundsException.
        this.args[index - 1] = value;
    }

    /**
     * Drops the bound arguments once the query is done.
     */
    public void release() {
        // The array keeps its length, so the same query can be bound again.
        java.util.Arrays.fill(this.args, null);
    }
}
