package location;

import android.os.IBinder;

import com.google.android.gms.common.internal.a_2;

import features.GeofenceEntry;

/**
 * A client of the geofencing service.
 */
public final class GeofencingClient extends a_2 {
    public GeofencingClient(IBinder binder, GeofenceEntry[] features) {
        super(binder, features);
    }

    @Override
    public GeofencingServiceProxy q() {
        return new GeofencingServiceProxy(binder);
    }
}
