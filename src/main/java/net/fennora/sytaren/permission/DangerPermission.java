/*
 * Abstract base for a permission row. Subclasses report an int state, request the permission and
 * supply an ordering id, while the base holds the context, display tips, an image pair and the
 * caller code.
 */
package net.fennora.sytaren.permission;

import android.content.Context;
import android.util.Pair;

public abstract class DangerPermission {

    public Context mContext;
    /**
     * Stays -100 until setFrom is called.
     */
    public int mFrom = -100;

    // 检查权限
    public abstract int checkPermission();

    // 申请权限
    public abstract void requestPermission();

    // 是否自行处理权限申请
    public boolean requestBySelf() {
        return false;
    }

    public abstract int getOderId();

    private PermissionTip[] tips;

    private Pair imgPair;

    public void setImgPair(Pair imgPair) {
        this.imgPair = imgPair;
    }

    public Pair getImgPair() {
        return imgPair;
    }

    public void setTips(PermissionTip[] tips) {
        this.tips = tips;
    }

    public PermissionTip[] getTips() {
        return tips;
    }

    public void setFrom(int from) {
        mFrom = from;
    }
}
