/*
 * Countdown callback for the order detail screen. Each step formats the remaining time into the
 * pay label, and completion reloads the order data through the activity.
 */
package com.rentafen.car.carpurchase.activity

import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityZ03CarOrderDetailBinding
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.rentafen.toolkit.time.TimeUtils

class StatusInfoCountDownCallback(
    private val binding: ActivityZ03CarOrderDetailBinding,
    private val activity: CarZ03OrderDetailActivity,
) : TimeDelayCallback() {

    override fun onCountDownStep(o: Any) {
        // The step value must be a Long, because any other type fails the cast.
        val timeFormat: String = TimeUtils.getTimeFormat(o as Long)
        binding.tvPayIntentMoney.text = activity.resources.getString(R.string.pay_dj_time, timeFormat)
    }

    override fun onComplete() {
        activity.refreshData()
    }
}
