/*
 * Shows the photos of one album as a horizontal pager that snaps to one photo at a time, with a
 * row of colors that narrows the photos to the selected colorId. curList is the list on screen and
 * currentIndex is the visible position in it. initView fills both from the model and starting
 * index given to newInstance, a color click replaces them, and the scroll listener keeps
 * currentIndex current. savePhoto loads the photo at curList[currentIndex] as a bitmap, saves it
 * to the album and shows a success or failure toast.
 */
package com.dalviren.community.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.commonservice.cloudservice.model.AlbumPhotoModel
import com.lanrifen.commonservice.cloudservice.model.CloudPhotoAlbumModel
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.app.AppInfoManager
import com.dalviren.community.R
import com.tencent.mars.xlog.Log

class CloudRoomAlbumDetailFragment : BaseKtFragment<BaseKtPresenter<*>>(){
    private var model: CloudPhotoAlbumModel? = null
    /**
     * Set only through newInstance, and it counts within curList, not within the full model list.
     */
    private var mIndex = 0
    private var curList: List<AlbumPhotoModel>? = null

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.fragment_cloud_room_album_detail, null)
    }

    private var currentIndex = 0

    override fun initView() {
        super.initView()

        val pagerAdapter = PhotoAdapter()
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        val recyclerColor: RecyclerView = findViewById(R.id.recycler_view_color)

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        recyclerView.adapter = pagerAdapter

        // The first color with selectStatus 1 picks the filter; with no such color the whole list
        // is shown. For example, photos with colorIds A, B, A and color A selected give a curList
        // of the first and third photos, so an mIndex of 1 opens the third.
        val colorModel = model?.colorList?.find { it.selectStatus == 1 }

        if (null != colorModel) {
            curList = model?.list?.filter { it.colorId == colorModel.colorId }
            pagerAdapter.setNewData(curList)
        }else {
            curList = model?.list
            pagerAdapter.setNewData(model?.list)
        }

        PagerSnapHelper().attachToRecyclerView(recyclerView)

        recyclerView.scrollToPosition(mIndex)
        currentIndex = mIndex

        val colorAdapter = ColorAdapter()

        recyclerColor.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        recyclerColor.adapter = colorAdapter
        colorAdapter.setNewData(model?.colorList)
        colorAdapter.setOnItemClickListener { _, _, position ->
            val list = model?.colorList
            val item = list?.get(position)

            // Exactly one color ends up with selectStatus 1, and the list is resubmitted so the
            // adapter redraws the highlight.
            list?.forEachIndexed { index, albumColor ->
                albumColor.selectStatus = if (index == position) 1 else 0
            }
            colorAdapter.setNewData(list)

            // currentIndex is reset here, so after filtering it points at the first photo of the
            // new list.
            curList = model?.list?.filter { pota ->
                pota.colorId == item!!.colorId
            }
            pagerAdapter.setNewData(curList)
            recyclerView.scrollToPosition(0)
            currentIndex = 0
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each time the scroll state changes, this reads the adapter position of the first
                // laid-out child, which is the page in view once PagerSnapHelper has settled. If
                // the lookup throws, the error is ignored and the previous index is kept.
                if (recyclerView.childCount > 0) {
                    try {
                        val layoutParams = recyclerView.getChildAt(0).layoutParams as RecyclerView.LayoutParams
                        val currentPosition = layoutParams.viewAdapterPosition
                        Log.e("=====currentPosition", "$currentPosition")
                        currentIndex = currentPosition
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    fun savePhoto() {
        val url = curList?.get(currentIndex)?.url

        // The bitmap is loaded with the application context, while the result toasts use
        // currContext.
        ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().context, url, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val data = saveDefaultToAlbum(resource)
                if (data != null) {
                    CustomToast.showToast(currContext, "保存成功")
                } else {
                    CustomToast.showToast(currContext, "保存失败")
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                CustomToast.showToast(currContext, "保存失败")
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(model: CloudPhotoAlbumModel,index: Int): CloudRoomAlbumDetailFragment {
            val fragment = CloudRoomAlbumDetailFragment()
            fragment.model = model
            fragment.mIndex = index
            return fragment
        }
    }
}
