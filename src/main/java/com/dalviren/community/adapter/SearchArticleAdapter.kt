/*
 * Binds article search results into rows of adapter_search_article, highlights the keyword held in
 * mkey in the title and brief text, and opens content by pgcType on tap. Types 0 to 2 open post
 * detail screens in the app. Type 3 goes to gotoLive, which packs the row into a LiveBean and
 * launches an external mini program page with that bean as a query parameter. setKeyword only
 * stores the keyword for later binds.
 */
package com.dalviren.community.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.string.StringFormatUtil
import com.google.gson.Gson
import com.dalviren.community.R
import com.dalviren.community.activity.PostDetailActivity
import com.dalviren.community.bean.LiveBean
import com.dalviren.community.bean.LiveBroadcastBean
import com.dalviren.community.bean.SearchArticleModel
import java.net.URLEncoder

class SearchArticleAdapter(val activity: Activity?) :
        BaseQuickAdapter<SearchArticleModel, BaseViewHolder>(R.layout.adapter_search_article) {
    private var mkey: String? = ""

    override fun convert(helper: BaseViewHolder?, item: SearchArticleModel?) {
        item?.apply {
            val formatUtil =
                    StringFormatUtil(
                            mContext,
                            title,
                            mkey,
                            R.color.brand_color
                    ).fillColorIgnoreCase()
            if (formatUtil != null) {
                helper?.getView<TextView>(R.id.tv_title)?.text = formatUtil.result
            } else {
                helper?.getView<TextView>(R.id.tv_title)?.text = title
            }

            val formatUtils =
                    StringFormatUtil(
                            mContext,
                            brift,
                            mkey,
                            R.color.brand_color
                    ).fillColorIgnoreCase()
            if (formatUtils != null) {
                helper?.getView<TextView>(R.id.tv_info)?.text = formatUtils.result
            } else {
                helper?.getView<TextView>(R.id.tv_info)?.text = brift
            }
            // Rows without a cover path make the image view gone, so no empty image frame is left
            // in the row.
            if (coverPath.isNullOrEmpty()) helper?.setGone(R.id.iv_image, false) else {
                helper?.getView<ImageView>(R.id.iv_image)?.load(coverPath, 4.0f)
                helper?.setVisible(R.id.iv_image, true)
            }

            helper?.itemView?.setOnRxClick {
                // pgcType 0 and 1 pass the holder's adapterPosition read at click time, while 2
                // uses a different start overload with -1; values outside 0 to 3 do nothing.
                when (pgcType) {
                    //图文
                    0 -> PostDetailActivity.start(mContext, id.toString(), 2, helper.adapterPosition, false,"",true)
                    //短视频
                    1 -> PostDetailActivity.start(mContext, id.toString(), 7, helper.adapterPosition,false,"",true)
                    //长视频
                    2 -> PostDetailActivity.start(mContext, id.toString(),7, true,-1)
                    //直播
                    3 -> gotoLive(item)
                }
            }
        }
    }

    /**
     * Copies title, cover path and roomId from the search row into a LiveBean and its
     * LiveBroadcastBean, with the broadcast type fixed at 2.
     */
    fun gotoLive(searchBean: SearchArticleModel) {
        var liveBean = LiveBean()
        liveBean.title = searchBean.title
        liveBean.coverPath = searchBean.coverPath
        var liveBroadcastBean = LiveBroadcastBean()
        liveBroadcastBean.roomId = searchBean.roomId
        liveBroadcastBean.type = 2
        liveBean.liveBroadcast = liveBroadcastBean
        // userDto is always attached; when the row has no user, its avatar and nickname stay at
        // the bean's defaults.
        var userDtoBean = LiveBean.UserDtoBean()
        searchBean.user?.let {
            userDtoBean.avatar = it.avatar
            userDtoBean.nickname = it.nickname
        }
        liveBean.userDto = userDtoBean

        // The JSON is URL-encoded so it travels as one query value; if encoding throws, the stack
        // trace is printed and the page is still launched with an empty livingData.
        var encodedLiveData = try {
            URLEncoder.encode(Gson().toJson(liveBean), "utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        ShareSDKManager.getInstance().wxAPI.launchMiniProgram("/pages/index/index?livingData=" + encodedLiveData, AppConstant.MINIPROGRAM_TYPE_TARGET)
    }

    fun setKeyword(keyword: String) {
        mkey = keyword
    }
}
