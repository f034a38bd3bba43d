/*
 * Publishes location fixes from the system LocationManager as LiveData. Updates are requested when
 * the first observer becomes active and removed when the last one goes inactive. Each fix the
 * listener receives is passed to observers with setValue. get returns one shared instance built
 * from the application context.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationLiveData extends LiveData<Location> {
    private static LocationLiveData sInstance;
    private LocationManager locationManager;
    /**
     * Forwards each fix to observers; setValue must be called on the main thread.
     */
    private SimpleLocationListener listener = new SimpleLocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            setValue(location);
        }
    };

    /**
     * Creates the instance on the first call using the application context, so the shared object
     * does not hold a shorter-lived Context.
     */
    public static LocationLiveData get(Context context) {
        if (sInstance == null) {
            sInstance = new LocationLiveData(context.getApplicationContext());
        }
        return sInstance;
    }

    public LocationLiveData(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onActive() {
        // A minimum time and distance of zero request every update the named provider emits.
        locationManager.requestLocationUpdates("status", 0, 0, listener);
    }

    @Override
    protected void onInactive() {
        locationManager.removeUpdates(listener);
    }

    /**
     * Gives empty defaults to three callbacks so that only onLocationChanged needs a body.
     */
    @FunctionalInterface
    interface SimpleLocationListener extends LocationListener {
        @Override
        void onLocationChanged(Location location);

        @Override
        default void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        default void onProviderEnabled(String s) {
        }

        @Override
        default void onProviderDisabled(String s) {
        }
    }
}
