/*
 * Handles the asynchronous RN command hasVehicleOrNot by asking CarHomeControlImpl whether the
 * home page has a controllable car and passing that boolean to the callback, tagged with this
 * command's name.
 */
package com.rentafen.car.rn.command

import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

/**
 * 获取当前首页是否有可控制的车
 */
@AutoService(IRnCommand::class)
class HasControlledCarCommandImpl : IRnCommand {

    override val name: String
        get() = "hasVehicleOrNot"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        val has = CarHomeControlImpl.getInstance().hasControllableCar()

        callback.onResultBoolean(name, has)
    }
}
