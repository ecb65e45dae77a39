/*
 * Binds one album photo per cell by loading its url into iv_image. A null holder or item skips
 * nothing explicitly; the safe calls simply pass null along.
 */
package com.dalviren.community.fragment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.AlbumPhotoModel
import com.rentafen.toolkit.extension.load
import com.dalviren.community.R

class PhotoAdapter : BaseQuickAdapter<AlbumPhotoModel?, BaseViewHolder?>(R.layout.adapter_cloud_album_detail_photo) {

    override fun convert(helper: BaseViewHolder?, item: AlbumPhotoModel?) {
        val imageView = helper?.getView<ImageView>(R.id.iv_image)
        imageView?.load(item?.url)
    }



}
