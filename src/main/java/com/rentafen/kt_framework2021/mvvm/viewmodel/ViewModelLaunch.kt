package com.rentafen.kt_framework2021.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/*
 * The other call forms of [launch] (BaseViewModelKt.kt): each runs the block in viewModelScope with
 * its errors caught and reported.
 */

/** Only the block, e.g. `launch { … }`. */
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job =
    launch(block, { false }, {})

/** [error] returns true when it has handled the error itself. */
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit, error: (Throwable) -> Boolean): Job =
    launch(block, error, {})

/** The block as [f]; [coError] as onError, [coFinally] runs after the block, finished or failed. */
@JvmName("launchF")
fun ViewModel.launch(
    f: suspend CoroutineScope.() -> Unit,
    coError: ((Throwable) -> Boolean)? = null,
    coFinally: (suspend () -> Unit)? = null
): Job = launch(f, coError ?: { false }, coFinally ?: {})
