/*
 * Handles "startSpa06Parking" by passing the current activity and the "parkType" string to
 * CarMaintenanceManager.instance.startSpa06Parking. No result is sent back.
 */
package com.lanrifen.nioapp.command

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.rentafen.car_maintenance.manager.CarMaintenanceManager
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class StartSpa06Parking : IRnCommand {
    override val name: String
        get() = "startSpa06Parking"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        // Nothing here catches the cast, so a missing or non-String parkType throws out of
        // execute.
        CarMaintenanceManager.instance.startSpa06Parking(AppManager.getAppManager().currentActivity(), parameters["parkType"] as String)
    }
}
