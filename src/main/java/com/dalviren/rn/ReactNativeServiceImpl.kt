/*
 * Opens React Native screens, builds React Native fragments and forwards events to the React
 * Native side. The two ARouter methods set routing flags on a postcard, copy each map entry by its
 * runtime type, then navigate. The for-result method builds an explicit Intent against the stored
 * context and launches it from the activity AppManager reports as current, so init must run first.
 * sendEvent turns the map into JSON with Gson and passes it to MainProcessRnCommandsManager.
 */
package com.dalviren.rn

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.IReactNativeProviderService
import com.google.gson.Gson
import com.dalviren.rn.process_main.MainProcessRnCommandsManager
import com.dalviren.rn.process_rn.DalvirenReactActivity
import com.dalviren.rn.utils.DataUtils

/**
 * RN Service
 */
@Route(path = "/platform_rn/rn_service")
class ReactNativeServiceImpl : IReactNativeProviderService {
    /**
     * Set only by init; startRnActivityForResult reads it, so calling that before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    /**
     * RN初始化是否成功
     */
    val initSucessful: Boolean by lazy {
        // Read once on first access. It is false only when the stored status is exactly 0; a
        // missing key yields the default -1, which gives true.
        DataUtils.get("RN_FAST_START_STATUS", -1) != 0
    }

    override fun init(context: Context) {
        this.mContext = context
    }


    /**
     * 打开RN页面
     *
     * @param map 打开RN需要传递的参数
     * @param jumpAfterFinish 打开RN页面后销毁当前页面
     */
    override fun startRnActivity(type: Int, useStack: Boolean, map: Map<String, Any>?, jumpAfterFinish: Boolean) {
        val build = ARouter.getInstance().build("/recatnative/DalvirenReactActivity")

        build.withBoolean("root_jumpAfterFinish", jumpAfterFinish)
        build.withBoolean("useStack", useStack)
        build.withInt("type", type)

        // Map entries are applied after the flags, so an entry keyed "type" or "useStack" replaces
        // the flag set above. A value of any other type, such as a List, throws before navigation,
        // so no screen opens.
        map?.forEach {
            when (it.value) {
                is String -> build.withString(it.key, it.value as String)
                is Int -> build.withInt(it.key, it.value as Int)
                is Double -> build.withDouble(it.key, it.value as Double)
                is Long -> build.withLong(it.key, it.value as Long)
                is Float -> build.withFloat(it.key, it.value as Float)
                is Boolean -> build.withBoolean(it.key, it.value as Boolean)
                else -> throw RuntimeException("startRnActivity: ${it.key},不支持的类型:${it.value!!.javaClass.simpleName}")
            }
        }

        // Nothing is launched until this call, so a failure in the loop leaves the current screen
        // unchanged.
        build.navigation()
    }

    override fun startTranRnActivity(type: Int, map: Map<String, Any>?, jumpAfterFinish: Boolean) {
        val build = ARouter.getInstance().build("/recatnative/DalvirenReactTranActivity")

        build.withBoolean("root_jumpAfterFinish", jumpAfterFinish)
        // Unlike startRnActivity, this route always passes false here, whatever the caller wants.
        build.withBoolean("useStack", false)
        build.withInt("type", type)

        map?.forEach {
            when (it.value) {
                is String -> build.withString(it.key, it.value as String)
                is Int -> build.withInt(it.key, it.value as Int)
                is Double -> build.withDouble(it.key, it.value as Double)
                is Long -> build.withLong(it.key, it.value as Long)
                is Float -> build.withFloat(it.key, it.value as Float)
                is Boolean -> build.withBoolean(it.key, it.value as Boolean)
                else -> throw RuntimeException("startRnActivity: ${it.key},不支持的类型:${it.value!!.javaClass.simpleName}")
            }
        }

        build.navigation()
    }


    override fun startRnActivityForResult(type: Int, useStack: Boolean, map: Map<String, Any>?, jumpAfterFinish: Boolean, requestCode: Int) {
        // The result comes back to whichever activity AppManager reports as current, so the caller
        // should be that activity to receive it.
        val activity = AppManager.getAppManager().currentActivity()

        val intent = Intent()
        intent.setClass(mContext, DalvirenReactActivity::class.java)
        intent.putExtra("root_jumpAfterFinish", jumpAfterFinish)
        intent.putExtra("useStack", useStack)

        map?.forEach {
            when (val value = it.value) {
                is String -> intent.putExtra(it.key, value)
                is Int -> intent.putExtra(it.key, value)
                is Double -> intent.putExtra(it.key, value)
                is Long -> intent.putExtra(it.key, value)
                is Float -> intent.putExtra(it.key, value)
                is Boolean -> intent.putExtra(it.key, value)
                else -> throw RuntimeException("startRnActivity: ${it.key},不支持的类型:${it.value!!.javaClass.simpleName}")
            }
        }

        // This is put after the map, so here the type argument overrides a map entry keyed "type",
        // the reverse of the ARouter methods.
        intent.putExtra("type", type)

        activity.startActivityForResult(intent, requestCode)

    }

    override fun sendEvent(command: RnMessageEnum, msg: Map<String, Any>?) {
        // A null msg sends null params rather than an empty JSON object.
        val params = msg?.let { Gson().toJson(it) }
        CommonSimpleLog.i("RN sendEvent", "event:$command, params:$params", "devlog")
        MainProcessRnCommandsManager.sInstance.sendEvent(command.value, params)
    }

    override fun createRNFragment(screenEnum: ScreenEnum, useStack: Boolean, params: Map<String, Any>?): Fragment {
        // Fragment creation is left entirely to ReactNativeFragmentFactory with the same
        // arguments.
        return ReactNativeFragmentFactory.createRNFragment(screenEnum, useStack, params)
    }
}
