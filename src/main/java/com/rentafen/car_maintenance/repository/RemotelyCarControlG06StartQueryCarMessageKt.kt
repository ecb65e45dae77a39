/*
 * Runs car-message polling for the G06 repository inside the receiving coroutine scope. The handle
 * from dalvirenLaunch is stored in repository.delayJob. Every iteration queries
 * repository.queryVin and then suspends for repository.queryCarMessageInterval, until the
 * coroutine is no longer active.
 */
package com.rentafen.car_maintenance.repository

import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal fun CoroutineScope.launchQueryCarMessageG06(repository: RemotelyCarControlG06Repository, vinCode: String?) {
    val coroutineScope = this
    CommonSimpleLog.i(repository.TAG, "开始轮训: ----1---->", "flyme")
    repository.delayJob = coroutineScope.dalvirenLaunch(
        block = {
            while (isActive) {
                repository.queryCarMessage(repository.queryVin)
                // Cancelling delayJob here also ends the loop, because delay is cancellable.
                delay(repository.queryCarMessageInterval)
            }
        },
        catchBlock = {
            it.printStackTrace()
            if (repository.delayJob != null && true == repository.delayJob?.isActive) {
                // A restart happens only if delayJob is non-null and still active. vinCode is used
                // only in this branch.
                repository.startQueryCarMessage(vinCode ?: "")
            }
            CommonSimpleLog.e(repository.TAG, "startQueryCarMessage: 异常轮训中断......：" + it?.message, "flyme")
            true
        }
    )

}
