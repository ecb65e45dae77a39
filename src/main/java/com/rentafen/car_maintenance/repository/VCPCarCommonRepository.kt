/*
 * Extension that looks up a resource string for the repository's current car.
 */
package com.rentafen.car_maintenance.repository

import com.lanrifen.common.utils.ColorPicHelper

fun ColorPicHelper.getResByDefaultCar(key: String) :String?{
    return VCPCarCommonRepository.getInstance().getCar().let { getResByCar(it,key) }
}
