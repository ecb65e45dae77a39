/*
 * Generic permission prompt whose state is decided only by Android runtime permissions.
 * checkPermission asks PermissionCheck whether the names from getPermissions are granted, and
 * requestPermission hands the same array to an activity-result launcher. getPermissions prefers an
 * explicitly set array and otherwise looks one up by the stored type id, so setPermissionType or
 * setPermissions should be called first.
 */
package net.fennora.sytaren.permission;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;

import java.util.Arrays;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.PermissionCheck;

public class CommonCheckingPermission extends CheckingPermission {

    /**
     * Stays 0 if setPermissionType is never called, and the fallback lookup then runs with 0.
     */
    private int typeId;
    private String requestRationaleKey;

    public void setPermissionType(int type) {
        this.typeId = type;
    }

    /**
     * 权限是否通过
     */
    @Override
    public PermissionState checkPermission() {
        // With no permission names at all the prompt counts as granted, since there is nothing to
        // request.
        if (this.getPermissions() != null) {
            boolean checkRet = PermissionCheck.checkPermissionGrant(MainApplication.getInstance(), this.getPermissions());
            return checkRet ? PermissionState.STATE_GRANT : PermissionState.STATE_DENY;
        }
        return PermissionState.STATE_GRANT;
    }

    /**
     * 获取权限标题
     */
    @Override
    public String getPermissionTittle() {
        return super.getPermissionTittle();
    }

    /**
     * 权限类型Int返回
     */
    @Override
    public int permissionType() {
        return this.typeId;
    }

    /**
     * 设置需要申请的权限
     */
    @Override
    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    /**
     * 获取权限
     */
    @Nullable
    @Override
    public String[] getPermissions() {
        if (this.permissions != null) {
            return this.permissions;
        }
        // Fallback when no array was set. It may return null, which checkPermission treats as
        // granted and requestPermission as a no-op.
        return PermissionCheck.getRequestPermissions(permissionType());
    }

    /**
     * 获取rationale 使用的key
     */
    @Override
    public String getRequestRationaleKey() {
        // The key is cached on first use, so a later setPermissions does not change it.
        if (this.requestRationaleKey != null) {
            return requestRationaleKey;
        }
        if (this.permissions != null) {
            // Built only from the explicitly set array: {"a","b"} gives "[a, b]-deniedForever". A
            // fallback list from the type lookup is not used, and without an explicit array the
            // superclass key is returned uncached.
            this.requestRationaleKey = String.format("%s-deniedForever", Arrays.toString(this.permissions));
            return this.requestRationaleKey;
        }
        return super.getRequestRationaleKey();
    }

    /**
     * 申请权限
     */
    @Override
    public void requestPermission(Context context, ActivityResultLauncher<String[]> request, ActivityResultLauncher<Intent> intentLauncher) {
        String[] permissions = getPermissions();
        // Nothing is launched when the launcher or the array is null.
        if (request != null && permissions != null) {
            request.launch(permissions);
        }
    }

    @Override
    public boolean isEasyConnectingPermission() {
        return false;
    }

    @Override
    public boolean isEasyConnectingSettingPermission() {
        return false;
    }
}
