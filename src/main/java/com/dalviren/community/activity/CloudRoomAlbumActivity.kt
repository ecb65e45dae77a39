/*
 * Shows the cloud photo albums as swipeable tabs, one fragment per album category. initData reads
 * the tab to open and asks the presenter to load the albums. The result arrives through
 * showAlbumList, the CloudRoomAlbumView callback, which builds the titles and fragments, attaches
 * a tab navigator to the ViewPager and selects initIndex. The loaded list is kept in mCloudList so
 * other code can read it through getCloudPhotoAlbumList.
 */
package com.dalviren.community.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonservice.cloudservice.model.CloudPhotoAlbumModel
import com.lanrifen.commonui.indicator.DynamicPageTitleView
import com.lanrifen.commonui.indicator.MyPagerIndicator
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.community.R
import com.dalviren.community.adapter.SimplePagerAdapter
import com.dalviren.community.databinding.ActivityCloudRoomAlbumBinding
import com.dalviren.community.fragment.CloudRoomAlbumFragment
import com.dalviren.community.iview.CloudRoomAlbumView
import com.dalviren.community.presenter.CloudRoomAlbumPresenter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@Route(path = "/community/CloudRoomAlbumActivity")
class CloudRoomAlbumActivity : BaseKtActivity<CloudRoomAlbumPresenter>(), CloudRoomAlbumView {

    val binding: ActivityCloudRoomAlbumBinding by lazy {
        ActivityCloudRoomAlbumBinding.inflate(layoutInflater)
    }

    /**
     * Tab to open first; set in initData before the load is requested, so it is in place when
     * initMagicindicatorr reads it.
     */
    private var initIndex = 0

    /**
     * Null until the album list has arrived.
     */
    private var mCloudList: List<CloudPhotoAlbumModel>? = null

    override fun setContentViewToRoot(): LinearLayout  = binding.root

    override fun initView() {
        super.initView()
        topBarView.setVisibility(View.GONE)
        binding.apply {
            topBarView.setTitleText("云图册")
            topBarView.rightTextView.setTextColor(DayNightManager.getModeColor(baseContext, R.color.primary))
            topBarView.rightTextView.gone()
        }
    }

    override fun initData() {
        super.initData()
        // The index may arrive inside a routed Intent extra; otherwise read it from the launching intent
        initIndex = intent.getParcelableExtra<Intent>("/community/CloudRoomAlbumActivity")?.getIntExtra(INDEX, 0) ?: intent?.getIntExtra(INDEX, 0) ?: 0
        // The pager and tabs are built only when the result reaches showAlbumList, so nothing is
        // shown before that.
        presenter.getCloudRoomAlbum()

    }

    /**
     * Titles and fragments are built from the same list in the same order, so tab i and page i
     * always refer to the same album.
     */
    @SuppressLint("ResourceType")
    fun initMagicindicatorr(cloudPhotoList: List<CloudPhotoAlbumModel>, viewPager: ViewPager) {
        mCloudList = cloudPhotoList
        val titleList  = mutableListOf<String>()
        for (cloudPhoto in cloudPhotoList) {
            titleList.add(cloudPhoto.classifyName)
        }

        val fragments = mutableListOf<Fragment>()
        // Each fragment gets its album and its position in the list.
        cloudPhotoList.forEachIndexed{ index, cloudPhoto ->
            fragments.add(CloudRoomAlbumFragment.newInstance(cloudPhoto , index))
        }
        val adapter = SimplePagerAdapter(supportFragmentManager, fragments, titleList)

        val normalColor = DayNightManager.getModeColor(this, R.color.contentSub)
        val selectedColor = DayNightManager.getModeColor(this, R.color.contentTitle)
        val commonNavigator = CommonNavigator(this)
        // A limit equal to the tab count keeps every album page alive once created, so switching
        // tabs does not rebuild them; with an empty list this is 0, and ViewPager treats values
        // below 1 as its default.
        viewPager.offscreenPageLimit = titleList.size
        viewPager.adapter = adapter
        // 30dp of padding on each side of a tab title, converted to pixels for setPadding.
        val paddingTabTitle = ScreenUtils.dp2px(baseContext, 30f)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = DynamicPageTitleView(context, 16, 14)
                simplePagerTitleView.text = titleList[index]
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.normalColor = normalColor
                simplePagerTitleView.selectedColor = selectedColor
                simplePagerTitleView.setPadding(paddingTabTitle, 0, paddingTabTitle, 0)
                // Index captured for the click handler, which moves the pager to this tab.
                val finalI = index

                simplePagerTitleView.setOnRxClick {
                    Log.e(TAG, "$simplePagerTitleView + 点击了 " + finalI)

                    viewPager.currentItem = finalI
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = MyPagerIndicator(context)
                indicator.lineHeight = 8f
                indicator.lineWidth = 40f
                indicator.roundRadius = 4f
                indicator.mode = 2
                // The indicator line takes the primary colour.
                indicator.setColors(resources.getColor(R.color.primary))
                return indicator
            }
        }
        // With reselect-on-layout off, the highlighted tab is set here by
        // onPageSelected(initIndex) before the navigator is bound to the pager.
        binding.magicIndicator.navigator = commonNavigator.apply {
            isReselectWhenLayout = false
            onPageSelected(initIndex)
        }
        // Forwards pager scroll and selection events to the indicator, so the tabs follow swipes.
        ViewPagerHelper.bind(binding.magicIndicator, viewPager)
        // Moving the pager after binding keeps the page and the highlighted tab on the same
        // position; ViewPager clamps an index past the last album to the last page.
        viewPager.currentItem = initIndex
    }

    override fun showAlbumList(cloudPhotoList: List<CloudPhotoAlbumModel>) {
        val viewPager = binding.viewPager
        initMagicindicatorr(cloudPhotoList, viewPager)
    }

    /**
     * Returns null until showAlbumList has run.
     */
    fun getCloudPhotoAlbumList(): List<CloudPhotoAlbumModel>? {
        return mCloudList
    }

    companion object {
        const val INDEX = "INDEX"

        @JvmStatic
        fun start(context: Context, initIndex: Int) {
            val intent = Intent(context, CloudRoomAlbumActivity::class.java)
            intent.putExtra(INDEX, initIndex)
            context.startActivity(intent)
        }
    }

}
