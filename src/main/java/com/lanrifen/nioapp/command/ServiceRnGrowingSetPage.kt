/*
 * Handles "growingSetPage" by passing the string parameters "key" and "value" to
 * GrowingIOHelper.setPageVariable for the current activity. No result is sent to the callback.
 */
package com.lanrifen.nioapp.command

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class ServiceRnGrowingSetPage : IRnCommand {
    override val name: String
        get() = "growingSetPage"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        try {
            // Either cast throws if its entry is missing or is not a String. The catch below only
            // logs the exception, so no variable is set.
            val key = parameters["key"] as String
            val value = parameters["value"] as String
            GrowingIOHelper.setPageVariable(
                AppManager.getAppManager().currentActivity(),
                key,
                value
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
