package com.lanrifen.commonui;

/**
 * Toast texts of the common UI used from code.
 */
public final class ToastStringRes {
    public static final int activity_toast_no_permission_tib = R.string.activity_toast_no_permission_tib;

    private ToastStringRes() {
    }
}
