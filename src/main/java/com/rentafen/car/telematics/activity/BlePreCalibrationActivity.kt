/*
 * Shows preparation notes before BLE calibration and holds the start button disabled during a
 * 3-second countdown. Each tick rewrites the button text through the start_calibration format
 * string. When the countdown completes, the button is enabled and given fixed text, and tapping it
 * opens BleInCalibrationActivity.
 */
package com.rentafen.car.telematics.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.ExpendData
import com.lanrifen.commonui.expand.ExpandView
import com.rentafen.car.DrawableRes
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.car.telematics.presenter.CalibrationPresenter
import com.rentafen.toolkit.extension.clickWithTrigger
import com.rentafen.toolkit.rx.CountDownListener

class BlePreCalibrationActivity : BaseKtActivity<CalibrationPresenter>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BlePreCalibrationActivity::class.java))
        }
    }


    override fun setContentViewToRoot(): View {
        var inflate: View = layoutInflater.inflate(LayoutRes.activity_ble_pre_calebration, null)
        return inflate
    }

    override fun setToolbarTitle(): Int {
        return StringRes.ble_calibration
    }

    override fun initData() {
        super.initData()
        // Builds two preparation items, each with an icon, a title and a subtitle. They are handed
        // to the ExpandView as its itemData, under a heading set on the same view.
        val list = ArrayList<ExpendData>().apply {
            add(ExpendData().apply {
                icon = DrawableRes.bluetooth_icon_suo
                title = "车辆已下电并上锁"
                subTitle = "安全停放车辆并下电，关上所有车门，并上锁车辆，确保车外门把手已收回。"
            })
            add(ExpendData().apply {
                icon = DrawableRes.bluetooth_icon_1m
                title = "手机与车辆的垂直距离保持约 1 米"
                subTitle = "手机正对车辆左前门，并保持约 1 米的垂直距离。同时确保手机与门把手之间没有障碍物。"
            })
        }
        findViewById<ExpandView>(ViewIds.llNoticesView).title = "蓝牙校准前，请完成以下步骤"
        findViewById<ExpandView>(ViewIds.llNoticesView).itemData = list

        // The button stays disabled until the countdown completes. Its first text is formatted
        // with 3, matching the countdown length, so a value shows before the first tick.
        findViewById<TextView>(ViewIds.tvStartCalibration).setEnabled(false)
        findViewById<TextView>(ViewIds.tvStartCalibration).setText(getString(StringRes.start_calibration, 3))

        presenter.onCallObservableCountdown(3, object : CountDownListener() {
            override fun onNext(o: Any) {
                // The tick value is cast to Long. Any other type would throw ClassCastException
                // here.
                findViewById<TextView>(ViewIds.tvStartCalibration).setText(getString(StringRes.start_calibration, o as Long))
            }

            // Enabling the button here is the only thing that makes the click handler below
            // reachable.
            override fun onComplete() {
                findViewById<TextView>(ViewIds.tvStartCalibration).setEnabled(true)
                findViewById<TextView>(ViewIds.tvStartCalibration).setText("立即校准")
            }
        })

        // This screen is not finished here, so it stays in the stack beneath the calibration
        // screen.
        findViewById<TextView>(ViewIds.tvStartCalibration).clickWithTrigger {
            BleInCalibrationActivity.start(currActivity)
        }

    }
}
