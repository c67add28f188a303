/*
 * Base for clients that hold a service binder and the feature list the service reported, both
 * fixed at construction. Subclasses supply getService, which turns the binder into a typed proxy,
 * as GeofencingClient does.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;

import features.GeofenceEntry;

/**
 * The base of a client bound to a Play services service through its binder.
 */
public abstract class BaseGmsClient {
    public final IBinder binder;
    public final GeofenceEntry[] features;

    protected BaseGmsClient(IBinder binder, GeofenceEntry[] features) {
        this.binder = binder;
        this.features = features;
    }

    /**
     * The features the service offers, null when none are known.
     */
    public GeofenceEntry[] getAvailableFeatures() {
        // Returns the stored array itself, so a caller's changes to it are seen by the client.
        return features;
    }

    /**
     * The service interface.
     */
    public abstract Object getService();
}
