/*
 * Binds one cloud showroom home card from a CloudShowRoomHomeModel, filling up to four sections: a
 * photo album grid, a car body view, a guide video row and a short video row. Each section is
 * hidden when its data is null or its list is empty. Otherwise it is shown and filled, and taps
 * lead to album, video, web view or router screens. The car body view gets its data only through
 * convertCarOuter, and that needs setClickCallback to have been called before binding. Each video
 * row builds a nested horizontal list with a fresh child adapter on every bind.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.OuterBean
import com.lanrifen.commonservice.cloudservice.model.CloudPhotoModel
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomHomeModel
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.car.carpurchase.view.CarOuterView
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.community.R
import com.dalviren.community.activity.CloudRoomAlbumActivity
import com.dalviren.community.activity.CloudRoomGuideVideoActivity
import com.dalviren.community.activity.CloudRoomInterestShortVideoActivity

/**
 * The activity is passed on to the nested video adapters. It is also the page on which GrowingIO
 * page variables are set when a photo tile is tapped.
 */
class CloudShowRoomHomeAdapter(val activity: Activity) : BaseQuickAdapter<CloudShowRoomHomeModel, BaseViewHolder>(R.layout.adapter_cloud_show_room_home) {

    /**
     * Stays null until setClickCallback is called. While it is null, convertCarOuter leaves the
     * car body view without data.
     */
    private var clickCallback: CarOuterView.Companion.ClickCallback? = null

    /**
     * Call this before rows bind. Rows already bound are not refreshed, so a new callback reaches
     * the car body view only on the next convert of that row.
     */
    fun setClickCallback(clickCallback: CarOuterView.Companion.ClickCallback?) {
        this.clickCallback = clickCallback
    }

