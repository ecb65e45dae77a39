/*
 * Fills the same video-card layout as the classroom content adapter with a guide video's name,
 * cover image and videoTime. The duration slot has no PDF check here.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModel
import com.rentafen.toolkit.extension.load
import com.dalviren.community.R

class CloudRoomGuideContentAdapter(val activity: Activity)
    : BaseQuickAdapter<GuideVideoModel, BaseViewHolder>(R.layout.adapter_cloud_room_guide_video_item) {
    override fun convert(helper: BaseViewHolder?, item: GuideVideoModel?) {
        val imageView = helper?.getView<ImageView>(R.id.iv_photo)
        helper?.setText(R.id.tv_title, item?.videoName)
        imageView?.load(item?.videoCover, 8f)
        helper?.setText(R.id.tv_time, item?.videoTime)
    }
}
