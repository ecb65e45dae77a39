/*
 * Handles "pay007UnpaidOrder" by reading the order id, status, amount, pay id and order type from
 * the parameters, then opening the payment flow with carType 1. A missing or mistyped key throws
 * inside the try. The error is only printed, so no dialog appears and the callback is never
 * called.
 */
package com.lanrifen.nioapp.command

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class PayRn007Pay : IRnCommand {

    override val name: String = "pay007UnpaidOrder"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
      try {
          //订单id
          val orderLogoCode = parameters["carOrderBaseId"] as String
          //预定状态
          val bookingState = parameters["orderStatus"] as Int
          //真实尾款
          val packagePrice = (parameters["spread"] as Number).toDouble() // a whole amount arrives as Int
          //支付Id
          val bigpayId = parameters["bigpayId"] as String
          //订单类型
          val payOrderType = parameters["payOrderType"] as Int
          // wishId and businessType are left at their defaults of 0 and null.
          var todo=PayModule(orderLogoCode,bookingState,bigpayId,1,packagePrice,payOrderType)
          todo.openPayDialog()
      }catch (e:Exception){
          e.printStackTrace()
      }

    }
}
