/*
 * Produces the Bundle stored under its registered key when state is saved.
 */
package state;

import android.os.Bundle;

/**
 * Gives the state to save under its key.
 */
public interface SavedStateProvider {
    Bundle saveState();
}
