/*
 * Holds one maintenance booking order as a Parcelable for passing between Android components;
 * dealerCode, dealerName, appointmentTime and vin are required, other fields are nullable with
 * defaults.
 */
package com.rentafen.car.maintenance.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so carUseOrder's type must
 * itself be parcelable.
 */
@Parcelize
data class MaintenanceOrderModel(
    /**
     * 车牌号
     */
    var license: String? = null,

    /**
     * 经销商编码
     */
    var dealerCode: String,

    /**
     * 经销商名称
     */
    var dealerName: String,

    /**
     * 预约时间
     */
    var appointmentTime: String,

    /**
     * 联系人姓名
     */
    var contactName: String? = null,

    /**
     * 电话号码
     */
    var contactPhone: String? = null,

    /**
     * 故障描述 可选项
     */
    var remark: String? = null,

    /**
     * vin码
     */
    var vin: String,

    /**
     * 选中的套餐CODE 可能为空
     */
    var limitCode: String? = null,

    /**
     * 保养项信息
     */
    var carUseOrder: MaintenancePredictCarModel? = null,

    /**
     * 订单类型
     */
    var orderType: Int? = 1
) : Parcelable
