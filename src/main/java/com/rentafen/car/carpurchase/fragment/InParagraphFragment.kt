/*
 * Shows the presenter's InParagraph tags either as one CarSelVersionTabFragment in a frame (no
 * tags or a single tag) or as a ViewPager of tab pages with a MagicIndicator title strip. initData
 * asks the presenter to check the tags, and the presenter's callback showInParagra picks the
 * layout. A page-change listener keeps defaultSelectIndex equal to the page on screen.
 * onPageChange forwards a wish id to the single fragment and to the pager page at that index.
 */
package com.rentafen.car.carpurchase.fragment

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.ViewPager
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.lanrifen.common.bean.InParagraph
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.InParagraphPagerAdapter
import com.rentafen.car.carpurchase.iview.InParagraphView
import com.rentafen.car.carpurchase.presenter.InParagraphPresenter
import com.rentafen.car.carpurchase.view.CarSelectionPagerTitleView
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.theme.DayNightManager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * @Description: 车型信息承载
 */
class InParagraphFragment : BaseKtFragment<InParagraphPresenter>(), InParagraphView {

    /**
     * Assigned only in the multi-tag branch of showInParagra. The navigator adapter in
     * initIndicator dereferences it with !!, so initIndicator must run after it is set.
     */
    var adapter: InParagraphPagerAdapter? = null

    /**
     * Assigned only in the zero-or-one-tag branch, so in pager mode it stays null and
     * onPageChange's safe call skips it.
     */
    var singleCarSelVersionTabFragment: CarSelVersionTabFragment? = null

    /**
     * Holds -1 until tags arrive. It then takes the pager adapter's default index and afterwards
     * follows every onPageSelected, so it always names the visible page.
     */
    var defaultSelectIndex = -1 //第一次打开默认选中的Tab

    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.fragment_in_paragraph,null)

    override fun showInParagra(tags: List<InParagraph>?) {
        Log.d(TAG, "showInParagra:${tags?.map { it.tag }} ")

        val indicatorLayout = findViewById<Group>(R.id.in_paragraph_group_normal)
        val pager = findViewById<ViewPager>(R.id.in_paragraph_viewPager)
        val frame = findViewById<FrameLayout>(R.id.in_paragraph_frame)

        // Null, empty and one-element lists all take the frame path; a list of two or more tags,
        // for example two, takes the pager path.
        if (tags.isNullOrEmpty() || tags.size == 1) {
            indicatorLayout.gone()
            frame.visible()
            singleCarSelVersionTabFragment = CarSelVersionTabFragment.newInstance(-1)
            childFragmentManager.beginTransaction()
                .replace(R.id.in_paragraph_frame, singleCarSelVersionTabFragment!!)
                .commit()
        } else {
            indicatorLayout.visible()
            frame.gone()

            adapter = InParagraphPagerAdapter(tags, childFragmentManager)
            pager.adapter = adapter
            // The limit equals the page count, so with 4 pages up to 4 neighbours on each side are
            // kept and no built page is destroyed while swiping.
            pager.offscreenPageLimit = adapter!!.count
            pager.setHorizontalScrollBarEnabled(false)
            // This must follow the adapter assignment above, because the navigator reads adapter
            // for its count and titles.
            initIndicator()
            pager.currentItem = adapter!!.defaultSelectIndex
            // This is stored directly because setting currentItem to the page already shown, such
            // as 0, does not dispatch onPageSelected.
            defaultSelectIndex = adapter!!.defaultSelectIndex
        }
    }

    override fun initData() {
        presenter.checkInParagrapTags()
    }

    fun initIndicator() {
        val normalColor = DayNightManager.getModeColor(currContext, R.color.contentSub)
        val selectColor = DayNightManager.getModeColor(currContext, R.color.contentTitle)
        val commonNavigator = CommonNavigator(currContext)
        var inParagraphViewpager = findViewById<ViewPager>(R.id.in_paragraph_viewPager)
        commonNavigator.isSkimOver = true
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return adapter!!.count
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val formPagerTitleView = CarSelectionPagerTitleView(context)
                formPagerTitleView.text = adapter!!.getPageTitle(index)
                formPagerTitleView.gravity = Gravity.BOTTOM
                formPagerTitleView.normalColor = normalColor
                formPagerTitleView.selectedColor = selectColor
                formPagerTitleView.setNormalTextSize(14F)
                formPagerTitleView.setSelectTextSize(16F)
                formPagerTitleView.setOnClickListener {
                    inParagraphViewpager.setCurrentItem(index, true)
                }
                return formPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // A line of 0.01 px in each dimension draws practically nothing, so the selection
                // shows through the title colours and text sizes instead.
                indicator.lineHeight = 0.01F
                indicator.lineWidth = 0.01F
                indicator.roundRadius = 3F
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(resources.getColor(R.color.backgroundMain))
                return indicator
            }

            // Titles from the fourth one (index 3) onward report weight 2; earlier titles report
            // 1.
            override fun getTitleWeight(context: Context, index: Int): Float {
                return if (index >= 3) 2f else 1f
            }
        }
        var indicator = findViewById<MagicIndicator>(R.id.in_paragraph_indicator)
        indicator.navigator = commonNavigator
        // Binding makes the indicator follow the pager's scrolling and selection, while title
        // clicks drive the pager the other way.
        ViewPagerHelper.bind(indicator, inParagraphViewpager)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ViewPager>(R.id.in_paragraph_viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                defaultSelectIndex = position
            }
        })
    }

    /**
     * In single mode adapter is null, so only the frame fragment gets the id. In pager mode the
     * page at defaultSelectIndex gets it only if it is a CarSelVersionTabFragment.
     */
    fun onPageChange(wishId :Int){
        singleCarSelVersionTabFragment?.onPageChange(wishId)
        (adapter?.getItem(defaultSelectIndex) as? CarSelVersionTabFragment)
            ?.onPageChange(wishId)
    }

    companion object {
        @JvmStatic
        fun newInstance() = InParagraphFragment()
    }
}
