/*
 * Builds an Rx transformer that shows a tip popup while a permission request stream is running.
 * The popup is used only if at least one listed permission is not yet granted when tips() is
 * called. With no permissions passed, no popup is made.
 */
package com.lanrifen.common.utils

import android.graphics.Color
import android.view.Gravity

import com.blankj.utilcode.util.ActivityUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.jvm.JvmStatic

import razerdp.basepopup.BasePopupWindow

object PermissionTipRxTransformer {

    @JvmStatic
    fun tips(tips: String,vararg permissions:String):ObservableTransformer<Boolean, Boolean> {
        // stops checking once a permission is found not granted
        var shouldNoTip=true
        for (perm in permissions) {
            // The && skips the isGranted lookup for the remaining permissions once one is found
            // missing, though the loop itself runs to the end.
            if (shouldNoTip && !RxPermissions(ActivityUtils.getTopActivity()).isGranted(perm)) {
                shouldNoTip = false
            }
        }
        val pop: BasePopupWindow? =if (shouldNoTip)  {
            null
        } else {
            PermissionTipPop(tips).setPopupGravity(Gravity.TOP).setBackgroundColor(Color.TRANSPARENT)
        }
        // The popup appears on subscribe and is dismissed in doFinally, which covers completion,
        // error and disposal alike.
        return ObservableTransformer {
            it.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    pop?.showPopupWindow()
                }
                .doFinally {
                    pop?.dismiss()
                }
        }
    }
}
