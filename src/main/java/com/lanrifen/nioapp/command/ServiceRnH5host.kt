/*
 * Replies to "getH5Host" synchronously with the URL returned by HttpUrlConstant.getH5Url(), and
 * ignores all parameters.
 */
package com.lanrifen.nioapp.command

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.rentafen.toolkit.constant.HttpUrlConstant
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class ServiceRnH5host : IRnCommand {

    override val name: String
        get() = "getH5Host"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        // The URL is fetched again on every call, because this command keeps no copy of it.
        callback.onResult(name, HttpUrlConstant.getH5Url())
    }
}
