/*
 * Checks whether this app is an enabled notification listener and opens the listener settings to
 * request it. checkPermission returns STATE_GRANT without reading the listener list in two cases:
 * when a system virtual display can be used, or when the stored WeChat setting is off while
 * jumpWeChat is true. setJumpWeChat lets a caller turn off that second shortcut.
 */
package net.fennora.sytaren.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class CheckingNotificationPermission extends CheckingPermission {

    /**
     * Defaults to true, so a disabled WeChat setting counts as granted until a caller passes
     * false.
     */
    private boolean jumpWeChat = true;

    @Override
    public PermissionState checkPermission() {
        if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
            return PermissionState.STATE_GRANT;
        } else {
            if (!SpUtil.getBoolean(MainApplication.getInstance(), "wechat_enable_status", false) && jumpWeChat) {
                return PermissionState.STATE_GRANT;
            }
            String packageName = AppUtil.getPackageName();
            // The secure setting lists enabled listener components; matching on "package/" accepts
            // any component of this package. A null value, meaning the setting is unset, yields
            // STATE_DENY.
            String notificationListeners = Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), "enabled_notification_listeners");
            L.d("CheckingNotificationPermission", "permissions:" + notificationListeners + "   packageName:" + packageName);
            boolean state = notificationListeners != null && notificationListeners.contains(packageName + "/");
            return state ? PermissionState.STATE_GRANT : PermissionState.STATE_DENY;
        }
    }

    @Override
    public boolean isEasyConnectingPermission() {
        return true;
    }

    @Override
    public boolean isEasyConnectingSettingPermission() {
        return true;
    }

    @Override
    public int permissionType() {
        return 19;
    }

    @Override
    public void requestPermission(Context context, ActivityResultLauncher<String[]> permissionRequestLauncher, ActivityResultLauncher<Intent> intentLauncher) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity != null) {
            // The settings screen is started from the top activity; with no top activity, only a
            // log entry is written.
            topActivity.startActivity(intent);
        } else {
            L.e("CheckingNotificationPermission", "activity null");
        }
    }

    public void setJumpWeChat(boolean jumpWeChat) {
        this.jumpWeChat = jumpWeChat;
    }
}
