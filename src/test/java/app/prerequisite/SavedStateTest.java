package app.prerequisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.i_2;
import androidx.lifecycle.n_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import savedstate.SavedStateStore;

import state.SavedStateProvider;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private static Bundle state(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("value", value);
        return bundle;
    }

    private static SavedStateStore store(i_2 ownerState) {
        n_2 owner = new n_2();
        owner.g().c = ownerState;
        return new SavedStateStore(owner);
    }

    private static Bundle saved() {
        SavedStateStore store = store(i_2.RESUMED);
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
        assertEquals(3, all.getBundle("unclaimed").getInt("value"));
        Bundle empty = new Bundle();
        new PluginSupport(store(i_2.RESUMED)).saveState(empty);
        assertTrue(empty.isEmpty());
    }

    @Test
    public void restoreTakesTheSavedStateBeforeStart() {
        SavedStateStore store = store(i_2.CREATED);
        PluginSupport restorer = new PluginSupport(store);
        restorer.performRestore(saved());
        assertTrue(store.attached);
        assertEquals(1, store.restoredState.getBundle("position").getInt("value"));
        assertThrows(IllegalStateException.class, () -> restorer.performRestore(saved()));
        SavedStateStore withoutKey = store(i_2.CREATED);
        new PluginSupport(withoutKey).performRestore(new Bundle());
        assertNull(withoutKey.restoredState);
        SavedStateStore withNull = store(i_2.CREATED);
        new PluginSupport(withNull).performRestore(null);
        assertNull(withNull.restoredState);
        assertThrows(IllegalStateException.class, () -> new PluginSupport(store(i_2.STARTED)).performRestore(saved()));
    }
}
