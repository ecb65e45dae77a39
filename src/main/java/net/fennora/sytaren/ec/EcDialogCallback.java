/*
 * Lets the host supply its own UI for the mirror dialog, mirror failure and permission prompts.
 */
package net.fennora.sytaren.ec;

import android.app.Activity;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.inter.StandardOnActionListener;

public interface EcDialogCallback {

    /**
     * 展示投屏对话框
     */
    void showMirrorDialog(@Nullable Activity activity);

    /**
     * 隐藏投屏对话框
     */
    void dismissMirrorDialog();

    /**
     * 投屏失败
     */
    void onMirrorFailed();

    /**
     * The default shows nothing, never calls okListener and returns false, so implementers
     * override it only to supply their own permission dialog.
     */
    default boolean showPermissionDialog(String title, String content, StandardOnActionListener okListener) {
        return false;
    }

}
