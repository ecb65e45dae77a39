/*
 * Binds each OrderStatusModel into one row of a vertical status timeline: title, date, an optional
 * subtitle and up to four image thumbnails. The row's adapter position picks its styling, so the
 * first row gets a bold title and success flag with no top divider, and the last row drops its
 * bottom divider and spacer. Views are recycled by BaseQuickAdapter, so visibility of dividers,
 * subtitle and image strip is set in both branches of each check. Tapping the image strip hands
 * the whole image list to a gallery route through ARouterManager.
 */
package com.lanrifen.business.power.adapter

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.R
import com.lanrifen.business.power.model.OrderStatusModel
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.theme.DayNightManager

class OrderStatusAdapter : BaseQuickAdapter<OrderStatusModel, BaseViewHolder>(R.layout.item_order_status) {
    /**
     * Runs for every bound row; when the holder is null nothing is bound.
     */
    override fun convert(helper: BaseViewHolder?, item: OrderStatusModel?) {
        helper?.apply {

            val tvTitle=getView<TextView>(R.id.tv_title)
            val tvSubTitle=getView<TextView>(R.id.tv_sub_title)
            setText(R.id.tv_title, item?.title)
            setText(R.id.tv_date, item?.time)

            // Only the typeface, the flag and the top divider differ between the two branches; the
            // title color is the same in both.
            var position = layoutPosition
            if (position == 0) {
                setVisible(R.id.vTopDivider, false)
                setVisible(R.id.ivSuccessFlag, true)
                tvTitle.setTextColor(DayNightManager.getModeColor(mContext, R.color.contentTitle))
                tvTitle.typeface=Typeface.DEFAULT_BOLD
            } else {
                tvTitle.setTextColor(DayNightManager.getModeColor(mContext, R.color.contentTitle))
                setVisible(R.id.vTopDivider, true)
                setVisible(R.id.ivSuccessFlag, false)
                tvTitle.typeface=Typeface.DEFAULT
            }

                // In this library setGone(id, false) makes a view GONE while setVisible(id, false)
                // makes it INVISIBLE, so the last row collapses its spacer and bottom divider
                // instead of leaving blank space. With three rows, itemCount - 1 is 2, so only
                // position 2 matches.
                if (layoutPosition == itemCount - 1) {
                    setGone(R.id.line_space_view, false)
                    setGone(R.id.vBottomDivider, false)
                }
                else{
                    setVisible(R.id.vBottomDivider, true)
                    setVisible(R.id.line_space_view, true)
                }
            // TextUtils.isEmpty is true for both null and "", so either collapses the subtitle.
            if (TextUtils.isEmpty(item?.subTitle)){
                setGone(R.id.tv_sub_title,false)
            }else{
                setVisible(R.id.tv_sub_title,true)
                setText(R.id.tv_sub_title, item?.subTitle)
            }
            //后台要求在一级标题下显示，但是字段可能有多张图片。所以暂时取前4张显示
            if (item?.imageList == null || item.imageList.isEmpty()) {
                // A null or empty list collapses the whole strip, so the size switch below only
                // sees one or more images.
                setGone(R.id.line_image, false)
            } else {
                setVisible(R.id.line_image, true)
                val line_image = getView<LinearLayout>(R.id.line_image)

                // The intent carries the full list under "images", not only the four thumbnails
                // shown.
                line_image.setOnRxClick {
                    val intent = Intent()
                    intent.putStringArrayListExtra("images", item.imageList as java.util.ArrayList<String>?)
                    ARouterManager.getInstance().startARActivityPble("/community/AlbumGalleryActivity", intent)

                }

                val iv_image1 = getView<ImageView>(R.id.iv_image1)
                val iv_image2 = getView<ImageView>(R.id.iv_image2)
                val iv_image3 = getView<ImageView>(R.id.iv_image3)
                val iv_image4 = getView<ImageView>(R.id.iv_image4)

                // Clears what a recycled holder may still show from an earlier row; iv_image1 is
                // not cleared because every non-empty size loads it.
                setVisible(R.id.tv_surplus_count, false)
                iv_image2?.setImageDrawable(null)
                iv_image3?.setImageDrawable(null)
                iv_image4?.setImageDrawable(null)

                // The size picks how many thumbnails are loaded; any size from 4 upward shares one
                // branch.
                when (item.imageList?.size ?: 0) {
                    0 -> {}
                    // four or more images: show the first four plus the remaining count
                    in 4..Int.MAX_VALUE -> {
                        val url1 =
                                if (item.imageList?.get(0)?.startsWith("http") == true)
                                    item.imageList?.get(0)
                                else "http://" + item.imageList?.get(0)
                        val url2 =
                                if (item.imageList?.get(1)?.startsWith("http") == true)
                                    item.imageList?.get(1)
                                else "http://" + item.imageList?.get(1)
                        val url3 =
                                if (item.imageList?.get(2)?.startsWith("http") == true)
                                    item.imageList?.get(2)
                                else "http://" + item.imageList?.get(2)
                        val url4 =
                                if (item.imageList?.get(3)?.startsWith("http") == true)
                                    item.imageList?.get(3)
                                else "http://" + item.imageList?.get(3)

                        val count = item.imageList?.size
                        // Counts the images beyond the four shown: seven images give 3 on the
                        // counter, while exactly four give 0 and the counter stays hidden.
                        val surplusCount = (count ?: 0) - 4

                        if (surplusCount <= 0) setVisible(R.id.tv_surplus_count, false)
                        else {
                            setVisible(R.id.tv_surplus_count, true)
                            setText(R.id.tv_surplus_count, surplusCount.toString())
                        }

                        iv_image1?.load(url1, 4f)
                        iv_image2?.load(url2, 4f)
                        iv_image3?.load(url3, 4f)
                        iv_image4?.load(url4, 4f)

                    }
                    // Three images fill the first three views; the fourth keeps the null drawable
                    // set above and the counter stays hidden.
                    3 -> {
                        val url1 =
                                if (item.imageList?.get(0)?.startsWith("http") == true)
                                    item.imageList?.get(0)
                                else "http://" + item.imageList?.get(0)
                        val url2 =
                                if (item.imageList?.get(1)?.startsWith("http") == true)
                                    item.imageList?.get(1)
                                else "http://" + item.imageList?.get(1)
                        val url3 =
                                if (item.imageList?.get(2)?.startsWith("http") == true)
                                    item.imageList?.get(2)
                                else "http://" + item.imageList?.get(2)

                        iv_image1?.load(url1, 4f)
                        iv_image2?.load(url2, 4f)
                        iv_image3?.load(url3, 4f)
                    }
                    // Two images load into the first two views; the third and fourth stay cleared.
                    2 -> {
                        val url1 =
                                if (item.imageList?.get(0)?.startsWith("http") == true)
                                    item.imageList?.get(0)
                                else "http://" + item.imageList?.get(0)
                        val url2 =
                                if (item.imageList?.get(1)?.startsWith("http") == true)
                                    item.imageList?.get(1)
                                else "http://" + item.imageList?.get(1)

                        iv_image1?.load(url1, 4f)
                        iv_image2?.load(url2, 4f)
                    }
                    // A single image loads only into the first view.
                    1 -> {
                        val url1 =
                                if (item.imageList?.get(0)?.startsWith("http") == true)
                                    item.imageList?.get(0)
                                else "http://" + item.imageList?.get(0)

                        iv_image1?.load(url1, 4f)
                    }
                }
            }
        }
    }
}
