/*
 * Runs the AMap location SDK in continuous mode and feeds GPS fixes to the base provider's
 * listener. The base class calls start and stop on its handler thread. start may enable a
 * background mode backed by a foreground notification, registers the inner listener and starts
 * one-second updates. The inner listener filters each callback by error code and location type. It
 * passes accepted fixes to dispatchLocation, which sets the shared located flag that
 * getLastLocation2 checks, and reports satellite counts through notifySatellites.
 */
package net.fennora.sytaren.navi.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SystemNotifyManager;

public class AMapGpsLocationProvider extends GpsLocationProvider {

    private static final String TAG = "AMapGpsLocationProvider";

    /**
     * Stays null if the SDK constructor throws; every method then skips its client calls, so no
     * fixes are produced.
     */
    @Nullable
    private AMapLocationClient locationClient;

    @NonNull
    private final AMapLocationListener locationListener;

    public AMapGpsLocationProvider(@NonNull Context context,
                                   @NonNull IGpsLocationListener listener) {
        super(context, listener);
        try {
            locationClient = new AMapLocationClient(this.mContext);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        locationListener = new GpsLocationListener();

    }

    @Nullable
    @Override
    public Location getLastLocation2() {
        AMapLocation lastLocation = null;
        // Returns null until dispatchLocation has delivered at least one fix, and also when the
        // SDK's cached fix fails GeneralUtil.isCoordinateValid.
        if (located.get() && locationClient != null) {
            AMapLocation lastKnownLocation = locationClient.getLastKnownLocation();
            L.v(TAG, "getLastLocation() lastKnownLocation: " + lastKnownLocation);
            if (lastKnownLocation != null) {
                if (GeneralUtil.isCoordinateValid(lastKnownLocation.getLatitude(),
                        lastKnownLocation.getLongitude())) {
                    lastLocation = lastKnownLocation;
                }
            }
        }
        return lastLocation;
    }

    @Override
    public synchronized void start() {
        L.d(TAG, "start()");
        // Background location is only enabled on API 28 or higher, and from API 33 only when
        // POST_NOTIFICATIONS is granted; a null notification skips it in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (locationClient != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionCheck.checkPermissionGrant(android.Manifest.permission.POST_NOTIFICATIONS)) {
                        Notification notification = createForegroundNotification();
                        if (notification != null) {
                            locationClient.enableBackgroundLocation(666, notification);
                        }
                    } else {
                        L.d(TAG, "skip background location when no permission");
                    }
                } else {
                    Notification notification = createForegroundNotification();
                    if (notification != null) {
                        locationClient.enableBackgroundLocation(666, notification);
                    }
                }
            }
        }

        if (locationClient != null) {
            // The listener is attached before the options are applied and startLocation is called,
            // so callbacks have somewhere to go from the first update.
            locationClient.setLocationListener(locationListener);
        }

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Continuous device-sensor mode with a 1000 ms interval; mock locations are accepted, the
        // cache is off and HTTP requests time out after 8000 ms.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        locationOption.setOnceLocation(false);
        locationOption.setInterval(1000);
        locationOption.setNeedAddress(BuildConfigBridge.getImpl().locationNeedAddress());
        locationOption.setMockEnable(true);
        locationOption.setHttpTimeOut(8 * 1000);
        locationOption.setLocationCacheEnable(false);
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void stop() {
        L.d(TAG, "stop()");
        if (locationClient != null) {
            locationClient.stopLocation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                locationClient.disableBackgroundLocation(true);
            }
        }
    }

    @Override
    public void destroy() {
        // The base class clears pending messages and quits the handler thread first; after that
        // the client is stopped and then destroyed.
        super.destroy();
        stop();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public boolean isGpsSupported() {
        // Always true, so requestStart and requestStop in the base class never report -1002 for
        // this provider.
        return true;
    }

    @Override
    public String getProviderName() {
        return TAG;
    }

    /**
     * May return null; both callers in start then skip background mode.
     */
    private Notification createForegroundNotification() {
        String text = MainApplication.getInstance().getString(
                R.string.foreground_notification_location_running);
        return SystemNotifyManager.getInstance().createLocationNotification(text);
    }

    public class GpsLocationListener implements AMapLocationListener {
        /**
         * Counts consecutive accepted fixes with fewer than 4 satellites. Only a fix with 4 or
         * more resets it, so error callbacks and other location types leave it unchanged.
         */
        private int weakSignalCount = 0;

        private GpsLocationListener() {}

        @Override
        public void onLocationChanged(@Nullable AMapLocation location) {
            if (location == null) {
                L.d(TAG, "onLocationChanged() location null");
                return;
            }

            int errorCode = location.getErrorCode();
            // Error code 14 reports zero satellites without dispatching anything; any other
            // non-zero code is only logged.
            if (errorCode == 14) {
                notifySatellites(0);
            } else if (errorCode != 0) {
                L.d(TAG, "onLocationChanged() errorCode: " + errorCode);
            } else {
                int locationType = location.getLocationType();
                // Only location type 1 is dispatched; every other type is logged and dropped
                // before any satellite update.
                if (locationType != 1) {
                    L.d(TAG, "onLocationChanged() locationType: " + locationType);
                    return;
                }
                dispatchLocation(location);
                int satellites = location.getSatellites();
                // Weak counts are held back until the third consecutive weak fix. Example: fixes
                // with 3, 2 and 3 satellites raise the count to 1, 2 and 3, so only the third
                // reports 3. A following fix with 7 resets the count and reports 7 at once, and
                // the next weak streak again waits for its third fix.
                if (satellites < 4) {
                    weakSignalCount++;
                    if (weakSignalCount >= 3) {
                        notifySatellites(satellites);
                    }
                } else {
                    weakSignalCount = 0;
                    notifySatellites(satellites);
                }
            }

        }
    }
}
