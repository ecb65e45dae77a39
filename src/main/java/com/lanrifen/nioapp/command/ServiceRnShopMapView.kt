/*
 * Handles "shopMapView" by reading "lng", "lat" and "address" as strings and passing them to
 * navigation. No result is sent back.
 */
package com.lanrifen.nioapp.command

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class ServiceRnShopMapView : IRnCommand {
    override val name: String
        get() = "shopMapView"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        // A missing entry becomes the text "null" rather than failing. A numeric coordinate
        // becomes its decimal text, so 121.5 gives "121.5".
        val lng = parameters["lng"].toString()
        val lat = parameters["lat"].toString()
        val address = parameters["address"].toString()
        navigation(lng, lat, address)
    }
}
