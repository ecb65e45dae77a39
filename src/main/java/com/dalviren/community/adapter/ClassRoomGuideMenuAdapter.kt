/*
 * Renders one album name per menu row. The item's isSelected flag, set outside this adapter,
 * switches the text between 14sp bold and 12sp regular and marks the row as selected.
 */
package com.dalviren.community.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.ClassRoomVideoAlbumModel
import com.dalviren.community.R

class ClassRoomGuideMenuAdapter :
        BaseQuickAdapter<ClassRoomVideoAlbumModel, BaseViewHolder>(R.layout.adapter_cloud_room_guide_menu) {

    override fun convert(helper: BaseViewHolder?, item: ClassRoomVideoAlbumModel?) {
        helper?.getView<TextView>(R.id.tv_title)?.run {
            text = item?.typeName
            textSize = if (item?.isSelected == true) 14f else 12f
            typeface = if (item?.isSelected == true) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        // A null item or a null flag counts as unselected, so the row falls back to the plain 12sp
        // style.
        helper?.itemView?.isSelected = item?.isSelected == true
    }

}
