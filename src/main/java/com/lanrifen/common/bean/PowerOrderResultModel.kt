/*
 * Mutable result holder where createCode starts at 0 and orderId starts null.
 */
package com.lanrifen.common.bean

class PowerOrderResultModel {
    var createCode: Int = 0
    var orderId: String? =null
}
