/*
 * Hosts the after-sales screen: a view pager of maintenance pages, optionally topped by a tab
 * strip, for the vehicle whose vin arrives in the launch intent. initData reads the vin and asks
 * the presenter for the page config. showMaintenanceConfig then builds the adapter and tabs, and
 * only afterwards requests the user-car relationship, whose result is pushed into the adapter.
 * Results from the dealer, time, plate and address pickers come back through onActivityResult and
 * are forwarded to the adapter, so pagerAdapter must already be built by then. A String event
 * equal to AS_SUBMIT_SUCCESS closes the screen.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.fragment.BaseListFragment
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.activity.CarPlateGetActivity
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.indicator.NormalPagerTitleView
import com.rentafen.car.R
import com.rentafen.car.adapter.ASPagerAdapter
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.ASCarRelationConfigBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.rentafen.car.databinding.ActivityAfterSalesBinding
import com.rentafen.car.maintenance.fragment.ASMaintenanceFragment
import com.rentafen.car.maintenance.fragment.AfterSalesView
import com.rentafen.car.maintenance.model.ConfirmRequestModel
import com.rentafen.car.maintenance.model.SubmitRepairPayOrderDataBean
import com.rentafen.car.maintenance.presenter.AfterSalesPresenter
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The route path string is reused in initData as the extra key under which a forwarded Intent may
 * be carried.
 */
@Route(path = "/car/AfterSalesActivity")
class AfterSalesActivity : BaseKtActivity<AfterSalesPresenter>(), AfterSalesView {
    var vin = ""
    var needToUpload: Boolean = false
    companion object {
        @JvmField
        val CURRENT_POS = "position"
        /**
         * Event string which, when received through the presenter's String stream in initListener,
         * finishes this activity.
         */
        val AS_SUBMIT_SUCCESS = "as_submit_success"
        /**
         * Result code a dealer picker must return, together with the fragment's store request
         * code, for onActivityResult to apply the dealer.
         */
        @JvmField
        val AS_RESULT_CODE = 100

        @JvmStatic
        fun start(context: Context, vin: String) {
            Intent(context, AfterSalesActivity::class.java).also {
                it.putExtra("vin", vin)
                context.startActivity(it)
            }
        }
    }
    public override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun setToolbarTitle(): Int? {
        // Adds the right-hand top-bar action handled by onTopBarRightClick; the returned resource
        // becomes the title.
        setTopBarRightText("服务记录")
        return R.string.dalviren_after_sales
    }

    override fun onTopBarRightClick(view: View?) {
        super.onTopBarRightClick(view)

        // Parameters for the React Native service order list screen; a LinkedHashMap keeps
        // insertion order.
        val map = LinkedHashMap<String, Any>()
        map["selectItem"] = 0

        ReactNativeWrapService.getInstance().startRnActivity(
            ScreenEnum.ServiceOrderList.screenType, true, map, false
        )
    }

    /**
     * Inflated once on first access; setContentViewToRoot and viewPager both go through this same
     * instance.
     */
    val binding by lazy {
        ActivityAfterSalesBinding.inflate(layoutInflater)
    }
    val viewPager: ViewPager by lazy {
        binding.viewPager
    }
    /**
     * Assigned only in initPageView; showUserCarRelationShip, the tab callbacks and
     * onActivityResult all dereference it and would throw UninitializedPropertyAccessException if
     * they ran first.
     */
    lateinit var pagerAdapter: ASPagerAdapter
    override fun initView() {
        super.initView()
    }
    override fun initData() {
        super.initData()

        // Prefers an Intent parceled under the route path key and falls back to the activity's own
        // intent; vin defaults to an empty string when absent.
        val intent: Intent? = intent.getParcelableExtra("/car/AfterSalesActivity")
            ?: intent
        vin = intent?.getStringExtra("vin") ?: ""
        // Starts the asynchronous chain that ends in showMaintenanceConfig; needToUpload is read
        // after the request is issued.
        presenter.getMaintenanceConfig()
        needToUpload = intent?.getBooleanExtra("needToUpload", false) ?: false
    }

    fun initPageView( configBeanList: List<ASCarRelationConfigBean> ){
        // Each call replaces the adapter with one built from the given config list.
        pagerAdapter = ASPagerAdapter(supportFragmentManager, configBeanList)

        //关联view
        pagerAdapter.getAsMaintenanceFragment().afterSalesView = this

        // Keeps up to two pages on each side of the current one alive, so their state survives
        // switching tabs.
        viewPager.offscreenPageLimit = 2
        viewPager.clipToPadding = false
        viewPager.adapter = pagerAdapter

        // 统计启用的配置项数量，超过 1 个时显示 tab
        var pageCount = 0
        // Ends up holding the code of the last enabled entry; it matters only when exactly one
        // entry is enabled.
        var onlyRail = 0
        configBeanList.forEach {
            if (it.flag) {
                pageCount += 1
                onlyRail = it.code
            }
        }
        // Example: flags [true, false] give pageCount 1, so the tab strip is hidden and page 0 is
        // shown; flags [true, true] give 2 and the tab strip is built.
        if (pageCount <=1){
            binding.magicIndicator.visibility = View.GONE
            viewPager.currentItem = 0
        }else{
            binding.magicIndicator.visibility = View.VISIBLE
            initMagicIndicator()
        }
        // Example: a single enabled entry with code 1 gives the top bar the placeholder background
        // colour; code 2, or two enabled entries, leaves the bar unchanged.
        if (pageCount == 1 && onlyRail == 1){
            topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        }
    }

