/*
 * Writes a nullable Parcelable behind a presence flag, the layout that GeofenceResultStub reads
 * back.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    /**
     * Writes 0 for null, else 1 and the object.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
