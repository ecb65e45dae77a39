package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.CarDriveDataBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 车控首页各车型共用的数据：用车数据、用车提醒、消息红点和年度报告入口，均按当前车辆（VCPCarCommonRepository）请求。
 */
class RemotelyPublicRepository(private val api: CarControlCoroutineApi) {
    private val _carData = MutableStateFlow<CarDriveDataBean?>(null)
    val carData: StateFlow<CarDriveDataBean?> = _carData

    private val _carDataHintMsg = MutableStateFlow<String?>(null)
    val carDataHintMsg: StateFlow<String?> = _carDataHintMsg

    private val _showMsgRedPoint = MutableStateFlow(false)
    val showMsgRedPoint: StateFlow<Boolean> = _showMsgRedPoint

    private val _annualReportUrl = MutableStateFlow("")
    val annualReportUrl: StateFlow<String> = _annualReportUrl

    private var job: Job? = null

    /** 刷新公共数据；isResume 为页面回到前台时的刷新，只更新会变化的红点和提醒 */
    fun freshPublicData(scope: CoroutineScope, isResume: Boolean = false) {
        job?.cancel()
        job = scope.launch {
            val vin = VCPCarCommonRepository.getInstance().vin
            if (vin.isEmpty()) return@launch
            runCatching { api.getAllUnreadNum(null) }.getOrNull()?.let {
                if (it.isSuccess) _showMsgRedPoint.value = (it.data?.unreadNum ?: 0) > 0
            }
            runCatching { api.getUserRemindData(vin) }.getOrNull()?.let {
                val remind = it.data
                _carDataHintMsg.value = if (it.isSuccess && remind != null && remind.showFlag) remind.msg else null
            }
            if (isResume) return@launch
            runCatching { api.getCarDriveData(vin) }.getOrNull()?.let {
                if (it.isSuccess) _carData.value = it.data
            }
            _annualReportUrl.value = runCatching { AnnualReportRepository.instance.annualReportEntry(vin) }.getOrNull()
                ?.takeIf { it.annualEnter == 1 }?.annualReportH5Url ?: ""
        }
    }

    /** 年度报告入口图，按当前车系 */
    fun annualReportImageUrl(): String? =
        VCPCarCommonRepository.getInstance().vehicleSeries?.let { AnnualReportRepository.instance.getAnnualReportBannerImgUrl(it) }

    fun closeAnnualReport() {
        AnnualReportRepository.instance.closeAnnualReport()
        _annualReportUrl.value = ""
    }

    fun onCleared() {
        job?.cancel()
        job = null
    }
}
