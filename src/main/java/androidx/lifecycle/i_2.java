package androidx.lifecycle;

/**
 * The lifecycle states in their order.
 */
public enum i_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
