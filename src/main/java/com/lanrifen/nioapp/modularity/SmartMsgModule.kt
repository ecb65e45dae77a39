/*
 * Supplies a BaseSmartModule whose main UI is a native HomeMsgFrament, created through its
 * newInstance factory, rather than a React Native screen. Start returns 0 and the other hooks are
 * empty, except that sendPushMessage logs. One shared instance is built on the first getInstance
 * call.
 */
package com.lanrifen.nioapp.modularity

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lanrifen.common.bean.UserTokenBean
import com.lanrifen.common.smartmodule.BaseSmartModule
import com.dalviren.community.fragment.HomeMsgFrament
import com.tencent.mars.xlog.Log

class SmartMsgModule : BaseSmartModule() {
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
        // The fragment comes straight from the community package's factory, so this module does
        // not depend on ReactNativeWrapService.
        return HomeMsgFrament.newInstance()
    }

    override fun login(userInfo: UserTokenBean) {
    }

    override fun loginOut() {
    }

    companion object {
        private const val TAG = "SmartDalvirenModule"

        // Lazily created with double-checked locking
        @Volatile
        private var sInstance: SmartMsgModule? = null
            get() {
                // The field is tested both before and inside the class lock, so concurrent first
                // calls still end up sharing one SmartMsgModule.
                return field ?: run {
                    synchronized(SmartMsgModule::class.java) {
                        if (field == null) {
                            field = SmartMsgModule()
                        }
                    }
                    field
                }
            }

        @JvmStatic
        fun getInstance(): SmartMsgModule? {
            return sInstance
        }
    }

}