    fun initMagicIndicator() {
        val titleTextColor = DayNightManager.getModeColor(
            AppInfoManager.getInstance().context,
            R.color.contentSub
        )
        val selectedColor = DayNightManager.getModeColor(
            AppInfoManager.getInstance().context,
            R.color.contentTitle
        )
        // Adjust mode spreads the titles across the width; with every weight at 1.0, each tab gets
        // an equal share.
        val commonNavigator = CommonNavigator(currActivity)
        commonNavigator.setSkimOver(true)
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Fixed at two tabs, indexes 0 and 1, whatever the config list contains.
                return 2
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1.0f
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = NormalPagerTitleView(context)
                commonPagerTitleView.text = pagerAdapter.getPageTitle(index)
                commonPagerTitleView.normalColor = titleTextColor
                commonPagerTitleView.selectedColor = selectedColor
                commonPagerTitleView.setOnClickListener {
                    // If the cast fails, the error is only printed, and finally still switches to
                    // the tapped page, so navigation happens in every case.
                    try {
                        // 再次点击当前页时回到列表顶部
                        if (viewPager.currentItem == index) {
                            (pagerAdapter.getItem(index) as BaseListFragment<*>).scrollToPosition(0)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    } finally {
                        viewPager.currentItem = index
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                if (context != null) {
                    indicator.run {
                        lineHeight = ScreenUtils.dpToPx(context, 4).toFloat()
                        lineWidth = ScreenUtils.dpToPx(context, 15).toFloat()
                        roundRadius = 0f
                        mode = LinePagerIndicator.MODE_EXACTLY
                        setColors(this@AfterSalesActivity.resources.getColor(R.color.primary))
                    }
                }
                return indicator
            }
        }
        binding.magicIndicator.navigator =commonNavigator
        // Binding makes the indicator follow pager scrolls and page changes.
        ViewPagerHelper.bind(binding.magicIndicator, viewPager)
    }

    override fun showUserCarRelationShip(it: ASCarRelationBean) {
        pagerAdapter.setData(it)
    }

    override fun showMaintenanceConfig(it: List<ASCarRelationConfigBean>) {
        // Pages are built before the relationship request, so pagerAdapter exists when
        // showUserCarRelationShip delivers its data.
        it?.let {
            initPageView( it)
            presenter.getUserCarRelationShip(vin)
        }
    }

    override fun updateTitle(title: String) {
        super.updateTitle(title)
        // Mirrors the title onto the custom top bar after the base handling.
        topBarView.titleText = title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择经销商回调
        if (resultCode == AS_RESULT_CODE
            && requestCode == ASMaintenanceFragment.MAINTENANCE_CHOOSE_STORE_REQUEST_COED){
            pagerAdapter.setStore(
                data?.getStringExtra("dealerName"),
                data?.getStringExtra("dealerCode"),
                data?.getStringExtra("dealerAddress")
            )
        }
        //选择日期回调
        if (requestCode == AfterSalesTimePickActivity.AS_PICKTIME_REQUEST_CODE
            && resultCode == AfterSalesTimePickActivity.AS_PICKTIME_RESULT_CODE) {
            // With no data intent, the year falls back to 0 and the string fields to null.
            pagerAdapter.setTime(
                data?.getIntExtra("CURRENT_CHOOSE_YEAR",0) ?: 0,
                data?.getStringExtra("currentChooseDate"),
                data?.getStringExtra("currentChooseTime"),
                data?.getStringExtra("currentChooseShowTime"),
                data?.getStringExtra("currentLimitCode")
            )
        }
        //车牌发生变化时候会回调
        if (resultCode == Activity.RESULT_OK && requestCode == CarPlateGetActivity.REQUEST_UP_DATE_PLATE) {
            // Here data must be non-null; the !! throws NullPointerException otherwise.
            val carPlate = data!!.getStringExtra("data")
            pagerAdapter.setCarPlate(carPlate)
        }
        //取车地址发生变化时候会回调
        if (resultCode == Activity.RESULT_OK && requestCode == CarPlateGetActivity.REQUEST_GET_ADDRESS) {
            // Same non-null rule; the returned pick-up address goes to the adapter's take-car
            // step.
            val carSite = data!!.getStringExtra("data")
            pagerAdapter.gotoMaintenanceTakeCarActivity(carSite)
        }
    }

    override fun repairConfirmSuccess(model: ConfirmRequestModel) {
        super.repairConfirmSuccess(model)
    }

    override fun submitRepairPayOrderSuccess(bean: SubmitRepairPayOrderDataBean) {
        super.submitRepairPayOrderSuccess(bean)
    }

    override fun updateOrderDetail(bean: ASOrderDetailBean?) {
        super.updateOrderDetail(bean)
    }

    override fun initListener() {
        super.initListener()
        // The presenter delivers String events; only the exact AS_SUBMIT_SUCCESS value closes the
        // screen, and any other string is ignored.
        presenter.toObservable(String::class.java){
            if (!it.isNullOrEmpty()
                && it == AS_SUBMIT_SUCCESS){
                finish()
            }
        }
    }
}
