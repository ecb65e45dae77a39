/*
 * Binds search results of the action kind into rows of adapter_search_action, highlights the
 * current keyword in the row text, and opens a post detail screen on tap. The keyword is held in
 * mkey and set through setKeyword. The caller must set it before the list is bound or refreshed
 * for the highlighting to use it. convert picks the text from content or title according to type,
 * and sizes the text block by whether the row has an image.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.string.StringFormatUtil
import com.dalviren.community.R
import com.dalviren.community.bean.SearchActionModel

class SearchActionAdapter(val activity: Activity?) :
        BaseQuickAdapter<SearchActionModel, BaseViewHolder>(R.layout.adapter_search_action) {
    /**
     * Keyword passed to StringFormatUtil on every bind; changing it affects only rows bound after
     * the change.
     */
    private var mkey: String? = ""

    override fun convert(helper: BaseViewHolder?, item: SearchActionModel?) {
        item?.apply {
            val textView = helper?.getView<TextView>(R.id.tv_content)
            // With no image, the image view is gone and the text gets three lines; with an image,
            // the image shows and the text gets four.
            if (firstImg.isNullOrEmpty()){
                helper?.getView<ImageView>(R.id.iv_image)?.load(firstImg, 4.0f) //加载占位卡用
                helper?.setGone(R.id.iv_image, false)
                textView?.maxLines = 3
            }else{
                textView?.maxLines = 4
                helper?.getView<ImageView>(R.id.iv_image)?.load(firstImg, 4.0f)
                helper?.setVisible(R.id.iv_image, true)
            }

            // Type 0 rows highlight content and all other types highlight title; when
            // fillColorIgnoreCase() returns null, the raw text is shown instead.
            if (type == 0) {
                val formatUtil =
                        StringFormatUtil(
                                mContext,
                                content,
                                mkey,
                                R.color.brand_color
                        ).fillColorIgnoreCase()
                if (formatUtil != null) {
                    textView?.text = formatUtil.result
                } else {
                    textView?.text = content
                }
            } else {
                val formatUtil =
                        StringFormatUtil(
                                mContext,
                                title,
                                mkey,
                                R.color.brand_color
                        ).fillColorIgnoreCase()
                if (formatUtil != null) {
                    textView?.text = formatUtil.result
                } else {
                    textView?.text = title
                }
            }

            // Both handled types go to the same post detail path and differ only in contentType,
            // 44 for type 0 and 47 for type 1; any other type does nothing on tap.
            helper?.itemView?.setOnRxClick {
                if (type == 0) {
                    //文章
                    Intent().apply {
                        putExtra("id", id)
                        putExtra("contentType", 44)
                        putExtra("contentItemIndex", -1)
                        ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", this)
                    }
                } else if (type == 1) {
                    //物料卡
                    Intent().apply {
                        putExtra("id", id)
                        putExtra("contentType", 47)
                        putExtra("contentItemIndex", -1)
                        ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", this)
                    }
                }
            }
        }
    }

    /**
     * Only stores the keyword and does not rebind rows, so the list must be refreshed or reloaded
     * for the new keyword to show.
     */
    fun setKeyword(keyword: String) {
        mkey = keyword
    }
}
