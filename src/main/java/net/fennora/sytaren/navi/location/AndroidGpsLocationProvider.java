/*
 * Declares a GPS provider shaped around the platform LocationManager. It has a location listener
 * for fixes, a legacy GpsStatus listener for satellite events, and the start, stop and query hooks
 * the base class drives from its handler thread. The protected constructor passes null for the
 * context and the listener. The base constructor still starts the handler thread that getLooper
 * exposes.
 */
package net.fennora.sytaren.navi.location;

import android.annotation.SuppressLint;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

/**
 * 无上下文和监听器构造，各定位操作均抛出NullPointerException
 */
public class AndroidGpsLocationProvider extends GpsLocationProvider {

    private static final String TAG = "AndroidGpsLocationProvider";

    protected AndroidGpsLocationProvider() {
        super(null, null);
    }

    @Override
    public String getProviderName() {
        return TAG;
    }

    public class GpsLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(@Nullable Location location) {
            if (location != null) {
                String provider = location.getProvider();
                L.v(TAG, Thread.currentThread().getName() + " onLocationChanged() provider:" + provider);
                // Only fixes whose provider is LocationManager.GPS_PROVIDER go further; null fixes
                // and other providers are ignored.
                if (provider.equals(LocationManager.GPS_PROVIDER)) {
                    throw null;
                }
            }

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
    }

    public class GpsStatusListener implements GpsStatus.Listener {

        @Override
        public void onGpsStatusChanged(int eventType) {
            if (eventType == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                // The exception raised in the satellite-status branch is caught and logged, so the
                // status callback itself does not throw.
                try {
                    throw null;
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void start() {
        getLooper();
        throw null;
    }

    @Nullable
    @Override
    public Location getLastLocation2() {
        // Returns null while no fix has set located.
        if (located.get()) {
            throw null;
        }
        return null;
    }

    @Override
    public void stop() {
        throw null;
    }

    @Override
    public void destroy() {
        // super.destroy clears the handler queue and quits its thread before stop runs.
        super.destroy();
        stop();
    }

    @Override
    public boolean isGpsSupported() {
        throw null;
    }
}
