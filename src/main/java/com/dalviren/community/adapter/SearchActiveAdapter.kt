/*
 * Binds campaign search results into rows of adapter_search_active, highlights the keyword held in
 * mkey in both title and content, and routes taps by the model's activityType and jumpType.
 * setKeyword only stores the keyword, which takes effect when rows are next bound.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.string.StringFormatUtil
import com.dalviren.community.R
import com.dalviren.community.activity.CampaignDetailActivity
import com.dalviren.community.activity.PostDetailActivity
import com.dalviren.community.activity.TopicDetailActivity
import com.dalviren.community.bean.SearchActiveModel

class SearchActiveAdapter(val activity: Activity?) :
        BaseQuickAdapter<SearchActiveModel, BaseViewHolder>(R.layout.adapter_search_active) {
    private var mkey: String? = ""

    override fun convert(helper: BaseViewHolder?, item: SearchActiveModel?) {
        item?.apply {
            // Title and content are highlighted separately; whichever fillColorIgnoreCase() call
            // returns null falls back to its own plain text.
            val formatUtil =
                    StringFormatUtil(mContext, activityTitle, mkey, R.color.brand_color).fillColorIgnoreCase()
            if (formatUtil != null) {
                helper?.getView<TextView>(R.id.tv_title)?.text = formatUtil.result
            } else {
                helper?.getView<TextView>(R.id.tv_title)?.text = activityTitle
            }
            val formatUtils =
                    StringFormatUtil(mContext, activityContent, mkey, R.color.brand_color).fillColorIgnoreCase()
            if (formatUtils != null) {
                helper?.getView<TextView>(R.id.tv_info)?.text = formatUtils.result
            } else {
                helper?.getView<TextView>(R.id.tv_info)?.text = activityContent
            }
            // A null or empty banner URL makes the image view gone, so the row collapses instead
            // of keeping an empty frame.
            if (activityBannerUrl.isNullOrEmpty()) helper?.setGone(R.id.iv_image, false) else {
                helper?.getView<ImageView>(R.id.iv_image)?.load(activityBannerUrl, 4.0f)
                helper?.setVisible(R.id.iv_image, true)
            }

            helper?.itemView?.setOnRxClick {
                // activityType 0 opens the campaign detail by id. Otherwise jumpType picks the
                // screen from contentId: 1 and 2 open a post detail with that value and the
                // holder's position read at click time, 3 opens a topic, and any other value does
                // nothing.
                if (activityType == 0) {
                    CampaignDetailActivity.start(activity, id)
                } else {
                    when (jumpType) {
                        1 -> PostDetailActivity.start(activity, contentId.toString(), 1, helper.position)
                        2 -> PostDetailActivity.start(activity, contentId.toString(), 2, helper.position)
                        3 -> TopicDetailActivity.start(activity, contentId.toString())
                    }
                }
            }
        }
    }

    fun setKeyword(keyword: String) {
        mkey = keyword
    }
}
