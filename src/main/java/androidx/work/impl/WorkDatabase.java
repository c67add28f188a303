/*
 * Base SQLite helper that opens the work database and runs SqlQuery objects. query binds every
 * argument inside a cursor factory, so the cursor reads from the query it has just bound.
 */
package androidx.work.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import room.SqlQuery;

/**
 * The work database.
 */
public abstract class WorkDatabase extends SQLiteOpenHelper {
    public WorkDatabase(Context context, String name, int version) {
        // A null factory gives default cursors for every operation except query.
        super(context, name, null, version);
    }

    /**
     * The check made before a query: a query may block, so it is refused on the main thread.
     */
    public void assertNotMainThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread");
        }
    }

    /**
     * Runs the query with its bound arguments, null ones as SQL NULL.
     */
    public Cursor query(SqlQuery query) {
        // Selection args are passed as null because the factory does the binding.
        return getReadableDatabase().rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
            for (int i = 0; i < query.args.length; i++) {
                // bindString rejects null, so null arguments go to bindNull instead. SQLite
                // numbers its parameters from 1, hence i + 1.
                if (query.args[i] == null) {
                    sqliteQuery.bindNull(i + 1);
                } else {
                    sqliteQuery.bindString(i + 1, query.args[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query.sql, null, null);
    }
}
