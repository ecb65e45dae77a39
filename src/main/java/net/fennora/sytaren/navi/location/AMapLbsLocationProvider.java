/*
 * Runs single-shot AMap location requests in battery-saving mode and restarts them whenever a
 * validated network becomes available. The constructor creates the SDK client and registers a
 * connectivity callback. Each callback hops to the main thread and calls the inherited start.
 * startLocating attaches the inner listener and launches a one-shot request. Each result goes to
 * the inherited handleLocation, and a true return stops the provider. release tears down the
 * listener, the client and the network callback.
 */
package net.fennora.sytaren.navi.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;

/**
 * 高德单次定位模式
 */
class AMapLbsLocationProvider extends LbsLocationProvider {

    private static final String TAG = "AMapLbsLocationProvider";

    /**
     * Null when the SDK constructor throws; all client calls below are then skipped.
     */
    @Nullable
    private AMapLocationClient locationClient;
    @NonNull
    private AMapLocationListener locationListener;

    /**
     * Created once and reused; release unregisters it and sets it back to null.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public AMapLbsLocationProvider(@NonNull Context context, @NonNull ILbsLocationListener listener) {
        super(context, listener);
        try {
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        locationListener = new LocationListener();
        registerNetworkCallback();
    }

    @SuppressLint("MissingPermission")
    private void registerNetworkCallback(){
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // With both transports added, either a cellular or a Wi-Fi network matches, but only
            // once it is validated.
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            if (networkCallback == null){
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        // Network callbacks are not delivered on the main thread, so start is
                        // posted there. This runs for every matching network that becomes
                        // available, including after each reconnect.
                        CBThreadPoolExecutor.runOnMainThread(() -> {
                            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            if (connectivityManager != null) {
                                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                                // start is skipped when the capabilities can no longer be read,
                                // for example when the network was lost before this post ran.
                                if (networkCapabilities != null) {
                                    L.d(TAG, "onAvailable() network: " + network + " networkCapabilities: " + networkCapabilities);
                                    L.d(TAG, "onAvailable() hasCapability NET_CAPABILITY_VALIDATED: " + networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                                    start();
                                }
                            }
                        });
                    }
                };
            }
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
        }
    }

    @Override
    public void release() {
        super.release();
        if (locationClient != null) {
            // The listener is removed before stopping, so a late result no longer reaches
            // handleLocation; the client is destroyed afterwards.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stopLocation();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    @Nullable
    @Override
    public Location getLastLocation() {
        Location lastLocation = null;
        // Unlike the GPS provider, this does not wait for a fix to be delivered first; any cached
        // SDK fix with valid coordinates is returned.
        if (locationClient != null) {
            AMapLocation lastKnownLocation = locationClient.getLastKnownLocation();
            L.v(TAG, "getLastLocation() lastKnownLocation: " + lastKnownLocation);
            if (lastKnownLocation != null) {
                if (GeneralUtil.isCoordinateValid(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude())) {
                    lastLocation = lastKnownLocation;
                }
            }
        }
        return lastLocation;
    }

    @Override
    public void startLocating() {
        if (locationClient != null) {
            // Set again on every start because stopLocating unregisters it.
            locationClient.setLocationListener(locationListener);
        }

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // One-shot battery-saving request for the latest fix with an address. Mock locations are
        // refused, sensors are used, the cache is off and HTTP times out after 8000 ms.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setInterval(1000);
        locationOption.setNeedAddress(true);
        locationOption.setMockEnable(false);
        locationOption.setHttpTimeOut(8 * 1000);
        locationOption.setLocationCacheEnable(false);
        locationOption.setSensorEnable(true);

        if (locationClient != null) {
            // Any running request is stopped first, so the new options apply to a fresh one-shot
            // request.
            locationClient.stopLocation();
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void stopLocating() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stopLocation();
        }
    }

    @Override
    public String getProviderName() {
        return TAG;
    }

    public class LocationListener implements AMapLocationListener {
        private LocationListener() {}

        @Override
        public void onLocationChanged(AMapLocation location) {
            // handleLocation receives every result as it comes, including null; a true return ends
            // locating through the inherited stop.
            boolean isStop = handleLocation(location);
            if (isStop) {
                stop();
            }
        }
    }
}
