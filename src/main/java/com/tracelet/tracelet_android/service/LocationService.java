package com.tracelet.tracelet_android.service;

import tracking.LocationServiceState;

/**
 * The location service; state is null while it isn't running.
 */
public class LocationService {
    public static LocationServiceState state;
}
