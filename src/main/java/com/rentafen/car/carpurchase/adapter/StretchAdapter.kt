/*
 * Shows each Specification row as a strip of Glide-loaded images inside the row's LinearLayout.
 * convert first removes the image views this adapter added on an earlier bind, then adds one per
 * photo from getPhotos. imgList is shared by all rows, so recycled rows can tell added views from
 * layout views.
 */
package com.rentafen.car.carpurchase.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.Specification
import com.rentafen.car.R
import com.dalviren.chat.videolayout.Utils

class StretchAdapter(data: MutableList<Specification>?, activity: Activity) :
    BaseQuickAdapter<Specification, BaseViewHolder>(
        R.layout.layout_stretch, data
    ) {
    var activity: Activity? = null
    var imgList = ArrayList<ImageView>()
    var singleColumn = false

    init {
        this.activity = activity
    }

    override fun convert(helper: BaseViewHolder?, item: Specification?) {
        if (helper == null) return
        val photoList =getPhotos(item)
        val ll: LinearLayout = helper.getView(R.id.ll)
        // Walks backwards so removeViewAt does not shift indices still to visit, and removes only
        // views found in imgList, so ImageViews from the layout file stay.
        for (k in ll.childCount - 1 downTo 0) {
            val child = ll.getChildAt(k)
            if (child is ImageView && imgList.remove(child)) {
                Glide.with(activity!!).clear(child)
                ll.removeViewAt(k)
            }
        }
        for (i in 0 until photoList.size) {
            val imgView = ImageView(activity)
            val width: Float
            // 375 dp in single column mode, else 750 dp, converted to pixels; height wraps and
            // adjustViewBounds keeps the aspect ratio.
            width = if (singleColumn) 375f else 750f
            val params =
                LinearLayout.LayoutParams(
                    Utils.dip2px(
                        mContext,
                        width
                    ), ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.setMargins(0, 0, 0, 0)
            imgView.layoutParams = params
            imgView.adjustViewBounds = true
            ll.addView(imgView)
            Glide.with(activity!!).load(photoList[i]).into(imgView)
            imgList.add(imgView)
        }
    }

    fun getPhotos(item: Specification?): ArrayList<String> {
        // Splits on commas, so "a.jpg,b.jpg" gives two entries and two image views.
        var strings = item?.photos?.split(",")
        var photosList = ArrayList<String>()
       for (i in strings!!) {
            photosList.add(i)
        }
        return photosList
    }

}
