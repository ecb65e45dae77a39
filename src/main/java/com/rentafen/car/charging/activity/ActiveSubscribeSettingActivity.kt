package com.rentafen.car.charging.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.rentafen.car.databinding.ActivityChargingSubscribeSettingBinding
import com.rentafen.toolkit.extension.setOnRxClick

/**
 * 预约充电设置: the user picks the daily start and end time of the booked charging; "确定" returns
 * them to the caller as START_TIME and END_TIME (time names such as "08:30").
 */
class ActiveSubscribeSettingActivity : BaseKtActivity<BaseKtPresenter<BaseKtView>>() {

    private val binding: ActivityChargingSubscribeSettingBinding by lazy {
        ActivityChargingSubscribeSettingBinding.inflate(layoutInflater)
    }

    private var beginTime: String? = null
    private var endTime: String? = null

    /** Every half hour of the day, "00:00" .. "23:30". */
    private val timeNames: List<String> by lazy {
        (0 until 48).map { String.format("%02d:%02d", it / 2, (it % 2) * 30) }
    }

    override fun setContentViewToRoot(): View = binding.root

    override fun initView() {
        super.initView()
        topBarView.setTitleText("预约充电")
        setTopBarRightText("确定")
        topBarView.rightTextView.setOnRxClick {
            val begin = beginTime
            val end = endTime
            if (begin == null || end == null) {
                showToast("请设置预约时间")
                return@setOnRxClick
            }
            val data = Intent()
            data.putExtra(START_TIME, begin)
            data.putExtra(END_TIME, end)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun initData() {
        super.initData()
        beginTime = intent.getStringExtra(START_TIME)
        endTime = intent.getStringExtra(END_TIME)
        showTime()
    }

    override fun initListener() {
        super.initListener()
        binding.lineSetting.setOnRxClick {
            val picker = OptionsPickerBuilder(this) { option1, option2, _, _ ->
                beginTime = timeNames[option1]
                endTime = timeNames[option2]
                showTime()
            }.build<String>()
            picker.setNPicker(timeNames, timeNames, null)
            picker.setSelectOptions(
                timeNames.indexOf(beginTime).coerceAtLeast(0),
                timeNames.indexOf(endTime).coerceAtLeast(0),
                0
            )
            picker.show(true)
        }
    }

    private fun showTime() {
        binding.tvSetting.text = if (beginTime != null && endTime != null) {
            "每天" + beginTime + "开始，" + endTime + "结束"
        } else {
            "未设置"
        }
    }

    companion object {
        const val START_TIME = "START_TIME"
        const val END_TIME = "END_TIME"

        @JvmStatic
        @JvmOverloads
        fun start(context: Activity, requestCode: Int, beginTime: String? = null, endTime: String? = null) {
            val intent = Intent(context, ActiveSubscribeSettingActivity::class.java)
            intent.putExtra(START_TIME, beginTime)
            intent.putExtra(END_TIME, endTime)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
