/*
 * Checks that PluginSupport, given providers or a context holder, builds the runtime or registry
 * objects wired to them.
 */
package app.prerequisite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import backends.BackendRegistry;

import factories.FactoryProvider;

import modules.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import providers.LazyProvider;

import transport.TransportRuntime;
import transport.Uploader;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    @Test
    public void transportRuntimeHoldsTheLazyUploader() {
        // The second provider makes plain objects; only its identity matters, because the runtime
        // must keep this provider object itself.
        LazyProvider second = new LazyProvider(Object::new);
        PluginSupport runtimes = new PluginSupport(new LazyProvider(Uploader::new), 1, second);
        TransportRuntime runtime = (TransportRuntime) runtimes.get();
        assertNotNull(runtime.uploader);
        // The runtimes from two get calls share one uploader, so the lazy provider is asked to
        // make it only once.
        assertSame(runtime.uploader, ((TransportRuntime) runtimes.get()).uploader);
        assertSame(second, runtime.provider);
    }

    @Test
    public void backendRegistryIsForTheHeldContext() {
        Context context = RuntimeEnvironment.getApplication();
        // Both the registry and its context factory must hold the exact context that the holder
        // wraps.
        BackendRegistry registry = (BackendRegistry) new PluginSupport(new ContextHolder(context), 3, new FactoryProvider(context)).get();
        assertSame(context, registry.context);
        assertSame(context, registry.contextFactory.context);
    }
}
