package channels;

/**
 * The reply callback of a basic message.
 */
public interface ReplyCallback {
    void removeConfigGeneration(Object reply);
}
