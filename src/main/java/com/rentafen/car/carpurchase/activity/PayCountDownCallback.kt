/*
 * Drives the pay button's countdown: each step rewrites the button text with the formatted
 * remaining time, and when the countdown completes the activity reloads its data through initData.
 */
package com.rentafen.car.carpurchase.activity

import com.rentafen.car.databinding.ActivityCarConfigBigBookDetailBinding
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.rentafen.toolkit.time.TimeUtils

class PayCountDownCallback(private val binding: ActivityCarConfigBigBookDetailBinding,
                           private val activity: CarConfigBigBookDetailActivity) : TimeDelayCallback() {

    override fun onCountDownStep(duration: Any?) {
        super.onCountDownStep(duration)
        // Each step's duration must be a Long, as the cast requires.
        val countDown = TimeUtils.getTimeFormat(duration as Long)
        binding.tvPayIntentMoney.text = "立即下单 $countDown"
    }

    override fun onComplete() {
        super.onComplete()
        activity.initData()
    }
}
