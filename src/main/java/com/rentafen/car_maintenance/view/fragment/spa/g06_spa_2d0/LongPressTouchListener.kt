/*
 * Turns touch events into a press/release signal: the first finger down marks a press, remembers
 * its pointer id and reports true at once or after timeDelay from a coroutine. Lifting that
 * finger, or a cancelled gesture, clears the press, reports false and cancels any pending report.
 * State sits in shared holders so it persists between calls.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_POINTER_DOWN
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.MotionEvent.ACTION_UP
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class LongPressTouchListener constructor(
    private val isPress: MutableState<Boolean>,
    private val yxPointerId: MutableState<Int>,
    private val timeDelay: Long,
    private val callback: (Boolean) -> Unit,
    private val pressJob: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val longPressJob: CompletableJob,
) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        // With more than ten pointers the event is consumed without changing any state.
        if (event.pointerCount > 10) return true
        when (event.actionMasked) {
            ACTION_DOWN, ACTION_POINTER_DOWN -> {
                // 按住
                if (!isPress.value) {
                    // Only the first finger is tracked; further fingers are ignored while a press
                    // is active.
                    yxPointerId.value = event.getPointerId(event.actionIndex)
                    if (timeDelay <= 0L) {
                        callback.invoke(true)
                    } else {
                        // Cancels any earlier delayed report so two cannot be pending at once.
                        pressJob.element?.cancel()
                        pressJob.element = scope
                            .launch(longPressJob) {
                                // 超过阈值时间后，回调
                                delay(timeDelay)
                                // A release inside the delay clears isPress, so with timeDelay 500
                                // and a lift at 300 ms true is never reported.
                                if (isPress.value) {
                                    callback.invoke(true)
                                }
                            }
                    }
                    isPress.value = true
                }
            }
            ACTION_UP, ACTION_POINTER_UP, ACTION_CANCEL -> {
                // 按住的手指抬起或手势被取消
                if (event.actionMasked == ACTION_CANCEL ||
                    yxPointerId.value == event.getPointerId(event.actionIndex)
                ) {
                    isPress.value = false
                    // False is reported even when a short tap never produced true.
                    callback.invoke(false)
                    pressJob.element?.cancel()
                }
            }
        }
        // Every event is reported as consumed.
        return true
    }
}
