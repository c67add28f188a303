/*
 * Provider that builds ContextFactory objects for a stored context.
 */
package factories;

import android.content.Context;

import backends.ContextFactory;

import inject.Provider;

/**
 * Gives the ContextFactory for a context.
 */
public final class FactoryProvider implements Provider {
    public final Context context;

    public FactoryProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        // Each call builds a new instance. Wrapping this in LazyProvider makes every get share
        // one.
        return new ContextFactory(context);
    }
}
