/*
 * Shows the service and identity rights for a vehicle, using the "data" intent extra as the
 * presenter's vin. initData starts two presenter loads, and their results come back through the
 * ServiceRightView callbacks: service data fills a header view and identity data fills the list
 * adapter. The callbacks reach the header through a nullable field, so results that arrive before
 * initView creates it are dropped. A scroll listener fades the top bar from transparent to opaque
 * as the header's cover image scrolls away.
 */
package com.rentafen.car.carpurchase.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.IdentityRightItemAdapter
import com.rentafen.car.carpurchase.iview.ServiceRightView
import com.lanrifen.common.bean.IdentityRightModel
import com.lanrifen.common.bean.ServiceRightModel
import com.rentafen.car.carpurchase.presenter.ServiceRightPresenter
import com.rentafen.car.carpurchase.view.ServiceRightHeader
import com.rentafen.toolkit.extension.transparent
import com.rentafen.toolkit.theme.ThemeUtils
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.activity_service_right.*
import kotlin.math.abs

class ServiceRightActivity : BaseKtListActivity<ServiceRightPresenter>(), ServiceRightView {

    private var header: ServiceRightHeader? = null

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return IdentityRightItemAdapter()
    }

    override fun initData() {
        super.initData()
        topBarView.transparent()
        val data = intent.getStringExtra("data")
        presenter.vin = data
        presenter.loadData()
        presenter.getServiceData()
    }

    override fun initListener() {
        super.initListener()
        initScrollListener()
    }

    override fun initView() {
        setRefreshEnabled(true)
        loadingMoreGone = true
        super.initView()
        header = ServiceRightHeader(currActivity)
        // Clearing existing headers first keeps exactly one header if initView runs again.
        getListAdapter()?.removeAllHeaderView()
        getListAdapter()?.addHeaderView(header)
        pageTopBarView.setTitleText("服务与权益")
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_service_right, null)
    }

    override fun onGetServiceDataSuccess(response: List<ServiceRightModel>) {
        // An empty result only shows a toast and leaves the header as it was.
        if (response.size == 0) {
            showToast("暂无数据")
            return
        }
        Log.d(
            TAG, "当数据：total:${response.size} adapter:${
                getListAdapter()?.itemCount
            }"
        )
        // vin is null when the intent had no "data" extra, and the !! then throws here.
        header?.setData(response, presenter.vin!!)
    }

    override fun onGetIdentityDataSuccess(list: List<IdentityRightModel>) {

        // An empty list hides the identity label but keeps whatever the adapter already shows.
        if (list.size == 0) {
            header?.hideIdentityText()
            return
        }
        header?.showIdentityText()
        getListAdapter()?.setNewData(list)
    }

    public fun getHeader(): ServiceRightHeader? {
        return header
    }


    fun initScrollListener() {
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Masking off the alpha byte keeps only RGB, so each scroll can OR in its own alpha.
            var backgroundColor =
                ThemeUtils.getColor(baseContext, R.color.backgroundMain) and 0x00ffffff
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Fade the top bar in as the header cover scrolls out of view
                val location = IntArray(2)
                header?.ivCover?.getLocationOnScreen(location)
                val headerHeight = header?.ivCover!!.height
                // The cover's top edge goes negative on screen as it scrolls up, so its absolute
                // value is the scrolled distance.
                var scrollY = abs(location[1])
                val layoutManager = recyclerView.layoutManager
                // Once the header (position 0) has left the screen, the cover's location no longer
                // tracks the scroll, so the bar is treated as fully scrolled.
                if (layoutManager is LinearLayoutManager
                    && layoutManager.findFirstVisibleItemPosition() != 0
                ) {
                    scrollY = headerHeight
                }

                // If headerHeight is 0 before layout, scrollY clamps to 0 and the else branch
                // runs, so nothing divides by zero.
                if (scrollY > headerHeight) {
                    scrollY = headerHeight
                }
                // With headerHeight 400 and scrollY 100, the title alpha is 0.25 and the
                // background alpha is 100*255/400 = 63 after integer division, which shl 24 moves
                // into the alpha byte.
                if (scrollY < headerHeight) {
                    pageTopBarView.topBarTitleView.alpha =
                        scrollY * 1.0f / headerHeight
                    pageTopBarView.setBackgroundColor(
                        scrollY * 255 / headerHeight shl 24 or backgroundColor
                    )
                } else {
                    pageTopBarView.setBackgroundColor(
                        0xff000000.toInt() or backgroundColor
                    )
                    pageTopBarView.topBarTitleView.alpha = 1.0f
                }
                // Below 50 px the bar is still mostly transparent, so the white back icon is used.
                if (scrollY < 50) {
                    pageTopBarView.setLeftIcon(R.drawable.icon_back_white)
                } else {
                    pageTopBarView.setLeftIcon(R.drawable.ic_topbar_back_black)
                }
            }
        })
        // Starts the bar transparent with the title fully visible until the first scroll event.
        pageTopBarView.setBackgroundColor(Color.TRANSPARENT)
        pageTopBarView.topBarTitleView.alpha = 1.0f
    }

}
