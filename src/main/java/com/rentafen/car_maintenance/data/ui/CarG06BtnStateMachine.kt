/*
 * Maps the button's four states to integer codes. getMachineState decodes a code back, ignoring
 * its receiver and throwing ApiException for anything but 0 to 3.
 */
package com.rentafen.car_maintenance.data.ui

import com.rentafen.kt_framework2021.mvvm.helper.ApiException

enum class CarG06BtnStateMachine(val statusCode: Int) {
    CLOSE(0), OPEN(1), CLOSE_LOADING(3), OPEN_LOADING(2);

    fun getMachineState(code: Int): CarG06BtnStateMachine {
        return when (code) {
            0 -> CLOSE
            1 -> OPEN
            2 -> OPEN_LOADING
            3 -> CLOSE_LOADING
            else -> throw ApiException("不支持的状态：$code")
        }
    }
}
