/*
 * Binds each Content row to a horizontal, non-looping Banner whose pages are the row's
 * comma-separated photo URLs, drawn by BnZ03Adapter under a CircleIndicator. A tap on any page
 * routes by the row's linkType: "0" opens the web view route with linkUrl, any other non-empty
 * value is handed to AppNavigationManager with typeValue and linkUrl, and an empty or null
 * linkType does nothing.
 */
package com.rentafen.car.carpurchase.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.Content
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.router.AppNavigationManager
import com.rentafen.car.R
import com.rentafen.toolkit.router.ARouterManager
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class Z03BannerAdapter(data: MutableList<Content>?, context: Context) :
    BaseQuickAdapter<Content, BaseViewHolder>(R.layout.layout_z03_banner, data) {

    /**
     * Dereferenced with !! when the page adapter is built, and cast to Activity on a tap, so a
     * non-Activity context throws there.
     */
    var currContext: Context? = context

    public override fun convert(helper: BaseViewHolder?, item: Content?) {
        // A null holder or item throws a NullPointerException here.
        helper!!
        item!!
        // split always gives at least one element, so an empty photos string yields one page with
        // an empty URL.
        val list = item.photos.split(",")
        val list1= ArrayList<String>()
        list.forEach { it->
            list1.add(it)
        }
        val indicator = CircleIndicator(currContext)
        val bView = helper.getView<View>(R.id.banner) as Banner<String, BnZ03Adapter>
        bView.apply {
            setIndicator(indicator)
            // 是否开启轮播
            isAutoLoop(false)
            // 设置是否拦截事件（用于处理嵌套viewpager）
            setIntercept(false)
            viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            setAdapter(BnZ03Adapter(list1,currContext!!))
            // The tapped page's data and position are ignored; the target always comes from the
            // row item.
            setOnBannerListener(OnBannerListener<String> { data, position ->
                if (!TextUtils.isEmpty(item.linkType)) {
                    if (item.linkType == "0") {
                        val intent = Intent()
                        intent.putExtra("webview_url", item.linkUrl)
                        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
                    } else {
                        val bean = JumpUrlContentBean()
                        bean.type = item.typeValue
                        // A null linkUrl throws here, after the tap.
                        bean.url = item.linkUrl!!
                        AppNavigationManager.launch(bean, currContext as Activity?)
                    }
                }
            })
        }
    }
}
