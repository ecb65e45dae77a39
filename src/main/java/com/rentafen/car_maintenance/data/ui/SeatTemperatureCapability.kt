package com.rentafen.car_maintenance.data.ui

/**
 * 座椅温度の機能に対応するモデル
 */
data class SeatTemperatureCapability (
    val alarmsCapability: Any,
    val balarmCapability: Boolean,
    val bcontrolCapability: Boolean,
    val boptionCapability: Boolean,
    val controlCapability: Int,
    val enableWindCapability: Int,
    val maxTemperature: Int,
    val maxTemperatureCurrentDuration: Any,
    val maxTemperatureStrength: Int,
    val maxWindStrength: Int,
    val minTemperature: Int,
    val minTemperatureCurrentDuration: Any,
    val minTemperatureStrength: Int,
    val minWindStrength: Int,
    val optionCapability: Any,
    val seat: Int,
    val supportTemperatureModes: List<Int>,
    val supportTemperatureUnits: List<Int>,
    val temperatureCapability: Int,
    val temperatureDurationCapability: Int,
    val temperatureModeCapability: Int,
    val temperatureStrengthCapability: Int,
    val windStrengthCapability: Int
)
