package com.rentafen.car_maintenance.data

/**
 * G06车机新增功能列表
 */
public data class CarG06CapabilityItem(
    val controlType: IntArray?,
    val dockMode: IntArray? = null,
)
