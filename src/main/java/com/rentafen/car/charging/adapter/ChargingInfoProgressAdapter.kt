/*
 * Renders a vertical timeline of charging nodes in which the row at adapter position 0 is styled
 * as the current step and every later row is muted. Each row's title and description come from the
 * title2 and getRemark helpers, so a node's State text wins over its fixed title and subtitle.
 */
package com.rentafen.car.charging.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R

class ChargingInfoProgressAdapter(data: MutableList<ChargingNode>) :
    BaseQuickAdapter<ChargingNode, BaseViewHolder>(R.layout.item_charging_info_progress, data) {

    /**
     * Only position 0 counts as current, so the list must put the current node first.
     */
    fun isCurrentNode(holder: BaseViewHolder) = holder.isFirst()

    override fun convert(holder: BaseViewHolder, item: ChargingNode) {
        val context = holder.itemView.context
        holder.setGone(R.id.lineTop, !holder.isFirst())
        holder.setGone(R.id.lineBottom, !holder.isLast(data.size))
        // The description row is shown or hidden according to whether getRemark yields empty text.
        holder.setGone(R.id.tv_desc, !TextUtils.isEmpty(item.getRemark()))
        holder.setText(R.id.tv_node_title, item.title2())
        holder.setText(R.id.tv_desc, item.getRemark())
        // Falls back to an empty string when state or its time is null, so a recycled row does not
        // keep an earlier time.
        holder.setText(R.id.tv_time, item.state?.time ?: "")
        // Both branches set the icon, every color and the title size because rows are recycled;
        // dropping one setting would leak the other branch's style into reused rows.
        if (isCurrentNode(holder)) {
            holder.setImageResource(
                    R.id.tv_node_status,
                    R.drawable.ic_logistic_success
            )
            holder.setTextColor(R.id.tv_node_title, context.getColor(R.color.contentTitle))
            holder.getView<TextView>(R.id.tv_node_title).textSize = 15f
            holder.setTextColor(R.id.tv_time, context.getColor(R.color.contentSub))
            holder.setTextColor(R.id.tv_desc, context.getColor(R.color.contentSub))
        } else {
            holder.setImageResource(
                    R.id.tv_node_status,
                    R.drawable.ic_charging_node_process_normal_node
            )
            holder.setTextColor(R.id.tv_node_title, context.getColor(R.color.contentLight))
            holder.getView<TextView>(R.id.tv_node_title).textSize = 14f
            holder.setTextColor(R.id.tv_time, context.getColor(R.color.contentLight))
            holder.setTextColor(R.id.tv_desc, context.getColor(R.color.contentLight))
        }
    }
}
