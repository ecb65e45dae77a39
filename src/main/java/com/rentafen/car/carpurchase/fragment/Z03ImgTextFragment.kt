/*
 * Shows a list of Content items in a vertical RecyclerView through Z03BannerAdapter. The list is
 * handed in through the secondary constructor and read only once, when initView builds the
 * adapter.
 */
package com.rentafen.car.carpurchase.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.Content
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.Z03BannerAdapter
import android.view.View

/**
 * @Description: 逍遥Z03车型美学设计
 */
class Z03ImgTextFragment() : BaseKtFragment<BaseKtPresenter<*>>(){

    /**
     * Stays null when the no-argument constructor is used, and the adapter then receives null.
     */
    var contentList: List<Content>? = null

    /**
     * Must run before initView, since setting the list afterwards does not reach the adapter.
     */
    constructor(contentList: List<Content>) : this() {
        this.contentList = contentList
    }

    var bannerAdapter: Z03BannerAdapter? = null

    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.layout_usp_new_car_img_text,null)

    override fun initView() {
        super.initView()
        val bannerRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        bannerRecyclerView.run {
            layoutManager = LinearLayoutManager(currContext)
            // 初始化Adapter
            bannerAdapter = Z03BannerAdapter(contentList?.toMutableList(), currContext)
            adapter = bannerAdapter
            // 缓存数量
            setItemViewCacheSize(15)
        }
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {
        super.initData()

    }
}
