/*
 * Holds an app's name and context and guards against use after deletion.
 */
package firebase;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * A named app with its application context. Once deleted it may not be used.
 */
public final class AppHandle {
    public final Context applicationContext;
    public final String name;
    /**
     * Starts false. Once it is set true, checkNotDeleted throws IllegalStateException.
     */
    public boolean deleted;

    public AppHandle(Context applicationContext, String name) {
        this.applicationContext = applicationContext;
        this.name = name;
    }

    public void checkNotDeleted() {
        if (this.deleted) {
            throw new IllegalStateException("AppHandle was deleted");
        }
    }

    /**
     * The name in URL-safe Base64, which a file name can hold.
     */
    public String getPersistenceKey() {
        // Example: the name ab is bytes 61 62 and encodes to YWI. NO_PADDING drops the trailing =,
        // NO_WRAP keeps one line, and URL_SAFE uses - and _ in place of + and /.
        return Base64.encodeToString(this.name.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
