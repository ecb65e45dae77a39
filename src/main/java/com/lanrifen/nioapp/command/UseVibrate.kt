/*
 * Registers, through an AutoService entry for IRnCommand, a command named "vibrate" whose execute
 * ignores its parameters and makes no call on the callback.
 */
package com.lanrifen.nioapp.command

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class UseVibrate : IRnCommand {
    /**
     * command name
     */
    override val name: String
        get() = "vibrate"

    override fun execute(
        parameters: Map<String, Any>,
        callback: ICallbackFromMainprocessInterface
    ) {
    }
}
