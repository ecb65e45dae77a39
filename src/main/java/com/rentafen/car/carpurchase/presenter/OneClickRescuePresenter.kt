/*
 * Drives the one-click rescue screen: each fetch method builds a CarSelService call, runs it
 * through the inherited request and response helpers, and reports back to OneClickRescueView. The
 * current-order and detail lookups both store their result in rescueDetailBean before telling the
 * view, so the view gets the same notification from either, and whichever response arrives last
 * sets the field. The status helpers map a rescue status string to a background, an icon, a cancel
 * note or a time title by comparing it with RescueStatusEnum values turned into strings through
 * toString().
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.RescueDetailBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.OneClickRescueView
import com.rentafen.car.carpurchase.model.RescueStatusEnum

class OneClickRescuePresenter : BaseKtPresenter<OneClickRescueView>() {

    //查询单个救援单详情
    var rescueDetailBean: RescueDetailBean? = null

    //查询车辆当前救援单
    fun getCurrentRescueOrder(vin: String) {
        val observable =
            HttpServiceGenerator.create(CarSelService::class.java).getCurrentRescueOrder(vin)
        // Errors go to the inherited setStatusError and setStatusNetworkError, and loadingDialog
        // is passed as false.
        response(
            this.request(observable), loadingDialog = false,
            requestError = { code, msg -> setStatusError(code, msg) },
            networkErrorCallback = {
                setStatusNetworkError(it)
            },
            responseSuccess = { bean, msg ->
                rescueDetailBean = bean
                view.getRescueInfoSuccess()
            }
        )
    }

    //查询单个救援单详情
    fun getRescueOrderDetail(id: String) {
        val observable =
            HttpServiceGenerator.create(CarSelService::class.java).getRescueOrderDetail(id)
        response(this.request(observable)) {
            rescueDetailBean = it
            view.getRescueInfoSuccess()
        }
    }


    //获取救援配置信息
    fun getRescueConfigInfo() {
        val observable =
            HttpServiceGenerator.create(CarSelService::class.java).getRescueConfigInfo()
        response(this.request(observable), false) {
            view.getRescueConfigInfoSuccess(it)
        }
    }

    //获取车辆信息
    fun getLicense(vin: String) {
        val observable =
            HttpServiceGenerator.create(CarSelService::class.java).getLicense(vin)
        // Both a request error and a network error end in getVehicleInfoError, so the view handles
        // the two failures the same way.
        response(this.request(observable), false, requestError = { code, msg ->
            view.getVehicleInfoError()
        }, networkErrorCallback = {
            view.getVehicleInfoError()
        }) {
            view.getVehicleInfoSuccess(it)
        }
    }

    /**
     * Built on first access; holds the string forms of the statuses, and every entry is also in
     * processStatusList.
     */
    val comingStatusList: ArrayList<String> by lazy {
        arrayListOf(
            RescueStatusEnum.DISTARIBUTION.toString(),
            RescueStatusEnum.ACCEPTED.toString(),
            RescueStatusEnum.SETOFFED.toString()
        )
    }

    val goingStatusList: ArrayList<String> by lazy {
        arrayListOf(
            RescueStatusEnum.ARRIVE_RESCUE.toString(),
            RescueStatusEnum.TRUCK_LOADING.toString(),
        )
    }


    val processStatusList: ArrayList<String> by lazy {
        arrayListOf(
            RescueStatusEnum.AUDIT.toString(),
            RescueStatusEnum.DISTARIBUTION.toString(),
            RescueStatusEnum.ACCEPTED.toString(),
            RescueStatusEnum.SETOFFED.toString(),
            RescueStatusEnum.ARRIVE_RESCUE.toString(),
            RescueStatusEnum.TRUCK_LOADING.toString(),
            RescueStatusEnum.DESTINATION.toString(),
            RescueStatusEnum.UNLOADING.toString(),
        )
    }

    val cancelStatusList: ArrayList<String> by lazy {
        arrayListOf(
            RescueStatusEnum.CANCELFREE.toString(),
            RescueStatusEnum.CANCEL.toString(),
        )
    }

    /**
     * Checks run in order: WAITING gives the wait background, any in-progress status or COMPLETED
     * gives the order background, and everything else, including CANCEL and CANCELFREE, falls to
     * the suspend background.
     */
    fun getStatusBgRes(status: String): Int {
        return when {
            status == RescueStatusEnum.WAITING.toString() -> R.drawable.bg_state_wait
            (processStatusList.contains(status) || status == RescueStatusEnum.COMPLETED.toString()) -> R.drawable.bg_state_order
            else -> R.drawable.bg_state_suspend
        }
    }

    /**
     * Unlike the background, cancelled and unknown statuses differ here: CANCEL gives
     * icon_20_suspend, while a status in no list gives icon_20_fail.
     */
    fun getStatusIconRes(status: String): Int {
        return when {
            status == RescueStatusEnum.WAITING.toString() -> R.drawable.icon_20_wait
            status == RescueStatusEnum.COMPLETED.toString() -> R.drawable.icon_20_done
            (processStatusList.contains(status)) -> R.drawable.icon_20_order
            (cancelStatusList.contains(status)) -> R.drawable.icon_20_suspend
            else -> R.drawable.icon_20_fail

        }
    }

    fun getStatusCancelTips(status: String): String {
        return when {
            status == RescueStatusEnum.CANCELFREE.toString() -> "（无需费用）"
            status == RescueStatusEnum.CANCEL.toString() -> "（需要费用）"
            else -> ""
        }
    }

    /**
     * The first four in-progress statuses, up to ARRIVE_RESCUE, get the arrival title; any other
     * value, including an empty or unknown one, gets the delivery title.
     */
    fun getReachTimeTitle(status: String): String {
        return if (status == RescueStatusEnum.DISTARIBUTION.toString() || status == RescueStatusEnum.ACCEPTED.toString() || status == RescueStatusEnum.SETOFFED.toString() || status == RescueStatusEnum.ARRIVE_RESCUE.toString()) {
            "预计到达"
        } else {
            "预计送达"
        }
    }


}
