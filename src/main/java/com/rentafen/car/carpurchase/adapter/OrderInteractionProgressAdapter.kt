/*
 * Binds each step of an order's progress timeline to one row. The step name and time go into two
 * text views. The row's position decides whether the dividers above and below the dot appear, and
 * currentStatus picks the dot image, text style and line colors. Position and status are handled
 * in separate branches, and rows are recycled, so each branch has to reset every view it touches.
 */
package com.rentafen.car.carpurchase.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.OrderStatusInteractionProgressModel
import com.rentafen.car.R
import com.rentafen.toolkit.theme.DayNightManager

/**
 * 车辆下单后，客户与销售以及门店的交互进度信息
 */
class OrderInteractionProgressAdapter :
    BaseQuickAdapter<OrderStatusInteractionProgressModel, BaseViewHolder>(R.layout.item_order_interaction_progress) {

    /**
     * Runs once per bound row. A null holder skips everything. A null state leaves both texts null
     * and matches none of the status branches.
     */
    override fun convert(holder: BaseViewHolder?, state: OrderStatusInteractionProgressModel?) {
        holder?.let {
            val tvStatus = it.getView<TextView>(R.id.tv_status_value)
            val topDivider = it.getView<View>(R.id.vTopDivider)
            val bottomDivider = it.getView<View>(R.id.vBottomDivider)
            val vSpace = it.getView<View>(R.id.line_space_view)
            val tvDate = it.getView<TextView>(R.id.tv_date)
            val ivDot = it.getView<ImageView>(R.id.iv_dot)

            tvStatus.text = state?.orderStatusName
            tvDate.text = state?.statusTime

            // 第一条数据，topDivider 不显示, first
            if (it.layoutPosition == 0) {
                it.setVisible(R.id.vTopDivider, false)
            } else {
                it.setVisible(R.id.vTopDivider, true)
            }

            // The last row hides the bottom divider and the spacer with GONE, because setGone with
            // false hides the view, so the timeline ends at this dot. For example, with 4 steps
            // only position 3 takes this branch. The other rows set both views back to visible
            // because a recycled view may have been the last row before.
            if (it.layoutPosition == itemCount - 1) {
                it.setGone(R.id.line_space_view, false)
                it.setGone(R.id.vBottomDivider, false)
            } else {
                it.setVisible(R.id.vBottomDivider, true)
                it.setVisible(R.id.line_space_view, true)
            }


            // Status 1 uses the grey dot, grey text and grey lines. The success flag is made
            // invisible rather than gone, so it still keeps its space. Values other than 1, 2 or 3
            // change none of the styling.
            if (state?.currentStatus == 1) {
                ivDot.setImageResource(R.drawable.ic_circle_dot)
                // 非当前状态字体样式1
                it.setVisible(R.id.ivSuccessFlag, false)
                tvStatus.setTextColor(
                    DayNightManager.getModeColor(
                        mContext,
                        R.color.contentLight
                    )
                )
                tvStatus.textSize = 14f
                tvStatus.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                vSpace.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
                bottomDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
                topDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
            } else if (state?.currentStatus == 2) {
                // 当前状态样式
                tvStatus.setTextColor(
                    DayNightManager.getModeColor(
                        mContext,
                        R.color.contentTitle
                    )
                )
                it.setVisible(R.id.ivSuccessFlag, false)
                tvStatus.textSize = 14f
                tvStatus.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                // Status 2 colors the dot and all three line segments green, which marks the
                // current step apart from the grey ones.
                ivDot.setImageResource(R.drawable.ic_circle_green_dot)

                vSpace.setBackgroundColor(
                    DayNightManager.getModeColor(
                        mContext,
                        R.color.color_1ABD55
                    )
                )
                bottomDivider.setBackgroundColor(
                    DayNightManager.getModeColor(
                        mContext,
                        R.color.color_1ABD55
                    )
                )
                topDivider.setBackgroundColor(
                    DayNightManager.getModeColor(
                        mContext,
                        R.color.color_1ABD55
                    )
                )
            } else if (state?.currentStatus == 3) {
                // Status 3 is the only style with bold 15sp text and a visible success flag. Only
                // the top divider is green; the spacer and bottom divider stay grey.
                tvStatus.setTextColor(
                    DayNightManager.getModeColor(
                        mContext,
                        R.color.contentTitle
                    )
                )
                tvStatus.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                it.setVisible(R.id.ivSuccessFlag, true)
                tvStatus.textSize = 15f
                vSpace.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
                bottomDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.line))
                topDivider.setBackgroundColor(DayNightManager.getModeColor(mContext, R.color.color_1ABD55))
            }
        }
    }

}
