/*
 * Forwards named events with map data over the fixed headless_events channel, encoded by the
 * shared JsonMethodCodec.
 */
package com.tracelet.tracelet_android.service;

import channels.JsonMethodCodec;

import java.util.Map;

import messaging.BinaryMessenger;

/**
 * Sends events to the Dart side on a channel of its own while no UI runs.
 */
public class HeadlessTaskService {
    public final BinaryMessenger messenger;

    public HeadlessTaskService(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    /**
     * The event goes as a method call named after it, with its data as the arguments.
     */
    public void dispatchEvent(String eventName, Map eventData) {
        // The call encodes as method eventName and args eventData. The null callback means no
        // reply is awaited.
        messenger.send("headless_events", JsonMethodCodec.INSTANCE.encodeMethodCall(eventName, eventData), null);
    }
}
