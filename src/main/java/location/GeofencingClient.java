/*
 * Geofencing client whose getService wraps the stored binder in a new GeofencingServiceProxy on
 * each call. The proxy holds nothing but the binder.
 */
package location;

import android.os.IBinder;

import com.google.android.gms.common.internal.BaseGmsClient;

import features.GeofenceEntry;

/**
 * A client of the geofencing service.
 */
public final class GeofencingClient extends BaseGmsClient {
    public GeofencingClient(IBinder binder, GeofenceEntry[] features) {
        super(binder, features);
    }

    @Override
    public GeofencingServiceProxy getService() {
        return new GeofencingServiceProxy(binder);
    }
}
