/*
 * Shows a Content item's photo and routes the user to its link when tapped. The content is set
 * through the secondary constructor before the fragment is shown. initView loads the photo with
 * Glide, and initData attaches the click handler; both read the same content field. On a tap,
 * linkType picks the target: one value opens the web view route, and any other non-empty value
 * goes through AppNavigationManager.
 */
package com.rentafen.car.carpurchase.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bumptech.glide.Glide
import com.lanrifen.business.common.model.Content
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.router.AppNavigationManager
import com.rentafen.car.R
import com.rentafen.toolkit.router.ARouterManager

class Z03ParameterFragment(): BaseKtFragment<BaseKtPresenter<*>>() {

    /**
     * Stays null with the no-argument constructor; the photo load then gets a null source, and
     * taps do nothing because linkType reads as empty.
     */
    var content: Content? = null

    constructor(content: Content) : this() {
        this.content = content
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.layout_usp_new_car_parameter, null)
    }

    override fun initView() {
        super.initView()
        Glide.with(this).load(content?.photos).into(findViewById<ImageView>(R.id.img))
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.img).setOnClickListener {
            if (!TextUtils.isEmpty(content?.linkType)) {
                // link type "0" opens the url in the in-app web view
                if (content?.linkType.equals("0")) {
                    val intent = Intent()
                    intent.putExtra("webview_url", content?.linkUrl)
                    ARouterManager.getInstance().startARActivityPble(
                        "/community/WebViewActivity",
                        intent
                    )
                } else {
                    val bean = JumpUrlContentBean()
                    // Requires typeValue and linkUrl to be non-null here, since both are
                    // force-unwrapped when the tap happens.
                    bean.type = content?.typeValue!!
                    bean.url = content?.linkUrl!!
                    AppNavigationManager.launch(bean, activity)
                }
            }
        }
    }
}
