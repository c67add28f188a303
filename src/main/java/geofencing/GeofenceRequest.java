/*
 * Parcelable list of geofence ids, written as one string array and read back through CREATOR in
 * the same layout.
 */
package geofencing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The geofences to add, by id.
 */
public final class GeofenceRequest implements Parcelable {
    public static final Parcelable.Creator<GeofenceRequest> CREATOR = new Parcelable.Creator<GeofenceRequest>() {
        @Override
        public GeofenceRequest createFromParcel(Parcel in) {
            // Must mirror writeToParcel: createStringArray reads back exactly what
            // writeStringArray wrote, a null array included.
            return new GeofenceRequest(in.createStringArray());
        }

        @Override
        public GeofenceRequest[] newArray(int size) {
            return new GeofenceRequest[size];
        }
    };

    public final String[] geofenceIds;

    public GeofenceRequest(String... geofenceIds) {
        // Varargs keeps the caller's array, so later edits to that array show in the request.
        this.geofenceIds = geofenceIds;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(geofenceIds);
    }
}
