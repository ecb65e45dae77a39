/*
 * Shows a list of after-sales service planners. Rows are either headers or planner cards, chosen
 * by the bean's type. Only cards (type 2) are bound in convert: a round avatar, the name and
 * profile, up to two tag labels, and a video and a chat button. The planner's status switches both
 * buttons and the status dot between an available look and a disabled look. Taps on the two
 * buttons are passed to the adapter's child-click listener, so the screen that owns this adapter
 * handles the calls.
 */
package com.rentafen.car.carpurchase.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.AfterSaleCustomerBean
import com.rentafen.car.carpurchase.view.CirclePointView
import com.rentafen.toolkit.extension.setVisible

class AfterSaleCustomerAdapter(list: List<AfterSaleCustomerBean>) :
    BaseMultiItemQuickAdapter<AfterSaleCustomerBean, BaseViewHolder>(list) {

    /**
     * Type codes must match the bean's type values. Type 1 inflates the header layout, which
     * convert leaves unbound. Type 2 inflates the planner card.
     */
    init {
        addItemType(1, R.layout.item_after_sales_customer_header)
        addItemType(2, R.layout.item_after_sales_customer_content)
    }

    override fun convert(helper: BaseViewHolder, item: AfterSaleCustomerBean) {
        if (item.type == 2) {
            val ivVideo = helper.getView<ImageView>(R.id.iv_video)
            val ivChat = helper.getView<ImageView>(R.id.iv_chat)
            val circlePointView = helper.getView<CirclePointView>(R.id.circlePointView)
            // CenterCrop fills the target area first, so CircleCrop then cuts a full circle from
            // the cropped image.
            val options = RequestOptions()
                .transform(CenterCrop(), CircleCrop())

            Glide.with(mContext).load(item.plannerData.avatar).apply(options).into(helper.getView<ImageView>(R.id.iv_header))
            // Only status 1 counts as available. Any other value shows the disabled drawables,
            // disables both buttons and paints the dot with the error color. Each branch sets all
            // three views because holders are recycled and may still carry the previous planner's
            // state.
            if (item.plannerData.status == 1) {
                ivVideo.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.button_kefu_vedio_nor));
                ivVideo.isEnabled = true

                ivChat.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.button_kefu_word_nor));
                ivChat.isEnabled = true

                circlePointView.setCircleColor(mContext.getColor(R.color.complete));
            } else {
                ivVideo.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.button_kefu_vedio_disable));
                ivVideo.isEnabled = false

                ivChat.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.button_kefu_word_disable));
                ivChat.isEnabled = false

                circlePointView.setCircleColor(mContext.getColor(R.color.error));
            }

            helper.getView<TextView>(R.id.tv_name)?.text = item.plannerData.username
            helper.getView<TextView>(R.id.tv_des)?.text = item.plannerData.plannerProfile
            // getOrElse gives "" when the tag list is shorter than the index, so a one-tag list
            // hides the second label. A label is visible only when its resulting text is
            // non-empty.
            helper.getView<TextView>(R.id.tv_label_one).let { tvView ->
                tvView.text = item.plannerData.tagList?.getOrElse(0) { "" }
                tvView.setVisible(tvView.text != "")
            }

            helper.getView<TextView>(R.id.tv_label_two).let { tvView ->
                tvView.text = item.plannerData.tagList?.getOrElse(1) { "" }
                tvView.setVisible(tvView.text != "")
            }

            // Both buttons report taps through the adapter's item-child click callback, which
            // passes the clicked view and the row position.
            helper.addOnClickListener(R.id.iv_video)
            helper.addOnClickListener(R.id.iv_chat)
        }
    }
}
