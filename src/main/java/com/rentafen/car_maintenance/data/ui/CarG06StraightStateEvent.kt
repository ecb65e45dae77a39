/*
 * Tracks a lift control's state in an UnPeekLiveData that is exposed read-only as state and starts
 * at STATE_INITIAL. A first up or down press moves to the matching ready state, and a second
 * press, or a press after an interruption, starts running. A cancel in the ready state returns to
 * initial. Emergency stop resets the initial and ready states and interrupts a running one.
 * Presses that don't fit the current state are only logged.
 */
package com.rentafen.car_maintenance.data.ui

import android.util.Log
import androidx.lifecycle.LiveData
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import kotlin.math.abs

/**
 * 升降按钮的状态机。
 *
 * begin --> 初始状态 --> [UP or DOWN] --> [STOP] --> end
 */
class CarG06StraightStateEvent {
    private val TAG: String = "CarG06StraightStateEvent"

    private val source = UnPeekLiveData<CarG06StraightState>()

    val state: LiveData<CarG06StraightState>
        get() = source

    /**
     * Sets a value before any click, so the !! in clickEmergencyStop always finds a state.
     */
    init {
        resectState()
    }

    /** 重设状态 */
    fun resectState() {
        source.setValue(CarG06StraightState.STATE_INITIAL)
    }

    /** 点击向上的按钮 */
    fun clickUpBtn() {
        when (source.value) {
            CarG06StraightState.STATE_INITIAL -> { // 正在初始状态，此时点击后，就是已经点击，准备升空的过程
                source.setValue(CarG06StraightState.STATE_READY_UP)
            }

            // An interrupted upward move resumes with a single press instead of going back through
            // ready.
            CarG06StraightState.STATE_READY_UP, CarG06StraightState.STATE_INTERRUPT_UP -> { // 在准备升空的过程中，又点击一次，此时就是二次点击，就是启动的时机
                source.setValue(CarG06StraightState.STATE_RUNNING_UP)
            }

            else -> {
                Log.e(TAG, "clickUpBtn: error! 不应该会有此状态")
            }
        }
    }

    /** 向上的按钮取消点击 */
    fun clickUpBtnCancel() {
        if (source.value == CarG06StraightState.STATE_READY_UP) {
            source.setValue(CarG06StraightState.STATE_INITIAL)
        } else {
            Log.e(TAG, "clickUpCancel: error! 不应该会有此状态")
        }
    }

    /** 点击向下的按钮 */
    fun clickDownBtn() {
        when (source.value) {
            CarG06StraightState.STATE_INITIAL -> { // 正在初始状态，此时点击后，就是已经点击，准备下降的过程
                source.setValue(CarG06StraightState.STATE_READY_DOWN)
            }

            CarG06StraightState.STATE_READY_DOWN, CarG06StraightState.STATE_INTERRUPT_DOWN -> { // 在准备下降的过程中，又点击一次，此时就是二次点击，就是启动的时机
                source.setValue(CarG06StraightState.STATE_RUNNING_DOWN)
            }

            else -> {
                Log.e(TAG, "clickDownBtn: error! 不应该会有此状态")
            }
        }
    }

    fun clickDownBtnCancel() {
        if (source.value == CarG06StraightState.STATE_READY_DOWN) {
            source.setValue(CarG06StraightState.STATE_INITIAL)
        } else {
            Log.e(TAG, "clickUpCancel: error! 不应该会有此状态")
        }
    }

    /** 点击急停键 */
    fun clickEmergencyStop() {
        // Magnitude below 2 covers 0, 1 and -1, so initial and ready states just reset; for
        // example READY_DOWN (-1) returns to 0. An interrupted state (magnitude 3) matches neither
        // branch below and stays as it is.
        if (abs(source.value!!.statusCode) < 2) { // 不是运行过程
            resectState()
        } else { // 运行中或已打断的状态
            if (source.value == CarG06StraightState.STATE_RUNNING_UP) { // 运行中的状态 > 打断状态
                source.setValue(CarG06StraightState.STATE_INTERRUPT_UP)
            } else if (source.value == CarG06StraightState.STATE_RUNNING_DOWN) {
                source.setValue(CarG06StraightState.STATE_INTERRUPT_DOWN)
            }
        }
    }

}
