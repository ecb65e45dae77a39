/*
 * Builds a scheduled upgrade time from a day choice and hour and minute picks, and shows it as a
 * sentence in updateTime. It then sends an upgrade request for the current vehicle at that time.
 * Each update method stores its pick and rebuilds the sentence. toMakeAnAppointmentToUpgrade turns
 * the stored numbers into seconds, refuses times already past, and reports the outcome on a new
 * LiveData for each call.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rentafen.car_maintenance.data.request.RequestUpgrade
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.kt_framework2021.mvvm.viewmodel.launch
import com.rentafen.toolkit.time.TimeUtils
import com.rentafen.toolkit.utils.TimeAsyncManager

class CarMaintenanceAppointmentTimeViewModel(internal val controlApi: RemotelyCarControlG06Repository) : BaseViewModel() {

    override fun ready() {

    }
    var min = 0
    var hour = 2
    /**
     * Sent unchanged in the upgrade request; it stays empty unless a caller sets it.
     */
    var taskId = ""
    //默认不是今天
    private var today = false
    private var minMsg = "00"
    private var hourMsg = "00"
    val updateTime:MutableLiveData<String> = MutableLiveData()

    /**
     * Only the exact text "今天" (today) selects today; any other string means tomorrow.
     */
    fun updateD(day:String){
        today = "今天" == day
        updateTimes()
    }

    private fun updateTimes() {
        // updateTime is set with value, so these updates must run on the main thread.
        updateTime.value = if(today){
            "将于今天 ${hourMsg}:$minMsg 开始升级"
        }else{
            "将于明天 ${hourMsg}:$minMsg 开始升级"
        }
    }


    /**
     * toInt throws on non-numeric text. The raw text is kept for display, so "7" shows as 7, not
     * 07.
     */
    fun updateH(hour:String){
        hourMsg = hour
        this.hour = hour.toInt()
        updateTimes()
    }

    fun updateM(minute:String){
        minMsg = minute
        min = minute.toInt()
        updateTimes()
    }

    fun toMakeAnAppointmentToUpgrade(): LiveData<Boolean> {
        val enqueues = UnPeekLiveData<Boolean>()
        launch {
            var now = TimeUtils.getTimesmorning() / 1000
            // For example, hour 2 and min 30 add (120+30)*60 = 9000 seconds, and tomorrow adds
            // 86400 more.
            now += ((hour * 60) + min) * 60
            if(!today){
                now += 24 * 3600
            }
            // now is multiplied back to milliseconds to compare it with the synced clock.
            if(now *1000 < TimeAsyncManager.getCurrentTimeMillis()){
                postNoticeMsg("预约时间需要晚于当前时间")
                enqueues.postValue(false)
                return@launch
            }
            dalvirenLaunch({
                // Carries the vin, a fixed 2, the time in seconds as text, and taskId.
                val upgrade = RequestUpgrade(defaultVin(), 2, now.toString(), taskId)
                controlApi.upgrade(upgrade)
                // True is posted only if upgrade returns without throwing.
                enqueues.postValue(true)
            },{
                postNoticeMsg(it.message?:"")
                enqueues.postValue(false)
                true
            })
        }
        // Returned at once; the outcome arrives later through postValue.
        return enqueues
    }

    private fun defaultVin(): String {
        return VCPCarCommonRepository.instance.vin
    }

}
