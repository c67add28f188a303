/*
 * Holds an application context together with the ContextFactory for it. Both are final and set
 * once.
 */
package backends;

import android.content.Context;

/**
 * The transport backends of an application context.
 */
public final class BackendRegistry {
    public final Context context;
    public final ContextFactory contextFactory;

    public BackendRegistry(Context context, ContextFactory contextFactory) {
        this.context = context;
        this.contextFactory = contextFactory;
    }
}
