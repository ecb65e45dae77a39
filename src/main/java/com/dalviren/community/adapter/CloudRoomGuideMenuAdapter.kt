/*
 * Renders one guide category name per menu row. The item's isSelected flag makes the text bold and
 * 14sp, or regular and 12sp when unselected, and sets the row's selected state.
 */
package com.dalviren.community.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModelList
import com.dalviren.community.R

class CloudRoomGuideMenuAdapter :
        BaseQuickAdapter<GuideVideoModelList, BaseViewHolder>(R.layout.adapter_cloud_room_guide_menu) {

    override fun convert(helper: BaseViewHolder?, item: GuideVideoModelList?) {
        helper?.getView<TextView>(R.id.tv_title)?.run {
            text = item?.classifyName
            textSize = if (item?.isSelected == true) 14f else 12f
            typeface = if (item?.isSelected == true) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        // Null items or flags count as unselected.
        helper?.itemView?.isSelected = item?.isSelected == true
    }

}
