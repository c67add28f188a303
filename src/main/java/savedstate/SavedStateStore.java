package savedstate;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved state of an owner: its providers by key, and the state restored for it.
 */
public final class SavedStateStore {
    public final androidx.lifecycle.n_2 owner;
    public final Object lock = new Object();
    public final Map providers = new LinkedHashMap();
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;

    public SavedStateStore(androidx.lifecycle.n_2 owner) {
        this.owner = owner;
    }

    public void performAttach() {
        this.attached = true;
    }
}
