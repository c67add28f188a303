/*
 * Builds and sends binder transactions to the location service. A caller obtains a parcel that
 * already carries the interface token, writes its arguments, then passes the parcel to transact,
 * which owns it from then on.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends transactions to the geofencing service.
 */
public final class GeofencingServiceProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    public final IBinder binder;

    public GeofencingServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The token must come first, because the receiving side checks it before reading any
        // arguments.
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /**
     * Sends the parcel one way and recycles it. A RemoteException is rethrown unchecked.
     */
    public void transact(Parcel data, int code) {
        try {
            // FLAG_ONEWAY returns without waiting, so there is no reply parcel; answers come back
            // through stub binders.
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            // Runs even on failure, so the caller must not touch the parcel afterwards.
            data.recycle();
        }
    }
}
