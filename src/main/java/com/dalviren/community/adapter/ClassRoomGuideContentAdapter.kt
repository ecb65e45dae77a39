/*
 * Binds a classroom video item to a card showing its title, cover image and a duration label.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.ClassRoomVideoItemModel
import com.rentafen.toolkit.extension.load
import com.dalviren.community.R

class ClassRoomGuideContentAdapter(val activity: Activity)
    : BaseQuickAdapter<ClassRoomVideoItemModel, BaseViewHolder>(R.layout.adapter_cloud_room_guide_video_item) {
    override fun convert(helper: BaseViewHolder?, item: ClassRoomVideoItemModel?) {
        val imageView = helper?.getView<ImageView>(R.id.iv_photo)
        helper?.setText(R.id.tv_title, item?.title)
        imageView?.load(item?.coverImage, 8f)
        // The duration slot reads "PDF" whenever the lowercased fileUrl contains "pdf" anywhere,
        // for example "notes.PDF". Otherwise it shows videoTime. A null item or url falls to
        // videoTime.
        helper?.setText(R.id.tv_time, if (item?.fileUrl?.lowercase()?.contains("pdf") == true) "PDF" else item?.videoTime)
    }
}
