/*
 * Binds each progress entry of a car order as a timeline row. The row shows the title, styled bold
 * with the title color when the entry is current and plain with the sub color otherwise. Connector
 * lines are hidden at the two ends of the list, and the dot drawable marks the current entry. Each
 * row also holds a nested vertical list of its sub-steps, drawn by CarOrderProgressSubAdapter; a
 * fresh sub-adapter and layout manager are attached on every bind, so the inner list shows only
 * this item's subList.
 */
package com.lanrifen.commonui.adapter

import android.graphics.Typeface
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.CarOrderProgressAdapterDataBean
import com.lanrifen.commonui.R

class CarOrderProgressAdapter : BaseQuickAdapter<CarOrderProgressAdapterDataBean,BaseViewHolder>(R.layout.item_car_order_progress) {
    override fun convert(helper: BaseViewHolder?, item: CarOrderProgressAdapterDataBean?) {
        helper?.run {
            val tvStatusName = helper.getView<TextView>(R.id.tv_statusName)
            tvStatusName.text = item?.title
            // A null item or a null current flag both fall into the non-current styling, because
            // only an explicit true matches.
            if(item?.current == true){
                tvStatusName.typeface =  Typeface.DEFAULT_BOLD
                tvStatusName.setTextColor(mContext.getColor(R.color.contentTitle))
            }else{
                tvStatusName.typeface =  Typeface.DEFAULT
                tvStatusName.setTextColor(mContext.getColor(R.color.contentSub))
            }
            // The top line is hidden only on the first row, so the axis starts at the first dot.
            setVisible(R.id.top_line,layoutPosition !=0)
            // The bottom line shows on every row except the last; with three items, positions 0
            // and 1 show it and position 2 hides it, and a single item never shows it.
            setVisible(R.id.bottom_line,data.size>1&&layoutPosition !=data.size-1)
            setImageResource(R.id.iv_point,if(item?.current == true) R.drawable.shape_point_car_order_current else R.drawable.shape_point_green_44bd2b_8dp)
            //处理子列表数据
            val mcarOrderProgressSubAdapter =  CarOrderProgressSubAdapter()
            // The layout manager and adapter are replaced on each bind rather than reused from the
            // recycled view.
            helper.getView<RecyclerView>(R.id.rv_order_progress_sub).run {
                layoutManager = LinearLayoutManager(context)
                adapter = mcarOrderProgressSubAdapter
            }
            mcarOrderProgressSubAdapter.setNewData(item?.subList)
        }
    }
}
