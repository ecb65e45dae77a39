/*
 * Handles "openDatePicker" by posting a PickDeliveryTimeEvent that carries the order id on RxBus.
 * Showing any picker is left to the event's subscribers, and no result is returned.
 */
package com.lanrifen.nioapp.command

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.nioapp.event.PickDeliveryTimeEvent
import com.rentafen.toolkit.rx.RxBus
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class ServiceRnOpenDatePicker : IRnCommand {
    override val name: String
        get() = "openDatePicker"

    override fun execute(
        parameters: Map<String, Any>,
        callback: ICallbackFromMainprocessInterface
    ) {
        // Calling toString on a missing entry gives the text "null" instead of throwing, so the
        // event is still posted.
        val carOrderBaseId = parameters["carOrderBaseId"].toString()
        RxBus.getInstance().post(PickDeliveryTimeEvent(carOrderBaseId))
    }
}
