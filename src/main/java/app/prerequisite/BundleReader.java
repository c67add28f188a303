/*
 * Reads a nested Bundle by key. A missing key gives null, and a null bundle throws
 * NullPointerException.
 */
package app.prerequisite;

import android.os.Bundle;

public final class BundleReader {
    /**
     * The Bundle stored under the key, or null.
     */
    public static Bundle readBundle(String key, Bundle bundle) {
        return bundle.getBundle(key);
    }
}
