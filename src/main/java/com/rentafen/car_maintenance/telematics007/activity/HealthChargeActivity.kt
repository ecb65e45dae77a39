/*
 * Lets the user set a charge limit on a BatteryLevelView slider and save it through
 * HealthChargePresenter. initData shows either the save action or a hint, depending on
 * presenter.hasOperationPermissions, then asks the presenter to load data. The presenter reports
 * back through updateBatteryStatus, which stores the charging flag and moves the slider. Pressing
 * the right top-bar text reads the slider and may ask for confirmation, then calls
 * setSocChargeLimit with setSuccess and setFail as callbacks. On success, the chosen value goes
 * back as the "data" extra with RESULT_OK and the screen closes; on failure an alert is shown and
 * the screen stays open.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.iview.IHealthCharge
import com.rentafen.car_maintenance.telematics007.presenter.HealthChargePresenter
import com.rentafen.car_maintenance.utils.DialogUtilForHtml
import com.rentafen.car_maintenance.view.wiget.BatteryLevelView
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.tencent.mars.xlog.Log

@Route(path = "/car_maintenance/HealthChargeActivity")
class HealthChargeActivity : BaseKtActivity<HealthChargePresenter>(), IHealthCharge {

    /**
     * Set only by updateBatteryStatus; it stays false until the presenter first reports.
     */
    var isCharging = false

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_helth_charge, null)
    }

    override fun initData() {
        super.initData()

        // Without permission, the right text is empty, so there is no visible save action.
        if (presenter.hasOperationPermissions()) {
            findViewById<View>(R.id.v_hint).gone()
            findViewById<View>(R.id.tv_alert).gone()
            topBarView.setRightText("保存")
        } else {
            findViewById<View>(R.id.v_hint).visible()
            findViewById<View>(R.id.tv_alert).visible()
            topBarView.setRightText("")
        }

        topBarView.setTitleText("健康充电")
        // Called after the views are set up; results arrive in updateBatteryStatus.
        presenter.onLoadData()
    }

    override fun onTopBarRightClick(v: View?) {
        var slidingBlockProgress = (fv(R.id.healthChargeBattery) as BatteryLevelView).slidingBlockProgress
        var batteryCapacity = (fv(R.id.healthChargeBattery) as BatteryLevelView).batteryCapacity
        Log.e(TAG, "slidingBlockProgress =" + slidingBlockProgress)

        // The confirmation is asked only while charging with a limit below the current capacity.
        // For example, a capacity of 0.8 with the slider at 0.6 shows the dialog, and the save
        // goes ahead only when the dialog returns i == 1.
        if (isCharging && batteryCapacity > slidingBlockProgress) {
            DialogUtil.showAlertDialog(this, "你所选择的充电限额低于当前电量，充电桩将停止为车辆充电。如需再次充电，请调整限额后重新插枪",
                R.string.cancel, R.string.makeSure
            ) { bundle, i ->
                if (i == 1) {
                    setSocChargeLimit(slidingBlockProgress)
                }
            }
        } else {
            // Reached when not charging or when the limit is at or above capacity: the limit is
            // saved with no prompt.
            setSocChargeLimit(slidingBlockProgress)
        }
    }

    fun setSocChargeLimit(progress: Float) {
        // The loading dialog stays up until setSuccess or setFail dismisses it.
        LoadingDialogUtil.showLoadingDialog(currActivity, "保存中")
        presenter.setSocChargeLimit(
            progress,
            this::setSuccess,
            this::setFail
        )
    }

    fun setSuccess(pr: Float) {
        LoadingDialogUtil.dismissLoadingDialog(currActivity)
        Log.e(TAG, "succeed")
        // Reuses the launch intent as the result, so its "type" extra from start goes back
        // together with "data".
        intent.putExtra("data", pr)
        setResult(Activity.RESULT_OK, intent)
        CustomToast.showToast(currActivity, "保存成功")
        finish()
    }

    fun setFail(pr: Float, msg: String) {
        LoadingDialogUtil.dismissLoadingDialog(currActivity)
        // The screen is not finished here, so the user can adjust the slider and save again.
        DialogUtilForHtml.showAlertDialogWithTitleForHtml(
            currActivity, "更新失败",
            "健康充电设置保存失败，请稍后再试；如多次失败，请联系门店或售后处理。<font color='#4d8ade'>400-000-0000</font>",
            "", "<font color='#00B9EF'>我知道了</font>"
        ) { _, _ ->
        }
    }

    override fun initListener() {
        super.initListener()
        fvT(R.id.tvOneKeyBest).setOnRxClick {
            // The one-key buttons only move the slider; nothing is saved until the top-bar action
            // is pressed.
            setSlideToPr(0.9f);
        }

        fvT(R.id.tvOneKeyLong).setOnRxClick {
            setSlideToPr(1f)
        }
    }

    fun setSlideToPr(p: Float) {
        (fv(R.id.healthChargeBattery) as BatteryLevelView).slideToProgress(p)
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, HealthChargeActivity::class.java)
            // The same request code is sent both as the "type" extra and as the request code.
            intent.putExtra("type", requestCode)
            activity.startActivityForResult(intent, requestCode)
        }

    }

    override fun updateBatteryStatus(
        batteryCapacity: Float,
        slidingBlockProgress: Float,
        isCharging: Boolean
    ) {
        // Kept for the below-capacity check in onTopBarRightClick.
        this.isCharging = isCharging
        (fv(R.id.healthChargeBattery) as BatteryLevelView).updateBatteryCapacity(batteryCapacity)
        (fv(R.id.healthChargeBattery) as BatteryLevelView).slideToProgress(slidingBlockProgress)
    }

}
