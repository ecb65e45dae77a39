package com.rentafen.car.carpurchase.activity

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.lanrifen.commonui.textview.CountDownTextView
import com.lanrifen.commonui.textview.Spanny
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityCarBigOrderDetailBinding
import com.rentafen.toolkit.theme.DayNightManager

/*
 * The refund countdown of the big order detail screen (refund status 15: the refund request was
 * turned down and may be made again), as the order detail screen (CarOrderDetailActivity) shows
 * it: the days, hours, minutes and seconds left are highlighted, and the page reloads at the end.
 */

internal fun refundCountDownTick(remainTime: Long, formatTime: String, textView: CountDownTextView) {
    val color = DayNightManager.getModeColor(textView.context, R.color.error_col_tib_EC5042)
    val spanny = Spanny()
    spanny.append("退款申请审核未通过，请在 ")
        .append(textView.day + " ", ForegroundColorSpan(color), StyleSpan(Typeface.BOLD))
        .append("天 ")
        .append(textView.hour + " ", ForegroundColorSpan(color), StyleSpan(Typeface.BOLD))
        .append("小时 ")
        .append(textView.minute + " ", ForegroundColorSpan(color), StyleSpan(Typeface.BOLD))
        .append("分 ")
        .append(textView.second + " ", ForegroundColorSpan(color), StyleSpan(Typeface.BOLD))
        .append("秒内处理")
    textView.text = spanny
}

/** The countdown is over: the view is hidden and the order is loaded again for its new state. */
internal fun refundCountDownFinish(activity: CarBigOrderDetailActivity, binding: ActivityCarBigOrderDetailBinding) {
    binding.tvLeftTime.visibility = android.view.View.GONE
    activity.refreshData()
}
