/*
 * Sets the contract for a remote vehicle control repository: send a command by enum type, poll
 * live car condition and stop that polling, and load history pages. Command results and history
 * arrive through the exposed LiveData fields, not as return values.
 */
package com.rentafen.car_maintenance.api

import androidx.lifecycle.LiveData
import com.rentafen.car_maintenance.data.CarControlResultModel
import com.rentafen.car_maintenance.data.HistoryCarConditionRequest
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.enum_.VehicleControlEnum

interface IRemotelyCarControlRepository {
    /**
     * 执行远控指令
     */
    open fun sendCarControlInstruction(type: VehicleControlEnum)

    /**
     * 实时查询车况
     */
    open fun inquireRealTimeCarCondition(): LiveData<Boolean>

    /**
     * 轮询结束
     */
    open fun closePolling()

    /**
     * 指令执行结果监听
     */
    open val carControlResult: LiveData<CarControlResultModel>

    /**
     * Loads car condition history. Both parameters have defaults, so a bare call sends an empty
     * SelectedItemCollectionRequest with isRefreshDown set to false.
     */
    open fun sendHistoryCarCondition(
        selectedItemCollectionRequest: SelectedItemCollectionRequest = SelectedItemCollectionRequest(),
        isRefreshDown: Boolean = false
    )

    /**
     * Pages requested through sendHistoryCarCondition are delivered here.
     */
    open val historyCarCondition: LiveData<HistoryCarConditionRequest>

    /**
     * Lets callers check whether a command is still running before sending another.
     */
    open fun isRemoteControlInExecution(): Boolean
}
