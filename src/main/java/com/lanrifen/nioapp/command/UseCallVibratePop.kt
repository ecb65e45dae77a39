/*
 * Plays haptic feedback for the "callVibratePop" command on the current activity's window. When
 * there is no activity, window or decor view, it falls back to a plain vibration through
 * VibrateHelp.
 */
package com.lanrifen.nioapp.command

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.nioapp.application.NIOApplication
import com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking.fixPerformHapticFeedback
import com.rentafen.toolkit.app.VibrateHelp
import com.google.auto.service.AutoService

//震动
@AutoService(IRnCommand::class)
class UseCallVibratePop : IRnCommand {
    override val name: String = "callVibratePop"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        val view =
            AppManager.getAppManager().currentActivity()?.window?.decorView ?: run {
                VibrateHelp.vSimple(NIOApplication.getContext())
                // Returns right after the fallback so that only one kind of feedback is played.
                return
            }
        view.fixPerformHapticFeedback(6)
    }
}
