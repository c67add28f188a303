/*
 * Pairs a named method channel with a task executor. setMethodCallHandler installs a messenger
 * handler that decodes each call, asks the CallHandler for a result and replies with an envelope.
 * execute only forwards to the executor.
 */
package platform;

import channels.JsonMethodCodec;

import core.Pair;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import messaging.BinaryMessenger;

import transport.CallHandler;

/**
 * A method channel on a messenger, and the executor that runs tasks. Each role uses only the
 * arguments it needs: the channel its messenger, name and codec, the executor its executor.
 */
public final class WorkTaskExecutor {
    public final BinaryMessenger messenger;
    public final String name;
    public final JsonMethodCodec codec;
    public final Executor executor;

    public WorkTaskExecutor(BinaryMessenger messenger, String name, JsonMethodCodec codec, Executor executor) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.executor = executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Each call on the channel is decoded and answered by the handler in a success envelope. A
     * RuntimeException from the handler is answered with an error envelope.
     */
    public void setMethodCallHandler(CallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            Pair call = codec.decodeMethodCall(message);
            ByteBuffer envelope;
            try {
                // Example: a result of 7 is answered as [7]. An UnsupportedOperationException from
                // CallHandler falls through to the catch.
                envelope = codec.encodeSuccessEnvelope(handler.onMethodCall((String) call.first, call.second));
            } catch (RuntimeException e) {
                // The code is always error. A null exception message is wrapped to JSON null,
                // giving [error, null, null].
                envelope = codec.encodeErrorEnvelope("error", e.getMessage(), null);
            }
            // Each call that reaches this point gets exactly one reply, success or error.
            reply.reply(envelope);
        });
    }
}
