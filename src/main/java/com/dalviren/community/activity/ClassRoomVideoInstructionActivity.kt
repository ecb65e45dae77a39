/*
 * Shows instructional videos in a vertical swipe pager, one fragment per item passed in through
 * the intent. `initView` sets up the pager and keeps the screen on. `initData` then turns the
 * parcelable list into beans, builds a fragment for each, attaches the adapter and jumps to the
 * selected item. A page callback keeps `initIndex` in step with the page the user swipes to.
 */
package com.dalviren.community.activity

import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.CarModelVideoItemBean
import com.lanrifen.commonservice.cloudservice.model.ClassRoomVideoItemModel
import com.dalviren.community.adapter.CarModeVideoFragmentAdapter
import com.dalviren.community.databinding.ActivityCarVideoInstructionBinding
import com.dalviren.community.fragment.CarVideoInstructionFragment

class ClassRoomVideoInstructionActivity : BaseKtActivity<BaseKtPresenter<BaseKtView>>(), View.OnClickListener {
    val binding: ActivityCarVideoInstructionBinding by lazy {
        ActivityCarVideoInstructionBinding.inflate(layoutInflater)
    }

    private var fragmentAdapter: CarModeVideoFragmentAdapter? = null

    private var videoUrls = mutableListOf<CarModelVideoItemBean>()

    /**
     * Built in the same order as `videoUrls`, so a fragment's position matches its bean's index.
     */
    private var fragments = mutableListOf<Fragment>()

    private var data: List<ClassRoomVideoItemModel>? = null

    private var initIndex = 0

    override fun setContentViewToRoot(): View  = binding.root

    override fun initView() {
        super.initView()
        topBarView.visibility = View.GONE

        binding.videoViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps up to two pages on each side of the current page alive, so neighbouring videos are
        // ready when swiped to.
        binding.videoViewPager.offscreenPageLimit = 2
        binding.videoViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                initIndex = position
            }
        })

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun initData() {
        super.initData()
        // This extra holds an item id, not a list position; it is compared with `videoId` below. A
        // missing extra gives 0.
        val id = intent?.getIntExtra(SELECT_INDEX, 0)?:0
        data = intent?.getParcelableArrayListExtra(DATA)
        data?.forEach { element ->
            videoUrls.add(CarModelVideoItemBean(element.title, element.videoUrl, element.id))
        }
        // With a missing or empty list, no adapter is set and the pager stays blank.
        if (videoUrls.isNotEmpty()) {
            // If several items share the id, the last one sets `initIndex`. No match leaves
            // `initIndex` unchanged.
            videoUrls.forEachIndexed { index, videoItemBean ->
                if (videoItemBean.videoId == id) {
                    initIndex = index
                }
                // The flag compares the item id, as initIndex does, so both point at the same page.
                fragments.add(CarVideoInstructionFragment.newInstance( videoItemBean , videoItemBean.videoId == id))
            }
            fragmentAdapter = CarModeVideoFragmentAdapter(this, fragments)
            binding.videoViewPager.adapter = fragmentAdapter
            // With ids 5, 8, 9 and a selected id of 8, this jumps straight to page 1 without
            // animation.
            binding.videoViewPager.setCurrentItem(initIndex, false)
        }

    }

    companion object {
        const val DATA = "data"
        const val SELECT_INDEX = "selectIndex"
    }
}
