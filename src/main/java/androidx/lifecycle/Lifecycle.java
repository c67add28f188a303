package androidx.lifecycle;

/**
 * A lifecycle; c is its current state.
 */
public final class Lifecycle {
    public i_2 c = i_2.INITIALIZED;
}
