/*
 * Binds each OrderStatusModel into one row of an order-status timeline built from
 * item_order_status. convert first styles the row by its position: the first row is bold with a
 * success flag, and the last row has no bottom divider or spacer. It then shows the optional
 * subtitle and an image strip. The strip clears its slots and then fills up to four rounded
 * thumbnails, adding a count of the images left over for longer lists. Tapping the strip routes to
 * the gallery screen with the whole image list.
 */
package com.rentafen.car.power.adapter

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.power.model.OrderStatusModel
import com.rentafen.toolkit.extension.clickDelayTime
import com.rentafen.toolkit.extension.loadImageWithRadius
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.theme.themeColor

/**
 * The row layout is fixed to item_order_status, so every view id used below must exist in it.
 */
class OrderStatusAdapter : BaseQuickAdapter<OrderStatusModel, BaseViewHolder>(R.layout.item_order_status) {
    /**
     * BaseQuickAdapter calls this for each bound row. Holders are recycled, so each branch sets
     * both states of every view it touches instead of relying on layout defaults.
     */
    override fun convert(helper: BaseViewHolder?, item: OrderStatusModel?) {
        if (null == helper) return
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvSubTitle = helper.getView<TextView>(R.id.tv_sub_title)
        helper.setText(R.id.tv_title, item?.title)
        helper.setText(R.id.tv_date, item?.time)
        // Row 0 is styled as the current step: no line above it, success flag shown, title in the
        // contentTitle color and bold. Every other row gets the opposite of each setting, so a
        // recycled first row loses them.
        if (helper.layoutPosition == 0) {
            helper.setVisible(R.id.vTopDivider, false)
            helper.setVisible(R.id.ivSuccessFlag, true)
            tvTitle.setTextColor(mContext.themeColor(R.color.contentTitle))
            tvTitle.typeface = Typeface.DEFAULT_BOLD
        } else {
            tvTitle.setTextColor(mContext.themeColor(R.color.contentSub))
            helper.setVisible(R.id.vTopDivider, true)
            helper.setVisible(R.id.ivSuccessFlag, false)
            tvTitle.typeface = Typeface.DEFAULT
        }
        // The last row removes its bottom divider and spacer with setGone, which frees their
        // space, while other rows show them. With three items, only layoutPosition 2 equals
        // itemCount - 1.
        if (helper.layoutPosition == itemCount - 1) {
            helper.setGone(R.id.line_space_view, false)
            helper.setGone(R.id.vBottomDivider, false)
        } else {
            helper.setVisible(R.id.vBottomDivider, true)
            helper.setVisible(R.id.line_space_view, true)
        }
        // A null subtitle and an empty one are treated alike and both remove the subtitle view.
        if (TextUtils.isEmpty(item?.subTitle)) {
            helper.setGone(R.id.tv_sub_title, false)
        } else {
            helper.setVisible(R.id.tv_sub_title, true)
            helper.setText(R.id.tv_sub_title, item?.subTitle)
        }

        val ivImageList = item?.imageList
        // A null or empty image list collapses the whole strip, so the image code below only runs
        // for one or more images.
        if (ivImageList == null || ivImageList.isEmpty()) {
            helper.setGone(R.id.line_image, false)
        } else {
            helper.setVisible(R.id.line_image, true)
            // The listener is set again on every bind, so it captures this row's item rather than
            // the item of an earlier row that used the same holder.
            helper.getView<LinearLayout>(R.id.line_image).clickDelayTime {
                val intent = Intent()
                // The list is passed as a String ArrayList extra under the key "images" for the
                // gallery route.
                intent.putStringArrayListExtra("images", item?.imageList as ArrayList<String>?)
                ARouterManager.getInstance().startARActivityPble("/community/AlbumGalleryActivity", intent)
            }
            // The count badge and slots 2 to 4 are cleared before loading. Without this, a
            // recycled row that showed four images would keep old pictures when this item has
            // fewer.
            helper.setVisible(R.id.tv_surplus_count, false)
            helper.getView<ImageView>(R.id.iv_image2)?.setImageDrawable(null)
            helper.getView<ImageView>(R.id.iv_image3)?.setImageDrawable(null)
            helper.getView<ImageView>(R.id.iv_image4)?.setImageDrawable(null)
            helper.getView<ImageView>(R.id.iv_image1).apply {
                // Corner radius passed to loadImageWithRadius for every thumbnail.
                val fourRadius = 4.toFloat()
                val imageCount = item?.imageList?.size ?: 0
                // Lists of one to three images take this branch and fill only as many slots as
                // there are images. Four or more images skip it and go to the else branch.
                if (item != null && item.imageList?.size != 4 && imageCount <= 4) {
                    if (item.imageList?.size == 3) {
                        var image0 = item.imageList?.get(0)
                        if (image0 == null || !image0.startsWith("http")) {
                            image0 = "http://" + item.imageList?.get(0)
                        }
                        var image1 = item.imageList?.get(1)
                        if (image1 == null || !image1.startsWith("http")) {
                            image1 = "http://" + item.imageList?.get(1)
                        }
                        var image2 = item.imageList?.get(2)
                        if (image2 == null || !image2.startsWith("http")) {
                            image2 = "http://" + item.imageList?.get(2)
                        }

                        val iv_image1 = helper.getView<ImageView>(R.id.iv_image1)
                        val iv_image2 = helper.getView<ImageView>(R.id.iv_image2)
                        val iv_image3 = helper.getView<ImageView>(R.id.iv_image3)
                        // Only the slots for the images present are loaded; unused slots were
                        // cleared above.
                        if (iv_image1 != null) {
                            loadImageWithRadius(iv_image1, image0, fourRadius)
                        }
                        if (iv_image2 != null) {
                            loadImageWithRadius(iv_image2, image1, fourRadius)
                        }
                        if (iv_image3 != null) {
                            loadImageWithRadius(iv_image3, image2, fourRadius)
                        }

                    } else if (item.imageList?.size == 2) {
                        var image0 = item.imageList?.get(0)
                        if (image0 == null || !image0.startsWith("http")) {
                            image0 = "http://" + item.imageList?.get(0)
                        }
                        var image1 = item.imageList?.get(1)
                        if (image1 == null || !image1.startsWith("http")) {
                            image1 = "http://" + item.imageList?.get(1)
                        }
                        val iv_image1 = helper.getView<ImageView>(R.id.iv_image1)
                        val iv_image2 = helper.getView<ImageView>(R.id.iv_image2)
                        if (iv_image1 != null) {
                            loadImageWithRadius(iv_image1, image0, fourRadius)
                        }
                        if (iv_image2 != null) {
                            loadImageWithRadius(iv_image2, image1, fourRadius)
                        }
                    } else if (item.imageList?.size == 1) {
                        var image0 = item.imageList?.get(0)
                        if (image0 == null || !image0.startsWith("http")) {
                            image0 = "http://" + item.imageList?.get(0)
                        }
                        val iv_image1 = helper.getView<ImageView>(R.id.iv_image1)
                        if (iv_image1 != null) {
                            loadImageWithRadius(iv_image1, image0, fourRadius)
                        }
                    }
                } else {

                    // This branch is reached only for four or more images. The first four entries
                    // fill the four slots in order.
                    val image0 = item?.imageList?.get(0)
                    val image1 = item?.imageList?.get(1)
                    val image2 = item?.imageList?.get(2)
                    val image3 = item?.imageList?.get(3)

                    var image0tmp = image0
                    if (item == null || image0 == null || !image0.startsWith("http")) {
                        image0tmp = "http://" + item?.imageList?.get(0)
                    }

                    var image1tmp = image1
                    if (image1 == null || !image1.startsWith("http")) {
                        image1tmp = "http://" + item?.imageList?.get(1)
                    }

                    var image2tmp = image2
                    if (image2 == null || !image2.startsWith("http")) {
                        image2tmp = "http://" + item?.imageList?.get(2)
                    }

                    var image3tmp = image3
                    if (image3 == null || !image3.startsWith("http")) {
                        image3tmp = "http://" + item?.imageList?.get(3)
                    }

                    // Images beyond the fourth are counted for the badge. With six images,
                    // surplusCount is 2 and the badge reads "2"; with exactly four it is 0 and the
                    // badge stays hidden.
                    val surplusCount = item?.imageList?.size!! - 4
                    if (surplusCount <= 0) {
                        helper.setVisible(R.id.tv_surplus_count, false)
                    } else {
                        helper.setVisible(R.id.tv_surplus_count, true)
                        helper.setText(R.id.tv_surplus_count, "$surplusCount")
                    }

                    // Each slot is looked up by id and loaded only if the layout supplied it.
                    var iv_image1 = helper.getView<ImageView>(R.id.iv_image1)
                    val iv_image2 = helper.getView<ImageView>(R.id.iv_image2)
                    val iv_image3 = helper.getView<ImageView>(R.id.iv_image3)
                    val iv_image4 = helper.getView<ImageView>(R.id.iv_image4)
                    if (iv_image1 != null) {
                        loadImageWithRadius(iv_image1, image0tmp, fourRadius)
                    }
                    if (iv_image2 != null) {
                        loadImageWithRadius(iv_image2, image1tmp, fourRadius)
                    }
                    if (iv_image3 != null) {
                        loadImageWithRadius(iv_image3, image2tmp, fourRadius)
                    }
                    if (iv_image4 != null) {
                        loadImageWithRadius(iv_image4, image3tmp, fourRadius)
                    }
                }
            }
        }
    }
}
