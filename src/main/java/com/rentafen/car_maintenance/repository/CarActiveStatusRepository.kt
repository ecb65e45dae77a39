/*
 * Keeps the active car's VIN on a LiveDataBus channel keyed by TAG; readers observe activeStatus,
 * and writers call updateStatus on the one lazily built instance.
 */
package com.rentafen.car_maintenance.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.rentafen.kt_framework2021.mvvm.message.LiveDataBus

class CarActiveStatusRepository private constructor() {
    /**
     * Channel key shared by the getter and by posts, so both reach the same LiveData.
     */
    val TAG = "LIVE_DATABUS_CarActiveStatus"

    val activeStatus: LiveData<String>
        get() = LiveDataBus.instance().withUnPeek(TAG, String::class.java)

    // Posts the VIN only when it is non-empty and differs from the current value
    fun updateStatus(vinCode: String) {

        if (TextUtils.isEmpty(vinCode)) {
            return
        }

        if (vinCode.equals(activeStatus.value)) {
            return
        }
        // postValue sets the value later on the main thread, so the duplicate check above only
        // sees values already delivered.
        LiveDataBus.instance().withUnPeek(TAG, String::class.java).postValue(vinCode)
    }

    companion object {
        val instance: CarActiveStatusRepository by lazy {
            CarActiveStatusRepository()
        }
    }
}
