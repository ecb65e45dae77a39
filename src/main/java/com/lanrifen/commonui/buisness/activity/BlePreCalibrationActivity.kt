/*
 * Shows the screen users see before Bluetooth calibration. initData fills a notice list with two
 * preparation steps and picks the header picture from the Bluetooth control that is currently
 * alive. It also keeps the start button disabled while the presenter runs a three-step countdown.
 * When the countdown completes, the button is enabled, and a click opens BleInCalibrationActivity.
 */
package com.lanrifen.commonui.buisness.activity

import android.content.Context
import android.content.Intent
import com.bigkoo.imageloader.util.Utils
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.bean.ExpendData
import com.lanrifen.commonservice.car.car_control.BluetoothControlManager
import com.lanrifen.commonui.R
import com.lanrifen.commonui.buisness.presenter.BlePreCalibrationPresenter
import com.lanrifen.commonui.databinding.ActivityBlePreCalebrationBinding
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.rx.TimeDelayCallback

/**
 * 蓝牙校准前提窗
 */
class BlePreCalibrationActivity : BaseKtActivity<BlePreCalibrationPresenter>() {

    /**
     * Inflated on first access; setContentViewToRoot returns its root, so the view tree on screen
     * is the same one initData fills.
     */
    val binding: ActivityBlePreCalebrationBinding by lazy { ActivityBlePreCalebrationBinding.inflate(layoutInflater) }
    override fun setToolbarTitle() = R.string.ble_calibration
    override fun setContentViewToRoot() = binding.root

    override fun initData() {
        super.initData()
        val binding = binding
        val datas = ArrayList<ExpendData>()
        datas.add(ExpendData().apply {
            setIcon(R.drawable.bluetooth_icon_suo)
            setTitle("车辆已下电并上锁")
            setSubTitle("安全停放车辆并下电，关上所有车门，并上锁车辆，确保车外门把手已收回。")
        })
        datas.add(ExpendData().apply {
            setIcon(R.drawable.bluetooth_icon_1m)
            setTitle("手机与车辆的垂直距离保持约 1 米")
            setSubTitle("手机正对车辆左前门，并保持约 1 米的垂直距离。同时确保手机与门把手之间没有障碍物。")
        })

        val requestOption = RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(Utils.dp2px(this, 2f))
            )

        val aliveControls = BluetoothControlManager.instance.getAliveControls()
        // A control whose name equals "银基蓝牙车控" gets the z03jiaozhun picture and any other alive
        // control gets pic_lanyajiaozhun; a null control matches no branch here.
        when {
            "银基蓝牙车控" == aliveControls?.name() -> {
                Glide.with(this@BlePreCalibrationActivity)
                    .load(R.drawable.z03jiaozhun)
                    .apply(requestOption)
                    .into(binding.header)
            }
            aliveControls != null -> {
                Glide.with(this@BlePreCalibrationActivity)
                    .load(R.drawable.pic_lanyajiaozhun)
                    .apply(requestOption)
                    .into(binding.header)
            }
        }


        // This second lookup covers the null case, so the header still gets the generic picture
        // when no control is alive.
        if (BluetoothControlManager.instance.getAliveControls() == null) {
            Glide.with(this@BlePreCalibrationActivity)
                .load(R.drawable.pic_lanyajiaozhun)
                .apply(requestOption)
                .into(binding.header)
        }

        binding.llNoticesView.setTitle("蓝牙校准前，请完成以下步骤")
        binding.llNoticesView.setItemData(datas)
        // The button is disabled and labelled with 3 before the countdown starts; this 3 matches
        // the count passed to the presenter, so the label does not jump on the first step.
        binding.tvStartCalibration.isEnabled = false
        binding.tvStartCalibration.text = getString(R.string.start_calibration, 3)
        presenter.onCallObservableCountdown(3, object : TimeDelayCallback() {
            override fun onCountDownStep(o: Any) {
                // Each step value is cast to Long, and a value of any other type would throw
                // ClassCastException here.
                binding.tvStartCalibration.text = getString(R.string.start_calibration, o as Long)
            }

            override fun onComplete() {
                // Only this callback enables the button, so the click handler below cannot fire
                // before the countdown ends.
                binding.tvStartCalibration.isEnabled = true
                binding.tvStartCalibration.text = "立即校准"
            }
        })
        binding.tvStartCalibration.setOnRxClick {
            BleInCalibrationActivity.startActivity(currActivity)
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // The screen is opened with no extras; all of its content is built in initData.
            val intent = Intent(context, BlePreCalibrationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
