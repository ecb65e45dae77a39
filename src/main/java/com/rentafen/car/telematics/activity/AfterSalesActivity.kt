/*
 * Hosts the after-sales screen for one vehicle: a two-tab ViewPager whose pages come from
 * AfterSalesPagerAdapter, with a MagicIndicator tab strip bound to it. The vin from the launching
 * intent goes to the presenter, and the car relation it produces comes back through
 * showCarRelation and is forwarded to the pager adapter. Dealer and appointment choices returned
 * by other screens arrive in onActivityResult and are also pushed into the adapter, so
 * pagerAdapter is the shared state every callback writes to. A String equal to submitSuccessAction
 * delivered through the presenter closes the screen, and the top-bar action opens the
 * service-order route.
 */
package com.rentafen.car.telematics.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import app.modules.common.manager.AppInfoManager
import app.modules.vehicle.R
import app.modules.vehicle.aftersales.adapter.AfterSalesPagerAdapter
import app.modules.vehicle.aftersales.presenter.AfterSalesPresenter
import app.modules.vehicle.aftersales.view.AfterSalesView
import com.bigkoo.katafoundation.fragment.BaseListFragment
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.indicator.NormalPagerTitleView
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.telematics.fragment.ASMaintenanceFragment
import com.rentafen.toolkit.router.ARouterManager
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_after_sales.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class AfterSalesActivity : BaseKtActivity<AfterSalesPresenter>(), AfterSalesView {


    /**
     * Created in initViewPager; showCarRelation and onActivityResult dereference it, so they must
     * not run before initView has built the pager, or the lateinit access throws.
     */
    private lateinit var pagerAdapter: AfterSalesPagerAdapter


    override fun showCarRelation(carRelation: ASCarRelationBean) {
        pagerAdapter.updateCarRelation(carRelation)
    }

    override fun initData() {
        super.initData()

        // The extra is nullable; start always supplies it, but a launch by any other means without
        // "vin" passes null to loadData.
        val vin = intent.getStringExtra("vin")

        presenter.loadData(vin)

    }

    override fun initListener() {
        super.initListener()
        // Only a String exactly equal to submitSuccessAction finishes the activity; any other
        // string, including a null or empty one, leaves it open.
        presenter.toObservable(String::class.java, Consumer { t ->
            // close once the after-sales booking has been submitted
            if (t != null && !t.isEmpty() && t == submitSuccessAction) {
                finish()
            }

        })
    }

    override fun initView() {
        super.initView()

        initViewPager()
    }

    private fun initViewPager() {

        pagerAdapter = AfterSalesPagerAdapter(supportFragmentManager)
        // With two pages, a limit of 2 keeps both fragments attached, so switching tabs does not
        // tear down the other page.
        view_pager.offscreenPageLimit = 2
        view_pager.clipToPadding = false
        view_pager.adapter = pagerAdapter

        initIndicator()
    }

    private fun initIndicator() {
        val normalColor = ContextCompat.getColor(AppInfoManager.getInstance().getContext(), R.color.bg_shardow_card_view_start_col3)
        val selectedColor = ContextCompat.getColor(AppInfoManager.getInstance().getContext(), R.color.colorAccent_2CCCD3)
        val commonNavigator = CommonNavigator(currActivity)
        commonNavigator.isSkimOver = true
        // Adjust mode spreads the titles across the navigator width in proportion to
        // getTitleWeight.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Hard-coded to two, so it must match the number of pages in AfterSalesPagerAdapter;
            // indices 0 and 1 are passed to getPageTitle.
            override fun getCount(): Int {
                return 2
            }

            // Equal weights of 1.0 give each of the two titles half the width.
            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1.0f
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                var titleView = NormalPagerTitleView(context)
                titleView.text = pagerAdapter.getPageTitle(index)
                titleView.normalColor = normalColor
                titleView.selectedColor = selectedColor
                // Tapping the already selected tab scrolls its list to the first item; tapping the
                // other tab only switches pages. The cast throws if a page is not a
                // BaseListFragment.
                titleView.setOnClickListener {
                    // tapping the current tab scrolls its list back to the top
                    if (view_pager.currentItem == index) {
                        (pagerAdapter.getItem(index) as BaseListFragment<*>).scrollToPosition(0)
                    }
                    view_pager.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {

                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = 8f
                indicator.lineWidth = 60f
                indicator.roundRadius = 3f
                // MODE_EXACTLY draws the line at the fixed lineWidth of 60 rather than the title
                // width, with corners rounded by roundRadius.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(resources.getColor(R.color.colorAccent_2CCCD3))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection to the indicator, so the line and the
        // title colours follow swipes.
        ViewPagerHelper.bind(magic_indicator, view_pager)
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_after_sales, null)
    }

    override fun setToolbarTitle(): Int {
        setTopBarRightText("服务记录")
        return R.string.dalviren_after_sales
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Two independent checks: a dealer pick needs result code 100 for the fragment's dealer
        // request, and an appointment must match both AfterSalesChooseTimeActivity codes. If data
        // is null, null strings are passed on.
        if (resultCode == dealerResultCode && requestCode == ASMaintenanceFragment.dealerRequestCode) {
            pagerAdapter.updateDealer(data?.getStringExtra("dealerName"), data?.getStringExtra("dealerCode"))
        }
        if (requestCode == AfterSalesChooseTimeActivity.chooseTimeRequestCode && resultCode == AfterSalesChooseTimeActivity.resultCode) {
            pagerAdapter.updateAppointment(data?.getStringExtra("currentChooseDate"), data?.getStringExtra("currentChooseTime"), data?.getStringExtra("currentLimitCode"))
        }
    }

    override fun onTopBarRightClick(v: View?) {
        super.onTopBarRightClick(v)
        val intent = Intent()
        intent.putExtra(positionExtraKey, 2)
        ARouterManager.getInstance().startARActivityPble("/main/ServiceOrderActivity", intent)
    }

    companion object {

        /**
         * The only String value that initListener treats as a completed submission; it is public,
         * so other classes can read it.
         */
        val submitSuccessAction = "as_submit_success"

        private var positionExtraKey = "position"
        private val dealerResultCode = 100

        @JvmStatic
        fun start(context: Context, vin: String) {
            val intent = Intent(context, AfterSalesActivity::class.java)
            intent.putExtra("vin", vin)
            context.startActivity(intent)
        }
    }

}
