/*
 * Shows a live view for one vehicle security event type and lets the user clear that alert after
 * checking it. initData reads the type from the intent, adds a history fragment switched into live
 * mode, and starts an async vehicle lookup. The check button opens a confirm dialog that sends the
 * matching ignore request through the looked-up vehicle and closes the screen. The type string
 * drives the title, whether the check button is shown, and which request is sent. Back presses and
 * orientation changes are coordinated with the fragment's recording state and the top bar.
 */
package com.rentafen.car.telematics.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleObserver as m
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.LoadingDialog
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.car.telematics.callback.ActivityVideoCallback
import com.rentafen.car.telematics.fragment.DalvirenSecurityHistoryFragment
import com.rentafen.car.telematics.presenter.DalvirenSecurityPresenter
import com.rentafen.toolkit.rx.RxExecutor
import com.rentafen.toolkit.rx.RxTask
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.activity_dalviren_security_history.*

@Route(path = "/car/DalvirenSecurityLiveActivity")
class DalvirenSecurityLiveActivity : BaseKtActivity<DalvirenSecurityPresenter>(), m, ActivityVideoCallback {

    // Set once in initData from the intent, then compared against the antiTheftType, crashType and
    // liveDetectType accessors by the title, the check listener and orientation handling.
    lateinit var type: String
    lateinit var mMegaVehicle: MegaVehicle
    // Created in initData and consulted by onBackPressed for its back handling and recording
    // state.
    lateinit var historyFra: DalvirenSecurityHistoryFragment

    override fun updateAuthStatus(authStatus: Int) {
        // The visibility changes are posted to the main thread, so callers may report auth status
        // from any thread. -1 shows g(), 0 shows d() and hides the top bar, and any other value shows
        // b().
        RxExecutor.execute(object : RxTask<Boolean>() {
            override fun call(): Boolean? {
                runOnUiThread { when (authStatus) {
                    -1 -> {
                        noAuthStatusView.g()
                        topBarView.visibility = View.VISIBLE
                    }

                    0 -> {
                        noAuthStatusView.d()
                        topBarView.visibility = View.GONE
                    }

                    else -> {
                        noAuthStatusView.b()
                        topBarView.visibility = View.VISIBLE
                    }
                } }
                return true
            }
        })
    }

    override fun isVideoActivity() = true

    override fun initData() {
        // Use the intent nested under the route path when present, otherwise the launching intent
        val intent = intent.getParcelableExtra<Intent>("/car/DalvirenSecurityLiveActivity") ?: intent
        type = intent.getStringExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE)
        val vehID: String = intent.getStringExtra(DalvirenSecurityGuardsActivity.VEHICLE_ID)
        val eventID: String = intent.getStringExtra(DalvirenSecurityGuardsActivity.EVENT_ID)
        // The fragment receives the same type string, so the fragment and the activity agree on
        // which event kind is shown.
        historyFra = DalvirenSecurityHistoryFragment(type)

        supportFragmentManager.beginTransaction().apply {
            add(ViewIds.flContainer, historyFra)
            commit()
        }
        // This is called on the new instance right after commit(), which schedules the add rather
        // than running it at once.
        historyFra.enableLiveMode()
        // Crash events have no confirm request in the check listener, so their check button starts
        // hidden. onConfigurationChanged keeps that rule in portrait.
        if (type == DalvirenSecurityGuardsActivity.crashType()) {
            llCheckBtn.visibility = View.GONE
        }
        // The starting state matches the else branch of updateAuthStatus until a real status is
        // reported.
        noAuthStatusView.b()
        topBarView.visibility = View.VISIBLE

