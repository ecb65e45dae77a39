/*
 * Shows service orders in five tabs, one ServiceOrderFragment per ServiceType, inside a ViewPager
 * driven by a MagicIndicator tab bar. initView reads the starting tab index and fills the fragment
 * and title lists in matching order. It then calls setupViewPagerAndIndicator, which builds the
 * pager adapter from those lists, so it must come after them. The pager and the navigator adapter
 * both read page count and titles from that one adapter. Tapping a title moves the pager, and
 * ViewPagerHelper keeps the indicator following swipes.
 */
package com.lanrifen.nioapp.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.indicator.MyPagerIndicator
import com.lanrifen.commonui.indicator.ServiceOrderTabTitleView
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.bean.ServiceType
import com.lanrifen.nioapp.fragment.ServiceOrderFragment
import core.app.main.adapter.ServiceOrderPagerAdapter
import core.base.mvp.presenter.BasePresenter
import kotlinx.android.synthetic.main.activity_service_order.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ServiceOrderActivity :BaseKtActivity<BasePresenter<*>>() {
    /**
     * Tab index to open on, read in initView; it stays 0, the Whole tab, when no "position" extra
     * is sent.
     */
    private var position:Int = 0
    lateinit var fragmentList: MutableList<Fragment>
    lateinit var titleList: MutableList<String>
    lateinit var pagerAdapter: ServiceOrderPagerAdapter

    override fun initView() {
        super.initView()
        // 参数可能包装在以路由路径为键的 Intent 中
        position = (intent.getParcelableExtra<Intent>("/main/ServiceOrderActivity") ?: intent).getIntExtra("position",0)

        fragmentList = mutableListOf()
        titleList = mutableListOf()
        // Fragments and titles are added in the same ServiceType order so page i and title i
        // match; a new type must go into both lists at the same index.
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

        setupViewPagerAndIndicator()
    }
    override fun setContentViewToRoot(): View
            = LayoutInflater.from(this).inflate(R.layout.activity_service_order,null)
    override fun setToolbarTitle(): Int? = R.string.service_order

    /**
     * 配置ViewPager和页签指示器
     */
    fun setupViewPagerAndIndicator() {
        // Count and titles for both the pager and the tab bar come from this adapter.
        pagerAdapter = ServiceOrderPagerAdapter(supportFragmentManager, fragmentList, titleList)
        val DEFAULT_COLOR = ContextCompat.getColor(this, R.color.text_gray_747A86)
        val SELECTED_COLOR = ContextCompat.getColor(this, R.color.colorAccent_2CCCD3)

        val commonNavigator = CommonNavigator(this).apply {
            isSkimOver = true
            isAdjustMode = true
        }

        // With five pages this keeps every fragment alive, so switching tabs never recreates them.
        viewPager.offscreenPageLimit = pagerAdapter.count //页面预加载
        viewPager.adapter = pagerAdapter
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Reading the count from the pager adapter keeps the tab count equal to the page
            // count.
            override fun getCount(): Int = pagerAdapter.count
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tv = ServiceOrderTabTitleView(context)
                tv.text = pagerAdapter.getPageTitle(index)
                tv.textSize = 14f
                tv.normalColor = DEFAULT_COLOR
                tv.selectedColor = SELECTED_COLOR
                // Tapping a title selects its page; index is the title's own position in the bar.
                tv.setOnClickListener {
                    viewPager.currentItem = index
                }
                return tv
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = MyPagerIndicator(context)
                indicator.lineHeight = 8f
                indicator.lineWidth = 40f
                indicator.roundRadius = 4f
                indicator.mode = 2
                indicator.setColors(resources.getColor(R.color.colorAccent_2CCCD3))
                return indicator
            }

            // In adjust mode the weights split the bar width. Indices 1 and 2 get 1.5, index 3
            // gets 1.2 and the rest get 1, a total of 6.2, so tab 1 takes 1.5/6.2, about 24% of
            // the width.
            override fun getTitleWeight(context: Context, index: Int): Float {
                var weight = 1f
                when(index){
                    2 -> weight=1.5f
                    1 -> weight=1.5f
                    3 -> weight=1.2f
                }

                return weight
            }

        }


        magicIndicator.navigator = commonNavigator

        // Binding forwards pager scroll and selection events to the indicator so the underline
        // tracks swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager)

        // Runs after bind so the indicator also jumps to the starting tab. false skips the scroll
        // animation, and ViewPager clamps an index outside 0..4.
        viewPager.setCurrentItem(position,false)
    }

    companion object{
        @JvmStatic
        fun start(context: Context){
            // No "position" extra is sent, so this always opens on the first tab.
            context.startActivity(Intent(context, ServiceOrderActivity::class.java) )
        }
    }
}
