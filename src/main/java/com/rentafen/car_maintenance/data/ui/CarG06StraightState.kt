/*
 * Encodes the lift button's states as signed codes: positive for upward and negative for downward,
 * with magnitude 1 meaning ready, 2 running, 3 interrupted, and 0 the initial state.
 * getMachineState decodes a code regardless of its receiver and throws ApiException outside -3 to
 * 3.
 */
package com.rentafen.car_maintenance.data.ui

import com.rentafen.kt_framework2021.mvvm.helper.ApiException

enum class CarG06StraightState(val statusCode: Int) {
    STATE_INITIAL(0), STATE_READY_UP(1), STATE_RUNNING_UP(2), STATE_INTERRUPT_UP(3), STATE_READY_DOWN(
        -1
    ),
    STATE_RUNNING_DOWN(-2), STATE_INTERRUPT_DOWN(-3);

    @Throws(ApiException::class)
    fun getMachineState(code: Int): CarG06StraightState {
        return when (code) {
            0 -> STATE_INITIAL
            1 -> STATE_READY_UP
            2 -> STATE_RUNNING_UP
            3 -> STATE_INTERRUPT_UP
            -1 -> STATE_READY_DOWN
            -2 -> STATE_RUNNING_DOWN
            -3 -> STATE_INTERRUPT_DOWN
            else -> throw ApiException("不支持的状态：$code")
        }
    }
}
