package tracking;

/**
 * The state of the location service.
 */
public final class LocationServiceState {
}
