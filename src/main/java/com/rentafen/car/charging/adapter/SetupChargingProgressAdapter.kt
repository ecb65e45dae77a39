/*
 * Binds each State to one row of a charging-setup timeline: a status label looked up by the item's
 * code, the remark, and the time split into date and clock parts. The row whose code equals
 * finishNodeCode gets bold title-coloured text and, unless its code is 4, a green dot; convert
 * reads that field at bind time, so a new value shows only on rows bound afterwards.
 */
package com.rentafen.car.charging.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.State
import com.rentafen.car.R
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.theme.DayNightManager

/**
 * @desc charging setup progress timeline item
 */
class SetupChargingProgressAdapter :
    BaseQuickAdapter<State, BaseViewHolder>(R.layout.item_charging_setup_progress) {
    /**
     * With the default -1 no row matches, because a code of -1 would already fail the status array
     * lookup.
     */
    @JvmField
    var finishNodeCode = -1
    override fun convert(
        helper: BaseViewHolder,
        item: State
    ) {
        val tvState = helper.getView<TextView>(R.id.tvContent)
        val tvTime = helper.getView<TextView>(R.id.tvTimeName)
        val timeYmd = helper.getView<TextView>(R.id.tv_date)
        val timeHms = helper.getView<TextView>(R.id.tv_time)
        val ivDot = helper.getView<ImageView>(R.id.iv_dot)
        val vLongDivider = helper.getView<View>(R.id.vLongDivider)
        val verticalLine = helper.getView<View>(R.id.view_hor_line)
        // The top divider is hidden only for the first row, at layout position 0.
        helper.setVisible(R.id.vTopDivider, helper.layoutPosition != 0)

        // Only code 2 shows the success flag; every other code hides it, so recycled rows never
        // keep a stale flag.
        if (item.code == 2) {
            helper.setVisible(R.id.ivSuccessFlag, true)
        } else {
            helper.setVisible(R.id.ivSuccessFlag, false)
        }

        // Code 4 keeps the plain dot even when it is the finished node, though its text is still
        // bolded below.
        if (finishNodeCode == item.code && item.code != 4) {
            ivDot.setImageResource(R.drawable.ic_circle_green_dot)
        } else {
            ivDot.setImageResource(R.drawable.ic_circle_dot)
        }
        // time is "date time", split into its two parts
        val strings = item.time?.split(" ")
        // Only a time with exactly one space fills the date and time views. Any other shape
        // clears them.
        if (strings?.size == 2) {
            val time1 = strings[0]
            val time2 = strings[1]
            timeYmd.text = time1
            timeHms.text = time2
        } else {
            timeYmd.text = ""
            timeHms.text = ""
        }

        val statusArray =
            AppInfoManager.getInstance().context.resources.getStringArray(R.array.charge_setup_status)
        // The code is used directly as an index, so it must lie within charge_setup_status; code 2
        // shows the third entry, and an out-of-range code throws.
        tvState.text = statusArray[item.code]
        tvTime.text = item.remark
        // Code 0 hides the long divider and vertical line; all other codes show them.
        if (item.code == 0) {
            vLongDivider.visibility = View.GONE
            verticalLine.visibility = View.GONE
        } else {
            vLongDivider.visibility = View.VISIBLE
            verticalLine.visibility = View.VISIBLE
        }
        if (finishNodeCode == item.code) {
            // darkMode
            tvState.setTextColor(DayNightManager.getModeColor(mContext, R.color.contentTitle))
            tvState.typeface = (Typeface.DEFAULT_BOLD)
        } else {
            tvState.typeface = (Typeface.DEFAULT)
            tvState.setTextColor(DayNightManager.getModeColor(mContext, R.color.contentDescribe))
        }
    }

    fun setFinishNode(code: Int) {
        // Only stores the code; the adapter is not notified here, so rows already on screen keep
        // their old styling until they are bound again.
        this.finishNodeCode = code
    }
}
