/*
 * Draws each colour swatch into iv_color. It loads pic when selectStatus is 1 and minorPic when it
 * is 0. Any other status loads nothing, so the fragment's single-selection updates decide which
 * image each swatch shows.
 */
package com.dalviren.community.fragment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.AlbumColor
import com.rentafen.toolkit.extension.load
import com.dalviren.community.R

class ColorAdapter : BaseQuickAdapter<AlbumColor?, BaseViewHolder?>(R.layout.adapter_color_room_album_color) {

    override fun convert(helper: BaseViewHolder?, item: AlbumColor?) {
        val imageView = helper?.getView<ImageView>(R.id.iv_color)
        if (item?.selectStatus == 0) {
            imageView?.run {
                load(item?.minorPic)
            }
        } else if (item?.selectStatus == 1) {
            imageView?.run {
                load(item?.pic)
            }
        }
    }


}
