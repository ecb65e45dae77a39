/*
 * Holds the high-voltage battery's precooling capability as a generic Number.
 */
package com.rentafen.car_maintenance.data

data class BattCoolHeatCapability(
    val hvBatPrecdng: Number//高压电池的预冷能力
)
