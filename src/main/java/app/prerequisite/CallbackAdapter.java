/*
 * Turns a decoded answer into bytes for the sender. The store constructor sets kind 0 and no
 * BinaryReply; the plugin constructor takes both the kind and the reply. reply reaches the codec
 * through the owner's PluginSupport state, which must be a ChannelState.
 */
package app.prerequisite;

import channels.MessageCodec;
import channels.ReplyCallback;

import messaging.BinaryReply;

import savedstate.SavedStateStore;

/**
 * A callback whose behaviour depends on kind. Kind 0 keeps the saved state store of a
 * PluginSupport. Kind 3 is the reply to a basic message that a PluginSupport received.
 */
public final class CallbackAdapter implements ReplyCallback {
    public final int kind;
    public final Object owner;
    public final BinaryReply reply;

    public CallbackAdapter(SavedStateStore store) {
        this.kind = 0;
        this.owner = store;
        this.reply = null;
    }

    public CallbackAdapter(PluginSupport plugin, int kind, BinaryReply reply) {
        this.kind = kind;
        this.owner = plugin;
        this.reply = reply;
    }

    /**
     * Kind 3: the answer is encoded with the channel's codec and sent back to the sender.
     */
    @Override
    public void reply(Object answer) {
        ChannelState channel = (ChannelState) ((PluginSupport) this.owner).state;
        // With JsonMethodCodec, a null answer encodes to a null buffer, and that null is handed on
        // as the reply.
        this.reply.reply(((MessageCodec) channel.codec).encodeMessage(answer));
    }
}
