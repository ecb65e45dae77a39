package com.lanrifen.nioapp.command

import android.os.Handler
import android.os.Looper
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.login.ILoginService
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

/**
 * AuthModule.loginAuth: asks the user to sign in through the app's login flow and answers whether
 * the user is signed in (at once when already signed in).
 */
@AutoService(IRnCommand::class)
class LoginAuthRnCommandImpl : IRnCommand {

    override val name: String
        get() = "loginAuth"

    private val handler = Handler(Looper.getMainLooper())

    /** The login flow holds its callback only weakly (LoginListenerHelper): the asking one is kept here. */
    private var asking: ILoginService.LandCallBack? = null

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        if (UserInfoManager.getInstance().isLogin()) {
            callback.onResultBoolean(name, true)
            return
        }
        val answer = object : ILoginService.LandCallBack {
            override fun landSuccess() {
                asking = null
                callback.onResultBoolean(name, true)
            }

            override fun landFail(errorMsg: String, errorCode: Int) {
                asking = null
                callback.onResultBoolean(name, false)
            }
        }
        asking = answer
        handler.post { LoginWrapService.getInstance().goLand4Activity(answer) }
    }
}