        // mMegaVehicle is assigned only on success. If the lookup fails or hasn't returned yet,
        // confirming the check only dismisses the dialog.
        TelematicsManager.getInstance().getVehicle { megaVehicle, error ->
            if (error != null) {
                Log.e(TAG, "MegaVehicle fail: $error")
            } else {
                mMegaVehicle = megaVehicle
            }
        }
        // The screen stays on while the live view is in the window; the flag belongs to this
        // window only.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        llCheckBtn.setOnClickListener {
            // The anti-theft type gets the anti-theft text. Every other type, including crash,
            // gets the life-detection text, although crash never shows the button.
            val msg = if (type == DalvirenSecurityGuardsActivity.antiTheftType()) {
                "检查过后确认无误，将会关闭防盗检测报警"
            } else {
                "检查过后确认无误，将会关闭生命探测报警"
            }
            LoadingDialog.show(currActivity, "检查确认无问题", 0, msg, "取消", "确认", object : BaseDialogFragment.OnDialogHandleListener() {
                override fun onDialogHandle(bundle: Bundle?, which: Int) {
                    // Button index 0 is the cancel button ("取消"). Any other index counts as
                    // confirm and sends the request for the current type once the vehicle is known.
                    if (which == 0) {
                        LoadingDialog.dismiss(currActivity)
                    } else if (type != DalvirenSecurityGuardsActivity.crashType() && !this@DalvirenSecurityLiveActivity::mMegaVehicle.isInitialized) {
                        LoadingDialog.dismiss(currActivity)
                    } else {
                        // A type matching none of the three accessors sends nothing but still
                        // reaches finish().
                        when (type) {
                            DalvirenSecurityGuardsActivity.antiTheftType() -> {
                                // On success (null error) a toast is shown and the refresh event
                                // key is posted through the presenter, so pages showing the
                                // security count can update.
                                mMegaVehicle.ignoreAntiTheftEvent(object : MegaVehicleControlCallback {
                                    override fun done(error: MegaException?) {
                                        if (error != null) {
                                        } else {
                                            showToast("警报已解除")
                                            presenter.post("event_refresh_dalviren_security_count")
                                        }
                                    }

                                    override fun onPublished() {}

                                    override fun onRunning() {}

                                    override fun onSendToCloud() {}
                                })
                            }
                            DalvirenSecurityGuardsActivity.crashType() -> {
                            }
                            DalvirenSecurityGuardsActivity.liveDetectType() -> {
                                // Life-detection alerts are cleared by passing the "ignore" action
                                // string; success handling mirrors the anti-theft branch.
                                mMegaVehicle.reactLifeDetectEvent("ignore", object : MegaVehicleControlCallback {
                                    override fun done(error: MegaException?) {
                                        if (error != null) {
                                        } else {
                                            showToast("警报已解除")
                                            presenter.post("event_refresh_dalviren_security_count")
                                        }
                                    }

                                    override fun onPublished() {}

                                    override fun onRunning() {}

                                    override fun onSendToCloud() {}
                                })
                            }
                        }
                        // finish() runs as soon as the request is issued, without waiting for
                        // done(). The success toast and refresh post therefore arrive after the
                        // screen has begun closing.
                        finish()
                    }
                }

            })
        }
    }

    override fun onBackPressed() {
        // The fragment gets the back press first; the activity acts only when the fragment returns
        // false.
        if (!historyFra.onBackPressed()) {
            if (historyFra.recording) {
                // While recording, leaving needs confirmation. Index 0 keeps the page open; any
                // other index stops recording before finishing, so the recording is ended while
                // the fragment still exists.
                LoadingDialog.show(currActivity, null, 0, "是否退出此页面，退出后当前录制的视频会被自动保存", "不退出", "退出并保存", object : BaseDialogFragment.OnDialogHandleListener() {
                    override fun onDialogHandle(bundle: Bundle?, which: Int) {
                        if (which == 0) {
                            LoadingDialog.dismiss(currActivity)
                        }else{
                            historyFra.stopRecording()
                            finish()
                        }
                    }

                })
            } else {
                // With no recording in progress, the default back behavior closes the activity.
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait restores the top bar and shows the check button for every type except crash.
        // Landscape hides both so the video has the full screen. Other orientation values leave
        // visibility unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                setTopBarViewVisible(View.VISIBLE)
                if (type == DalvirenSecurityGuardsActivity.crashType()) {
                    llCheckBtn.visibility = View.GONE
                } else {
                    llCheckBtn.visibility = View.VISIBLE
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                setTopBarViewVisible(View.GONE)
                llCheckBtn.visibility = View.GONE
            }
        }
    }

    override fun setContentViewToRoot(): View {
        // Inflated without a parent, so the root's layout params come from the layout file alone.
        return layoutInflater.inflate(LayoutRes.activity_dalviren_security_history, null)
    }

    override fun setToolbarTitle(): Int? {
        // Each known type maps to its own title; an unknown type falls back to the general
        // security guards title.
        return when (type) {
            DalvirenSecurityGuardsActivity.antiTheftType() -> StringRes.hcsecurity_anti_theif_title
            DalvirenSecurityGuardsActivity.crashType() -> StringRes.hcsecurity_crash_title
            DalvirenSecurityGuardsActivity.liveDetectType() -> StringRes.hcsecurity_live_detect_title
            else -> StringRes.dalviren_security_guards
        }
    }

    companion object {
        /**
         * A shared mutable value, read at each startForResult call, so changing it affects every
         * later launch.
         */
        var defaultRequestCode = 1

        @JvmStatic
        fun start(
            context: Context,
            event_type: String,
            vehicle_id: String,
            event_id: String
        ) {
            val intent = Intent(context, DalvirenSecurityLiveActivity::class.java)
            intent.putExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE, event_type)
            intent.putExtra(DalvirenSecurityGuardsActivity.VEHICLE_ID, vehicle_id)
            intent.putExtra(DalvirenSecurityGuardsActivity.EVENT_ID, event_id)
            context.startActivity(intent)
        }

        fun startForResult(
            context: Activity,
            event_type: String,
            vehicle_id: String,
            event_id: String
        ) {
            val intent = Intent(context, DalvirenSecurityLiveActivity::class.java)
            intent.putExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE, event_type)
            intent.putExtra(DalvirenSecurityGuardsActivity.VEHICLE_ID, vehicle_id)
            intent.putExtra(DalvirenSecurityGuardsActivity.EVENT_ID, event_id)
            context.startActivityForResult(intent, defaultRequestCode)
        }
    }
}
