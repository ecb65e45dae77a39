/*
 * Callbacks for the take-car screen: the cost prediction, the user's car relationship, the
 * take-car check and the computed pickup dates.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.maintenance.model.DateComputeModel
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel
import com.rentafen.car.maintenance.model.MaintenanceCostPredictModel

/**
 * 提车
 */
interface MaintenanceTakeCarView : BaseKtView{
    fun showCostPredict(costPredictModel: MaintenanceCostPredictModel)
    /**
     * This method and showCheckTakeCarInfo have the same signatures as the matching methods in
     * AfterSalesStatusView.
     */
    fun showUserCarRelationShip(bean: ASCarRelationBean)
    fun showCheckTakeCarInfo(bean: MaintenanceCheckTakeCarModel)

    /**
     * 展示提车日期等信息
     *
     * @param dateComputeModel 日期等信息
     */
    fun showDateCompute(dateComputeModel: DateComputeModel)
}
