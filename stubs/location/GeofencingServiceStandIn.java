/*
 * Keeps only the last transaction 57 or 97 in public fields for tests to read, and registers no
 * geofence.
 */
package location;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import geofencing.GeofenceRequest;

/**
 * Stand-in for Play services' geofencing service, which is a host and not rebuilt. It takes
 * transactions 57 and 97 as the client writes them, keeps what it received, and calls the
 * callback binder back with the success status 0.
 */
public final class GeofencingServiceStandIn extends Binder {
    public int code;
    public GeofenceRequest request;
    public PendingIntent pendingIntent;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 57 && code != 97) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(GeofencingServiceProxy.DESCRIPTOR);
        this.code = code;
        request = data.readInt() == 0 ? null : GeofenceRequest.CREATOR.createFromParcel(data);
        pendingIntent = data.readInt() == 0 ? null : PendingIntent.CREATOR.createFromParcel(data);
        IBinder callback = data.readStrongBinder();
        Parcel status = Parcel.obtain();
        if (code == 97) {
            // A Status parcelable: present, then its code.
            status.writeInt(1);
            status.writeInt(0);
        } else {
            // The status code, then the ids that were added.
            status.writeInt(0);
            status.writeStringArray(request.geofenceIds);
        }
        callback.transact(1, status, null, IBinder.FLAG_ONEWAY);
        status.recycle();
        return true;
    }
}
