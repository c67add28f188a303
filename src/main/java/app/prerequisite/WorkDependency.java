/*
 * Immutable link from a work spec id to the prerequisite id it depends on; only prerequisiteId is
 * checked for null.
 */
package app.prerequisite;

import intrinsics.Intrinsics;

public final class WorkDependency {
    public final String prerequisiteId;
    public final String workSpecId;

    public WorkDependency(String workSpecId, String prerequisiteId) {
        Intrinsics.checkNotNullParameter(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
