/*
 * Renders delivery flow entries as a vertical timeline. Position 0 is highlighted with the title
 * color and the success icon, while every later row uses the sub color and a plain dot.
 */
package com.dalviren.community.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalviren.community.R
import com.dalviren.community.bean.DeliveryFlow

class LogisticsInfoAdapter : BaseQuickAdapter<DeliveryFlow, BaseViewHolder>(R.layout.item_logisticdetail) {

    override fun convert(holder: BaseViewHolder?, item: DeliveryFlow?) {

        holder?.setText(R.id.tvContent, item?.context)

        holder?.setText(R.id.tvTimeName, item?.ftime)

        holder?.setTextColor(R.id.tvContent, mContext.getColor(if (holder.layoutPosition == 0)
            R.color.contentTitle else R.color.contentSub))

        // The dividers trim the line at both ends: with 3 rows, row 0 hides the top divider and
        // row 2 hides the long one.
        holder?.setVisible(R.id.vTopDivider, holder.layoutPosition != 0)

        holder?.setVisible(R.id.vLongDivider, holder.layoutPosition != itemCount - 1)

        holder?.getView<ImageView>(R.id.iv_dot)
            ?.setImageResource(if (holder.layoutPosition == 0)
                R.drawable.ic_logistic_success else R.drawable.ic_circle_dot)
    }

}
