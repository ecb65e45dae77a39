/*
 * Adapts the floating-window check and request to the DangerPermission contract: checkPermission
 * returns the helper's showFloatView value unchanged, and requestPermission passes the stored
 * context to the helper.
 */
package net.fennora.sytaren.permission;

import android.content.Context;

import net.fennora.sytaren.utils.DangerPermissionCheckHelper;

public class FloatWindowPermission extends DangerPermission {

    public FloatWindowPermission(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getOderId() {
        return 1;
    }

    @Override
    public int checkPermission() {
        return DangerPermissionCheckHelper.showFloatView();
    }

    @Override
    public void requestPermission() {
        DangerPermissionCheckHelper.requestFloatWindowPermission(mContext);
    }

}
