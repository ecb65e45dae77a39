/*
 * Checks and requests the draw-over-other-apps (overlay) permission, using SettingsCompat for
 * both. checkPermission tests against the last remaining activity from ActivityStackManager.
 * requestPermission ignores both launchers and hands the request to SettingsCompat.requestOverLay
 * with the given context.
 */
package net.fennora.sytaren.permission;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.utils.RomUtils;
import net.fennora.sytaren.utils.SettingsCompat;

public class CheckingFloatWindowPermission extends CheckingPermission {

    @Override
    public PermissionState checkPermission() {
        return SettingsCompat.hasSystemAlertWindowPermission(ActivityStackManager.getInstance().getLastRemainActivity()) ? PermissionState.STATE_GRANT : PermissionState.STATE_DENY;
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
        // Type 17 identifies this check; CheckingPermission.equals compares only this number.
        return 17;
    }

    @Override
    public void requestPermission(Context context, ActivityResultLauncher<String[]> permissionRequestLauncher, ActivityResultLauncher<Intent> intentLauncher) {
        if (RomUtils.isVivo()) {
        }
        SettingsCompat.requestOverLay(context);
    }


}
