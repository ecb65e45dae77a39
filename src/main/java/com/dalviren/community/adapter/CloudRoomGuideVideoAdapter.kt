/*
 * Lists guide categories, each row holding a title and a nested two-column grid of that category's
 * videos. The grid is filled by CloudRoomGuideVideoItemAdapter from the category's list.
 */
package com.dalviren.community.adapter

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModelList
import com.dalviren.community.R

/**
 * 指南-视频列表适配器
 *@param activity Context
 */
class CloudRoomGuideVideoAdapter(val activity: Activity)
    : BaseQuickAdapter<GuideVideoModelList, BaseViewHolder>(R.layout.adapter_cloud_room_guide_video) {
    override fun convert(helper: BaseViewHolder?, item: GuideVideoModelList?) {
        // A null item returns early, so a recycled row keeps whatever it showed before.
        if (item == null) return
        helper?.setText(R.id.tv_title, item.classifyName)
        val recyclerView = helper?.getView<RecyclerView>(R.id.recycler_view)
        // A new child adapter and grid layout manager are created on every bind. setNewData then
        // replaces the grid's contents with item.list.
        val adapter = CloudRoomGuideVideoItemAdapter(activity)
        recyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        recyclerView?.adapter = adapter
        adapter.setNewData(item.list)
    }
}
