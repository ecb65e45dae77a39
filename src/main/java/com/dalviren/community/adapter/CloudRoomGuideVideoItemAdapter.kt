/*
 * Binds each guide video entry into a row showing its title, cover and duration, and makes the
 * row's content container open the video in the landscape-only player when tapped.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModel
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.dalviren.community.R
import com.dalviren.community.activity.OnlyLandscapeVideoActivity

class CloudRoomGuideVideoItemAdapter(val activity: Activity) :
    BaseQuickAdapter<GuideVideoModel, BaseViewHolder>(R.layout.adapter_cloud_room_guide_video_item) {
    override fun convert(helper: BaseViewHolder?, item: GuideVideoModel?) {
        val videoPhoto = helper?.getView<ImageView>(R.id.iv_photo)
        val videoContent = helper?.getView<LinearLayout>(R.id.con_content)
        helper?.setText(R.id.tv_title, item?.videoName)
        videoPhoto?.load(item?.videoCover, 6f)
        helper?.setText(R.id.tv_time, item?.videoTime)

        // The handler captures this bind's item, so a recycled row opens the video last bound to
        // it. The classify id is set as a page variable on the constructor's activity before the
        // player starts.
        videoContent?.setOnRxClick {
            GrowingIOHelper.setPageVariable(activity, "classifyGioId", item?.classifyGioId)
            OnlyLandscapeVideoActivity.start(mContext, item?.videoUrl, "", false)
        }
    }
}
