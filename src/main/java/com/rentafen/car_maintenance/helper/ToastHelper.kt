/*
 * Shows a short toast only in the main process and only when the package name differs from the
 * hard-coded one. The message is logged in every case.
 */
package com.rentafen.car_maintenance.helper

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.xlog.ProcessUtil

object ToastHelper {

    const val TAG = "ToastHelper"

    private val mHandler = Handler(Looper.getMainLooper())

    fun sandboxToast(msg: String) {
        if (BaseApplication.getInstance().packageName != "com.lanrifen.nioapp" && ProcessUtil.isMainProcess(BaseApplication.getInstance())) {
            // Posting to the main looper lets callers on any thread show the toast.
            mHandler.post {
                Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show()
            }
        }
        CommonSimpleLog.i(TAG, "showPreToast: $msg,${ProcessUtil.isMainProcess(BaseApplication.getInstance())},${Looper.myLooper()}", "flyme")
    }

}
