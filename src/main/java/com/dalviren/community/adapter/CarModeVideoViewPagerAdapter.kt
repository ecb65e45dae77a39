/*
 * Binds video entries to pager pages, each holding a short-video player view plus two icons. Only
 * the page whose position equals the index given at construction starts playback. Every other
 * bound page is told to stop.
 */
package com.dalviren.community.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanrifen.common.bean.CarModelVideoItemBean
import com.rentafen.toolkit.extension.setOnRxClick
import com.dalviren.community.R
import com.tencent.liteav.demo.play.ShortPlayerView
import com.tencent.liteav.demo.play.SuperPlayerModel

/**
 * selectIndex is fixed for the adapter's life, so moving playback to another page means building a
 * new adapter. A null value means no page plays.
 */
class CarModeVideoViewPagerAdapter(val context: Context,
                                   val videoUrls: ArrayList<CarModelVideoItemBean>,
                                   val selectIndex: Int? = 0) : RecyclerView.Adapter<CarModeVideoViewPagerAdapter.RecyclerHolder>() {

    override fun getItemCount(): Int = videoUrls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {

        return RecyclerHolder(LayoutInflater.from(context).inflate(R.layout.fragment_car_model_video_base, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {

        run {
            // A fresh player model is built on every bind from that entry's url and title, so
            // re-binding a page restarts from the entry's data.
            val mSuperPlayerModel = SuperPlayerModel()
            mSuperPlayerModel.url = videoUrls[position].url
            mSuperPlayerModel.title = videoUrls[position].title
            mSuperPlayerModel.isDalvirenLive = false//不是在线视频
            holder.super_video_view?.requestPlayMode(1)
            // Example: with the default selectIndex 0, position 0 plays and position 1 stops.
            // Stopping on the other branch also halts a recycled holder that was playing for an
            // earlier position.
            if (selectIndex != null && selectIndex == position)
                holder.super_video_view?.playWithModel(mSuperPlayerModel)
            else
                holder.super_video_view?.stopPlay()
            holder.super_video_view?.setOnRxClick {
            }

        }

        holder.downloadIcon?.setOnRxClick {
        }

        holder.tv_play_live?.setOnRxClick {
        }

    }

    class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder and kept for every later bind of that holder.
         */
        var tv_play_live: ImageView? = itemView.findViewById<View>(R.id.tv_play_live) as ImageView
        var downloadIcon: ImageView? = itemView.findViewById<View>(R.id.downloadIcon) as ImageView
        var super_video_view: ShortPlayerView? = itemView.findViewById<View>(R.id.super_video_view) as ShortPlayerView
    }

}
