/*
 * Declares the callbacks shared by the after-sales maintenance screens. These cover the default UI
 * from the car relation, the service status check, the config result and the submission result.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.carpurchase.bean.select.ASMaintainBean
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel

/**
 * 售后保养流程公用方法
 * */
interface ASmaintenanceView  : BaseKtView{

    fun updateDefaultUi(carRelation: ASCarRelationBean)
    fun onCheckServiceStatusSuccess(statusRequest: MaintenanceCheckTakeCarModel)
    /**
     * This callback has an empty default body, so implementers need not override it.
     */
    fun getMaintenanceUpdateConfigSuccess(bean: ASMaintainBean){}
    fun showSubmitSuccess(bean: ASAppointSubmitBean)

}
