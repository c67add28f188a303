/*
 * Wraps a work spec id string, which Processor uses as the key of its collections.
 */
package work;

/**
 * The id of a work spec.
 */
public final class WorkId {
    public final String workSpecId;

    public WorkId(String workSpecId) {
        this.workSpecId = workSpecId;
    }
}
