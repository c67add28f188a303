package gmscalls;

/**
 * The key of a registered listener.
 */
public final class ListenerKey {
}
