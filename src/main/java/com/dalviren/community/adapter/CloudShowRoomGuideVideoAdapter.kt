/*
 * Binds each video model into a show-room guide card with its title, duration and a cover loaded
 * through the top-radius loader, and opens the landscape-only player when the card is tapped.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.VideoModel
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.toolkit.extension.loadTopRadius
import com.rentafen.toolkit.extension.setOnRxClick
import com.dalviren.community.R
import com.dalviren.community.activity.OnlyLandscapeVideoActivity

class CloudShowRoomGuideVideoAdapter(val activity: Activity) :
    BaseQuickAdapter<VideoModel, BaseViewHolder>(R.layout.adapter_cloud_show_guide_video) {
    override fun convert(helper: BaseViewHolder?, item: VideoModel?) {
        helper?.setText(R.id.tv_title, item?.videoName)
        helper?.setText(R.id.tv_time, item?.videoTime)
        val photo = helper?.getView<ImageView>(R.id.iv_photo)
        // A null cover is swapped for an empty string, so the loader always receives a non-null
        // value.
        photo?.loadTopRadius(item?.videoCover ?: "", 6f)
        val content = helper?.getView<LinearLayout>(R.id.line_content)

        // The analytics page variable is written on the constructor's activity before the player
        // starts, while the player itself is started from the adapter's own context.
        content?.setOnRxClick {
            GrowingIOHelper.setPageVariable(activity, "classifyGioId", item?.classifyGioId)
            OnlyLandscapeVideoActivity.start(mContext, item?.videoUrl, "", false)
        }
    }
}
