/*
 * Delivers each message at once on the sender's thread to the handler last set for its channel.
 */
package messaging;

import channels.BinaryMessageHandler;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's messenger, which is a host and not rebuilt: handlers by
 * channel name, in memory. Tests use it as the Dart side.
 */
public final class InMemoryMessenger implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    /**
     * Hands the message to the handler of the channel, whose answer goes to the callback; with
     * no handler the answer is null.
     */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : answer -> { };
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        handlers.put(channel, handler);
    }
}
