/*
 * Tracks running work by work spec id in concurrent collections; stopWork moves an id out of the
 * running set and records the reason it stopped with.
 */
package work;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the work that is running, by work spec id, and the reason each stopped work ended with.
 */
public final class Processor {
    public final Set<String> running = ConcurrentHashMap.newKeySet();
    public final Map<String, Integer> stopReasons = new ConcurrentHashMap<>();

    /**
     * Ends the running work of this id and keeps the reason. Returns false, changing nothing,
     * when that work isn't running.
     */
    public boolean stopWork(WorkId id, int reason) {
        // The remove is also the check, so a repeated stop of one id returns false and keeps the
        // first reason.
        if (!running.remove(id.workSpecId)) {
            return false;
        }
        stopReasons.put(id.workSpecId, reason);
        return true;
    }
}
