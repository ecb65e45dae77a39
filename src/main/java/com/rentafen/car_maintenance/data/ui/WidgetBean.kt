/*
 * Bundles one widget's id, widget class, bound car, optional capability list and display flags
 * into a serializable value.
 */
package com.rentafen.car_maintenance.data.ui

import com.lanrifen.common.bean.DalvirenCarItemBean
import java.io.Serializable

/**
 * type defaults to the simple name of clazz, computed once at construction.
 */
data class WidgetBean(
    val widgetId: Int,
    val clazz: Class<*>,
    var bindCar: DalvirenCarItemBean,
    var defaultCapabilities: List<CarControlItemType>? = null,
    var isNightMode: Boolean = false,
    var isShowCarData: Boolean = true,
    val type: String = clazz.simpleName
) : Serializable
