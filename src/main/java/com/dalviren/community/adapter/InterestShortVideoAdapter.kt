/*
 * Binds short video items in an interest list. It differs from the show-room short video card only
 * in layout and view ids. It shares the same click flow: set the classify id page variable on the
 * activity, then start the short video player.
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

class InterestShortVideoAdapter(val activity: Activity) :
    BaseQuickAdapter<VideoShort, BaseViewHolder>(R.layout.adapter_interest_short_video) {
    override fun convert(helper: BaseViewHolder?, item: VideoShort?) {
        // Returning on a null item keeps the click lambda's item non-null, so the lambda captures
        // a concrete value.
        item ?: return
        helper?.setText(R.id.tv_time, item.videoTime)
        helper?.setText(R.id.tv_title, item.videoName)
        val videoCover = helper?.getView<ImageView>(R.id.interest_short_video_cover)
        val content = helper?.getView<LinearLayout>(R.id.con_content)
        videoCover?.loadTopRadius(item.videoCover, 6f)

        content?.setOnRxClick {
            GrowingIOHelper.setPageVariable(activity, "classifyGioId", item.classifyGioId)
            ShortVideoActivity.start(mContext, item.videoUrl, "", false)
        }
    }

}
