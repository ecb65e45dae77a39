/*
 * Handles the RN command enterLoveCar by sending a local navigation message of type 2002 through
 * LocalPageNavigationHandler, using the application instance as context. The message content is a
 * JSON object that carries the id of the last shown car order.
 */
package com.rentafen.car.rn.command

import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarHomeOrderImpl
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.rentafen.toolkit.BaseApplication
import com.google.auto.service.AutoService
import com.google.gson.JsonObject

/**
 * 刷新爱车页面
 */
@AutoService(IRnCommand::class)
class RefreshCarHomePageCommandImpl : IRnCommand {

    override val name: String
        get() = "enterLoveCar"

    /**
     * The callback is never invoked here, so the RN side gets no result for this command.
     */
    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        LocalPageNavigationHandler.handleMessage(
            BaseApplication.getInstance(),
            LocalNavigationMessage.Builder()
                .buildType(2002)
                .buildContent(
                    JsonObject().apply {
                        // The value of getLastShowCarOrderId is stored under the key id as it is
                        // returned.
                        addProperty("id", CarHomeOrderImpl.getInstance().getLastShowCarOrderId())
                    }
                )
                .build()
        )
    }
}
