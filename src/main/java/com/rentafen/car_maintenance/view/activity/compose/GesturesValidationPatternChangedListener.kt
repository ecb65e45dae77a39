package com.rentafen.car_maintenance.view.activity.compose

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.github.ihsg.patternlocker.PatternLockerView
import com.rentafen.car_maintenance.rn.command.CheckSafePwdCommandImpl
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServiceCreaturePwdViewModel

/**
 * Checks a drawn gesture against the saved gesture password. Patterns shorter than 4 cells are
 * refused on the spot; others go to the server. A match closes the page with RESULT_OK; every
 * mismatch shows the server message, and the running count of failures goes to checkTime (the
 * page gives up at 3).
 */
class GesturesValidationPatternChangedListener(
    private val lockerView: PatternLockerView,
    private val viewModel: CarMaintenanceSecurityServiceCreaturePwdViewModel,
    private val toast: (String?) -> Unit,
    private val activity: Activity?,
    private val checkTime: (Int) -> Unit
) : PatternLockerView.OnPatternChangedListener {

    private val handler = Handler(Looper.getMainLooper())
    private var failures = 0

    override fun onStart(view: PatternLockerView?) {
    }

    override fun onChange(view: PatternLockerView?, hitIndexList: MutableList<Int>?) {
    }

    override fun onComplete(view: PatternLockerView?, hitIndexList: MutableList<Int>?) {
        val target = view ?: lockerView
        if (hitIndexList == null || hitIndexList.size < 4) {
            showToast("请滑动至少连接4个点")
            target.clearWithError()
            target.startCleanPattern()
            return
        }
        viewModel.gesturesValidation(convert2String(hitIndexList).orEmpty()) { code, msg ->
            handler.post {
                if (code == 0) {
                    target.clearWithSuccess()
                    target.startCleanPattern()
                    activity?.setResult(Activity.RESULT_OK)
                    CheckSafePwdCommandImpl.checkSuccess()
                    activity?.finish()
                } else {
                    failures++
                    target.clearWithError()
                    target.startCleanPattern()
                    showToast(if (msg.isNullOrEmpty()) "手势密码错误，请重试" else msg)
                    checkTime(failures)
                }
            }
        }
    }

    override fun onClear(view: PatternLockerView?) {
    }

    /** Shows the message under the title for one second. */
    private fun showToast(msg: String) {
        toast(msg)
        handler.postDelayed({ toast(null) }, 1000)
    }
}
