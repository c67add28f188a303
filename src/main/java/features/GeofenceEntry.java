/*
 * Immutable name and version pair. BaseGmsClient holds an array of these as the service's
 * features.
 */
package features;

/**
 * A feature that a service offers, at a version.
 */
public final class GeofenceEntry {
    public final String name;
    public final long version;

    public GeofenceEntry(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
