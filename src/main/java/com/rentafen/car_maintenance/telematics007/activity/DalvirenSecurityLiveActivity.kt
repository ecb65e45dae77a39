/*
 * Shows a live security view for one alarm type: anti-theft, crash or life detection. initData
 * reads the type and ids from the launch intent, hosts a history fragment in live mode and fetches
 * the current vehicle asynchronously. The check button opens a confirmation dialog; confirming
 * sends an ignore command for anti-theft or life-detect alarms, then closes the page without
 * waiting for the reply. The type also sets the toolbar title and whether the check button is
 * shown. Back presses go to the fragment first, and a running recording is stopped and saved
 * before leaving.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.layout.MultipleStatusView
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.callback.SecurityGuardCallback
import com.rentafen.car_maintenance.telematics007.fragment.DalvirenSecurityHistoryFragment
import com.rentafen.car_maintenance.telematics007.presenter.DalvirenSecurityGuardsPresenter
import com.rentafen.toolkit.rx.RxTaskCallBack
import com.rentafen.toolkit.rx.RxTaskScheduler
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback
import com.tencent.mars.xlog.Log

@Route(path = "/car_maintenance/DalvirenSecurityLiveActivity")
class DalvirenSecurityLiveActivity : BaseKtActivity<DalvirenSecurityGuardsPresenter>(), LifecycleOwner,
    SecurityGuardCallback {
    /**
     * Holds one of the type constants from DalvirenSecurityGuardsActivity, or "" when the extra is
     * missing. It is assigned in initData and read by the title, the button visibility and the
     * confirm branches.
     */
    lateinit var type: String
    lateinit var vehicle_id: String
    lateinit var event_id: String
    /**
     * Assigned only inside the getCurrentMegaVehicle callback, so it may still be unset when the
     * user confirms; the dialog handler checks isInitialized before using it.
     */
    lateinit var mMegaVehicle: MegaVehicle
    lateinit var historyFra: DalvirenSecurityHistoryFragment

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_dalviren_security_history, null)
    }

    /**
     * Each known type gets its own title string; any other value, including the empty default,
     * falls back to the generic security guards title.
     */
    override fun setToolbarTitle(): Int? {
        return if (type == DalvirenSecurityGuardsActivity.TYPE_ANTI_THIEF) {
            R.string.hcsecurity_anti_theif_title
        } else if (type == DalvirenSecurityGuardsActivity.TYPE_CRASH) {
            R.string.hcsecurity_crash_title
        } else if (type == DalvirenSecurityGuardsActivity.TYPE_LIVE_DETECT) {
            R.string.hcsecurity_live_detect_title
        } else {
            R.string.dalviren_security_guards
        }
    }

    override fun initData() {
        // The router may wrap the launch Intent inside an extra keyed by this route path; without
        // that extra, the activity's own intent is read, which is what the companion starters
        // produce.
        val extras = intent.getParcelableExtra<Intent>("/car_maintenance/DalvirenSecurityLiveActivity")
            ?: intent

        type = extras?.getStringExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE) ?: ""
        vehicle_id = extras?.getStringExtra(DalvirenSecurityGuardsActivity.VEHICLE_ID) ?: ""
        event_id = extras?.getStringExtra(DalvirenSecurityGuardsActivity.EVENT_ID) ?: ""

        // The fragment is built with the same type and switched to live mode after the add
        // transaction is committed into flContainer.
        historyFra = DalvirenSecurityHistoryFragment(type)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.flContainer, historyFra)
        fragmentTransaction.commit()
        historyFra.setLiveMode()

        // Crash alarms have no check-and-dismiss action, so the button is hidden from the start;
        // onConfigurationChanged keeps it hidden in portrait.
        if (type == DalvirenSecurityGuardsActivity.TYPE_CRASH) {
            (fv(R.id.llCheckBtn) as LinearLayout).visibility = View.GONE
        }

        //显示正常页面
        (fv(R.id.noAuthStatusView) as MultipleStatusView).showContent()
        topBarView.visibility = View.VISIBLE

        // The vehicle arrives through a callback; on error it stays unassigned, the error is logged
        // and confirming the check only closes the dialog.
        MegaApiManagerKit.getInstance()
            .getCurrentMegaVehicle { mMegaVehicle, e ->
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e)
                    return@getCurrentMegaVehicle
                }
                this.mMegaVehicle = mMegaVehicle
            }


        // Keeps the display awake for as long as this window shows the live view.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initData()
    }

    override fun initListener() {
        super.initListener()

        (fv(R.id.llCheckBtn) as LinearLayout).setOnClickListener {

            // Any type other than anti-theft, crash included, gets the life-detection wording;
            // crash never reaches here through the UI because its button is hidden.
            val content: String = if (type == DalvirenSecurityGuardsActivity.TYPE_ANTI_THIEF) {
                "检查过后确认无误，将会关闭防盗检测报警"
            } else {
                "检查过后确认无误，将会关闭生命探测报警"
            }

            DialogUtil.show2LineAlertDialog(
                currActivity,
                "检查确认无问题",
                0,
                content,
                "取消",
                "确认",
                object : BaseDialogFragment.OnDialogHandleListener {
                    override fun onDialogHandle(bundle: Bundle?, handle: Int) {
                        // Handle 0 is the left button (cancel); any other value is treated as
                        // confirm, which sends the request once the vehicle is known.
                        if (handle == 0) {
                            DialogUtil.dismissAlertDialog(currActivity)
                        } else if (type != DalvirenSecurityGuardsActivity.TYPE_CRASH && !this@DalvirenSecurityLiveActivity::mMegaVehicle.isInitialized) {
                            DialogUtil.dismissAlertDialog(currActivity)
                        } else {
                            if (type == DalvirenSecurityGuardsActivity.TYPE_ANTI_THIEF) {

                                // The done callback runs after finish() has already been called,
                                // so the user sees the toast only if the activity context can
                                // still show it.
                                mMegaVehicle.ignoreAntiTheftEvent(object : MegaVehicleControlCallback {
                                    override fun onSendToCloud() {

                                    }

                                    override fun onRunning() {
                                    }

                                    override fun onPublished() {
                                    }

                                    override fun done(megaException: MegaException?) {
                                        if (megaException != null) {
                                        } else {
                                            showToast("警报已解除")
                                            // Posts the refresh event through the presenter so
                                            // other screens can update their alarm counts; errors
                                            // get no toast and no refresh.
                                            presenter.post("event_refresh_dalviren_security_count")
                                        }
                                    }
                                })

                            } else if (type == DalvirenSecurityGuardsActivity.TYPE_CRASH) {

                            } else if (type == DalvirenSecurityGuardsActivity.TYPE_LIVE_DETECT) {
                                // Life-detect alarms are dismissed with the "ignore" reaction;
                                // success is handled the same way as for anti-theft.
                                mMegaVehicle.reactLifeDetectEvent("ignore",object : MegaVehicleControlCallback {
                                        override fun onSendToCloud() {

                                        }

                                        override fun onRunning() {
                                        }

                                        override fun onPublished() {
                                        }

                                        override fun done(megaException: MegaException?) {
                                            if (megaException != null) {
                                            } else {
                                                showToast("警报已解除")
                                                presenter.post("event_refresh_dalviren_security_count")
                                            }
                                        }
                                    })
                            }

                            // Finishes as soon as the command is dispatched; the result only
                            // arrives later in done.
                            finish()
                        }
                    }
                })
        }

    }

    /**
     * Landscape hides the top bar and the check button for a full-screen view; portrait brings the
     * top bar back and shows the button for every type except crash. Other orientation values
     * leave the views unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                setTopBarViewVisible(View.GONE)
                (fv(R.id.llCheckBtn) as LinearLayout).visibility = View.GONE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                setTopBarViewVisible(View.VISIBLE)
                if (type == DalvirenSecurityGuardsActivity.TYPE_CRASH) {
                    (fv(R.id.llCheckBtn) as LinearLayout).visibility = View.GONE
                } else {
                    (fv(R.id.llCheckBtn) as LinearLayout).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to consume Back, for example to leave its own
        // full-screen state.
        if(historyFra.onBackPressed()) return
        // While recording, leaving needs a confirmation; handle 0 keeps the user on the page, and
        // any other handle stops the recording so it is saved, then finishes.
        if(historyFra.isRecording) {
            DialogUtil.show2LineAlertDialog(
                currActivity, null, 0, "是否退出此页面，退出后当前录制的视频会被自动保存", "不退出", "退出并保存",
                object : BaseDialogFragment.OnDialogHandleListener {
                    override fun onDialogHandle(bundle: Bundle?, handle: Int) {
                        if (handle == 0) {
                            DialogUtil.dismissAlertDialog(currActivity)
                        } else {
                            historyFra.stopRecord()
                            finish()
                        }
                    }
                })
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Runs on the UI thread through RxTaskScheduler because the presenter may report from a
     * background thread. Flag -1 shows the no-network view, 0 shows the empty view and hides the
     * top bar, and any other value shows the content again.
     */
    override fun onShowError(flag: Int) {
        RxTaskScheduler.postUiTask(object : RxTaskCallBack<Boolean>() {
            override fun doWork(): Boolean {
                if (flag == -1) {
                    //显示网络错误界面 相关
                    (fv(R.id.noAuthStatusView) as MultipleStatusView).showNoNetwork()
                    topBarView.visibility = View.VISIBLE
                } else if (flag == 0) {
                    (fv(R.id.noAuthStatusView) as MultipleStatusView).showEmpty()
                    topBarView.visibility = View.GONE
                } else {
                    (fv(R.id.noAuthStatusView) as MultipleStatusView).showContent()
                    topBarView.visibility = View.VISIBLE
                }

                return true
            }
        })
    }

    /**
     * Reports this activity as a video screen to the base class.
     */
    override fun isVideoActivity(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, event_type: String, vehicle_id: String, event_id: String) {
            val intent = Intent(context, DalvirenSecurityLiveActivity::class.java)
            intent.putExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE, event_type)
            intent.putExtra(DalvirenSecurityGuardsActivity.VEHICLE_ID, vehicle_id)
            intent.putExtra(DalvirenSecurityGuardsActivity.EVENT_ID, event_id)
            context.startActivity(intent)
        }

        /**
         * Request code used by startActivityForResult; it is a mutable var, so the caller's
         * onActivityResult must compare against its current value.
         */
        var REFRESH_DALVIREN_SERCURITY = 1

        @JvmStatic
        fun startActivityForResult(
            context: Activity,
            event_type: String,
            vehicle_id: String,
            event_id: String
        ) {
            val intent = Intent(context, DalvirenSecurityLiveActivity::class.java)
            intent.putExtra(DalvirenSecurityGuardsActivity.DALVIREN_SE_TYPE, event_type)
            intent.putExtra(DalvirenSecurityGuardsActivity.VEHICLE_ID, vehicle_id)
            intent.putExtra(DalvirenSecurityGuardsActivity.EVENT_ID, event_id)
            context.startActivityForResult(intent, REFRESH_DALVIREN_SERCURITY)
        }
    }
}
