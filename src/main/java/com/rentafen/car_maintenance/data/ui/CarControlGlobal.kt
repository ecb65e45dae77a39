/*
 * Holds string keys, exposed as static fields for Java callers, that name the VIN and route-type
 * values passed to the widget.
 */
package com.rentafen.car_maintenance.data.ui

object CarControlGlobal {
    /** 控制的车的vin */
    @JvmStatic
    val WIDGET_VIN = "WIDGET_VIN"

    /** 跳转指定车型 */
    @JvmStatic
    val WIDGET_ROUTETYPE = "WIDGET_ROUTETYPE"

}
