/*
 * Receives the encoded answer, which is null when JsonMethodCodec was given a null answer.
 */
package messaging;

import java.nio.ByteBuffer;

/**
 * Takes the answer to a binary message.
 */
public interface BinaryReply {
    void reply(ByteBuffer reply);
}
