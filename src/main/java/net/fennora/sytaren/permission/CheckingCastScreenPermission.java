/*
 * Decides whether screen capture (media projection) is available for casting and asks the system
 * for it when needed. checkPermission first accepts an existing system virtual display or
 * projection. Otherwise it consults hasProjectionPermission, but only when the WeChat, third-app
 * or mirror-projection feature is supported. requestPermission launches the system capture-consent
 * intent through the caller's launcher. The caller keeps the returned ActivityResult with
 * setResult and reads it back with getResult, and needStartServiceAfterPermission is a flag the
 * caller carries alongside it.
 */
package net.fennora.sytaren.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Process;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectImageAvailableListener;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.utils.L;

public class CheckingCastScreenPermission extends CheckingPermission {

    private static final String TAG = "CheckingCastScreenPermission";
    /**
     * Holds the consent result of the capture intent; it is null until setResult is called.
     */
    private ActivityResult result;
    /**
     * Defaults to true and changes only through setNeedStartServiceAfterPermission.
     */
    private boolean needStartServiceAfterPermission = true;

    @Override
    public PermissionState checkPermission() {
        boolean hasProjectionPermission = hasProjectionPermission();
        // An already usable system virtual display, or a live projection, counts as granted
        // regardless of the other checks.
        if (MediaProjectService.getInstance().canUseSystemVirtualDisplay() || MediaProjectImageAvailableListener.getMediaProjection() != null) {
            return PermissionState.STATE_GRANT;
        } else {
            // When none of these three features is supported, projection is not needed, so the
            // method falls through to STATE_GRANT.
            if (CheckingPermissionEntityUtils.supportWechat() ||
                    CheckingPermissionEntityUtils.supportThirdApp() ||
                    CheckingPermissionEntityUtils.supportMirrorProjection()) {
                // Holding the permission yields STATE_GRANT_AND_REQUEST rather than STATE_GRANT,
                // because at this point no projection or system virtual display is in use.
                return hasProjectionPermission ? PermissionState.STATE_GRANT_AND_REQUEST : PermissionState.STATE_DENY;
            }
            return PermissionState.STATE_GRANT;
        }
    }

    public ActivityResult getResult() {
        return result;
    }

    public boolean hasProjectionPermission() {
        boolean result;
        // Any failure inside, such as a missing system service, makes the result false instead of
        // propagating.
        try {
            Context context = MainApplication.getInstance();
            final int uid = Process.myUid();
            String packageName = context.getPackageName();
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            boolean hasCaptureVideoPermission = context.getPackageManager().checkPermission("android.Manifest.permission.CAPTURE_VIDEO_OUTPUT", packageName) == PackageManager.PERMISSION_GRANTED;
            boolean hasProjectMediaAppOpPermission = appOpsManager.noteOpNoThrow(AppOpsManager.OPSTR_PROJECT_MEDIA, uid, packageName) == AppOpsManager.MODE_ALLOWED;
            L.e(TAG, "hasProjectionPermission() hasCaptureVideoOutput:" + hasCaptureVideoPermission + ", hasProjectMedia:" + hasProjectMediaAppOpPermission);
            // Either source is enough: a granted package permission or an allowed PROJECT_MEDIA
            // app op. noteOpNoThrow reports a denied op as a mode instead of throwing.
            result = hasCaptureVideoPermission || hasProjectMediaAppOpPermission;
        } catch (Throwable throwable) {
            result = false;
            L.e(TAG, throwable);
        }
        return result;
    }

    @Override
    public boolean isEasyConnectingPermission() {
        return true;
    }

    @Override
    public boolean isEasyConnectingSettingPermission() {
        return false;
    }

    public boolean isNeedStartServiceAfterPermission() {
        return needStartServiceAfterPermission;
    }

    @Override
    public int permissionType() {
        return 20;
    }

    @Override
    public void requestPermission(Context context, ActivityResultLauncher<String[]> permissionRequestLauncher, ActivityResultLauncher<Intent> intentLauncher) {
        String log;
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Without the service or a launcher, nothing is launched and only a log entry is written.
        if (mediaProjectionManager != null && intentLauncher != null) {
            try {
                intentLauncher.launch(mediaProjectionManager.createScreenCaptureIntent());
                // Returning here means the log line below runs only on the failure paths.
                return;
            } catch (Exception e) {
                log = "requestPermission = " + e;
            }
        } else {
            log = "requestPermission = null";
        }
        L.e(TAG, log);
    }

    public void setNeedStartServiceAfterPermission(boolean needStartServiceAfterPermission) {
        this.needStartServiceAfterPermission = needStartServiceAfterPermission;
    }

    public void setResult(ActivityResult result) {
        this.result = result;
    }
}
