/*
 * Exposes a Compose MutableState for a notification red dot, plus a default display name.
 */
package com.rentafen.car_maintenance.repository

import androidx.compose.runtime.MutableState

interface ITelematicsPublic {

    fun getNotifyServiceRedDotValue():MutableState<Boolean>
    fun matchName():String{
        return "服务与权益"
    }
    fun removeChargePileInfoSign()
}
