/*
 * Tracks one connection session as an EcBurialPoint held in the burial field and mirrored as JSON
 * in shared preferences under SP_KEY, then uploads it. The begin and end calls create a record
 * through initBurialPoint and stamp the connection method and start time. The failure, success,
 * mirror and VM calls only change a record that already exists, so they rely on a begin or end
 * call having run first. connectLost stores the end time and runs checkBurialPoint, which reads
 * the stored record back, uploads it when it holds a result and starts a fresh record.
 */
package com.rentafen.car_maintenance.helper

import android.text.TextUtils
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.EcRecord
import com.rentafen.car_maintenance.data.burial_point.EcBurialPoint
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.storage.SPUtils
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.utils.MD5Utils
import java.text.SimpleDateFormat
import kotlinx.coroutines.MainScope

object EcConnectBurialPointHelper {

    private val TAG = "EcConnectBurialPointHelper"

    private val gson = Gson()
    private val SP_KEY = "DALVIREN_B_${TAG}"

    /**
     * Formats the millisecond start and end times into the linkTime and breakTime strings sent in
     * checkBurialPoint.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * 连接类型
     * [desc]对应上报服务器的中文描述
     */
    enum class ConnectType(val desc: String) {
        WIRED("有线连接"),
        WIRELESS_AUTO("无线连接-自动"),
        WIRELESS_MANUAL("无线连接-扫码");

        // Maps a server description back to its constant, returning null for any text that matches
        // no desc.
        fun typeOf(desc: String): ConnectType? {
            return when (desc) {
                WIRED.desc -> WIRED
                WIRELESS_AUTO.desc -> WIRELESS_AUTO
                WIRELESS_MANUAL.desc -> WIRELESS_MANUAL
                else -> null
            }
        }
    }

    /**
     * 连接结果
     */
    enum class ConnectResult(val value: Int) {
        SUCCESS(0),
        FAILED(1);

        /**
         * Maps a stored result code back to its constant, returning null for codes other than 0
         * and 1.
         */
        fun typeOf(value: Int): ConnectResult? {
            return when (value) {
                SUCCESS.value -> SUCCESS
                FAILED.value -> FAILED
                else -> null
            }
        }
    }

    /**
     * The session being recorded; null until initBurialPoint first runs, and replaced once its
     * hasReport is true.
     */
    private var burial: EcBurialPoint? = null

    /**
     * 无线手动连接-开始
     */
    fun manualConnectTimeBegin() {
        initBurialPoint()
        burial!!.connectionMethod = ConnectType.WIRELESS_MANUAL.desc
        ToastHelper.sandboxToast("扫码连接开始")
        CommonSimpleLog.i(TAG, "manualConnectTimeBegin: ", "flyme")
    }

    /**
     * 无线手动连接-结束
     */
    fun manualConnectTimeEnd() {
        initBurialPoint()
        burial!!.connectionMethod = ConnectType.WIRELESS_MANUAL.desc
        // The start time is stamped when the connection attempt ends, so linkCostTime spans from
        // this moment to the break.
        burial!!.connectionStartTime = System.currentTimeMillis()
        saveBurialPoint()
        CommonSimpleLog.i(TAG, "manualConnectTimeEnd: ", "flyme")
    }

    /**
     * 无线自动连接-开始
     */
    fun autoConnectTimeBegin() {
        // Only ensures a record exists; the method is left unset here, and the upload maps a
        // missing method to the automatic code 2.
        initBurialPoint()
    }

    /**
     * 无线自动连接-结束
     */
    fun autoConnectTimeEnd() {
        initBurialPoint()
        burial!!.connectionStartTime = System.currentTimeMillis()
        saveBurialPoint()
        CommonSimpleLog.i(TAG, "autoConnectTimeEnd: ", "flyme")
    }

    /**
     * 连接失败
     */
    fun connectFail(code: Int, msg: String, connectType: ConnectType? = null) {
        // Without a prior begin or end call, burial is null and nothing is recorded, though
        // saveBurialPoint and the logs still run.
        burial?.let {
            it.connectionEndTime = System.currentTimeMillis()
            it.connectionFailMsg = "$msg($code)"
            it.connectionResults = ConnectResult.FAILED.value
        }
        saveBurialPoint()
        CommonSimpleLog.e(TAG, "connectFail: $code,$msg,$connectType", "flyme")
        ToastHelper.sandboxToast("埋点吐司:连接失败:$code,$msg,$connectType")
    }

    /**
     * 连接成功
     */
    fun connectSuccess(type: ConnectType) {
        burial?.connectionResults = ConnectResult.SUCCESS.value
        // The method is overwritten only when one was set earlier.
        if (burial?.connectionMethod != null) {
            burial?.connectionMethod = type.desc
        }
        saveBurialPoint()
        CommonSimpleLog.i(TAG, "connectSuccess: $type 连接成功!", "flyme")
        ToastHelper.sandboxToast("connectSuccess: $type 连接成功!")
    }

    /**
     * 互联中断
     */
    fun connectLost() {
        // The end time is persisted first so that checkBurialPoint reads it back from storage.
        burial?.connectionEndTime = System.currentTimeMillis()
        saveBurialPoint()
        CommonSimpleLog.i(TAG, "connectLost: 互联中断", "flyme")
        checkBurialPoint()
    }

