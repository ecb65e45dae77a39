/*
 * Pairs a required BaseConfig with a required FillContent; neither can be null.
 */
package com.rentafen.car_maintenance.data

data class Component(
    val baseConfig: BaseConfig,
    val fillContent: FillContent
)
