/*
 * Holds the intent action string broadcast when a goods payment succeeds.
 */
package com.lanrifen.common.receiver

object CommonMsgBroadcastReceiverIntentAction {

    /**
     * 支付成功
     */
    const val GOODS_PAYMENT_SUCCESS = "com.lanrifen.common.receiver.goods_payment_success"
    

}
