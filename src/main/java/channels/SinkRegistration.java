/*
 * Gets the sink on register. unregister, which takes no argument, tells it that the stream has
 * ended.
 */
package channels;

/**
 * Registers the sink of an event stream, and removes it when the stream is cancelled.
 */
public interface SinkRegistration {
    void register(EventSink sink);

    void unregister();
}
