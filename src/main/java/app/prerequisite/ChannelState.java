/*
 * Holder with no behaviour. Its fields are typed Object and cast by the code that uses them, as
 * CallbackAdapter casts codec.
 */
package app.prerequisite;

/**
 * A basic message channel: its codec, its name, and the settings configurations sent on it
 * that wait for a reply.
 */
public final class ChannelState {
    public Object codec;
    public Object name;
    public Object configQueue;
}
