/*
 * Handles "openActivityShowAlert" by logging one line and posting the string event "checkNewYear"
 * on the shared RxBus. The parameters are ignored and the callback is never called.
 */
package com.lanrifen.nioapp.command

import android.util.Log
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.rentafen.toolkit.rx.RxBus
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class ServiceRnOpenActivityShowAlert : IRnCommand {
    override val name: String
        get() = "openActivityShowAlert"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        Log.e("TAG", "execute: 查询红包")
        // Subscribers to this string on RxBus do the actual work, and this command only sends the
        // signal.
        RxBus.getInstance().post("checkNewYear")
    }
}
