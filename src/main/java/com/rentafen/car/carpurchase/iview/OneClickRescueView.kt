/*
 * Callbacks a rescue entry screen receives for vehicle info success or error, rescue info, and
 * whether the rescue service is available.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.RescueConfigInfoBean
import com.lanrifen.common.bean.VehicleInfoBean

interface OneClickRescueView:BaseKtView {
    /**
     * 获取车信息接口返回
     * @param infoBean VehicleInfoBean
     */
    fun getVehicleInfoSuccess(infoBean: VehicleInfoBean){

    }
    fun getVehicleInfoError(){

    }


    /**
     * This is the only callback here without a default empty body, so every implementer must
     * override it.
     */
    fun getRescueInfoSuccess()

    /**
     * 获取救援服务是否可用状态接口返回
     * @param configInfoBean RescueConfigInfoBean
     */
    fun getRescueConfigInfoSuccess(configInfoBean: RescueConfigInfoBean){

    }

}
