/*
 * Fetches the annual driving report entry for a vehicle and remembers whether the user closed it.
 * closeAnnualReport records that choice in memory and in preferences, and hasCloseAnnualReport
 * reads it back. Once the choice is set, annualReportEntry skips the network call.
 */
package com.rentafen.car_maintenance.repository

import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.AnnualReport
import com.rentafen.toolkit.storage.SPUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class  AnnualReportRepository private constructor(){
    companion object {
        val instance = InstanceHolder.holder.instance
    }

    private class InstanceHolder {
        companion object {
            val holder = InstanceHolder()
        }

        val instance = AnnualReportRepository()
    }

    private val TAG = "AnnualReportRepository"

    val api: CarControlCoroutineApi = CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)

    /**
     * 是否关闭年度报告
     */
    private var isClose: HashMap<String, Boolean> = hashMapOf()

    //banner图url
    private var bannerImgUrl = mapOf(
        "G05" to "https://banner-assets.example/2023DriveReport/Banner/2023drivereport_banner_g05.webp?time=${getDayTime()}",
        "G05-A" to "https://banner-assets.example/2023DriveReport/Banner/2023drivereport_banner_g05.webp?time=${getDayTime()}",
        "G06" to "https://banner-assets.example/2023DriveReport/Banner/2023drivereport_banner_g06.webp?time=${getDayTime()}",
        "G06-A" to "https://banner-assets.example/2023DriveReport/Banner/2023drivereport_banner_g06.webp?time=${getDayTime()}",
        "G08" to "https://banner-assets.example/2023DriveReport/Banner/2023drivereport_banner_g08.webp?time=${getDayTime()}",
    )

    /**
     * 请求年度报告入口
     */
    suspend fun annualReportEntry(vin: String): AnnualReport? {
        if (hasCloseAnnualReport()) {
            return null
        }
        val result = api.annualReportEntry(vin)
        // Only code 0 yields the data; any other code returns null, the same as a closed report.
        if (result.code == 0) {
            return result.data
        }
        return null
    }



    /**
     * 关闭年度驾驶报告
     */
    fun closeAnnualReport() {
        isClose[VCPCarCommonRepository.instance.vin] = true
        ToastUtil.toastShortMessage("我的年度驾驶报告可在消息通知中查阅")
        // Stored under TAG + userId + vin, so the choice lasts across restarts for each user and
        // vehicle pair.
        SPUtils.put(TAG + UserInfoManager.getInstance().userId + VCPCarCommonRepository.instance.vin, true)
    }

    /**
     * 是否已关闭年度驾驶报告
     */
    fun hasCloseAnnualReport(): Boolean {
        val vin = VCPCarCommonRepository.instance.vin
        // The in-memory map is keyed by vin alone. On a miss, the stored flag (default false) is
        // read and cached for that vin.
        return isClose[vin] ?: SPUtils.getBoolean(TAG + UserInfoManager.getInstance().userId + VCPCarCommonRepository.instance.vin, false)
            .also { isClose[vin] = it }
    }

    /**
     * 获取banner图url
     */
    fun getAnnualReportBannerImgUrl(vehicleSeries: String) = run {
        // Returns null for a series not in the map. The time parameter in these URLs is computed
        // once, when the instance is built, not on each call.
        bannerImgUrl[vehicleSeries]
    }

    fun getDayTime(): Long {
        // This is integer division, so the result stays the same across each 86400000 ms span; for
        // example, 172800000 ms gives 2.
        return System.currentTimeMillis()/86400000
    }
}
