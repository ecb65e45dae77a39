/*
 * Headless fragment that opens the system screen-capture consent, the overlay settings screen and
 * the battery-optimization request, then turns what comes back into callback results. Screen
 * capture uses request code 45 and battery optimization uses 46, and both answer in
 * onActivityResult. The overlay request gets no activity result. It is answered in onResume, 200
 * ms after the fragment returns from onStop, by reading the current overlay permission.
 */
package net.fennora.sytaren.ec;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.ec.ProjectionPermission.MediaProjectionRequestCallback;
import net.fennora.sytaren.ec.ProjectionPermission.PermissionRequestCallback;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SettingsCompat;

public class ProjectionPermissionFragment extends Fragment {

    /**
     * Shared by the overlay and battery-optimization requests; a new request overwrites any
     * callback still waiting.
     */
    @Nullable
    private PermissionRequestCallback permissionCallback;
    /**
     * Set only while the screen-capture consent is outstanding; cleared when the result or
     * onDestroyView delivers it.
     */
    @Nullable
    private MediaProjectionRequestCallback mediaProjectionCallback;
    /**
     * Only requestAlertWindow assigns it, setting it to 101. onResume answers permissionCallback
     * only while it equals 101.
     */
    private int pendingRequestCode;

    /**
     * Set in onStop and consumed in onResume, so the overlay check runs only after the host was
     * covered, for example by a settings screen, not on every resume.
     */
    private boolean stopped = false;

    /**
     * The callback is stored before startActivityForResult so onActivityResult can find it, and it
     * is cleared again if launching throws. A missing MediaProjectionManager fails at once without
     * storing anything.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestMediaProjection(@NonNull MediaProjectionRequestCallback callback) {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                MainApplication.getInstance().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mediaProjectionManager == null) {
            callback.onError("MediaProjectionManager null");
            return;
        }
        mediaProjectionCallback = callback;
        try {
            L.d("ProjectionPermissionsFragment", "requestMediaProjectionForResult");
            // Code 45 is matched in onActivityResult.
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 45);
        } catch (Exception e) {
            L.e("ProjectionPermissionsFragment", e);
            callback.onError(e.getMessage());
            mediaProjectionCallback = null;
        }
    }

    /**
     * If SettingsCompat.requestOverLay returns false, the request ends at once with false;
     * otherwise the callback waits for onResume.
     */
    public void requestAlertWindow(@NonNull PermissionRequestCallback callback) {
        if (SettingsCompat.requestOverLay(MainApplication.getInstance())) {
            L.d("ProjectionPermissionsFragment", "requestAlertWindowForResume");
            permissionCallback = callback;
            // the result is checked in onResume once the settings screen is left
            pendingRequestCode = 101;
        } else {
            callback.onResult(false);
        }
    }

    /**
     * Answers false at once when no activity handles the intent; otherwise the answer comes from
     * onActivityResult under code 46.
     */
    public void requestBatteryOptimizationExemption(@NonNull PermissionRequestCallback callback) {
        if (requestIgnoreBatteryOptimization()) {
            L.d("ProjectionPermissionsFragment", "requestIgnoreBatteryOptimizationForResume");
            permissionCallback = callback;
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d("ProjectionPermissionsFragment", "onActivityResult() requestCode:" + requestCode + ", resultCode:" + resultCode);
        // RESULT_OK hands the consent Intent to onResult. Any other code goes to onError; for
        // example, RESULT_CANCELED (0) becomes "resultCode: 0".
        if (requestCode == 45) {
            MediaProjectionRequestCallback callback = mediaProjectionCallback;
            mediaProjectionCallback = null;
            if (callback != null) {
                boolean requestOk;
                if (resultCode == Activity.RESULT_OK) {
                    callback.onResult(resultCode, data);
                    requestOk = true;
                } else {
                    callback.onError("resultCode: " + resultCode);
                    requestOk = false;
                }
                // Runs after the callback for either outcome, but only if a callback was pending.
                ReflectUtil.onHandleMediaProjectionPermission(requestOk);
            }
        } else if (requestCode == 46) {
            PermissionRequestCallback callback = permissionCallback;
            permissionCallback = null;
            if (callback != null) {
                boolean flag;
                // The answer comes from re-checking the exemption, not from resultCode.
                if (SettingsCompat.hasIgnoreBatteryOptimization(MainApplication.getInstance())) {
                    flag = true;
                } else {
                    flag = false;
                }
                callback.onResult(flag);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its pending callbacks across activity recreation, such as
        // rotation, instead of creating a new fragment.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.d("ProjectionPermissionsFragment", "onDestroyView()");

        // A pending screen-capture request is failed with "onDestroyView", so its caller still
        // gets an answer once the view is gone.
        MediaProjectionRequestCallback callback = mediaProjectionCallback;
        mediaProjectionCallback = null;
        if (callback != null) {
            callback.onError("onDestroyView");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d("ProjectionPermissionsFragment", "onResume() isStop:" + stopped);
        if (stopped) {
            stopped = false;
            // Runs 200 ms later on the main thread and reports the overlay permission as it stands
            // at that moment, then clears the callback.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                PermissionRequestCallback callback = this.permissionCallback;
                if (callback != null && pendingRequestCode == 101) {
                    callback.onResult(SettingsCompat.hasSystemAlertWindowPermission(MainApplication.getInstance()));
                    this.permissionCallback = null;
                }
            }, 200L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d("ProjectionPermissionsFragment", "onStop()");
        // Marks that the host was covered, which arms the overlay check in the next onResume.
        stopped = true;
    }

    /**
     * Builds a "package:" URI for this app and launches the exemption request only if some
     * activity resolves it; the return value tells whether it was launched.
     */
    @SuppressLint("QueryPermissionsNeeded")
    @TargetApi(23)
    public boolean requestIgnoreBatteryOptimization() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + MainApplication.getInstance().getPackageName()));
        if (intent.resolveActivity(MainApplication.getInstance().getPackageManager()) != null) {
            startActivityForResult(intent, 46);
            return true;
        }
        return false;
    }
}
