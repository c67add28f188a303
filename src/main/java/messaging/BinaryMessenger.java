/*
 * Link to the Dart side. send carries bytes with an optional reply callback, and setMessageHandler
 * installs the receiver for a channel name.
 */
package messaging;

import channels.BinaryMessageHandler;

import java.nio.ByteBuffer;

/**
 * Carries binary messages between this side and the Dart side, by channel name.
 */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
