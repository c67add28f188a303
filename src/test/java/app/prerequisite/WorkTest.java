/*
 * Robolectric tests for work bookkeeping. One test lists the works that depend on a given work,
 * using the dependency table. The other stops running work through an executor and records a
 * reason.
 */
package app.prerequisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.WorkTaskExecutor;

import work.Processor;
import work.WorkId;

@RunWith(RobolectricTestRunner.class)
public class WorkTest {
    /**
     * Runs the task on a one-thread executor and waits for it; the dependency query is expected to
     * throw IllegalStateException when called on the test thread, so queries go through here.
     */
    private static <T> T inBackground(Callable<T> task) throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        try {
            return background.submit(task).get();
        } finally {
            background.shutdown();
        }
    }

    @Test
    public void dependentWorkIdsComeFromTheDependencyTable() throws Exception {
        PluginSupport dependencies = new PluginSupport(new WorkDatabase_Impl(RuntimeEnvironment.getApplication()));
        EntityAdapter adapter = (EntityAdapter) dependencies.state;
        adapter.insert(new WorkDependency("upload", "download"));
        adapter.insert(new WorkDependency("report", "download"));
        adapter.insert(new WorkDependency("cleanup", "upload"));
        // Only rows whose prerequisite is download are returned, in insertion order; cleanup
        // depends on upload and is left out.
        assertEquals(List.of("upload", "report"), inBackground(() -> dependencies.getDependentWorkIds("download")));
        // A null id matches no row and gives an empty list.
        assertEquals(List.of(), inBackground(() -> dependencies.getDependentWorkIds(null)));
        assertThrows(IllegalStateException.class, () -> dependencies.getDependentWorkIds("download"));
    }

    @Test
    public void enqueuedStopEndsRunningWorkWithItsReason() {
        Processor processor = new Processor();
        processor.running.add("sync");
        // With Runnable::run as the executor, the stop runs at once on the calling thread, so the
        // asserts that follow see its result.
        PluginSupport stopper = new PluginSupport(processor, new WorkTaskExecutor(null, null, null, Runnable::run));
        stopper.enqueueWork(new WorkId("sync"), 7);
        assertFalse(processor.running.contains("sync"));
        assertEquals(Integer.valueOf(7), processor.stopReasons.get("sync"));
        // Stopping work that isn't running records no reason and changes nothing.
        stopper.enqueueWork(new WorkId("idle"), 3);
        assertFalse(processor.stopReasons.containsKey("idle"));
        assertTrue(processor.running.isEmpty());
    }
}
