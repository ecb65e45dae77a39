/*
 * Contract for opening phone apps and the launcher during mirroring, for moving an app's task
 * back, for reporting launches to one optional OnAppStatusCallback, and for the hint about
 * car-side control.
 */
package net.fennora.sytaren.bridge;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface OpenMirrorAppBridgeInterface {

    void setAppStatusCallback(@Nullable OnAppStatusCallback appStatusCallback);

    void status(String packageName);

    void openMirror(Context context);

    void openMirrorApp(Context context, String packageName);

    void toPhoneLauncher();

    void moveAppToBack(String packageName, Activity activity);

    void callbackMirrorAppLaunch(@NonNull String packageName);

    void callbackTwinSpaceAppLaunch(@NonNull String packageName);

    void setShowMirrorControlToast(boolean showMirrorControlToast);

    void checkShowMirrorControlToast();

    /**
     * Receives the package names of apps launched for mirroring or in a twin space.
     */
    interface OnAppStatusCallback {
        void onMirrorAppLaunch(@NonNull String packageName);

        void onTwinSpaceAppLaunch(@NonNull String packageName);
    }


}
