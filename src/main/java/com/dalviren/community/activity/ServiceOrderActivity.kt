/*
 * Shows service orders as five swipeable tabs, one ServiceOrderFragment per service type, under a
 * magic-indicator tab bar. initView builds matching fragment and title lists.
 * initPagerAndIndicator then hands both lists to a DiscoverPagerAdapter and builds a
 * CommonNavigator whose tab count and titles come from that adapter. Finally it binds the
 * indicator to the ViewPager. The first tab shown comes from a "position" extra, read from an
 * Intent nested under the route path or else from the launching Intent itself.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonui.indicator.MyPagerIndicator
import com.lanrifen.commonui.indicator.ServiceOrderTabTitleView
import com.rentafen.toolkit.theme.ThemeUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.dalviren.community.CommunityColorIds
import com.dalviren.community.LayoutIds
import com.dalviren.community.StringRes
import com.dalviren.community.adapter.DiscoverPagerAdapter
import com.dalviren.community.bean.ServiceType
import com.dalviren.community.fragment.ServiceOrderFragment
import kotlinx.android.synthetic.main.activity_service_order.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * desc：服务类型，全面服务，电池更换，保养维修，充电业务，其他类型
 */
@Route(path = "/community/ServiceOrderActivity")
class ServiceOrderActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    /**
     * Filled in initView. Index i here must be the page whose title is titleList[i], so both lists
     * are appended in the same service-type order.
     */
    lateinit var fragmentList: MutableList<Fragment>
    lateinit var titleList: MutableList<String>
    lateinit var pagerAdapter: DiscoverPagerAdapter
    /**
     * Tab to open first. It is 0 (the Whole tab) when no "position" extra is found.
     */
    var currentPosition: Int = 0

    companion object {

        /**
         * start puts no "position" extra, so screens opened this way always begin on the first
         * tab.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent: Intent = Intent(context, ServiceOrderActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun setContentViewToRoot(): View {
        // Inflates with no parent and leaves attaching the view to the base activity.
        return LayoutInflater.from(this).inflate(LayoutIds.activity_service_order, null)
    }

    override fun setToolbarTitle(): Int? {
        return StringRes.service_order
    }

    override fun initView() {
        super.initView()
        // 优先读取以路由路径为 key 携带的 Intent
        val routeIntent = intent.getParcelableExtra<Intent>("/community/ServiceOrderActivity")
        // The nested Intent wins whenever it exists, even if it lacks "position". Example: a route
        // Intent without "position" inside an outer Intent carrying position 2 still opens tab 0.
        currentPosition = (routeIntent ?: intent).getIntExtra("position", 0)
        fragmentList = ArrayList()
        titleList = ArrayList()
        // Fragments are added in the order Whole, Battery, Maintenance, Charge, Other.
        // getTitleWeight below refers to tabs by these indexes.
        fragmentList.add(ServiceOrderFragment.newInstance(ServiceType.Whole.type))
        fragmentList.add(ServiceOrderFragment.newInstance(ServiceType.Battery.type))
        fragmentList.add(ServiceOrderFragment.newInstance(ServiceType.Maintenance.type))
        fragmentList.add(ServiceOrderFragment.newInstance(ServiceType.Charge.type))
        fragmentList.add(ServiceOrderFragment.newInstance(ServiceType.Other.type))
        titleList.add(ServiceType.Whole.typeName)
        titleList.add(ServiceType.Battery.typeName)
        titleList.add(ServiceType.Maintenance.typeName)
        titleList.add(ServiceType.Charge.typeName)
        titleList.add(ServiceType.Other.typeName)
        // Must run after both lists are filled, because the adapter and navigator read them
        // straight away.
        initPagerAndIndicator()
    }

    /**
     * 初始化 ViewPager 和 Indicator
     */
    fun initPagerAndIndicator() {
        // The adapter is the single source of page count and titles for the navigator built below.
        pagerAdapter = DiscoverPagerAdapter(supportFragmentManager, fragmentList, titleList)
        // Both colours are resolved once and captured by every title view created later.
        val normalColor = ThemeUtils.getColor(this, CommunityColorIds.contentSub)
        val selectedColor = ThemeUtils.getColor(this, CommunityColorIds.primary)
        val commonNavigator = CommonNavigator(this)
                .apply {
                    this.isSkimOver = true
                    this.isAdjustMode = true
                }
        // Set to the page count (5) so every fragment stays alive and switching tabs never
        // recreates one.
        viewPager.offscreenPageLimit = pagerAdapter.count
        viewPager.adapter = pagerAdapter

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleWeight(context: Context, index: Int): Float {

                // In adjust mode the tabs share the bar width by these weights. The total is 1 +
                // 1.5 + 1.5 + 1.2 + 1 = 6.2, so Battery and Maintenance get about 24% each, Charge
                // about 19%, and Whole and Other about 16% each.
                return when (index) {
                    3 -> {
                        1.2f
                    }
                    1, 2 -> {
                        1.5f
                    }
                    else -> {
                        1f
                    }
                }
            }

            override fun getCount(): Int {
                return pagerAdapter.count
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = MyPagerIndicator(context).apply {
                    this.setLineHeight(8f)
                    this.setLineWidth(40f)
                    this.setRoundRadius(4f)
                    this.setMode(2)
                    this.setColors(resources.getColor(CommunityColorIds.primary))
                }
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                var title = ServiceOrderTabTitleView(context)
                // Title text is read from the adapter, so it matches titleList at the same index.
                title.text = pagerAdapter.getPageTitle(index)
                title.setTextSize(14f)

                title.setNormalColor(normalColor)
                title.setSelectedColor(selectedColor)
                title.setOnClickListener(object : View.OnClickListener {
                    @Instrumented
                    override fun onClick(v: View?) {
                        VdsAgent.onClick(this, v)
                        // Changing the pager page is enough; the binding below relays the change
                        // back to the indicator.
                        viewPager.currentItem = index
                    }
                })
                return title
            }
        }

        magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and page-selection events to the indicator so it follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // Runs after bind so the indicator follows the jump, and false skips the scroll animation.
        // ViewPager clamps an out-of-range position, so for example 7 opens the last tab (index
        // 4).
        viewPager.setCurrentItem(currentPosition, false)
    }
}
