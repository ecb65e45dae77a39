/*
 * Provides a BaseSmartModule whose main UI is the React Native fragment for ScreenEnum.mine.
 * Unlike the sibling modules, it passes true as a second argument to createRNFragment. The
 * lifecycle, permission and account hooks are no-ops, start returns 0, and getInstance hands out a
 * single lazily created instance.
 */
package com.lanrifen.nioapp.modularity

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.bean.UserTokenBean
import com.lanrifen.common.smartmodule.BaseSmartModule
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.tencent.mars.xlog.Log

class SmartMineModule : BaseSmartModule() {

    override fun start(context: Context): Int {
        return 0
    }

    override fun verifyPermission(activity: Activity) {

    }

    override fun stop() {

    }

    override fun sendPushMessage(bundle: Bundle, action: String) {
        Log.i(TAG, "sendPushMessage enter")
    }

    override fun getMainUI(): Fragment {
        return ReactNativeWrapService.getInstance().createRNFragment(ScreenEnum.mine,true)
    }

    override fun login(userInfo: UserTokenBean) {
    }

    override fun loginOut() {
    }

    companion object {
        private const val TAG = "SmartMineModule"

        // Lazily created with double-checked locking
        @Volatile
        private var sInstance: SmartMineModule? = null
            get() {
                // The fast path returns the existing instance without locking. The check inside
                // synchronized covers threads that raced past the first null test, so only one
                // SmartMineModule is ever created.
                return field ?: run {
                    synchronized(SmartMineModule::class.java) {
                        if (field == null) {
                            field = SmartMineModule()
                        }
                    }
                    field
                }
            }

        @JvmStatic
        fun getInstance(): SmartMineModule? {
            return sInstance
        }
    }

}
