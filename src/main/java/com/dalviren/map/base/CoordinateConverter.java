package com.dalviren.map.base;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.rentafen.toolkit.app.AppHelper;
import com.dalviren.map.api.GeocodeApi;
import com.dalviren.map.api.HMapCallbacks;
import com.dalviren.map.api.callback.AddressCallback;
import com.dalviren.map.api.callback.GeocodeCallback;
import com.dalviren.map.api.model.HLatLng;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Vehicle positions come in GPS (WGS-84) coordinates and the map draws GCJ-02: converts between
 * them and turns a map point into an address (the platform geocoder, off the main thread; the
 * answer comes back on the main thread, empty when no address is known).
 */
public class CoordinateConverter {
    private static final CoordinateConverter INSTANCE = new CoordinateConverter();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static CoordinateConverter getInstance() {
        return INSTANCE;
    }

    /** {longitude, latitude} of a GPS point on the map. */
    public static double[] convert(double lng, double lat) {
        return CoordinateTransformUtil.wgs84togcj02(lng, lat);
    }

    public HLatLng convert(HLatLng gps) {
        return LatLngConverter.getInstance().convert(gps);
    }

    public void reverseGeocode(HLatLng point, GeocodeCallback callback) {
        resolve(point, (s, f) -> callback.onResult(s, f));
    }

    public void reverseGeocode(HLatLng point, GeocodeApi.AddressCallback callback) {
        resolve(point, (s, f) -> callback.onAddress(f, s));
    }

    public void getAddress(HLatLng point, HMapCallbacks.AddressCallback callback) {
        resolve(point, (s, f) -> callback.onAddressResolved(s, f));
    }

    private interface Result {
        void on(String shortAddress, String fullAddress);
    }

    private void resolve(HLatLng point, Result result) {
        if (point == null || result == null) return;
        worker.execute(() -> {
            String shortAddress = "", fullAddress = "";
            try {
                Context context = AppHelper.getInstance().getContext();
                if (context != null && Geocoder.isPresent()) {
                    double[] gps = CoordinateTransformUtil.gcj02towgs84(point.longitude, point.latitude);
                    List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(gps[1], gps[0], 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        fullAddress = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                        shortAddress = a.getFeatureName() != null ? a.getFeatureName()
                                : a.getThoroughfare() != null ? a.getThoroughfare() : fullAddress;
                    }
                }
            } catch (Exception ignored) {
                // no address for this point
            }
            final String s = shortAddress == null ? "" : shortAddress, f = fullAddress == null ? "" : fullAddress;
            main.post(() -> result.on(s, f));
        });
    }
}
