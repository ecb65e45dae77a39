/*
 * Shows album photos as thumbnails. Each photo url is given a resize suffix, and the placeholder
 * image depends on whether night mode is on at bind time.
 */
package com.dalviren.community.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.AlbumPhotoModel
import com.rentafen.toolkit.extension.loadWithDefault
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.community.R

class CloudRoomAlbumAdapter :
        BaseQuickAdapter<AlbumPhotoModel, BaseViewHolder>(R.layout.adapter_cloud_room_album) {

    override fun convert(helper: BaseViewHolder?, item: AlbumPhotoModel?) {
        // run is called without a safe call, so the receiver may be null, which is why each load
        // below uses this?.
        helper?.getView<ImageView>(R.id.iv_image).run {
            // The suffix asks for a resized image with a width of 244.
            val url = item?.url+"?x-image-process=image/resize,m_lfit,w_244"
            // Night mode is checked on every bind, so rows bound after a theme switch pick the
            // matching placeholder.
            if (DayNightManager.isNightMode(mContext))
                this?.loadWithDefault(url, R.drawable.ic_default_photo_app_night)
            else
                this?.loadWithDefault(url, R.drawable.ic_default_photo_app)
        }
    }

}
