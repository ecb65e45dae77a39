/*
 * Exposes a BaseSmartModule whose main UI is the React Native fragment for ScreenEnum.goodsList,
 * requested from ReactNativeWrapService on each getMainUI call. All other hooks are empty apart
 * from a log line on push messages, and callers reach the one instance through getInstance.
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

class SmartMallModule : BaseSmartModule() {
    override fun start(context: Context): Int {
        return 0
    }

    override fun verifyPermission(activity: Activity) {

    }

    override fun stop() {

    }

    /**
     * Only logs entry, and the bundle and action are ignored.
     */
    override fun sendPushMessage(bundle: Bundle, action: String) {
        Log.i(TAG, "sendPushMessage enter")
    }

    override fun getMainUI(): Fragment {
        return ReactNativeWrapService.getInstance().createRNFragment(ScreenEnum.goodsList)
    }

    override fun login(userInfo: UserTokenBean) {
    }

    override fun loginOut() {
    }

    companion object {
        private const val TAG = "SmartMallModule"

        // Lazily created with double-checked locking
        @Volatile
        private var sInstance: SmartMallModule? = null
            get() {
                return field ?: run {
                    synchronized(SmartMallModule::class.java) {
                        if (field == null) {
                            field = SmartMallModule()
                        }
                    }
                    field
                }
            }

        @JvmStatic
        fun getInstance(): SmartMallModule? {
            return sInstance
        }
    }

}
