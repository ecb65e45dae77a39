/*
 * Drives a two-way button through open, closed and two loading states, stored as integer codes in
 * a shared MutableStateFlow so that collectors see each change. A click calls tryClose or tryOpen,
 * which move a settled state into its loading state. When the request finishes,
 * executeSuccessfully (or closeSuccessful/openSuccessful) completes the move, and rollback returns
 * to the state before the click. The strict methods throw ApiException when called in the wrong
 * state, while executeSuccessfully and rollback only log it.
 */
package com.rentafen.car_maintenance.data.ui

import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 关状态机：

 * [OPEN] --> begin
 * [tryClose] --> [OPEN_LOADING]
 * [closeSuccessful] --> [CLOSE]
 * --> end
 *
 * 开状态机：begin --> [CLOSE] --> [tryOpen] --> [CLOSE_LOADING] --> [openSuccessful] --> [OPEN] --> end
 *
 * <开:1> --> tryClose(begin the progress) --> <开接口loading> --> executeSuccessfully(end) --> <关:0> --> tryOpen(begin the progress) --> <关接口loading:3> --> executeSuccessfully(close the progress) --> <开:1>
 * <开:1> --> tryClose(begin the progress)--> <开接口loading:2> --> rollback(close the progress) --> <开:1>
 * <开:1> --> canOpen --> false
 * <关:0> --> canOpen --> true
 */
class CarG06BtnStateEvent(private val source: MutableStateFlow<Int>) {

    private val TAG = "CarG06BtnStateEvent"

    /**
     * Decoded again on every read from the flow's current value. OPEN only serves as the receiver
     * of getMachineState, which ignores it, and a code outside 0 to 3 throws ApiException here.
     */
    private val curStatus: CarG06BtnStateMachine
        get() = CarG06BtnStateMachine.OPEN.getMachineState(source.value)

    fun canOpen(): Boolean {
        return curStatus == CarG06BtnStateMachine.CLOSE
    }

    fun isLoading(): Boolean {
        return curStatus == CarG06BtnStateMachine.OPEN_LOADING || curStatus == CarG06BtnStateMachine.CLOSE_LOADING
    }

    /** 开状态下点击关门 */
    @Throws(ApiException::class)
    fun tryClose() {
        if (curStatus != CarG06BtnStateMachine.OPEN) {
            throw ApiException("open 状态异常: ${curStatus.name}")
        }
        // Writing the code to the flow is what notifies observers; for example 1 becomes 2 while
        // the close request runs.
        source.value = CarG06BtnStateMachine.OPEN_LOADING.statusCode
    }

    @Throws(ApiException::class)
    fun closeSuccessful() {
        if (curStatus != CarG06BtnStateMachine.OPEN_LOADING) {
            throw ApiException("closeSuccessful 状态异常: ${curStatus.name}")
        }
        source.value = CarG06BtnStateMachine.CLOSE.statusCode
    }

    /** 关状态下点击开门 */
    @Throws(ApiException::class)
    fun tryOpen() {
        if (curStatus != CarG06BtnStateMachine.CLOSE) {
            throw ApiException("close 状态异常：${curStatus.name}")
        }
        source.value = CarG06BtnStateMachine.CLOSE_LOADING.statusCode
    }

    @Throws(ApiException::class)
    fun openSuccessful() {
        if (curStatus != CarG06BtnStateMachine.CLOSE_LOADING) {
            throw ApiException("openSuccessful 状态异常: ${curStatus.name}")
        }
        source.value = CarG06BtnStateMachine.OPEN.statusCode
    }

    fun executeSuccessfully() {
        // Finishes whichever loading state is active: 3 (opening) becomes 1 and 2 (closing)
        // becomes 0, with no exception on a settled state.
        if(curStatus == CarG06BtnStateMachine.CLOSE_LOADING){
            source.value = CarG06BtnStateMachine.OPEN.statusCode
        }else if(curStatus == CarG06BtnStateMachine.OPEN_LOADING){
            source.value = CarG06BtnStateMachine.CLOSE.statusCode
        }else {
            CommonSimpleLog.e(TAG,"executeSuccessfully: 状态异常："+curStatus.name,"flyme")
        }
    }

    fun rollback() {
        // Undoes the click: 3 goes back to 0 and 2 back to 1, and a settled state is left
        // unchanged.
        if(curStatus == CarG06BtnStateMachine.CLOSE_LOADING){
            source.value = CarG06BtnStateMachine.CLOSE.statusCode
        }else if(curStatus == CarG06BtnStateMachine.OPEN_LOADING){
            source.value = CarG06BtnStateMachine.OPEN.statusCode
        }else {
            CommonSimpleLog.e(TAG,"rollback: 无法回滚: "+curStatus.name,"flyme")
        }
    }

}
