/*
 * Carries a single session id for a thermostatic cockpit switch update.
 */
package com.rentafen.car_maintenance.data

data class UpdateThermostaticCockpitSwitch(val sessioId: String)
