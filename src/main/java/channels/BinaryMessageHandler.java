/*
 * Callback for raw channel bytes. The handler answers through reply, as WorkTaskExecutor's lambda
 * does.
 */
package channels;

import java.nio.ByteBuffer;

import messaging.BinaryReply;

/**
 * Handles the binary messages that arrive on a channel.
 */
public interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
}
