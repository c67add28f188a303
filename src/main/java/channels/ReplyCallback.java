/*
 * CallbackAdapter implements this, encoding the answer with its channel codec before sending it
 * back.
 */
package channels;

/**
 * The reply callback of a basic message.
 */
public interface ReplyCallback {
    void reply(Object reply);
}
