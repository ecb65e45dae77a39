/*
 * Waiting screen for Bluetooth calibration. It starts a 30-second countdown through the presenter
 * and calls BluetoothControlManager.calibrateBle, then finishByStatus opens
 * BleAfterCalibrationActivity with the result. Failure comes from a null LiveData, a non-success
 * callback, a tap on the countdown, or the countdown completing. finishByStatus stops the
 * countdown on the UI thread and navigates only while this screen is the activity AppManager
 * reports as current.
 */
package com.lanrifen.commonui.buisness.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.car.car_control.BluetoothControlManager
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.lanrifen.commonui.R
import com.lanrifen.commonui.buisness.presenter.BlePreCalibrationPresenter
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.rx.RxTaskCallBack
import com.rentafen.toolkit.rx.RxTaskScheduler
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.tencent.mars.xlog.Log

/**
 * 校准中
 */
class BleInCalibrationActivity : BaseKtActivity<BlePreCalibrationPresenter>() {

    val tvCountDownTime: TextView by lazy { findViewById<TextView>(R.id.tvCountDownTime) }

    override fun initData() {
        super.initData()
        // The initial label matches the countdown's start of 30. The span covers only the last
        // character, so in "30s" just the "s" is shrunk to a quarter size.
        val text = SpannableString("30s")
        text.setSpan(RelativeSizeSpan(0.25f), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvCountDownTime.text = text
        presenter.onCallObservableCountdown(30, mTimeDelayCallback)

        tvCountDownTime.setOnRxClick {
            finishByStatus(false)
        }

        // A null result means calibration never started, so failure is reported at once and no
        // observer is attached.
        val begin = BluetoothControlManager.instance.calibrateBle()

        if (begin == null) {
            finishByStatus(false)
            return
        }
        // Any callback other than Successful counts as a failure; a Failure also shows its
        // errorMsg as a toast.
        begin.observe(this, Observer { callback ->

            finishByStatus(callback == BletoothControlCallBack.Successful)

            if (callback is BletoothControlCallBack.Failure) {
                showToast(callback.errorMsg)
            }
        })
    }

    // 倒计时回调：每秒刷新剩余时间，结束时按失败处理
    var mTimeDelayCallback: TimeDelayCallback = object : TimeDelayCallback() {
        override fun onCountDownStep(o: Any) {
            // Each step value gets an "s" suffix, so 29 becomes "29s", styled the same way as the
            // initial label.
            val finalValue = "$o" + "s"
            val string = SpannableString(finalValue)
            string.setSpan(RelativeSizeSpan(0.25f), string.length - 1, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvCountDownTime.text = string
        }

        override fun onComplete() {
            finishByStatus(false)
        }
    }

    fun finishByStatus(isOk: Boolean) {
        // The work runs as a UI task, so cancel and navigation happen on the main thread whichever
        // callback triggered them.
        RxTaskScheduler.postUiTask(object : RxTaskCallBack<Boolean>() {
            override fun doWork(): Boolean {
                mTimeDelayCallback.cancel()
                Log.e(TAG, "isBleInCalibrationActivityShow()= ${isBleInCalibrationActivityShow()}")

                // If another activity is already current, nothing is opened and this screen is not
                // finished here.
                if (isBleInCalibrationActivityShow()) {
                    BleAfterCalibrationActivity.startActivity(this@BleInCalibrationActivity, isOk)
                    finish()
                }

                return true
            }
        })
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_ble_in_calebration, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.ble_calibrationing
    }

    /**
     * Stops the countdown so that its onComplete cannot open the result screen after the user has
     * left.
     */
    override fun onBackPressed() {
        mTimeDelayCallback.cancel()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // 页面销毁的时候取消定时任务
        mTimeDelayCallback.cancel()
        super.onDestroy()
    }

    override fun onTopBarBack(view: View?) {
        // 界面回退，也要终止定时任务
        mTimeDelayCallback.cancel()
        super.onTopBarBack(view)
    }

    fun isBleInCalibrationActivityShow(): Boolean {
        // Matches by class simple name, so the result is true only when the current activity is of
        // this type; no current activity gives false.
        val currActivity = AppManager.getAppManager().currentActivity() ?: return false

        if (TextUtils.equals(
                BleInCalibrationActivity::class.java.simpleName,
                currActivity::class.java.simpleName
            )
        ) {
            return true
        }

        return false
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.apply {
                startActivity(Intent(this, BleInCalibrationActivity::class.java))
            }
        }
    }

}
