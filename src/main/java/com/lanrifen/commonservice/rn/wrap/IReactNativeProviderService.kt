package com.lanrifen.commonservice.rn.wrap

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.enums.RnMessageEnum

/**
 * React Native host that the rn module provides (ARouter "/platform_rn/rn_service").
 */
interface IReactNativeProviderService : IProvider {

    fun startRnActivity(type: Int, useStack: Boolean, map: Map<String, Any>?, jumpAfterFinish: Boolean)

    fun startTranRnActivity(type: Int, map: Map<String, Any>?, jumpAfterFinish: Boolean)

    fun startRnActivityForResult(type: Int, useStack: Boolean, map: Map<String, Any>?, jumpAfterFinish: Boolean, requestCode: Int)

    fun sendEvent(command: RnMessageEnum, msg: Map<String, Any>?)

    fun createRNFragment(screenEnum: ScreenEnum, useStack: Boolean, params: Map<String, Any>?): Fragment
}
