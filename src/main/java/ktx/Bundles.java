/*
 * Builds a Bundle from key and value pairs, choosing the put method by each value's runtime type.
 */
package ktx;

import android.os.Bundle;
import android.os.Parcelable;

import core.Pair;

import java.io.Serializable;

public final class Bundles {
    /**
     * A Bundle holding each pair's second under its first.
     */
    public static Bundle bundleOf(Pair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair pair : pairs) {
            // Parcelable is tested first, so a value that is both goes in as Parcelable.
            if (pair.second instanceof Parcelable) {
                bundle.putParcelable((String) pair.first, (Parcelable) pair.second);
            } else {
                // A null value passes the cast and is stored as null. A value of neither type
                // throws ClassCastException.
                bundle.putSerializable((String) pair.first, (Serializable) pair.second);
            }
        }
        return bundle;
    }
}
