/*
 * Handles "makeTaptic" by vibrating once and then showing a custom toast on the current activity
 * with the given title and a success or failure look; the callback is never called.
 */
package com.lanrifen.nioapp.command

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonui.widget.CustomToast
import com.lanrifen.nioapp.application.NIOApplication
import com.rentafen.toolkit.app.VibrateHelp
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class MakeTapticImpl : IRnCommand {

    override val name: String = "makeTaptic"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        val title = parameters["title"].toString()
        // There is no try block here, so a missing or non-Boolean "isSuccess" throws out of
        // execute.
        val isSuccess = parameters["isSuccess"] as Boolean
        VibrateHelp.vSimple(NIOApplication.getContext())
        val activity = AppManager.getAppManager().currentActivity()
        val showSuccess: Boolean = isSuccess
        CustomToast.showToast(activity, title, showSuccess)
    }

}
