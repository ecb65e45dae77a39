/*
 * Two helpers launch a coroutine that runs a suspend block and calls onComplete whether the block
 * finishes or throws. Uncaught failures go to ExceptionUtil.catchException through a
 * CoroutineExceptionHandler. The first helper launches in viewModelScope, and the second launches
 * under a fresh SupervisorJob child of the receiver scope.
 */
package com.rentafen.kt_framework2021.mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentafen.common.net.ExceptionUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 在 viewModelScope 中启动协程，携带错误捕获以及结束后执行操作
 */
fun ViewModel.launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Boolean = { false },
        onComplete: suspend () -> Unit = {}

): Job {

    // onError runs first and its result is negated, so the default false passes true to
    // catchException.
    val handler = CoroutineExceptionHandler { _, throwable ->
        ExceptionUtil.catchException(throwable, !onError(throwable))
    }

    return viewModelScope.launch(handler) {

        try {
            block()
        } catch (e: Throwable) {

            // Cleanup runs on failure and on cancellation too, and the rethrow lets the handler
            // see the failure.
            onComplete()
            throw e
        }

        onComplete()
    }
}

/**
 * 扩展方法，携带错误捕获以及后续执行操作
 * @param block 代码块
 * @param onError 错误捕获
 * @param onComplete 结束后执行（无论成功或失败）
 */
fun CoroutineScope.dalvirenLaunch(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Boolean = {
            Log.e("CoroutineScope.dalvirenLaunch", "dalvirenLaunch: ", it)
            false
        },
        onComplete: suspend () -> Unit = {}
): Job {
    // The parent is a new SupervisorJob under the scope's job, so a failure here does not cancel
    // the scope.
    val supervisorJob = SupervisorJob(coroutineContext[Job])
    val handler = CoroutineExceptionHandler { _, throwable ->
        ExceptionUtil.catchException(throwable, !onError(throwable))
    }
    // The supervisorJob is completed right after launching, so it finishes once this one child
    // ends rather than staying active.
    return launch(supervisorJob + handler) {
        try {
            block()
        } catch (e: Throwable) {

            onComplete()
            throw e
        }

        onComplete()
    }.also { supervisorJob.complete() }
}
