/*
 * Receives a message already decoded by a codec. The answer goes to reply, not to a return value.
 */
package channels;

/**
 * Handles a decoded basic message and answers through the reply callback.
 */
public interface MessageHandler {
    void onMessage(Object message, ReplyCallback reply);
}
