/*
 * Renders a car's feature tabs in three layouts chosen by each Tab's item type. Type 1 is a
 * tappable banner image, type 2 is a nested list handed to Z03BannerAdapter, and type 3 is a video
 * cover that opens a landscape player. Types 1 and 3 read only the first entry of content. Their
 * click handlers navigate through ARouterManager routes or through AppNavigationManager. Item
 * types must be 1, 2 or 3 to match the layouts registered in init.
 */
package com.rentafen.car.carpurchase.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.Tab
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.router.AppNavigationManager
import com.lanrifen.common.utils.CarSPUtil
import com.rentafen.car.R
import com.rentafen.toolkit.router.ARouterManager

class Z03Adatpter(data: ArrayList<Tab>?, context: Context) :
    BaseMultiItemQuickAdapter<Tab, BaseViewHolder>(data) {
    /**
     * Used only for the nested list's layout manager; clicks and image loads use mContext instead.
     */
    var currContext: Context? = context
    /**
     * Replaced on every bind of a type 2 row, so it holds the most recently bound nested adapter.
     */
    var bannerAdapter: Z03BannerAdapter? = null
    var dataTab: ArrayList<Tab>? = null

    init {
        dataTab = data
        addItemType(1, R.layout.layout_usp_new_car_parameter)
        addItemType(2, R.layout.layout_usp_new_car_img_text)
        addItemType(3, R.layout.layout_usp_new_car_play)
    }

    override fun convert(helper: BaseViewHolder?, item: Tab?) {
        when (helper!!.itemViewType) {
            // Glide loads the first content entry's photos into img. The also block runs right
            // after the load starts; it only attaches the click listener and ignores the load
            // target it receives.
            1 -> Glide.with(mContext).load(item?.content!![0].photos).into(helper.getView<ImageView>(R.id.img))
            .also {
                helper.getView<ImageView>(R.id.img).setOnClickListener {
                    // An empty or null linkType makes the tap do nothing. A value of "0" opens the
                    // in-app web page. Any other value goes to AppNavigationManager with typeValue
                    // and linkUrl.
                    if (!TextUtils.isEmpty(item?.content!![0].linkType)) {
                        if (item?.content!![0].linkType.equals("0")) {
                            val intent = Intent()
                            var linkUrl = item?.content!![0].linkUrl
                            // For the finance calculator page the URL gets staffType, id=0 and
                            // token query parameters. For example, staff type 2 gives
                            // ...?staffType=2&id=0&token=Bearer followed by the access token.
                            if (linkUrl.contains("linkurl/finance-calculator.html")) {
                                linkUrl =
                                    "$linkUrl?staffType=${CarSPUtil.getStaffType()}" + "&id=0&token=${"Bearer ${
                                        UserInfoManager.getInstance().getAccessToken()
                                    }"}"
                            }
                            intent.putExtra("webview_url", linkUrl)
                            ARouterManager.getInstance().startARActivityPble(
                                "/community/WebViewActivity", intent
                            )
                        } else {
                            val bean = JumpUrlContentBean()
                            bean.type = item?.content!![0].typeValue
                            bean.url = item?.content!![0].linkUrl!!
                            // mContext must be an Activity here, or the cast throws.
                            AppNavigationManager.launch(bean, mContext as Activity)
                        }
                    }

                }
            }
            2 -> {
                val recyclerView: RecyclerView = helper.getView(R.id.recycler_view)
                recyclerView.layoutManager = LinearLayoutManager(currContext)
                // A new layout manager and adapter are built on each bind, so a recycled row
                // always shows this item's content. The cache size of 15 keeps that many
                // off-screen child views ready without rebinding them.
                bannerAdapter = Z03BannerAdapter(item?.content?.toMutableList(), mContext)
                recyclerView.adapter = bannerAdapter
                recyclerView.setItemViewCacheSize(15)
            }
            3 -> Glide.with(mContext).load(item?.content!![0]?.videoContent?.cover).into(
                helper.getView<ImageView>(
                    R.id.img
                )
            )
                .also {
                    helper.getView<ImageView>(R.id.img).setOnClickListener {
                        // The player gets the first entry's video url, an empty title and
                        // is_dalviren_live set to false. If the video content is null, the url
                        // extra is null.
                        val intent = Intent()
                        intent.putExtra(
                            "url",
                            item?.content!![0]?.videoContent?.url
                        )
                        intent.putExtra("contentTitle", "")
                        intent.putExtra("is_dalviren_live", false)
                       ARouterManager.getInstance().startARActivityPble(
                            "/community/OnlyLandscapeVideoActivity", intent
                        )
                    }
                }
        }
    }
}
