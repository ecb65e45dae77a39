/*
 * Picks a failure title and an HTML-formatted explanation from the route the screen was opened
 * from, then publishes them. setFromType must run before resume; otherwise mFromType stays empty,
 * no branch matches, and the published reason keeps whatever text it already had.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaontenanceFailureReasonViewModel : BaseViewModel() {
    val failureReasonLiveData = MutableLiveData<CarMaontenanceFailureReasonViewModel.FailureReason>()

    private var mFromType = ""

    fun setFromType(fromType: String) {
        mFromType = fromType
    }

    override fun ready() {
    }

    /**
     * Default is a singleton object, so the title and content written in resume() are shared by
     * every instance and persist between screens.
     */
    var failureReason: FailureReason = FailureReason.Default

    sealed class FailureReason {
        object Default : FailureReason()

        var title: String = ""
        var content: String = ""
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        updateViewStatus(ViewStatus.LOADING)
        // An unmatched route leaves the previous title and content in place rather than clearing
        // them.
        when (mFromType) {
            "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity" -> {
                failureReason.title = "实时监控开启失败"
                failureReason.content =
                    "实时监控暂无法查看，请到车调整后重试。<br/><br/>可能失败的原因：<br/>1、车辆未下电及上锁；<br/>2、全景摄像头及关联系统故障；<br/>3、车机流量已用完。"
            }
            "/car_maintenance/CarMaintenanceSentinelModelActivity" -> {
                failureReason.title = "可能的原因"
                // The text carries <br/> and <font> tags, so it only displays as intended where it
                // is rendered as HTML.
                failureReason.content =
                    "1、车辆未下电及上锁；<br/>        2、全景摄像头及关联系统故障；<br/>        3、车端 SD 卡未插入卡槽。<br/>        <br/>        如未能解决您的问题，请联系售后或至门店处理。<br/>        客服电话 <font color='#00B9EF'>400-000-0000</font>"
            }
        }

        requestUpdate()
    }

    private fun requestUpdate() {
        // The same object reference is posted on every resume.
        failureReasonLiveData.postValue(failureReason)
        updateViewStatus(ViewStatus.SHOW_CONTENT)
    }
}
