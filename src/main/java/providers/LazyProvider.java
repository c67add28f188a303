/*
 * Caching wrapper around another Provider. get is synchronized, so concurrent first calls run the
 * delegate only once.
 */
package providers;

import inject.Provider;

/**
 * Takes its value from the provider on the first get, once, and gives that same value after.
 */
public final class LazyProvider implements Provider {
    private Provider provider;
    private Object value;

    public LazyProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public synchronized Object get() {
        if (provider != null) {
            value = provider.get();
            // Clearing the delegate marks the value as computed, so a null result is kept as well
            // and the delegate can be collected.
            provider = null;
        }
        return value;
    }
}
