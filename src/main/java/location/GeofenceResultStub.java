/*
 * Binder that the service calls back with an optional status. onTransact decodes it into the
 * shared GeofenceCallback and accepts every transaction code.
 */
package location;

import android.os.Binder;
import android.os.Parcel;

import tasks.GeofenceCallback;

/**
 * Called back by the service with a result status, written as ParcelUtils writes a Parcelable: 0
 * for none, else 1 and the status code. The status goes to the callback.
 */
public final class GeofenceResultStub extends Binder {
    public final Object result;
    public final GeofenceCallback callback;

    public GeofenceResultStub(Object result, GeofenceCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // The flag int is read before the code, matching the write order. Example: ints 1 and 13
        // give status 13; a leading 0 gives null and nothing more is read.
        callback.status = data.readInt() == 0 ? null : data.readInt();
        return true;
    }
}
