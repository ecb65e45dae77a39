/*
 * Countdown callback that writes the formatted remaining time into the pay label on each step and
 * reloads the order data when the countdown completes.
 */
package com.rentafen.car.carpurchase.activity

import com.lanrifen.common.bean.G05OrderDetailBean
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityZ03CarOrderDetailBinding
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.rentafen.toolkit.time.TimeUtils

class WaitPayCountDownCallback(
    private val model: G05OrderDetailBean,
    private val binding: ActivityZ03CarOrderDetailBinding,
    private val activity: CarZ03OrderDetailActivity,
) : TimeDelayCallback() {

    override fun onCountDownStep(o: Any) {
        // The step value must be a Long, because any other type fails the cast.
        val timeFormat: String = TimeUtils.getTimeFormat(o as Long)
        // Order type 12 uses the pay_yx_dj_time string. Every other type uses pay_dj_time.
        if (model.orderType == 12) {
            binding.tvPayIntentMoney.text = activity.resources.getString(R.string.pay_yx_dj_time, timeFormat)
        } else {
            binding.tvPayIntentMoney.text = activity.resources.getString(R.string.pay_dj_time, timeFormat)
        }
    }

    override fun onComplete() {
        activity.refreshData()
    }
}
