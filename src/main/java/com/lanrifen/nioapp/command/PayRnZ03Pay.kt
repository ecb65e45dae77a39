/*
 * Two pay commands read their order fields from the parameters and open the payment flow.
 * "payZ03UnpaidOrder" uses carType 2, and the nested "payG06UnpaidOrder" uses carType 3. In both,
 * a missing or mistyped key is caught and printed, so no dialog opens and the callback is never
 * used.
 */
package com.lanrifen.nioapp.command

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class PayRnZ03Pay : IRnCommand {

    override val name: String = "payZ03UnpaidOrder"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
      try {
          var payBeforeOrderType = parameters["payBeforeOrderType"] as Int
          val status = parameters["status"] as Int
          // Only for status 20, order types 7, 8 and 12 become 10, 11 and 13. For example, type 8
          // becomes 11, which PayModule then counts as the L06 channel; other types pass through
          // unchanged.
          if (status == 20) {
              if (payBeforeOrderType == 7 || payBeforeOrderType == 8 || payBeforeOrderType == 12) {
                  payBeforeOrderType = when (payBeforeOrderType) {
                      7 -> 10;
                      8 -> 11
                      12 -> 13
                      else -> 13
                  }
              }
          }
          val carOrderBaseId = parameters["carOrderBaseId"] as String
          val orderStatus = parameters["orderStatus"] as Int
          // Casting through Number accepts either an Int or a Double amount.
          val spread = (parameters["spread"] as Number).toDouble() // a whole amount arrives as Int
          val payId = parameters["payId"] as String
          val wishId = parameters["wishId"] as Int
          PayModule(carOrderBaseId,orderStatus,payId,2,spread,payBeforeOrderType,wishId).openPayDialog()
      }catch (e:Exception){
          e.printStackTrace()
      }
    }

    @AutoService(IRnCommand::class)
    class PayRnG06Pay : IRnCommand {

        override val name: String = "payG06UnpaidOrder"

        override fun execute(
            parameters: Map<String, Any?>,
            callback: ICallbackFromMainprocessInterface
        ) {
            try {
                val payBeforeOrderType = parameters["payBeforeOrderType"] as Int
                val carOrderBaseId = parameters["carOrderBaseId"] as String
                val orderStatus = parameters["orderStatus"] as Int
                val spread = (parameters["spread"] as Number).toDouble() // a whole amount arrives as Int
                val payId = parameters["payId"] as String
                val wishId = parameters["wishId"] as Int
                // A missing businessType makes this cast fail, so this command requires the key,
                // unlike the Z03 one.
                val businessType = parameters["businessType"] as String
                // carType 3 sends PayModule into its fallback branches, which route through the
                // "/car/CarConfig…" paths.
                PayModule(carOrderBaseId, orderStatus, payId, 3, spread, payBeforeOrderType, wishId,businessType).openPayDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
