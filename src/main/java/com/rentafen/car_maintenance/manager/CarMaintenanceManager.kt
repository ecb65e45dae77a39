/*
 * Starts the parking screens for the car-maintenance flows through one lazily created shared
 * instance. The 03 flow checks a stored flag. On the first launch it opens a React Native
 * instructions screen, and on later launches it opens the parking activity directly. The 06 flow
 * picks an activity from a version-like type string.
 */
package com.rentafen.car_maintenance.manager

import android.content.Context

import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking03Activity
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking062d0Activity
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking06Activity
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaRemoteControlParkingActivity
import com.rentafen.toolkit.storage.SPUtils

class CarMaintenanceManager private constructor() {
    companion object{
        val instance: CarMaintenanceManager by lazy { CarMaintenanceManager() }
    }

    /**
     * Preference key for the first-launch flag; a missing value reads as true.
     */
    val STARTPARKING = "STARTPARKING"

    fun startSpa03Parking(context:Context,isParkIn:Boolean) {
        val isFirstLoad = SPUtils.getBoolean(STARTPARKING, true)
        if (isFirstLoad) {
            // The flag is cleared before the instructions screen starts, so the next call goes
            // straight to CarMaintenanceSpaParking03Activity even if that screen is left early.
            SPUtils.put(STARTPARKING,false)
            ReactNativeWrapService.instance.startRnActivity(ScreenEnum.parkingInstructions.screenType,false, hashMapOf(Pair("isFirstLoad",true),Pair("isParkIn",isParkIn)),true)
        } else {
            CarMaintenanceSpaParking03Activity.start(context,isParkIn)
        }
    }

    fun startSpa06Parking(context:Context,type:String) {
        // Only the five listed strings launch anything; any other value, such as "3", matches no
        // branch and nothing starts. The "1.5" branch does the same as startSpaStraight06Parking.
        when(type){
            "1"->{
                CarMaintenanceSpaRemoteControlParkingActivity.start(context)
            }
            "1.5"->{
                CarMaintenanceSpaRemoteControlParkingActivity.startStraight(context)
            }
            "2.0"->{
                CarMaintenanceSpaParking062d0Activity.start(context)
            }
            "2.5_plus"->{
                CarMaintenanceSpaParking06Activity.start2d5(context,false)
            }
            "2.5"->{
                CarMaintenanceSpaParking06Activity.start2d5(context,true)
            }
        }

    }

    fun startSpaStraight06Parking(context: Context){
        CarMaintenanceSpaRemoteControlParkingActivity.startStraight(context)
    }
}
