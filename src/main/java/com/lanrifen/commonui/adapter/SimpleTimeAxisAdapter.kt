/*
 * Renders a simple vertical timeline of SimpleTimeAxisBean rows, each with a title, right-hand
 * text, a dot, a success flag and three connector views (top divider, bottom divider and spacer
 * line). Position decides which connectors exist: the first row hides the top divider, and the
 * last row removes the bottom divider and spacer entirely. The bean's status then picks the style.
 * Status 1 uses ic_circle_dot, light text and the line color, and status 2 uses the green dot,
 * title-colored text and color_1ABD55 lines. Status 3 uses bold 15sp text with the success flag.
 * All colors are resolved through DayNightManager.getModeColor.
 */
package com.lanrifen.commonui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.SimpleTimeAxisBean
import com.lanrifen.commonui.R
import com.rentafen.toolkit.theme.DayNightManager

class SimpleTimeAxisAdapter :
    BaseQuickAdapter<SimpleTimeAxisBean, BaseViewHolder>(R.layout.item_simple_time_axis) {
    override fun convert(holder: BaseViewHolder?, axisBean: SimpleTimeAxisBean?) {
        holder?.run {
            val tvStatus = getView<TextView>(R.id.tv_status_value)
            val vTopDivider = getView<View>(R.id.vTopDivider)
            val vBottomDivider = getView<View>(R.id.vBottomDivider)
            val lineSpaceView = getView<View>(R.id.line_space_view)
            val tvDate = getView<TextView>(R.id.tv_date)
            val ivDot = getView<ImageView>(R.id.iv_dot)
            tvStatus.text = axisBean?.title
            tvDate.text = axisBean?.rightText
            // Only row 0 hides the top divider; every other row shows it to join with the row
            // above.
            when (layoutPosition) {
                0 -> {
                    setVisible(R.id.vTopDivider, false)
                }
                else -> {
                    setVisible(R.id.vTopDivider, true)
                }
            }
            // On the last row, setGone with false makes both views GONE, so they take no space;
            // other rows set them VISIBLE.
            if (layoutPosition == itemCount - 1) {
                setGone(R.id.line_space_view, false)
                setGone(R.id.vBottomDivider, false)

            } else {
                setVisible(R.id.vBottomDivider, true)
                setVisible(R.id.line_space_view, true)
            }
            // A null status or any value other than 1, 2 or 3 runs none of the styling below. The
            // row then keeps whatever dot, text style, flag and line colors its views already
            // have.
            when (axisBean?.status) {
                // Status 1 hides the success flag and paints all three connectors with the line
                // color.
                1 -> {
                    ivDot.setImageResource(R.drawable.ic_circle_dot)
                    setVisible(R.id.ivSuccessFlag, false)
                    tvStatus.setTextColor(DayNightManager.getModeColor(mContext, R.color.contentLight))
                    // The text size and typeface are set in every branch so that a row bound
                    // earlier with status 3 does not keep bold 15sp text.
                    tvStatus.textSize = 14.0f
                    tvStatus.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    lineSpaceView.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
                    vBottomDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
                    vTopDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
                }
                // Status 2 uses the same 14sp normal text as status 1, but with the title color,
                // the green dot drawable and color_1ABD55 on all three connectors.
                2 -> {

                    tvStatus.setTextColor(DayNightManager.getModeColor(mContext, R.color.contentTitle))
                    setVisible(R.id.ivSuccessFlag, false)
                    tvStatus.textSize = 14.0f
                    tvStatus.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    ivDot.setImageResource(R.drawable.ic_circle_green_dot)
                    lineSpaceView.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.color_1ABD55))
                    vBottomDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.color_1ABD55))
                    vTopDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.color_1ABD55))
                }
                // Status 3 never sets the dot image, so ivDot keeps its current drawable; it is
                // the only branch that shows the success flag.
                3 -> {
                    tvStatus.setTextColor(DayNightManager.getModeColor(mContext, R.color.contentTitle))
                    tvStatus.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    setVisible(R.id.ivSuccessFlag, true)
                    tvStatus.textSize = 15.0f
                    lineSpaceView.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
                    vBottomDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
                    // Only the top divider takes color_1ABD55 here, so the segment above this row
                    // matches status-2 styling while the segments below use the line color.
                    vTopDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.color_1ABD55))

                }
            }
        }

    }
}
