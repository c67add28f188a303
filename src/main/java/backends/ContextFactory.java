/*
 * Holds one final Context. FactoryProvider builds a new instance on each get.
 */
package backends;

import android.content.Context;

/**
 * Makes the contexts that backends are created in, for one application context.
 */
public final class ContextFactory {
    public final Context context;

    public ContextFactory(Context context) {
        this.context = context;
    }
}
