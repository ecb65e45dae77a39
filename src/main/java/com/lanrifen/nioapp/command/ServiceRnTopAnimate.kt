/*
 * Handles "visionUpToTop" by mapping the integer parameter "flag" to one of two RxBus string
 * events for the main activity. No result is sent back.
 */
package com.lanrifen.nioapp.command

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.rentafen.toolkit.rx.RxBus
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class ServiceRnTopAnimate : IRnCommand {
    override val name: String
        get() = "visionUpToTop"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        try {
            // A missing or non-Int flag throws and is only logged. A Double such as 1.0 also fails
            // this cast.
            val flag = parameters["flag"] as Int
            // Any flag other than 1 or 2 posts nothing.
            when (flag) {
                1 -> RxBus.getInstance().post("event_main_activity_found_normal")
                2 -> RxBus.getInstance().post("event_main_activity_to_top_icon")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
