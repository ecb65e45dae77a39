/*
 * Binds each TopicBean to a topic row: it shows the name wrapped in hash marks, loads the cover
 * image and registers child clicks.
 */
package com.lanrifen.nioapp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.TopicBean
import com.lanrifen.nioapp.R
import common.ui.ext.image.loadImage

class TopicAdapter : BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_topic) {
    override fun convert(helper: BaseViewHolder, item: TopicBean) {
        // Taps on these two views reach the adapter's item-child click listener along with the
        // view's id.
        helper.addOnClickListener(R.id.rootview)
        helper.addOnClickListener(R.id.line_content)
        val mCover = helper.getView<ImageView>(R.id.iv_cover)
        // For example, a topic named Travel shows as "# Travel #".
        helper.setText(R.id.tv_title, "# " + item.name + " #")
        // 置入配图
        val cover: String = item.coverPath
        loadImage(mCover, cover, 3f)
    }
}
