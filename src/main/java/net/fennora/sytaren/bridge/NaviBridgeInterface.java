/*
 * Contract shared by NaviBridge and NaviBridgeImpl for navigation features; OnResultListener
 * reports a one-shot location request as a single success flag.
 */
package net.fennora.sytaren.bridge;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface NaviBridgeInterface {

    boolean enableNavi();

    boolean enableWeather();

    @Nullable
    Location getCurrentLocation();

    void onBackHomeClick();

    void startLbsOnce();

    void startLbsOnce(OnResultListener listener);

    interface OnResultListener {
        void onResult(boolean success);
    }

    void startNavi(@NonNull Location location,
                   @NonNull Location destination,
                   String street,
                   String sceneCode);
}
