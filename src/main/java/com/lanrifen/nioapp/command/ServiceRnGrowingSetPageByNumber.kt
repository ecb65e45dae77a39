/*
 * Handles "growingSetPageByNumber" the same way as the string variant, except that "value" is
 * converted to an Int before it is set as a page variable on the current activity.
 */
package com.lanrifen.nioapp.command

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.google.auto.service.AutoService

/**
 * 描述：设置数量给Growinhg
 */
@AutoService(IRnCommand::class)
class ServiceRnGrowingSetPageByNumber : IRnCommand {
    override val name: String
        get() = "growingSetPageByNumber"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        try {
            // A missing key, a missing value, or a value that is not a Number throws a cast
            // exception. The catch only logs it, so nothing is set.
            val key = parameters["key"] as String
            // toInt truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3 (a whole number arrives as Int)
            val value = (parameters["value"] as Number).toInt()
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
