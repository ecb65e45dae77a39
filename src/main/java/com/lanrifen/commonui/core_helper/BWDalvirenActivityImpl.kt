/*
 * Registered through AutoService as an IDalvirenActivity, this hook runs in an activity's
 * onCreate. When the app-wide monochrome flag is set, it renders that activity's whole window in
 * greyscale. It does this by giving the decor view a hardware layer whose paint carries a
 * desaturating colour filter.
 */
package com.lanrifen.commonui.core_helper

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.bigkoo.katafoundation.manager.AppStatusConstant
import com.lanrifen.common.utils.CommonSimpleLog
import com.google.auto.service.AutoService
import com.dalviren.core.architecture.activity.IDalvirenActivity
import com.dalviren.core.architecture.activity.impl.DefaultDalvirenActivityImpl

/**
 * 配置黑白模式
 */
@AutoService(IDalvirenActivity::class)
class BWDalvirenActivityImpl:DefaultDalvirenActivityImpl() {

    //在 Activity 生命周期回调的 onCreate 中，处理黑白模式逻辑
    override fun onCreate(activity: Activity,savedInstanceState: Bundle?) {
        // The flag is read when onCreate runs, so a change to it only affects activities created
        // after the change.
        if (AppStatusConstant.IS_APP_MONOCHROME){
            CommonSimpleLog.i("XXX","黑白模式开启....","flyme")
            val mPaint = Paint()
            val cm = ColorMatrix()
            // A saturation of 0 maps every colour to its grey level, while 1 would leave colours
            // unchanged.
            cm.setSaturation(0f)
            mPaint.colorFilter = ColorMatrixColorFilter(cm)
            //第二参数的有效值：View.LAYER_TYPE_NONE; View.LAYER_TYPE_SOFTWARE; View.LAYER_TYPE_HARDWARE
            //use mPaint for full screen desaturate
            activity.window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE,mPaint)
        }
    }
}
