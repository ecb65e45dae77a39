package com.lanrifen.nioapp.command

import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

/**
 * AuthModule.getLoginStatus: whether a user is signed in.
 */
@AutoService(IRnCommand::class)
class GetLoginStatusRnCommandImpl : IRnCommand {
    override val name: String
        get() = "getLoginStatus"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        callback.onResultBoolean(name, UserInfoManager.getInstance().isLogin)
    }
}

/**
 * AuthModule.getAccessToken: the signed-in user's access token, empty when signed out.
 */
@AutoService(IRnCommand::class)
class GetAccessTokenRnCommandImpl : IRnCommand {
    override val name: String
        get() = "getAccessToken"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        callback.onResult(name, UserInfoManager.getInstance().accessToken ?: "")
    }
}
