package com.lanrifen.nioapp.command

import android.os.RemoteException
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.rentafen.toolkit.rx.RxBus
import com.google.auto.service.AutoService

/**
 * Registered as an IRnCommand service, so it is found by its name rather
 * than referenced directly.
 */
@AutoService(IRnCommand::class)
class LogoutRnCommandImpl : IRnCommand {

    override val name: String = "logout"

    @Throws(RemoteException::class)
    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        // The user info is cleared before the event is posted, so RxBus listeners already see the
        // logged-out state.
        UserInfoManager.getInstance().logout()
        RxBus.getInstance().post("logout_success")
        // Always reports true; nothing in this method signals a failed logout.
        callback.onResultBoolean(name,true)
    }
}
