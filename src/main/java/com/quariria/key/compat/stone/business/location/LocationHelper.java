/*
 * Obtains one device position and passes its longitude and latitude, as strings, to AnalyticsOps.
 * requestLocation checks both location permissions, caches the LocationManager in the singleton,
 * and tries the last known fix of the best enabled provider, then of each enabled provider in
 * turn. Only when no cached fix exists does it register the shared listener for GPS and network
 * updates. The listener's first callback records that fix through handleLocation and removes its
 * own registrations.
 */
package com.quariria.key.compat.stone.business.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quariria.ares.AnalyticsOps;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

import java.util.List;

public class LocationHelper {

    private static LocationHelper instance = new LocationHelper();
    private LocationManager locationManager;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public final void requestLocation(@NonNull Context context, LocationCallback callback) {
        // Both fine and coarse permission must be granted; if either is missing the method returns
        // before touching the LocationManager, so nothing reaches AnalyticsOps.
        final boolean LOCATION_ACCESS_GRANTED = PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (!LOCATION_ACCESS_GRANTED) {
            new QuaririaException("没有定位权限");
            return;
        }

        // The manager is cached across calls, so only the first context that reaches this point
        // supplies it.
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            new QuaririaException("不支持定位");
            return;
        }
        //获取Location
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setBearingRequired(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
        // With enabledOnly set to true only currently enabled providers are considered; the result
        // can be null or empty, hence the isEmpty check before asking for a fix.
        String serviceName = locationManager.getBestProvider(criteria, true);
        Location location = null;
        if (!TextUtils.isEmpty(serviceName)) {
            location = locationManager.getLastKnownLocation(serviceName);
        }
        if (location != null) {
            handleLocation(location);
        } else {
            // The first enabled provider, in the order the manager returns them, that has a
            // non-null last fix wins.
            List<String> lp = locationManager.getProviders(true);
            for (String str : lp) {
                location = locationManager.getLastKnownLocation(str);
                if (location != null) {
                    break;
                }
            }
            if (location != null) {
                handleLocation(location);
            } else {
                LogUtils.d(LocationHelper.class, "start location...");
                if (null != locationManager) {
                    if (null != locationManager.getAllProviders()) {
                        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                            // Asks for updates no more often than every 60000 ms and 1 metre,
                            // delivered on the calling thread's Looper.
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 1.f, locationListener, Looper.myLooper());
                        }
                        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 1.f, locationListener, Looper.myLooper());
                        }
                    }
                }
            }
        }
    }

    /**
     * Static so the anonymous listener can call it as well; String.valueOf turns a longitude of
     * 116.397 into "116.397" before it is stored.
     */
    private static void handleLocation(Location location) {
        LogUtils.i(LocationHelper.class, new StringBuilder().append("获取定位信息").append(location == null ? "定位数据为空" : location.toString()).toString());
        if (location == null) {
            new QuaririaException("定位信息为空");
            return;
        }
        new QuaririaException();
        AnalyticsOps.setLng(String.valueOf(location.getLongitude()));
        AnalyticsOps.setLat(String.valueOf(location.getLatitude()));
    }

    /**
     * A single listener instance is registered for both GPS and network, so removeUpdates(this)
     * after the first fix cancels both registrations at once.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public final void onLocationChanged(Location location) {
            LocationHelper.handleLocation(location);
            if (null != locationManager) {
                locationManager.removeUpdates(this);
            }
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extra) {
            LogUtils.d(LocationHelper.class, "onStatusChanged:" + provider);
        }

        @Override
        public final void onProviderEnabled(String provider) {
            LogUtils.d(LocationHelper.class, "onProviderEnabled：" + provider);
        }

        @Override
        public final void onProviderDisabled(String provider) {//Provider禁用后执行
        }
    };

    public static final class LocationCallback {
    }
}
