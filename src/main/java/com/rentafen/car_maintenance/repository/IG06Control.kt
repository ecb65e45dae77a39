/*
 * Defines car control by VIN: a per-item status Flow that is started and stopped explicitly, plus
 * a suspending command sender.
 */
package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import kotlinx.coroutines.flow.Flow

interface IG06Control {

    fun carMessage(): Flow<Map<CarControlItemType, CarControlStatus>>
    fun startQueryCarMessage(vinCode: String)
    fun stopQueryCarMessage()
    @Throws(ApiException::class)
    suspend fun sendCarControlCommand(
        itemType: CarControlItemType,
        status: CarControlStatus,
        vinCode: String
    ): Int?

}
