package com.lanrifen.commonui;

/**
 * Strings of the common UI used from code.
 */
public final class CommonStringRes {
    public static final int activity_toast_no_permission_tib = R.string.activity_toast_no_permission_tib;

    private CommonStringRes() {
    }
}
