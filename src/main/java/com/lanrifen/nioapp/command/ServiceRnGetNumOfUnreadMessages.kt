/*
 * Replies to "numberOfUnreadMessages" synchronously with AppStatusConstant.numberOfUnreadMessages
 * converted to a string, and ignores every parameter.
 */
package com.lanrifen.nioapp.command

import com.bigkoo.katafoundation.manager.AppStatusConstant
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

/**
 * 描述：获取未读消息数
 */
@AutoService(IRnCommand::class)
class ServiceRnGetNumOfUnreadMessages : IRnCommand {
    override val name: String
        get() = "numberOfUnreadMessages"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        // The count is read at call time, so the reply reflects whatever value is stored at that
        // moment.
        callback.onResult(name, AppStatusConstant.numberOfUnreadMessages.toString())
    }
}
