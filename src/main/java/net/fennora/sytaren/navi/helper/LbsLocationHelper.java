/*
 * Gets a single LBS location fix through LocationProviderProxy and retries on error. On success it
 * unregisters its listener, cancels any queued retry, and passes the result to the driver and to
 * the optional callback. On error it re-requests after one second on the main looper, but only
 * while a start is pending.
 */
package net.fennora.sytaren.navi.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.navi.driver.BaseMapDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;

public class LbsLocationHelper {

    @Nullable
    private BaseMapDriver driver;

    @Nullable
    private Callback callback;
    @Nullable
    private Handler handler;
    @Nullable
    private Runnable timeoutRunnable;

    @Nullable
    private LocationProviderProxy.ILocationListener locationListener = new LocationProviderProxy.ILocationListener() {
        @Override
        public void onLbsLocationProvider(@NonNull LocationInfo locationInfo) {
            // The listener is unregistered before any other step, so this one-shot request
            // delivers a single result.
            LocationProviderProxy.get().removeLbsLocationProviderListener(locationListener);
            if (handler != null) {
                handler.removeCallbacks(timeoutRunnable);
                // Setting handler to null ends the retry window, so errors reported after a
                // success schedule nothing.
                handler = null;
                timeoutRunnable = null;
            }

            if (driver != null) {
                driver.onLbsLocationSuccess(locationInfo);
            }

            if (callback != null) {
                callback.onLbsLocationSuccess(locationInfo);
            }
        }

        @Override
        public void onLocationError(int i, String s) {
            // handler is non-null only between startLbsLocation and a success, so errors outside
            // that window are ignored.
            if (handler != null) {
                // The retry runnable is created once and then reused. Removing it before posting
                // again keeps at most one retry queued, so a burst of errors produces a single
                // re-request one second after the last error.
                if (timeoutRunnable == null) {
                    timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            LocationProviderProxy.get().startLbsOnce(locationListener);
                        }
                    };
                } else {
                    handler.removeCallbacks(timeoutRunnable);
                }
                handler.postDelayed(timeoutRunnable, 1000);
            }
        }
    };

    public LbsLocationHelper(@Nullable Context context) {
    }

    public void setCurrentDriver(BaseMapDriver driver) {
        this.driver = driver;
    }

    /**
     * Only the driver is cleared here. A result arriving later still reaches the callback, if one
     * was set.
     */
    public void destroy() {
        driver = null;
    }

    public void startLbsLocation() {
        // The first start creates a main-looper handler. Later starts cancel a queued retry before
        // requesting again.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler.removeCallbacks(timeoutRunnable);
        }
        LocationProviderProxy.get().startLbsOnce(locationListener);
    }


    public void startLbsLocation(Callback callback) {
        // The callback stays set for later no-argument starts until another call here replaces it.
        this.callback = callback;
        startLbsLocation();
    }

    public interface Callback {
        void onLbsLocationSuccess(LocationInfo locationInfo);
    }

}
