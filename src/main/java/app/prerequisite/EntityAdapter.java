/*
 * Inserts dependency rows through the database's writable handle.
 */
package app.prerequisite;

import androidx.work.impl.WorkDatabase_Impl;

/**
 * Writes rows into the work database. Kind 0 inserts WorkDependency rows into dependency.
 */
public final class EntityAdapter {
    public final WorkDatabase_Impl database;
    public final int kind;

    public EntityAdapter(WorkDatabase_Impl database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    /**
     * A row that is already there is left as it is.
     */
    public void insert(WorkDependency dependency) {
        // The values are bound, not concatenated. getWritableDatabase opens the file and runs
        // onCreate on first use, so the table exists before the insert runs.
        this.database.getWritableDatabase().execSQL(
                "INSERT OR IGNORE INTO dependency (work_spec_id, prerequisite_id) VALUES (?, ?)",
                new Object[]{dependency.workSpecId, dependency.prerequisiteId});
    }
}
