/*
 * Immutable bundle of the runtime's collaborators, all fixed at construction. The provider is a
 * LazyProvider, so whatever it supplies is built on the first get and shared after that.
 */
package transport;

import providers.LazyProvider;

import time.Clock;

/**
 * The transport runtime: its clocks, scheduler settings, uploader and the provider it was built
 * with.
 */
public final class TransportRuntime {
    public final Clock eventClock;
    public final Clock uptimeClock;
    public final SchedulerConfig config;
    public final Uploader uploader;
    public final LazyProvider provider;

    public TransportRuntime(Clock eventClock, Clock uptimeClock, SchedulerConfig config, Uploader uploader, LazyProvider provider) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.uploader = uploader;
        this.provider = provider;
    }
}
