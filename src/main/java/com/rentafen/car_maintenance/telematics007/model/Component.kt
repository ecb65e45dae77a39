/*
 * Pairs one BaseConfig with one FillContent in a read-only record.
 */
package com.rentafen.car_maintenance.telematics007.model

data class Component(
    val baseConfig: BaseConfig,
    val fillContent: FillContent
)
