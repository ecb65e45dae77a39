/*
 * Pairs a non-null vin with a goodsCode in a data class compared by value.
 */
package com.rentafen.car_maintenance.data

data class VcpCreateOrder(val vin:String,val goodsCode:String)
