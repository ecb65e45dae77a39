/*
 * Builds a vertical stack of banner groups from a list: each group inflates a layout with a title
 * and appends one rounded image per banner below it. Tapping an image passes its jump URL to the
 * page navigation handler.
 */
package com.rentafen.car_maintenance.view.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanrifen.business.common.model.BannerConfig07DataBean
import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.rentafen.car_maintenance.R
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils

class Car07BannerView : LinearLayout {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Rebuilds all children on every call; a null or empty list hides the view and adds nothing.
     */
    fun updateView(bannerList: List<BannerConfig07DataBean>?) {
        removeAllViews()
        if (bannerList.isNullOrEmpty()) gone() else visible()
        bannerList?.forEach {
            val view =
                LayoutInflater.from(context).inflate(R.layout.view_07_banner, null) as LinearLayout
            view.findViewById<TextView>(R.id.tv_title).text = it.title
            it.banner?.forEach { banner ->
                val imageView = ImageView(context)
                // Each image is full width and 163dp tall, with a 15dp gap below it.
                val layoutParam = LayoutParams(
                    LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(imageView.context, 163f)
                ).apply {
                    bottomMargin = ScreenUtils.dp2px(imageView.context, 15f)
                }
                imageView.layoutParams = layoutParam
                imageView.load(
                    banner.image,
                    8f
                )
                // The tap does nothing when jumpUrl is null.
                imageView.setOnClickListener {
                    banner.jumpUrl?.run { LocalPageNavigationHandlerV2.analyzePageUrl(this) }
                }
                // Appending at childCount keeps images and groups in list order.
                view.addView(imageView, view.childCount)
            }
            addView(view, childCount)
        }
    }

}
