package com.lanrifen.commonservice.login.helper

import android.app.Activity
import android.os.Parcelable
import com.rentafen.toolkit.router.ARouterManager

/**
 * Opens the login screen (it offers one-tap login itself when the phone supports it) for a result.
 */
object Key2LoginHelper {
    private const val LOGIN_PATH = "/main/LoginActivityFix"

    /** [redirect], when given, is opened by the login screen once signed in. */
    @JvmStatic
    fun startActivity2(activity: Activity, redirect: Parcelable?, requestCode: Int) {
        if (redirect == null) {
            ARouterManager.getInstance().startActivityForResult(LOGIN_PATH, activity, requestCode)
        } else {
            ARouterManager.getInstance().startActivityForResult(LOGIN_PATH, redirect, activity, requestCode)
        }
    }
}
