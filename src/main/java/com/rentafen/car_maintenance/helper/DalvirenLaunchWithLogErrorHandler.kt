/*
 * Logs each throwable it receives under LogUploadHelper.TAG and always returns false to its
 * caller.
 */
package com.rentafen.car_maintenance.helper

import com.lanrifen.common.utils.CommonSimpleLog

internal object DalvirenLaunchWithLogErrorHandler : (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean {
        CommonSimpleLog.ke(LogUploadHelper.TAG,"dalvirenLaunchWithLog","flyme",error)
        return false
    }
}
