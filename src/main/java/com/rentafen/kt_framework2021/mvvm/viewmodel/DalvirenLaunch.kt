package com.rentafen.kt_framework2021.mvvm.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/*
 * The other call forms of [dalvirenLaunch] (BaseViewModelKt.kt): each starts [block] the same way,
 * errors caught and reported, [block] running in a supervisor job of its own.
 */

/** Only the block, e.g. `scope.dalvirenLaunch { … }`; errors are reported with a toast. */
fun CoroutineScope.dalvirenLaunch(block: suspend CoroutineScope.() -> Unit): Job =
    dalvirenLaunch(block = block, onComplete = {})

/** The block as [f]; [coError] returns true when it has handled the error itself (no toast). */
fun CoroutineScope.dalvirenLaunch(
    f: suspend CoroutineScope.() -> Unit,
    coError: ((Throwable) -> Boolean)? = null
): Job = if (coError == null) dalvirenLaunch(f) else dalvirenLaunch(block = f, onError = coError)

/** [catchBlock] handles every error of [block]; no toast is shown. */
@JvmName("dalvirenLaunchCatching")
fun CoroutineScope.dalvirenLaunch(
    block: suspend CoroutineScope.() -> Unit,
    catchBlock: (Throwable) -> Any?
): Job = dalvirenLaunch(block = block, onError = {
    catchBlock(it)
    true
})

/**
 * Launches [block] in [scope]; when [onError] is given it handles the error (no toast), and
 * [onComplete] runs after the block, whether it finished or failed.
 */
fun dalvirenLaunch(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onComplete: suspend () -> Unit = {}
): Job = if (onError == null) {
    scope.dalvirenLaunch(block = block, onComplete = onComplete)
} else {
    scope.dalvirenLaunch(block = block, onError = {
        onError(it)
        true
    }, onComplete = onComplete)
}
