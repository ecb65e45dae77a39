/*
 * Binds short video items into show-room cards with duration, name and cover. Tapping the card's
 * container tags the activity with the item's classify id and then opens the short video player
 * with the item's URL.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.VideoShort
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.toolkit.extension.loadTopRadius
import com.rentafen.toolkit.extension.setOnRxClick
import com.dalviren.community.R
import com.dalviren.community.activity.ShortVideoActivity

class CloudShowRoomShortVideoAdapter(val activity: Activity) :
    BaseQuickAdapter<VideoShort, BaseViewHolder>(R.layout.adapter_cloud_show_room_short_video) {
    override fun convert(helper: BaseViewHolder?, item: VideoShort?) {
        // A null item returns before any view is touched, which lets the lines below read its
        // fields without safe calls. The row then keeps whatever an earlier bind left in it.
        item ?: return
        helper?.setText(R.id.tv_time, item.videoTime) // 时长
        helper?.setText(R.id.tv_name, item.videoName) // 视频名称
        val videoBg = helper?.getView<ImageView>(R.id.iv_photo) // 视频封面
        val videoContent = helper?.getView<LinearLayout>(R.id.line_content) // 整个容器
        videoBg?.loadTopRadius(item.videoCover, 6f) // 视频封面

        videoContent?.setOnRxClick {
            GrowingIOHelper.setPageVariable(activity, "classifyGioId", item.classifyGioId)
            ShortVideoActivity.start(mContext, item.videoUrl, "", false)
        } // 点击事件
    }
}
