package com.lanrifen.nioapp.command

import android.os.Build
import com.bigkoo.utils.StatusBarUtil
import com.dalviren.rn.utils.DisplayHelper
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonservice.rn.command.IRnCommandSync
import com.lanrifen.nioapp.application.NIOApplication
import com.rentafen.toolkit.telephony.PhoneUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.google.auto.service.AutoService

/**
 * The display style the pages follow, as the web pages are told it: "0" day, "1" night.
 */
@AutoService(IRnCommandSync::class)
class GetStyleTypeRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getStyleType"

    override fun execute(parameters: Map<String, Any>): String =
        if (DayNightManager.isNightMode(NIOApplication.getContext())) "1" else "0"
}

/** This installation's device id, the one the vehicle SDK is given. */
@AutoService(IRnCommandSync::class)
class GetDeviceIdRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getDeviceId"

    override fun execute(parameters: Map<String, Any>): String = PhoneUtils.getStoredUUID()
}

@AutoService(IRnCommandSync::class)
class GetDeviceBrandRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getDeviceBrand"

    override fun execute(parameters: Map<String, Any>): String = Build.BRAND
}

/** Height of the status bar in dp, like DeviceInfoModule's navigation bar height. */
@AutoService(IRnCommand::class)
class GetAndroidStatusBarHeightRnCommandImpl : IRnCommand {
    override val name: String
        get() = "getAndroidStatusBarHeight"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        val context = NIOApplication.getContext()
        callback.onResultInt(name, DisplayHelper.px2dp(context, StatusBarUtil.getStatusBarHeight(context)))
    }
}
