/*
 * Request body that carries only an order id.
 */
package com.rentafen.car.carpurchase.model

class OrderIdRequestModel(val orderId: String)
