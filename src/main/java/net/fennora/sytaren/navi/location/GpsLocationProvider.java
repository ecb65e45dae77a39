/*
 * Base for GPS providers that serializes start and stop on a dedicated handler thread.
 * requestStart and requestStop check location permission and isGpsSupported, and report failures
 * to the listener with negative codes. On success they clear pending messages and post a message.
 * GpsLocationHandler then calls the subclass's start or stop only when the started flag changes.
 * Subclasses report fixes through dispatchLocation, which sets the located flag, and satellite
 * counts through notifySatellites. destroy quits the thread, after which posted requests no longer
 * run.
 */
package net.fennora.sytaren.navi.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import com.amap.api.location.AMapLocation;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * GPS定位的基类，在独立的HandlerThread中启停定位
 */
public abstract class GpsLocationProvider {

    public interface IGpsLocationListener {
        void onLocationProvider(@NonNull AMapLocation location);

        void onLocationProvider(@NonNull Location location);

        void onLocationError(int errorCode, String errorInfo);

        void onGpsSatellitesUpdate(int satellites);
    }

    @NonNull
    private IGpsLocationListener listener;

    @NonNull
    public Context mContext;

    public static final int MIN_DISTANCE = 1;

    @NonNull
    public AtomicBoolean started = new AtomicBoolean(false);

    @NonNull
    public AtomicBoolean located = new AtomicBoolean(false);

    @NonNull
    private Handler handler;

    public GpsLocationProvider(@NonNull Context mContext, @NonNull IGpsLocationListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        // Each provider instance gets its own looper thread, so one instance's start and stop
        // calls never overlap.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("GpsLocation");
            thread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
            thread.start();
            handler = new GpsLocationHandler(this, thread.getLooper());
        }
    }


    abstract public void start();

    abstract public void stop();

    abstract public String getProviderName();

    @Nullable
    abstract public Location getLastLocation2();

    abstract public boolean isGpsSupported();

    /** True for providers that read raw NMEA sentences instead of a location SDK. */
    public boolean isNmea() {
        return false;
    }

    @CallSuper
    public void destroy() {
        L.d(getProviderName(), "destroy");
        // Pending messages, including a scheduled keep-alive, are removed before the looper quits;
        // messages sent afterwards are not delivered.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public boolean hasLocationPermission(){
        try {
            boolean hasFineLocationPermission = PermissionChecker.checkSelfPermission(mContext
                    , Manifest.permission.ACCESS_FINE_LOCATION)
                    == PermissionChecker.PERMISSION_GRANTED;
            boolean hasCoarseLocationPermission = PermissionChecker.checkSelfPermission(mContext
                    , Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PermissionChecker.PERMISSION_GRANTED;
            // Both fine and coarse permission must be granted; any exception from the check counts
            // as not granted.
            return hasFineLocationPermission && hasCoarseLocationPermission;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void requestStart() {
        try {
            if (hasLocationPermission()) {
                if (isGpsSupported()) {
                    // Clearing the queue drops a pending stop, start or keep-alive, so the newest
                    // request wins.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(1);
                } else {
                    listener.onLocationError(-1002, "无GPS定位类型");
                }
            } else {
                listener.onLocationError(-1001, "无定位权限");
            }
        } catch (Exception e) {
            L.e(getProviderName(), e);
            // -1001 means missing permission, -1002 an unsupported provider, and -1003 carries the
            // exception message, which may be null.
            listener.onLocationError(-1003, e.getMessage());
        }
    }

    public void requestStop() {
        try {
            if (hasLocationPermission()) {
                if (isGpsSupported()) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                } else {
                    listener.onLocationError(-1002, "无GPS定位类型");
                }
            } else {
                listener.onLocationError(-1001, "无定位权限");
            }

        } catch (Exception e) {
            L.e(getProviderName(), e);
            listener.onLocationError(-1003, e.getMessage());
        }
    }

    public void dispatchLocation(AMapLocation location) {
        located.set(true);
        listener.onLocationProvider(location);
    }

    public void notifySatellites(int satellites) {
        listener.onGpsSatellitesUpdate(satellites);
    }

    public static class GpsLocationHandler extends WeakReferenceHandler<GpsLocationProvider> {

        private static final int REQUEST_START = 1;  // 请求开始gps定位
        private static final int REQUEST_STOP = 2;  // 请求停止gps定位
        private static final int REQUEST_KEEP_ALIVE = 3;  // 先停止再重新开始gps定位

        public GpsLocationHandler(GpsLocationProvider reference, Looper looper) {
            super(reference, looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // When the referenced provider is gone, the message is ignored.
            GpsLocationProvider reference = mWeakReferenceInstance.get();
            if (reference == null) {
                return;
            }
            switch (msg.what) {
                case REQUEST_START:
                    try {
                        // A start request while already started does nothing.
                        if (!reference.started.get()) {
                            reference.started.set(true);
                            reference.start();
                            // Below API 28 each start schedules a keep-alive 60000 ms later. That
                            // message queues a stop and, 1000 ms later, a start, which schedules
                            // the next keep-alive, so the provider restarts about every 61 s.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                sendEmptyMessageDelayed(REQUEST_KEEP_ALIVE, 1000 * 60);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_STOP:
                    try {
                        if (reference.started.get()) {
                            reference.started.set(false);
                            reference.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_KEEP_ALIVE:
                    try {
                        // The stop is queued immediately and the start one second later, so the
                        // subclass always stops before it restarts.
                        sendEmptyMessage(REQUEST_STOP);
                        sendEmptyMessageDelayed(REQUEST_START, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }
        }
    }
}
