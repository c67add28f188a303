/*
 * Checks that a geofence request is added through the client with the given ids and pending
 * intent, and that which call the service records depends on the geofences_with_callback feature
 * entry.
 */
package app.prerequisite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.content.Intent;

import features.GeofenceEntry;

import geofencing.GeofenceRequest;

import location.GeofencingClient;
import location.GeofencingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.GeofenceCallback;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
    private final PendingIntent pendingIntent = PendingIntent.getBroadcast(
            RuntimeEnvironment.getApplication(), 0, new Intent("geofence"), PendingIntent.FLAG_IMMUTABLE);

    /**
     * Runs the add, checks the ids, the intent and that the callback got status 0, and returns the
     * service so each test can read the code it recorded.
     */
    private GeofencingServiceStandIn add(GeofenceEntry[] features, GeofenceCallback callback) {
        GeofencingServiceStandIn service = new GeofencingServiceStandIn();
        new PluginSupport(new GeofenceRequest("home", "work"), 3, pendingIntent).accept(new GeofencingClient(service, features), callback);
        assertArrayEquals(new String[]{"home", "work"}, service.request.geofenceIds);
        assertEquals(pendingIntent, service.pendingIntent);
        assertEquals(Integer.valueOf(0), callback.status);
        return service;
    }

    @Test
    public void geofencesAreAddedWithAResultCallback() {
        GeofencingServiceStandIn service = add(new GeofenceEntry[]{new GeofenceEntry("geofences_with_callback", 1)}, new GeofenceCallback());
        // With the feature entry at 1, the service records code 97.
        assertEquals(97, service.code);
    }

    @Test
    public void withoutTheFeatureGeofencesAreAddedWithAStatusCallback() {
        // With no feature list, or with the feature entry at 0, the service records code 57
        // instead.
        assertEquals(57, add(null, new GeofenceCallback()).code);
        assertEquals(57, add(new GeofenceEntry[]{new GeofenceEntry("geofences_with_callback", 0)}, new GeofenceCallback()).code);
    }
}
