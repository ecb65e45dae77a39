/*
 * Backs a charging-plan screen: it loads the saved recharge plan, sends an open or close request,
 * and when the vehicle reports the command as still pending, polls for the control result on the
 * main thread every 1500 ms. Outcomes reach the view through `data` (the plan), `isSu` (a numeric
 * state: 2 pending, 0 or 3 success depending on `isOpen`, 1 failure) and `carControlData` (failure
 * messages). Most failure paths reload the plan via `getRechargeSavePlan` so the screen returns to
 * the stored settings. `sessionId` and `isOpen` are shared between `getVehicleControlResults` and
 * `runnable`, and `onCleared` stops the polling loop.
 */
package com.rentafen.car_maintenance.viewmodel

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.bigkoo.utils.DalvirenBugReport
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.IdData
import com.rentafen.car_maintenance.data.VehicleControlResults
import com.rentafen.car_maintenance.data.request.RequestRechargeMsg
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarControlRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaintenanceChargeManagementViewModel constructor(val carControlRepository: CarControlRepository):BaseViewModel() {
    var data: MutableLiveData<RequestRechargeMsg> = MutableLiveData()
    var isSu: MutableLiveData<Int> = MutableLiveData()
    /**
     * Bound to the main looper so the delayed poll runs on the main thread, where `isSu.value` may
     * be set directly.
     */
    private val handle = Handler(Looper.getMainLooper())
    /**
     * Last polled session; `"-1"` is the sentinel set by `onCleared` that makes `runnable` return
     * without polling.
     */
    private var sessionId:String = ""
    private var isOpen = false
    // Polls the control result again unless the view model has been cleared
    private val runnable = Runnable {
        if(sessionId=="-1"){
            return@Runnable
        }
        getVehicleControlResults(isOpen,sessionId)
    }
    /**
     * Evaluated once when the view model is built: true if the car's owner is 1, or the series is
     * G05 and `authorConfigs` holds 1, or `authorConfigs` holds 11; a null car or null configs
     * gives false.
     */
    var hasOperationPermissions: Boolean = VCPCarCommonRepository.instance.car?.owner == 1  || (VCPCarCommonRepository.instance.car?.vehicleSeries == "G05" && VCPCarCommonRepository.instance.car?.authorConfigs?.contains(1)==true)|| VCPCarCommonRepository.instance.car?.authorConfigs?.contains(11)==true
    //无法远程操作提示
    var carControlData: UnPeekLiveData<String> = UnPeekLiveData()


    override fun ready() {
        getRechargeSavePlan()
    }

    /**
     * Called from `ready` and again after every failed open/close or poll result to restore the
     * stored plan.
     */
    fun getRechargeSavePlan(){
        carControlRepository.getRechargeSavePlan().observeForever(object :NetResultObserver<RequestRechargeMsg>(){
            override fun successful(data: RequestRechargeMsg?) {
                // A plan missing either daily start or stop time is treated as a failed load,
                // reported and shown as a notice instead of being published.
                if(!TextUtils.isEmpty(data?.dailyReservationStartTime) && !TextUtils.isEmpty(data?.dailyReservationStopTime)){
                    // Active observers first receive null, then the new plan.
                    this@CarMaintenanceChargeManagementViewModel.data.value = null
                    this@CarMaintenanceChargeManagementViewModel.data.value = data
                }else{
                    DalvirenBugReport.report(RuntimeException("https://bugly.qq.com/v2/crash-reporting/crashes/APP_ID/1261734?pid=1"))
                    postNoticeMsg("获取数据失败,请重试!")
                }
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: RequestRechargeMsg?) {
                this@CarMaintenanceChargeManagementViewModel.data.postValue(null)
                postNoticeMsg(errorMsg)
            }
        })
    }
    /**
     * `isOpen` is not used for the request itself; it is only passed on to polling to choose the
     * success state.
     */
    fun getRechargeOpenClose(isOpen: Boolean = false,model: RequestRechargeMsg){
        carControlRepository.getRechargeOpenClose(model).observeForever(object :NetResultObserver<IdData>(){
            // Nothing happens on a direct success; only code 13001 in the failure path starts
            // result polling.
            override fun successful(data: IdData?) {
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: IdData?) {
                when(errorCode){
                    13001 -> { this@CarMaintenanceChargeManagementViewModel.isSu.value = 2;
                        // The session id for polling comes from the payload delivered with the
                        // 13001 failure.
                        this@CarMaintenanceChargeManagementViewModel.getVehicleControlResults(isOpen,data!!.identifier.sessionId) }
                    13004 -> { postNoticeMsg("正在进行上一个操作，请稍等")  }
                    13002 -> { this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("操作执行失败，详情咨询销售顾问") ; getRechargeSavePlan() }
                    13005 -> { this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("车辆不满足远程车控条件") ; getRechargeSavePlan() }
                    13008 -> { this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("车辆网络状态不佳，无法连接") ; getRechargeSavePlan() }
                    13902 -> { this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("车辆无反应，请稍后重试") ; getRechargeSavePlan() }
                    13905 -> { this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("车辆电量不正常，请检查电量后重试") ; getRechargeSavePlan() }
                    else -> {   this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("操作未成功,请重试")
                        getRechargeSavePlan()
                    }
                }
            }
        })
    }

    fun getVehicleControlResults(isOpen: Boolean,sessionId:String){
        // Stored so `runnable` can repeat the same poll with the same arguments.
        this.isOpen = isOpen
        this.sessionId = sessionId
        carControlRepository.getVehicleControlResults(sessionId).observeForever(object :NetResultObserver<VehicleControlResults>(){
            override fun successful(data: VehicleControlResults?) {
                    // Success after a close request yields state 3, after an open request state 0.
                    if(!isOpen){
                        this@CarMaintenanceChargeManagementViewModel.isSu.value= 3
                    }else{
                        this@CarMaintenanceChargeManagementViewModel.isSu.value= 0
                    }
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: VehicleControlResults?) {
                CommonSimpleLog.w(TAG, "getVehicleControlResults:轮询结果返回码：$errorCode,data:$data","Dev")
                when(errorCode){
                    // 13001 means the result is not ready yet: any pending poll is removed before
                    // a new one is posted, so only one stays queued; three 13001 replies in a row
                    // give polls about 1.5 s, 3 s and 4.5 s after the first.
                    13001 ->{
                        handle.removeCallbacks(runnable)
                        handle.postDelayed(runnable,1500)
                    }
                    // Unlike the other failure codes, this leaves `isSu` and the plan untouched.
                    13004 -> { postNoticeMsg("正在进行上一个操作，请稍等") }
                    13002 -> { this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("操作执行失败，详情咨询销售顾问") ;this@CarMaintenanceChargeManagementViewModel.isSu.value= 1;getRechargeSavePlan() }
                    13005 -> { this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("车辆不满足远程车控条件") ; this@CarMaintenanceChargeManagementViewModel.isSu.value= 1;getRechargeSavePlan() }
                    13008 -> { this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("车辆网络状态不佳，无法连接") ; this@CarMaintenanceChargeManagementViewModel.isSu.value= 1;getRechargeSavePlan() }
                    13902 -> { this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("车辆无反应，请稍后重试") ; this@CarMaintenanceChargeManagementViewModel.isSu.value= 1;getRechargeSavePlan() }
                    13905 -> {
                        this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("车辆电量不正常，请检查电量后重试")
                        this@CarMaintenanceChargeManagementViewModel.isSu.value= 1
                        getRechargeSavePlan()
                    }
                    else -> {   //车控失败
                        this@CarMaintenanceChargeManagementViewModel.carControlData.postValue("操作未成功,请重试")
                        this@CarMaintenanceChargeManagementViewModel.isSu.value= 1
                        getRechargeSavePlan()
                    }
                }
            }
        })
    }


    override fun onCleared() {
        super.onCleared()
        // Besides removing the queued poll, the sentinel stops a poll that a late 13001 reply
        // posts after clearing.
        sessionId = "-1"
        handle.removeCallbacks(runnable)
    }
}
