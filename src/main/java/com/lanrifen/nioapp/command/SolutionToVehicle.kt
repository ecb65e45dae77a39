/*
 * Handles "solutionToVehicle" by starting CarMaintenanceCarUnbindlingActivity from the activity
 * that AppManager reports as current. Parameters are ignored and no result is sent.
 */
package com.lanrifen.nioapp.command

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.rentafen.car_maintenance.view.activity.CarMaintenanceCarUnbindlingActivity
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class SolutionToVehicle : IRnCommand {
    override val name: String
        get() = "solutionToVehicle"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        // There is no try around this call, so an exception from start propagates to the caller of
        // execute.
        CarMaintenanceCarUnbindlingActivity.start(AppManager.getAppManager().currentActivity())
    }
}