    /** 镜像开始 */
    fun mirrorBegin() {
        burial?.useMirror = true
        saveBurialPoint()
    }

    /** 平行世界开机 */
    fun vmBegin() {
        burial?.useVm = true
        saveBurialPoint()
        ToastHelper.sandboxToast("平行世界开机")
    }

    /** 平行世界关机 */
    fun vmEnd() {
        burial?.useVm = true
        ToastHelper.sandboxToast("平行世界关机")
    }

    /** 校验本地埋点数据 */
    fun checkBurialPoint() {
        CommonSimpleLog.d(TAG, "校验本地埋点数据 ~~~~~", "flyme")
        val data = getLocalBurialPoint()
        // point is null when nothing is stored, the JSON fails to parse or the record is already
        // marked reported.
        data?.let { point ->
            if (point.connectionResults != -1) {
                CommonSimpleLog.d(TAG, "本地埋点数据有效,上传: ${gson.toJson(point)}", "flyme")
                MainScope().dalvirenLaunch({
                    val sysApi = CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)
                    val phone = UserInfoManager.getInstance().phone
                    // Server codes: manual 1, auto 2, wired 3; a null or unknown method falls back
                    // to 2.
                    val connectMethodInt = when (point.connectionMethod) {
                        ConnectType.WIRELESS_MANUAL.desc -> 1 //无线连接-手动
                        ConnectType.WIRELESS_AUTO.desc -> 2 //无线连接-自动
                        ConnectType.WIRED.desc -> 3 //有线连接
                        else -> 2
                    }
                    val connectResultInt = point.connectionResults
                    val connectFailMsgOrNull = point.connectionFailMsg
                    val connectTimeBegin = point.connectionStartTime?.let { time ->
                        dateFormat.format(time)
                    }
                    val connectTimeEnd = point.connectionEndTime?.let { time ->
                        dateFormat.format(time)
                    }
                    // Both timestamps are needed; for example a start of 1000 and an end of 4500
                    // give a linkCostTime of 3500 ms.
                    val connectTimeTotal = if (point.connectionStartTime != null && point.connectionEndTime != null) {
                        point.connectionEndTime!! - point.connectionStartTime!!
                    } else null

                    // Upload flags use 1 for yes and 2 for no.
                    val mirror = if (point.useMirror) 1 else 2
                    val vm = if (point.useVm) 1 else 2

                    val model = EcRecord(
                        phone = phone,
                        linkType = connectMethodInt,
                        linkResult = connectResultInt,
                        failReason = connectFailMsgOrNull,
                        linkTime = connectTimeBegin,
                        breakTime = connectTimeEnd,
                        linkCostTime = connectTimeTotal,
                        isImageUser = mirror,
                        isParalleWorld = vm
                    )
                    val response = sysApi.saveHiLinkRecord(model)
                    // A null data field in the response counts as reported.
                    point.hasReport = response.data ?: true
                }, {
                    /*网络异常,标记为已上传,不再上传*/
                    point.hasReport = true
                    false
                })
                /*本地记录当前的埋点对象是否已经上传*/
                burial?.hasReport = true
                /*初始化本地数据,再次埋点*/
                initBurialPoint()
            } else {
                CommonSimpleLog.d(TAG, "本地埋点数据无效,不上传!", "flyme")
            }
        }
    }

    /**
     * 本地存储当前埋点对象
     */
    fun saveBurialPoint(temp: EcBurialPoint? = null) {
        // An explicit temp record takes precedence over the in-memory one; when both are null
        // nothing is written.
        val point = temp ?: burial
        point?.let {
            SPUtils.put(SP_KEY, gson.toJson(it))
        }
        CommonSimpleLog.i(TAG, "saveBurialPoint: 本地存储1:${gson.toJson(point)}", "flyme")
    }

    /**
     * 获取本地埋点对象
     *
     * @return 埋点对象
     */
    fun getLocalBurialPoint(): EcBurialPoint? {
        val data = SPUtils.getString(SP_KEY, "")
        if (TextUtils.isEmpty(data)) {
            return null
        }

        val point = try {
            gson.fromJson(data, EcBurialPoint::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // A record that is missing or whose JSON is the literal null is treated as already
        // reported.
        val hasReport = point?.hasReport ?: true      //表示已经上传
        return if (!hasReport)
            point
        else
            null
    }

    fun initBurialPoint() {
        // A new record is created only when none exists or the current one has been reported, so
        // repeated begin or end calls keep the same session.
        if (burial == null || burial?.hasReport == true) {
            // The record id is the MD5 of the current timestamp text.
            val eid = MD5Utils.getMD5String("time:${System.currentTimeMillis()}")
            val phone = UserInfoManager.getInstance().phone
            burial = EcBurialPoint(eid, phone)
            CommonSimpleLog.d(TAG, "initBurialPoint: 埋点初始化", "flyme")
            // Saving at once overwrites any earlier stored record with the new empty one.
            saveBurialPoint()
        }
    }

}
