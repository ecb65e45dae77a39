/*
 * Answers the synchronous RN command getSelectedOrder with a hand-built JSON string of the stored
 * order base id, order type and wish id, all read from CarSPUtil.
 */
package com.rentafen.car.rn.command

import com.lanrifen.common.utils.CarSPUtil
import com.lanrifen.commonservice.rn.command.IRnCommandSync
import com.google.auto.service.AutoService

/**
 * 获得当前爱车选中订单
 */
@AutoService(IRnCommandSync::class)
class GetSelectCarOrderCommandImpl : IRnCommandSync {

    override val name: String
        get() = "getSelectedOrder"

    override fun execute(parameters: Map<String, Any>): String {
        val selectCarOrderBaseId = CarSPUtil.getCarOrderBaseId()
        val carWishId = CarSPUtil.getCarWishId()
        // Order type 2 sends carOrderBaseId as an empty string; carOrderType is written as a bare
        // number and the two ids as quoted strings.
        return "{\"carOrderBaseId\":\"${
            if (CarSPUtil.getCarOrderType() == 2) "" else selectCarOrderBaseId
        }\",\"carOrderType\":${CarSPUtil.getCarOrderType()},\"carWishId\":\"$carWishId\"}"
    }
}
