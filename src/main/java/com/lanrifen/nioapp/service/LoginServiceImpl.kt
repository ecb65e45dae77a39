/*
 * Routes login requests either to the one-tap land service or to LoginActivity. Dialog-style login
 * is deferred through a main-looper handler: goLand4Dialog stores the callback and schedules a
 * message, and the handler later checks version support against the context saved by init before
 * opening the dialog flow. Activity-style login works from the foreground activity when one
 * exists. init must run first, since the handler reads mContext.
 */
package com.lanrifen.nioapp.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.login.ILoginService.LandCallBack
import com.lanrifen.commonservice.login.wrap.ILoginProviderService
import com.lanrifen.nioapp.activity.LoginActivity
import com.lanrifen.nioapp.service.key2land.IKey2LandService
import com.lanrifen.nioapp.service.key2land.impl.JpushKey2LandServiceImpl

@Route(path = "/main/login")
class LoginServiceImpl : ILoginProviderService {

    /**
     * Set only by init; the handler reads it, so init must come before any scheduled dialog login
     * fires, or the lateinit access throws.
     */
    lateinit var mContext: Context

    private var callBack2: LandCallBack? = null
    private val landService: IKey2LandService = JpushKey2LandServiceImpl.instance

    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                10086 -> if (landService.checkKey2LandVersion(mContext)) {
                    landService.goLand(mContext, callBack2, true)
                }
            }
        }
    }

    override fun goLand4Dialog(detailTimes: Long, callBack: LandCallBack?){
        this.callBack2 = callBack
        // Clearing pending messages first keeps only the latest request: calls with 3000 ms and
        // then 500 ms fire once, 500 ms after the second, using the newer callback.
        handler.removeMessages(10086)
        handler.sendEmptyMessageDelayed(10086, detailTimes)
    }

    override fun goLand4Activity(callback: LandCallBack?) {
        val activityManager = AppManager.getAppManager()
        val currentActivity: Activity? = activityManager.currentActivity()
        if (currentActivity != null) {
            if (landService.checkKey2LandVersion(currentActivity)) {
                landService.goLand(currentActivity,callback,false)
            } else {
                LoginActivity.startActivityForCallBack(currentActivity, callback)
            }
        } else {
            LoginActivity.startActivity()
        }
    }

    override fun logOut() {
        UserInfoManager.getInstance().logout()
    }

    override fun dismissKey2Land() {
        landService.dismiss()
    }

    override fun init(context: Context) {
        this.mContext = context
        landService.init(mContext)
    }
}
