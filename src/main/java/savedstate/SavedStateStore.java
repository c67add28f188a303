/*
 * Mutable holder of an owner's saved-state providers and restored Bundle. performAttach only
 * raises the attached flag.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved state of an owner: its providers by key, and the state restored for it.
 */
public final class SavedStateStore {
    public final LifecycleOwner owner;
    /**
     * A dedicated lock object, since the LinkedHashMap of providers is not thread-safe on its own.
     */
    public final Object lock = new Object();
    public final Map providers = new LinkedHashMap();
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;

    public SavedStateStore(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void performAttach() {
        this.attached = true;
    }
}
