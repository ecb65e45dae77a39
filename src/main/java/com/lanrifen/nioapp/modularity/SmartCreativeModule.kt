/*
 * Plugs a screen into the BaseSmartModule contract whose main UI is the React Native fragment for
 * ScreenEnum.creativeDetail, requested from ReactNativeWrapService. The permission, stop, login
 * and logout hooks do nothing, start reports 0, and push messages are only logged. Callers share
 * one instance through getInstance, which is built on first access.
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

class SmartCreativeModule : BaseSmartModule() {
    /**
     * Returns 0 unconditionally, and no setup work depends on the Context.
     */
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
        return ReactNativeWrapService.getInstance().createRNFragment(ScreenEnum.creativeDetail)
    }

    override fun login(userInfo: UserTokenBean) {
    }

    override fun loginOut() {
    }

    companion object {
        private const val TAG = "SmartDalvirenModule"

        // Lazily created with double-checked locking
        @Volatile
        private var sInstance: SmartCreativeModule? = null
            get() {
                // The volatile read skips the lock once the instance exists. The second null check
                // inside the lock stops two threads that both saw null from each building their
                // own module.
                return field ?: run {
                    synchronized(SmartCreativeModule::class.java) {
                        if (field == null) {
                            field = SmartCreativeModule()
                        }
                    }
                    field
                }
            }

        @JvmStatic
        fun getInstance(): SmartCreativeModule? {
            return sInstance
        }
    }

}
