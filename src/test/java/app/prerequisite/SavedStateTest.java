/*
 * Robolectric tests for saving and restoring bundled state through a SavedStateStore. Saving
 * writes each registered provider's bundle, plus any restored bundle that no provider claimed,
 * under one key. Restoring reads that key back once, and the tests expect it to succeed only while
 * the owner's lifecycle has not yet reached STARTED.
 */
package app.prerequisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import savedstate.SavedStateStore;

import state.SavedStateProvider;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    /**
     * All saved entries sit in one nested bundle under this key.
     */
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private static Bundle state(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("value", value);
        return bundle;
    }

    private static SavedStateStore store(Lifecycle.State ownerState) {
        // Observers are ignored here; only getCurrentState carries meaning, and it returns the
        // fixed state passed in.
        Lifecycle lifecycle = new Lifecycle() {
            public void addObserver(LifecycleObserver observer) {}
            public void removeObserver(LifecycleObserver observer) {}
            public Lifecycle.State getCurrentState() { return ownerState; }
        };
        return new SavedStateStore(() -> lifecycle);
    }

    /**
     * position and filter come from providers; filter also has a restored value of 9, and
     * unclaimed has only a restored value of 3.
     */
    private static Bundle saved() {
        SavedStateStore store = store(Lifecycle.State.RESUMED);
        store.providers.put("position", (SavedStateProvider) () -> state(1));
        store.providers.put("filter", (SavedStateProvider) () -> state(2));
        store.restoredState = new Bundle();
        store.restoredState.putBundle("filter", state(9));
        store.restoredState.putBundle("unclaimed", state(3));
        Bundle out = new Bundle();
        new PluginSupport(store).saveState(out);
        return out;
    }

    @Test
    public void saveWritesEachProviderAndUnclaimedState() {
        Bundle all = saved().getBundle(KEY);
        assertEquals(1, all.getBundle("position").getInt("value"));
        assertEquals(2, all.getBundle("filter").getInt("value"));
        // A provider wins over restored state with the same key, so filter saves 2 and not 9,
        // while unclaimed keeps its restored 3.
        assertEquals(3, all.getBundle("unclaimed").getInt("value"));
        Bundle empty = new Bundle();
        new PluginSupport(store(Lifecycle.State.RESUMED)).saveState(empty);
        // With no providers and nothing restored, nothing is added to the output bundle, not even
        // the key.
        assertTrue(empty.isEmpty());
    }

    @Test
    public void restoreTakesTheSavedStateBeforeStart() {
        SavedStateStore store = store(Lifecycle.State.CREATED);
        PluginSupport restorer = new PluginSupport(store);
        restorer.performRestore(saved());
        assertTrue(store.attached);
        assertEquals(1, store.restoredState.getBundle("position").getInt("value"));
        // A second restore on the same store throws.
        assertThrows(IllegalStateException.class, () -> restorer.performRestore(saved()));
        SavedStateStore withoutKey = store(Lifecycle.State.CREATED);
        new PluginSupport(withoutKey).performRestore(new Bundle());
        // A bundle without the key, and a null bundle, both leave restoredState null.
        assertNull(withoutKey.restoredState);
        SavedStateStore withNull = store(Lifecycle.State.CREATED);
        new PluginSupport(withNull).performRestore(null);
        assertNull(withNull.restoredState);
        // Restoring once the lifecycle has reached STARTED throws.
        assertThrows(IllegalStateException.class, () -> new PluginSupport(store(Lifecycle.State.STARTED)).performRestore(saved()));
    }
}
