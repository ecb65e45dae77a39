/*
 * Binds each TopicBean to an item_topic row, shows the name wrapped as "# name #", and passes
 * coverPath with radius 3f to loadTopRadius.
 */
package com.dalviren.community.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.TopicBean
import com.rentafen.toolkit.extension.loadTopRadius
import com.dalviren.community.R

class TopicAdapter : BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_topic) {
    override fun convert(holder: BaseViewHolder, item: TopicBean) {
        // Clicks on the root and on the content views both go to the adapter's child-click
        // listener.
        holder.addOnClickListener(R.id.rootview)
        holder.addOnClickListener(R.id.line_content)
        val view = holder.getView<ImageView>(R.id.iv_cover)
        holder.setText(R.id.tv_title,"# "+ item.name + " #")
        view.loadTopRadius(item.coverPath, 3f)
    }

}
