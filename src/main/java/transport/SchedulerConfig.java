/*
 * Empty settings type with one shared DEFAULT instance.
 */
package transport;

/**
 * Scheduler settings.
 */
public final class SchedulerConfig {
    public static final SchedulerConfig DEFAULT = new SchedulerConfig();
}
