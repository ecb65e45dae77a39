/*
 * Tracks which SPA protocols the current vehicle has accepted and whether the SPA1.5 and SPA2.5
 * packages can be used, keeping both in shared in-memory state. config asks the server for the
 * vehicle's protocol codes and, except for G05 cars, loads its orders and derives spa1d5CanUse and
 * spa2d5CanUse from each record's pay mode, purchase state and validity window.
 * resetSpa1d5Capability stores the two capability flags and then runs config, so the flags must be
 * set before the availability is worked out. spaProtocolStateReadingUpdate records a newly
 * accepted protocol locally and on the server, and tryBuySpa2d5 places an order using the orders
 * that config loaded.
 */
package com.rentafen.car_maintenance.repository

import android.util.Log
import com.lanrifen.common.bean.isG05
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.rentafen.car_maintenance.api.CarControlApi
import com.rentafen.car_maintenance.data.SpaPrt
import com.rentafen.car_maintenance.data.VcpCreateOrder
import com.rentafen.car_maintenance.data.VcpOrder
import com.rentafen.car_maintenance.data.request.RequestVcpOrder
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object SpaAgreementRepository {

    /**
     * MainScope runs on the main dispatcher with a supervisor job, so one failed launch does not
     * cancel the others; every network call here runs in this scope.
     */
    private val scope = MainScope() + CoroutineName("SpaAgreementRepository")

    /**
     * Holds -1 until a query has finished, 0 when protocol code 1 is present and 1 when it is not;
     * a failed query also ends at 1.
     */
    private val spaProtocolState = AtomicInteger(-1) // 是否有SPA协议
    /**
     * Protocol codes: 1 for "1", 2 for "1.5", 3 for "2.5", 4 for "2.0"; config replaces the whole
     * list whenever the server returns data.
     */
    private var spaPrts = arrayListOf<Int>()
    private var hasSpa1d5Capability = false
    private var hasSpa2d5Capability = false

    private var vcpOrder: VcpOrder? =
            null // 所有订单（包含 SPA1.5，满电透传，SPA2.5）
    var spa1d5CanUse =
            false  //  SPA1.5协议是否可用（套餐期限内，并且已购买），这里也包含满电透传
    var spa2d5CanUse = false  // SPA2.5协议是否可用

    /**
     * True when protocol code 1 is listed or when the car is not a G05 by isG05, so the check only
     * restricts G05 cars.
     */
    fun spaProtocolStateReading(): Boolean {
        return spaPrts.contains(1) || !VCPCarCommonRepository.instance.car.isG05 // 仅G05页面看到
    }

    /**
     * Type strings map to the same codes as in spaProtocolStateReadingUpdate; an unrecognised type
     * reads as false.
     */
    fun spaProtocolStateReading(type: String): Boolean {
        return when (type) {
            "1" -> spaPrts.contains(1)
            "1.5" -> spaPrts.contains(2)
            "2.5" -> spaPrts.contains(3)
            "2.0" -> spaPrts.contains(4)
            else -> false
        }
    }

    /**
     * Returns early when the protocol is already listed, so a known type triggers no request; an
     * unrecognised type falls back to code 1.
     */
    fun spaProtocolStateReadingUpdate(type: String = "1") {
        if (spaProtocolStateReading(type)) return
        val type_num = when (type) {
            "1" -> 1
            "1.5" -> 2
            "2.5" -> 3
            "2.0" -> 4
            else -> 1
        }
        // The code is added before the request is sent, and a failed request is only printed, so
        // the local list keeps it either way.
        spaPrts.add(type_num)
        // The add request is sent for every type not yet in the local list; adding protocol 1
        // marks the state as 0 before launching.
        run {
            if (type_num == 1) spaProtocolState.set(0) // 有
            scope.launch {
                try {
                    val api = CoroutinesRetrofitManager.create(CarControlApi::class.java)
                    val spaPrt = SpaPrt(VCPCarCommonRepository.instance.vin, type_num)
                    api.addSpaPrtocol(spaPrt)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Needs the SPA2.5 capability flag and the orders loaded by config; until config has fetched
     * orders this does nothing.
     */
    fun tryBuySpa2d5() {
        if (!hasSpa2d5Capability) return
        val order = vcpOrder ?: return
        val records = order.records ?: return
        val record = records.firstOrNull {
            it.capabilities?.contains("picCapability") == true
        } ?: return
        // Buys only a per-term record (payMode 1) that is not yet bought (isBuy 0), ordering it by
        // its goodsCode.
        if (record.payMode != 1 || record.isBuy != 0) return
        scope.launch {
            try {
                val api = CoroutinesRetrofitManager.create(CarControlApi::class.java)
                val createOrder =
                    VcpCreateOrder(VCPCarCommonRepository.instance.vin, record.goodsCode)
                val result = api.createOrder(createOrder)
                // A response code of 0 counts as success; a null response falls into the failure
                // branch and is logged.
                if (result?.code == 0) {
                    Log.d("SPA2d5", "buy: success")
                } else {
                    Log.e("SPA2d5", "buy: failed:${result?.msg}")
                }
            } catch (ext: Exception) {
                ext.printStackTrace()
            }
        }
    }

    fun resetSpa1d5Capability(hasSpa1d5Capability: Boolean, hasSpa2d5Capability: Boolean) {
        this.hasSpa1d5Capability = hasSpa1d5Capability
        this.hasSpa2d5Capability = hasSpa2d5Capability
        config()
    }

    /**
     * Each call resets the state to -1 until the query finishes, and the coroutine reads the
     * capability flags as they are when it runs.
     */
    fun config() {
        scope.launch {
            spaProtocolState.set(-1)      // 尚未查询
            val result = try {
                val api = CoroutinesRetrofitManager.create(CarControlApi::class.java)
                api.querySpaPrtocol(VCPCarCommonRepository.instance.vin)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            // Null data, including a failed request, keeps the previous list.
            result?.data?.let {
                spaPrts = it
            }
            if (result?.data?.contains(1) == true) {
                spaProtocolState.set(0) // 有
            } else {
                spaProtocolState.set(1) // 没有
            }
            // For G05 cars the orders are not fetched, so vcpOrder and both CanUse flags keep
            // whatever an earlier run left.
            val car = VCPCarCommonRepository.instance.car
            // 这里如果是G05的车，可以不调用以下接口
            if (car?.vehicleSeries == "G05") {
                return@launch
            }
            vcpOrder = try {
                val api = CoroutinesRetrofitManager.create(CarControlApi::class.java)
                api.getOrders(RequestVcpOrder(VCPCarCommonRepository.instance.vin, "10"))?.data
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Every matching record overwrites its flag, so the last matching record decides; if
            // no record matches, or the orders are null, the flag is unchanged.
            vcpOrder?.records?.forEach {
                if (it.capabilities?.contains("picCapability") == true) {
                   spa2d5CanUse = if (!hasSpa2d5Capability) {
                       false
                    } else {
                       // payMode 2 is always usable, payMode 3 only when bought, payMode 1 only
                       // inside the window; e.g. effective an hour ago and expiring tomorrow gives
                       // true.
                       try {
                           // The pattern uses "HH" (24-hour clock) for effectTime and expireTime.
                           val beginTime: Long = simpleDateFormat.parse(it.effectTime).time
                           val endTime: Long = simpleDateFormat.parse(it.expireTime).time
                           val currentTime = System.currentTimeMillis()
                           // 按付费方式及有效期判断是否可用
                           (it.payMode == 2 || (it.payMode == 1 &&
                                   currentTime > beginTime &&
                                   endTime > currentTime)) || (it.payMode == 3 && it.isBuy == 1)
                       } catch (ex: Exception) {
                           // When a time cannot be parsed, only the window-free rules apply, so a
                           // payMode 1 record reads as unusable.
                           ex.printStackTrace()
                           (it.payMode == 2 || (it.payMode == 3 && it.isBuy == 1))
                       }
                    }
                }
                // 是否点亮SPA1.5
                if (it.capabilities?.contains("straightThroughCapability") == true) {
                    // Same rules as SPA2.5 except payMode 1 also needs isBuy == 1, e.g. unbought
                    // but in window gives false here.
                    spa1d5CanUse = if (!hasSpa1d5Capability) {
                        false
                    } else {
                        try {
                            val beginTime: Long = simpleDateFormat.parse(it.effectTime).time
                            val endTime: Long = simpleDateFormat.parse(it.expireTime).time
                            val currentTime = System.currentTimeMillis()
                            // 按付费方式、购买状态及有效期判断是否可用
                            (it.payMode == 2 || (it.payMode == 1 && it.isBuy == 1 &&
                                    currentTime > beginTime &&
                                    endTime > currentTime)) || (it.payMode == 3 && it.isBuy == 1)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            (it.payMode == 2 || (it.payMode == 3 && it.isBuy == 1))
                        }
                    }
                }
            }
        }
    }
}
