package ktx;

/**
 * A handle passed to the type 7 PluginSupport.
 */
public final class Handle {
}
