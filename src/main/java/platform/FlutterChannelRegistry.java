/*
 * Insertion-ordered map of sinks, so iteration follows the order in which streams were added.
 */
package platform;

import java.util.LinkedHashMap;

/**
 * The event sinks of the open streams, by stream name.
 */
public final class FlutterChannelRegistry {
    public final LinkedHashMap sinks = new LinkedHashMap();
}