    //卡片列表数据排列顺序
    override fun convert(helper: BaseViewHolder?, item: CloudShowRoomHomeModel?) {
        // A null item leaves the reused row view as its previous bind left it.
        if (item == null) {
            return
        }

        //云相册部分
        val cloudPhoto: CloudPhotoModel? = item.cloudPhoto
        // In BaseViewHolder, setGone with false sets the view to GONE, so an absent or empty album
        // takes no space. The setVisible calls below switch between VISIBLE and INVISIBLE instead.
        if (cloudPhoto == null || cloudPhoto.cloudPhotoList.isNullOrEmpty()) {
            helper?.setGone(R.id.con_cloud_photo, false)
        } else {
            val cloudPhotoModel = item.cloudPhoto
            if (cloudPhotoModel != null) {
                helper?.setVisible(R.id.con_cloud_photo, true)
                helper?.setText(R.id.tv_cloud_photo_title, cloudPhotoModel.name)
                // The "all" link opens the album at index 0, the same as the first tile.
                helper?.getView<TextView>(R.id.tv_total_all)?.setOnRxClick {
                    CloudRoomAlbumActivity.start(mContext, 0)
                }
                // Tiles are filled in list order, one per entry, up to four. A list of 2 fills the
                // appearance and inner tiles and leaves the mid and detail tiles untouched.
                // Entries past the fourth are not shown.
                if (cloudPhotoModel.cloudPhotoList.isNotEmpty()) {
                    helper?.getView<ImageView>(R.id.iv_cloud_photo_appearance)
                            ?.load(cloudPhotoModel.cloudPhotoList[0].url,4f)
                    helper?.setText(R.id.tv_appearance_title, cloudPhotoModel.cloudPhotoList[0].classifyName)
                    // Each tile tap records that entry's classifyGioId as a page variable on the
                    // activity. It then opens the album at the tile's index, from 0 to 3.
                    helper?.getView<FrameLayout>(R.id.frame_appearance)?.setOnRxClick {
                        CloudRoomAlbumActivity.start(mContext, 0)
                        GrowingIOHelper.setPageVariable(activity, "classifyGioId", cloudPhotoModel.cloudPhotoList[0].classifyGioId)
                    }
                }
                if (cloudPhotoModel.cloudPhotoList.size >= 2) {
                    helper?.getView<ImageView>(R.id.iv_cloud_photo_inner)
                            ?.load(cloudPhotoModel.cloudPhotoList[1].url,4f)
                    helper?.setText(R.id.tv_inner_title, cloudPhotoModel.cloudPhotoList[1].classifyName)
                    helper?.getView<FrameLayout>(R.id.frame_photo_inner)?.setOnRxClick {
                        GrowingIOHelper.setPageVariable(activity, "classifyGioId", cloudPhotoModel.cloudPhotoList[1].classifyGioId)
                        CloudRoomAlbumActivity.start(mContext, 1)
                    }
                }
                if (cloudPhotoModel.cloudPhotoList.size >= 3) {
                    helper?.getView<ImageView>(R.id.iv_cloud_photo_mid)
                            ?.load(cloudPhotoModel.cloudPhotoList[2].url,4f)
                    helper?.setText(R.id.tv_mind_title, cloudPhotoModel.cloudPhotoList[2].classifyName)
                    // This tile has its own click handler. It is also registered as a child view
                    // click for the adapter's item child click listener.
                    helper?.addOnClickListener(R.id.frame_photo_mid)
                    helper?.getView<FrameLayout>(R.id.frame_photo_mid)?.setOnRxClick {
                        GrowingIOHelper.setPageVariable(activity, "classifyGioId", cloudPhotoModel.cloudPhotoList[2].classifyGioId)
                        CloudRoomAlbumActivity.start(mContext, 2)
                    }
                }
                if (cloudPhotoModel.cloudPhotoList.size >= 4) {
                    helper?.getView<ImageView>(R.id.iv_cloud_photo_detail)
                            ?.load(cloudPhotoModel.cloudPhotoList[3].url,4f)
                    helper?.setText(R.id.tv_photo_detail_title, cloudPhotoModel.cloudPhotoList[3].classifyName)
                    helper?.addOnClickListener(R.id.frame_photo_detail)
                    helper?.getView<FrameLayout>(R.id.frame_photo_detail)?.setOnRxClick {
                        GrowingIOHelper.setPageVariable(activity, "classifyGioId", cloudPhotoModel.cloudPhotoList[3].classifyGioId)
                        CloudRoomAlbumActivity.start(mContext, 3)
                    }
                }
            }
        }

        //车身结构部分
        if (item.outerBean == null) {
            // The body view is hidden with GONE when there is no body data. The fixed label and
            // convertCarOuter run only when data exists and a holder is present.
            helper?.setGone(R.id.carOuterView, false)
        } else {
            helper?.setGone(R.id.carOuterView, true)
            if (helper != null) {
                helper.setText(R.id.textView12, "007展区")
                // The non-null assertion relies on the null check above, even though the property
                // is read again here.
                convertCarOuter(helper, item.outerBean!!)
            }
        }
        // These two handlers are set on every bind, whichever sections are shown. The show image
        // opens the web view route, passing the cloud showroom H5 address under the "webview_url"
        // extra. The detail text opens a separate router path.
        helper?.getView<View>(R.id.ivShow)?.setOnRxClick {
            val intent = Intent().apply { putExtra("webview_url", H5PathConstant.getZ03ShowClound()) }
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
        }

        helper?.getView<View>(R.id.tvDetail)?.setOnRxClick {
            ARouterManager.getInstance().startARActivity("/business/Z03CarModActivity")
        }

        //讲解视频
        if (item.videoGuide == null || item.videoGuide?.videoList.isNullOrEmpty()) {
            helper?.setGone(R.id.line_explain_video, false)
        } else {
            helper?.setVisible(R.id.line_explain_video, true)
            val videoGuideModel = item.videoGuide
            if (videoGuideModel != null) {
                helper?.setText(R.id.tv_explain_video_title, videoGuideModel.name)
                // The total is shown with the unit suffix after the number, so a total of 12 reads
                // 12篇.
                helper?.setText(R.id.tv_explain_video_tag, "${videoGuideModel.total}篇")
                val recyclerView = helper?.getView<RecyclerView>(R.id.recycler_view_explain_video)
                val cloudShowRoomGuideVideoAdapter = CloudShowRoomGuideVideoAdapter(activity)
                // A new layout manager and a new child adapter are created on each bind. They
                // replace those from the previous bind of this row.
                recyclerView?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                // The decoration is added only when the list has none, because decorations stack
                // across binds. Without this check, each rebind would add another copy of the same
                // spacing.
                if (recyclerView?.itemDecorationCount == 0) {
                    val itemDecoration = CommonItemDecoration(ScreenUtils.dp2px(mContext, 0f), 0, ScreenUtils.dp2px(mContext, 10f), 0, ScreenUtils.dp2px(mContext, 10f), 0)
                    recyclerView.addItemDecoration(itemDecoration)
                }
                cloudShowRoomGuideVideoAdapter.bindToRecyclerView(recyclerView)
                // bindToRecyclerView puts the child adapter on the list before setNewData hands it
                // the video list.
                cloudShowRoomGuideVideoAdapter.setNewData(item.videoGuide?.videoList)
                helper?.getView<TextView>(R.id.tv_explain_video_all)?.setOnRxClick {
                    mContext.startActivity(Intent(mContext, CloudRoomGuideVideoActivity::class.java))
                }
            }
        }

        //兴趣短视频部分
        if (item.videoShort == null || item.videoShort?.videoList.isNullOrEmpty()) {
            helper?.setGone(R.id.line_short_video, false)
        } else {
            helper?.setVisible(R.id.line_short_video, true)
            val videoShort = item.videoShort
            if (videoShort != null) {
                helper?.setText(R.id.tv_short_video_title, videoShort.name)
                helper?.setText(R.id.tv_short_video_tag, "${videoShort.total}篇")
                val recyclerView = helper?.getView<RecyclerView>(R.id.recycler_view_short_video)
                val cloudShowRoomShortVideoAdapter = CloudShowRoomShortVideoAdapter(activity)
                // This row is built the same way as the guide video row, with the same one-time
                // decoration guard.
                recyclerView?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                if (recyclerView?.itemDecorationCount == 0) {
                    val itemDecoration = CommonItemDecoration(ScreenUtils.dp2px(mContext, 0f), 0, ScreenUtils.dp2px(mContext, 10f), 0, ScreenUtils.dp2px(mContext, 10f), 0)
                    recyclerView.addItemDecoration(itemDecoration)
                }
                cloudShowRoomShortVideoAdapter.bindToRecyclerView(recyclerView)
                cloudShowRoomShortVideoAdapter.setNewData(videoShort.videoList)
            }
            // Unlike in the guide row, this "all" handler is set outside the null check of
            // videoShort. The list check above already implies videoShort is non-null here.
            helper?.getView<TextView>(R.id.tv_short_video_all)?.setOnRxClick {
                CloudRoomInterestShortVideoActivity.start(mContext)
            }
        }
    }

    /**
     * Registers tvConfigCar as a child click for the adapter's item child click listener on every
     * call. Then, only when a callback is set, it hands both the callback and the body data to the
     * CarOuterView.
     */
    fun convertCarOuter(helper: BaseViewHolder, outerBean: OuterBean) {
        helper.addOnClickListener(R.id.tvConfigCar)
        if (clickCallback != null) {
            // The cast assumes the carOuterView id in the row layout belongs to a CarOuterView.
            // Any other view type throws ClassCastException here.
            val carOuterView = helper.getView<View>(R.id.carOuterView) as CarOuterView
            carOuterView.setClickCallback(clickCallback!!)
            carOuterView.updateData(outerBean)
        }
    }
}
