/*
 * Lets the user pick a charging limit on a BatteryLevelView and sends it to the vehicle through
 * MegaVehicle. initData logs in to get a MegaVehicle, then loadVehicleStatus reads the current
 * charge, stored limit and charging state into fields, and refreshBattery draws them. Two buttons
 * preset the slider to 90% or 100%, and a tap on the top-bar right view reads the slider and calls
 * applyChargeLimit. A confirmation is asked first when the car is charging and the new limit is
 * below the current charge. On success the percentage returns as the "data" extra with RESULT_OK
 * and the activity finishes.
 */
package com.rentafen.car.telematics.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.bigkoo.katafoundation.util.LoadingDialogUtils
import com.lanrifen.commonui.dialog.LoadingDialog
import com.rentafen.car.R
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.car.widgets.BatteryLevelView
import com.rentafen.toolkit.extension.onClick
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus
import com.tencent.mars.xlog.Log

/**
 * 健康充电推荐页
 * */
class HealthChargeActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    companion object {

        @JvmStatic
        fun launch(activity: Activity, type: Int) {
            val intent = Intent(activity, HealthChargeActivity::class.java)
            intent.putExtra("type", type)
            // The type is both the extra and the request code, so the caller matches the result by
            // that same value.
            activity.startActivityForResult(intent, type)
        }
    }

    //当前电量
    private var chargeLimit = 0f
    //是否正在充电
    private var charging = false

    /**
     * Stays null until the login callback succeeds; loadVehicleStatus and applyChargeLimit only
     * log while it is null.
     */
    private var mMegaVehicle: MegaVehicle? = null
    //滑动条进度
    private var slidingBlockProgress = 1f

    override fun initListener() {
        super.initListener()
        // The preset buttons only move the slider; nothing is sent until the top-bar right tap.
        findViewById<TextView>(R.id.tvOneKeyBest).onClick {
            setBatteryProgress(0.9f)
        }
        findViewById<TextView>(R.id.tvOneKeyLong).onClick {
            setBatteryProgress(1f)
        }
    }

    override fun initData() {
        super.initData()
        //获取MegaVehicle
        TelematicsManager.getInstance().loginMegaVehicle { megaVehicle, exception ->
            if (exception != null) {
                Log.e(TAG, "MegaVehicle fail: $exception")
            } else {
                mMegaVehicle = megaVehicle
                loadVehicleStatus()
            }
        }
        refreshBattery()
    }

    override fun onTopBarRightClick(rightView: View?) {
        // The slider position replaces any limit loaded from the vehicle.
        slidingBlockProgress = findViewById<BatteryLevelView>(R.id.healthChargeBattery).getSlidingBlockProgress()
        Log.e(TAG, "slidingBlockProgress =$slidingBlockProgress")
        //如果充电中，充电限额低于当前电量，需要弹窗提示
        //弹窗提示：充电中设置充电限额低于当前电量时提醒
        if (charging && (chargeLimit > slidingBlockProgress)) {
            LoadingDialog.showConfirmDialog(
                    this@HealthChargeActivity,
                    "你所选择的充电限额低于当前电量，充电桩将停止为车辆充电。如需再次充电，请调整限额后重新插枪",
                    R.string.cancel,
                    R.string.makeSure,
                    object : BaseDialogFragment.OnDialogHandleListener {
                        override fun onDialogHandle(
                                data: Bundle?,
                                dialogCode: Int
                        ) {
                            // Only dialog code 1 sends the limit; any other code leaves the
                            // vehicle unchanged.
                            if (dialogCode == 1) {
                                applyChargeLimit(slidingBlockProgress)
                            }
                        }
                    })

        } else {
            applyChargeLimit(slidingBlockProgress)
        }
    }

    private fun loadVehicleStatus() {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null")
        } else {
            mMegaVehicle!!.getVehicleStatus(object : MegaVehicleStatusCallback {
                override fun done(megaVehicleStatus: MegaVehicleStatus?, exception: MegaException?) {
                    if (exception != null) {
                        Log.e(TAG, exception.toString())
                    } else if (megaVehicleStatus != null && megaVehicleStatus.socStatus != null) {
                        var chargeLimitSoc = megaVehicleStatus.socStatus.chargeLimitSoc
                        // A stored limit of zero is treated as 100%, so the slider starts full.
                        if (chargeLimitSoc == 0f) {
                            chargeLimitSoc = 100f
                        }
                        // Example: chargeLimitSoc 80 gives 0.8, and soc 65 gives a chargeLimit of
                        // 0.65.
                        slidingBlockProgress = (chargeLimitSoc / 100)
                        chargeLimit = (megaVehicleStatus.socStatus.soc / 100f)
                        // Only chargeState 1 counts as charging.
                        charging = megaVehicleStatus.exteriorStatus.chargeState == 1
                    }
                    // Runs on errors too, so the view then shows whatever the fields already held.
                    refreshBattery()
                }
            })
        }
    }

    private fun refreshBattery() {
        findViewById<BatteryLevelView>(R.id.healthChargeBattery).setBatteryCapacity(chargeLimit)
        findViewById<BatteryLevelView>(R.id.healthChargeBattery).animateToProgress(slidingBlockProgress)
    }

    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.activity_helth_charge, null)

    override fun setToolbarTitle(): Int? {
        setTopBarRightText("")
        return R.string.activate_helth_charge
    }

    private fun applyChargeLimit(progress: Float) {

        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null")

        } else {
            // The conversion truncates: 0.9 gives 90, and 0.857 gives 85.
            val data = (progress * 100).toInt()
            Log.e(TAG, data.toString() + "")
            // The loading view is dismissed in done on both the error and the success path.
            LoadingDialogUtils.showLoading(currActivity, "")

            //调用充电接口
            mMegaVehicle?.setSocChargeLimit(data, object : MegaVehicleControlCallback {
                override fun onSendToCloud() {
                    Log.e(TAG, "onSendToCloud")
                }

                override fun onRunning() {

                }

                override fun onPublished() {
                    Log.e(TAG, "onSendToCloud")
                }

                override fun done(exception: MegaException?) {
                    LoadingDialogUtils.dismissLoading(currActivity)
                    if (exception != null) {
                        Log.e(TAG, exception.toString())
                        LoadingDialog.showMessageDialog(
                                currActivity,
                                "",
                                "",
                                ""
                        ) { _, _ ->

                        }
                    } else {
                        Log.e(TAG, "succeed")
                        // The launching intent is reused, so the result carries the original
                        // "type" extra alongside "data".
                        val intent = intent
                        intent.putExtra("data", data)
                        setResult(Activity.RESULT_OK, intent)
                        com.lanrifen.commonui.widget.LoadingDialogUtils.show(currActivity, "")
                        finish()
                    }
                }
            })
        }
    }

    private fun setBatteryProgress(progress: Float) {
        // This only moves the drawn slider; chargeLimit and slidingBlockProgress are left
        // unchanged until the top-bar tap.
        findViewById<BatteryLevelView>(R.id.healthChargeBattery).animateToProgress(progress)
    }

}
