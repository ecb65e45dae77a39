/*
 * Shows the cover of a Content item's video and opens a landscape video screen when it is tapped.
 * The content is set through the secondary constructor. initData loads videoContent.cover into the
 * image, and initListener sends videoContent.url to the video route with an empty title and the
 * live flag set to false.
 */
package com.rentafen.car.carpurchase.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bumptech.glide.Glide
import com.lanrifen.business.common.model.Content
import com.rentafen.car.R
import com.rentafen.toolkit.router.ARouterManager

class Z03PlayFragment : BaseKtFragment<BaseKtPresenter<*>> {

    /**
     * Null with the no-argument constructor, in which case the cover source and the url extra are
     * both null.
     */
    var content: Content? = null

    constructor() : super()

    constructor(content: Content) : super() {
        this.content = content
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.layout_usp_new_car_play, null)
    }

    override fun initData() {
        super.initData()
        Glide.with(this).load(content?.videoContent?.cover).into(findViewById<ImageView>(R.id.img))
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.img).setOnClickListener {
            val intent = Intent()
            intent.putExtra("url", content?.videoContent?.url)
            intent.putExtra("contentTitle", "")
            intent.putExtra("is_dalviren_live", false)
            ARouterManager.getInstance().startARActivityPble(
                "/community/OnlyLandscapeVideoActivity", intent
            )
        }
    }
}
