/*
 * Runs a calibration screen: it shows a 30-second countdown, fetches the vehicle through the SDK,
 * gets its BLE factory tools manager and starts sbmCalibration with 30000, then hands the outcome
 * to BleAfterCalibrationActivity. The countdown's completion, a tap on the countdown text and each
 * SDK failure or success all go through onCalibrationDone, which disposes the countdown and opens
 * the result screen at most once per instance. The back, top-bar back and destroy paths each
 * dispose the countdown listener before the base behaviour runs.
 */
package com.rentafen.car.telematics.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.manager.ActivityStackManager
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.car.telematics.presenter.CalibrationPresenter
import com.rentafen.toolkit.extension.clickWithTrigger
import com.rentafen.toolkit.rx.CountDownListener
import com.rentafen.toolkit.rx.RxExecutor
import com.rentafen.toolkit.rx.RxTask
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.MegaBleFactoryToolsManager
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback
import com.tencent.mars.xlog.Log
import java.util.concurrent.atomic.AtomicBoolean

class BleInCalibrationActivity : BaseKtActivity<CalibrationPresenter>() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BleInCalibrationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun setContentViewToRoot(): View {
        val inflate: View = layoutInflater.inflate(LayoutRes.activity_ble_in_calebration, null)
        return inflate
    }

    override fun setToolbarTitle(): Int {
        return StringRes.ble_calibrationing
    }

    /**
     * Each tick's value is turned into text with an "s" suffix, and the span covers only the last
     * character. For example, o = 12 gives "12s", with the span from index 2 to 3, so only "s" is
     * drawn at a quarter size.
     */
    val countDownListener: CountDownListener = object : CountDownListener() {
        override fun onNext(o: Any) {
            val spSecondsWithUnit = SpannableString(o.toString() + "s")
            spSecondsWithUnit.setSpan(
                RelativeSizeSpan(0.25f),
                spSecondsWithUnit.length - 1,
                spSecondsWithUnit.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(ViewIds.tvCountDownTime).text = spSecondsWithUnit

        }

        // A countdown that runs out counts as a failure; if a result was already shown, the
        // resultShown guard makes this call change nothing.
        override fun onComplete() {
            onCalibrationDone(false)
        }
    }

    /**
     * Flips from false to true only once and is never reset, so one instance of this screen opens
     * at most one result screen.
     */
    private val resultShown = AtomicBoolean(false)

    /**
     * Can be reached from the timer, a tap, or any SDK callback, so it may run more than once, even
     * at the same time; resultShown lets only the first call open the result screen.
     */
    fun onCalibrationDone(isSuccess: Boolean) {
        RxExecutor.execute(object : RxTask<Boolean>() {
            override fun call(): Boolean {
                countDownListener.dispose()
                Log.e(TAG, "isBleInCalibrationActivityShow()= " + isCurrentActivity())
                // The top-of-stack check runs before compareAndSet, so a call made while another
                // screen covers this one leaves the flag false, and a later call can still open
                // the result.
                if (isCurrentActivity() && resultShown.compareAndSet(false, true)) {
                    BleAfterCalibrationActivity.start(this@BleInCalibrationActivity, isSuccess)
                    this@BleInCalibrationActivity.finish()
                }
                return true
            }
        })
    }

    override fun initData() {
        super.initData()
        // Sets the first label in the same format the ticks use, so the screen shows "30s" before
        // the first tick arrives; 30 matches the countdown length passed on the next line.
        val spSecondsWithUnit = SpannableString("30s")
        spSecondsWithUnit.setSpan(
            RelativeSizeSpan(0.25f),
            spSecondsWithUnit.length - 1,
            spSecondsWithUnit.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(ViewIds.tvCountDownTime).text = spSecondsWithUnit
        presenter.onCallObservableCountdown(30, countDownListener)

        // A tap on the countdown ends the wait early and reports failure.
        findViewById<TextView>(ViewIds.tvCountDownTime).clickWithTrigger {
            onCalibrationDone(false)
        }

        // Three nested callbacks run in turn: fetch the vehicle, get the BLE factory tools
        // manager, then start calibration. An exception at any stage reports failure and returns,
        // so the later stages are skipped. The !! assumes a non-null result whenever the exception
        // is null.
        TelematicsManager.getVehicleManager()
                .fetchVehicle(object : MegaVehicleCallback {
                    override fun done(megaVehicle: MegaVehicle?, e: MegaException?) {
                        if (e != null) {
                            Log.e(TAG, "MegaVehicle fail: $e")
                            onCalibrationDone(false)
                            return
                        }

                        megaVehicle!!.getBLeFactoryControlManager(object : MegaResponseCallback<MegaBleFactoryToolsManager> {
                            override fun done(megaBleFactoryToolsManager: MegaBleFactoryToolsManager?, e: MegaException?) {
                                if (e != null) {
                                    Log.e(TAG, "getBLeFactoryControlManager fail: $e")
                                    onCalibrationDone(false)
                                    return
                                }

                                megaBleFactoryToolsManager!!.sbmCalibration(30000, object : MegaNormalCallback {
                                    override fun done(e: MegaException?) {
                                        if (e != null) {
                                            Log.e(TAG, "sbmStartCalibration e=$e")
                                            onCalibrationDone(false)
                                            return
                                        }
                                        // The result is reported before the two log lines run, so
                                        // currActivity is read after the result task has been
                                        // handed to RxExecutor.
                                        onCalibrationDone(true)
                                        Log.e(TAG, "sbmStartCalibration 成功")
                                        Log.e(TAG, "currActivity= " + currActivity)
                                    }

                                })
                            }

                        })
                    }

                })
    }

    override fun onBackPressed() {
        // Disposes the countdown before the base back handling, so the listener is released even
        // if the screen closes without a result.
        countDownListener.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        countDownListener.dispose()
        super.onDestroy()
    }

    override fun onTopBarBack(view: View) {
        countDownListener.dispose()
        super.onTopBarBack(view)
    }

    // Whether the activity currently on top is this screen
    fun isCurrentActivity(): Boolean {
        val currentActivity = ActivityStackManager.getInstance().currentActivity()
        return if (currentActivity != null)
            // Compares simple class names, not instances, so any activity with this simple name on
            // top counts as current; a null top of stack gives false.
            BleInCalibrationActivity::class.java.simpleName == currentActivity.javaClass.simpleName
        else
            false
    }
}
