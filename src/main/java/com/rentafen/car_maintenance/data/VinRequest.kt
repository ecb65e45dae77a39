/*
 * Open base class whose vin defaults to the repository singleton's vin, read afresh at each
 * construction.
 */
package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.repository.VCPCarCommonRepository

open class VinRequest(val  vin:String = VCPCarCommonRepository.getInstance().vin)
