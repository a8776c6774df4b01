package com.daldetix.urjalearningapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Device location: the latest fix is kept in the static lat/lng (0 until known) and in the
 * Const.currentlat / Const.currentlng prefs. Without a location permission nothing happens.
 */
public class GPSLocation {

    public static double lat = 0, lng = 0;

    private static Context appContext;

    /**
     * One listener for all requests, so asking again replaces the pending request.
     */
    private static final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            setLocation(appContext, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Takes the last known location of an enabled provider. With requestUpdate, when none has
     * one, asks an enabled provider for a single fix, delivered on activity's main thread.
     */
    public void getGPSLocation(Context context, boolean requestUpdate, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        appContext = context.getApplicationContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                setLocation(appContext, location);
                return;
            }
        }
        if (requestUpdate) {
            for (String provider : providers) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    locationManager.requestSingleUpdate(provider, listener, activity.getMainLooper());
                    return;
                }
            }
        }
    }

    private static void setLocation(Context context, Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
        Pref.setStringValue(context, Const.currentlat, String.valueOf(lat));
        Pref.setStringValue(context, Const.currentlng, String.valueOf(lng));
    }
}
