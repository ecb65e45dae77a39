package com.lanrifen.commonservice.rn.wrap

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.enums.RnMessageEnum

/**
 * Reaches the React Native host of the rn module (ARouter "/platform_rn/rn_service") from any
 * module: opens RN screens by their [ScreenEnum] type, builds RN fragments and sends events.
 */
class ReactNativeWrapService private constructor() {

    private val serviceIProvider: IReactNativeProviderService by lazy {
        ARouter.getInstance().build("/platform_rn/rn_service").navigation() as IReactNativeProviderService
    }

    companion object {
        @JvmField
        val instance: ReactNativeWrapService = ReactNativeWrapService()

        @JvmStatic
        fun getInstance(): ReactNativeWrapService = instance
    }

    @Suppress("UNCHECKED_CAST")
    private fun asParams(map: Map<String, *>?): Map<String, Any>? = map as Map<String, Any>?

    @JvmOverloads
    fun startRnActivity(type: Int, useStack: Boolean, map: Map<String, *>?, jumpAfterFinish: Boolean = false) {
        serviceIProvider.startRnActivity(type, useStack, asParams(map), jumpAfterFinish)
    }

    fun startTranRnActivity(type: Int, map: Map<String, *>?, jumpAfterFinish: Boolean) {
        serviceIProvider.startTranRnActivity(type, asParams(map), jumpAfterFinish)
    }

    fun startRnActivityForResult(type: Int, useStack: Boolean, map: Map<String, *>?, jumpAfterFinish: Boolean, requestCode: Int) {
        serviceIProvider.startRnActivityForResult(type, useStack, asParams(map), jumpAfterFinish, requestCode)
    }

    @JvmOverloads
    fun sendEvent(command: RnMessageEnum, msg: Map<String, *>? = null) {
        serviceIProvider.sendEvent(command, asParams(msg))
    }

    @JvmOverloads
    fun createRNFragment(screenEnum: ScreenEnum, useStack: Boolean = false, params: Map<String, *>? = null): Fragment {
        return serviceIProvider.createRNFragment(screenEnum, useStack, asParams(params))
    }
}
