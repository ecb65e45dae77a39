/*
 * Holds the order-creation code, which defaults to zero, and the order id.
 */
package com.rentafen.car.power.model

//下单返回model
class PowerOrderResultModel {
    var createCode : Int=0
    var orderId : String ?=null
}
