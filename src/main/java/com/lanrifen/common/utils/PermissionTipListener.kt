/*
 * Shows a top, transparent-background tip popup when the picture selector asks for a permission
 * description. The camera permission set gets a fixed camera message, and any other set gets the
 * constructor's tips. onDismiss closes the popup stored in pop.
 */
package com.lanrifen.common.utils

import android.graphics.Color
import android.view.Gravity

import androidx.fragment.app.Fragment

import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.permissions.PermissionConfig

import java.util.Arrays

import razerdp.basepopup.BasePopupWindow

/**
 * pictureselect 权限授权tips
 */
class PermissionTipListener(val tips: String) :
    OnPermissionDescriptionListener {
    var pop: BasePopupWindow? = null
    private val cameraTips = "我们需要此权限访问设备相机，以便您能正常使用拍摄功能。"
    override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) {
        // Arrays.equals compares element by element in order, so only an array exactly matching
        // PermissionConfig.CAMERA gets the camera text.
        val tip = if (Arrays.equals(permissionArray, PermissionConfig.CAMERA)) {
            cameraTips
        } else {
            tips
        }
        // Each call replaces pop, so onDismiss closes only the most recent popup.
        pop = PermissionTipPop(tip).setPopupGravity(Gravity.TOP).setBackgroundColor(Color.TRANSPARENT).also { it?.showPopupWindow() }
    }

    override fun onDismiss(fragment: Fragment) {
        pop?.dismiss()
    }
}
