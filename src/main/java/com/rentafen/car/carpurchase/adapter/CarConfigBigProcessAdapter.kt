/*
 * Draws a vertical timeline of process steps. Each row has a name, a time, a status icon, and
 * connector lines above and below the icon. currentStatus picks the connector color, the icon and
 * the name color. isHeader and isBottom remove the connector above the first step and below the
 * last step, so the lines join only between rows.
 */
package com.rentafen.car.carpurchase.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBigProcessBean

class CarConfigBigProcessAdapter(val list: ArrayList<CarConfigBigProcessBean>) :
    BaseQuickAdapter<CarConfigBigProcessBean, BaseViewHolder>(
        R.layout.item_car_big_book_process_content,
        list
    ) {
    override fun convert(helper: BaseViewHolder, item: CarConfigBigProcessBean) {
        val tvProcessName = helper.getView<TextView>(R.id.tv_process_name)
        val tvProcessTime = helper.getView<TextView>(R.id.tv_process_time)
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        val viewHeader = helper.getView<View>(R.id.view_header)
        val viewBottom = helper.getView<View>(R.id.view_bottom)


        tvProcessName.text = item.content
        tvProcessTime.text = item.time
        // Every step name is drawn faux-bold, whatever its status.
        tvProcessName.paint.isFakeBoldText = true
        // Statuses 2 and 3 both use the complete color for the connectors and the title color for
        // the name, and differ only in their icon. Any other value, such as 0 or 1, gets
        // line-colored connectors, the grey dot and the secondary text color.
        when (item.currentStatus) {
            2 -> {
                viewHeader.setBackgroundColor(mContext.getColor(R.color.complete))
                viewBottom.setBackgroundColor(mContext.getColor(R.color.complete))
                ivIcon.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_round_green))
                tvProcessName.setTextColor( mContext.getColor(R.color.contentTitle))
            }
            3 -> {
                viewHeader.setBackgroundColor(mContext.getColor(R.color.complete))
                viewBottom.setBackgroundColor(mContext.getColor(R.color.complete))
                ivIcon.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_logistic_success))
                tvProcessName.setTextColor(mContext.getColor(R.color.contentTitle))
            }
            else -> {
                viewHeader.setBackgroundColor(mContext.getColor(R.color.line))
                viewBottom.setBackgroundColor(mContext.getColor(R.color.line))
                ivIcon.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_round_grey))
                tvProcessName.setTextColor(mContext.getColor(R.color.contentSub))
            }
        }

        // Both branches set visibility explicitly because a recycled holder may still have GONE
        // from an end row. In a one-step list with both flags true, neither connector is shown.
        if (item.isHeader) {
            viewHeader.visibility = View.GONE
        } else {
            viewHeader.visibility = View.VISIBLE
        }
        if (item.isBottom) {
            viewBottom.visibility = View.GONE
        } else {
            viewBottom.visibility = View.VISIBLE
        }
    }
}
