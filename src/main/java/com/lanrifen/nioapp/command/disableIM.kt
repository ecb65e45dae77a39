/*
 * Registers, through an AutoService entry for IRnCommand, a command named "disableIM" that ignores
 * its parameters and answers true on the callback under its own name.
 */
package com.lanrifen.nioapp.command

import android.os.RemoteException
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class disableIM : IRnCommand {
    override val name: String
        get() = "disableIM"

    @Throws(RemoteException::class)
    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        callback.onResultBoolean(name, true)
    }
}
