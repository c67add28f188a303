/*
 * Binder callback that records the service's status in GeofenceCallback and accepts every
 * transaction.
 */
package location;

import android.os.Binder;
import android.os.Parcel;

import tasks.GeofenceCallback;

/**
 * Called back by the service after adding geofences, with the status code and then the ids. The
 * status goes to the callback.
 */
public final class GeofenceStatusStub extends Binder {
    public final int kind;
    public final GeofenceCallback callback;

    public GeofenceStatusStub(int kind, GeofenceCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Only the leading status int is read; the ids after it are left in the parcel.
        callback.status = data.readInt();
        return true;
    }
}
