/*
 * Supplies a BaseSmartModule whose main UI is the React Native fragment for ScreenEnum.vision,
 * obtained from ReactNativeWrapService. Its start, stop, permission, login and logout hooks hold
 * no logic, and sendPushMessage only writes a log line. The module keeps no state besides its
 * lazily created shared instance.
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

class SmartDiscoverModule : BaseSmartModule() {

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
        return ReactNativeWrapService.getInstance().createRNFragment(ScreenEnum.vision)
    }

    override fun login(userInfo: UserTokenBean) {
    }

    override fun loginOut() {
    }

    companion object {
        private const val TAG = "SmartDiscoverModule"

        // Lazily created with double-checked locking
        @Volatile
        private var sInstance: SmartDiscoverModule? = null
            get() {
                // Reading the @Volatile field first means only the earliest callers pay for
                // synchronization. The recheck under the class lock keeps creation to a single
                // object.
                return field ?: run {
                    synchronized(SmartDiscoverModule::class.java) {
                        if (field == null) {
                            field = SmartDiscoverModule()
                        }
                    }
                    field
                }
            }

        @JvmStatic
        fun getInstance(): SmartDiscoverModule? {
            return sInstance
        }
    }

}
