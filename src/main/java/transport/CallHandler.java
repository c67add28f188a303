/*
 * Dispatches method calls by name for one target and reaches resources through the target's state.
 */
package transport;

import app.prerequisite.PluginSupport;

import org.json.JSONObject;

/**
 * Answers method calls for its target. Kind 1 serves flutter/localization, whose target is the
 * localization PluginSupport: its state is a PluginSupport in the resource role.
 */
public final class CallHandler {
    public final int kind;
    public final Object target;

    public CallHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * "Localization.getStringResource" with {"key": name} gives the string of that name, or null
     * when there is none. Other methods are not implemented.
     */
    public Object onMethodCall(String method, Object arguments) {
        if (!"Localization.getStringResource".equals(method)) {
            // Any other method throws, and WorkTaskExecutor turns that into an error envelope.
            throw new UnsupportedOperationException("Method not implemented: " + method);
        }
        PluginSupport resources = (PluginSupport) ((PluginSupport) this.target).state;
        // arguments must be a JSONObject; a missing key reads as an empty string through
        // optString.
        return resources.getStringResourceByName(((JSONObject) arguments).optString("key"));
    }
}
