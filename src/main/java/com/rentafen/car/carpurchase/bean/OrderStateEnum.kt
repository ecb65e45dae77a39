/*
 * Holds integer order-state codes as companion constants and maps a code to a Chinese display
 * label via getStatusType; the when branches match literal numbers rather than the constants, so
 * both must be edited together.
 */
package com.rentafen.car.carpurchase.bean

import kotlin.jvm.JvmStatic

class OrderStateEnum {

    companion object {


        /**
         * 订单状态枚举
         */
        const val unpaid = 1             // 待支付
        const val paid = 3               // 已支付
        const val canceled = 8           // 已取消
        const val refunded = 14          // 已经退款

        const val in_modify = 30     // 订单变更申请中
        const val in_cancellation = 31   // 退订处理中

        const val deposit_unpaid = 20    // 待支付定金
        const val deposit_paid = 21      // 已支付定金，订单确认中


        const val in_production = 22     // 车辆生产中
        const val arrival_delivery = 23  // 到达交付地
        const val delivered = 24         // 交付已完成
        const val in_transit = 25         // 整备运输中



        /**
         * JvmStatic lets Java callers write OrderStateEnum.getStatusType without going through
         * Companion.
         */
        @JvmStatic
        fun getStatusType(state: Int): String {
            // Unlisted codes, including unpaid (1) and paid (3), fall to else and get an empty
            // string.
            return when (state) {
                8 -> "订单已取消"

                14 -> "已退款"

                30 -> "订单变更申请中"
                31 -> "退订处理中"
                // ========== 定金   ===========
                20 -> "待支付定金"
                21 -> "定金已支付，订单确认中"

                // ============ 生产与交付  =============
                22 -> "车辆生产中"
                23 -> "到达交付地"
                24 -> "交付已完成"
                25 -> "整备运输中"
                else -> ""
            }

        }
    }
}
