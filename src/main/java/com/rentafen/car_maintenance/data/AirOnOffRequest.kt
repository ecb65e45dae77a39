/*
 * Carries an optional temperature and duration for an air-conditioning on/off command.
 */
package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.repository.VCPCarCommonRepository

/**
 * When no vinCode is given, it is read from the shared repository instance at construction and
 * then passed on to VinRequest.
 */
data class AirOnOffRequest(
    val temperature: Int? = null,
    val duration:Int ? = null,
    val vinCode: String = VCPCarCommonRepository.instance.vin

):VinRequest(vinCode)
