package channels;

/**
 * The receiving end of an event stream.
 */
public interface EventSink {
}
