/*
 * Captures a processor, a work id and a reason, so a stop can be handed to an executor and carried
 * out later by run.
 */
package workutils;

import work.Processor;
import work.WorkId;

/**
 * Asks the processor to stop a work with a reason. The Processor has no foreground work, so
 * stopInForeground changes nothing.
 */
public final class StopWorkRunnable implements Runnable {
    public final Processor processor;
    public final WorkId workId;
    public final boolean stopInForeground;
    public final int reason;

    public StopWorkRunnable(Processor processor, WorkId workId, boolean stopInForeground, int reason) {
        this.processor = processor;
        this.workId = workId;
        this.stopInForeground = stopInForeground;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The boolean stopWork returns is dropped, so run behaves the same whether or not the work
        // was running.
        processor.stopWork(workId, reason);
    }
}
