/*
 * Volatile status, so a value set on a binder thread is seen by other threads.
 */
package tasks;

/**
 * Learns the status of a geofencing call: null until the service answers, then its status code.
 */
public final class GeofenceCallback {
    public volatile Integer status;
}
