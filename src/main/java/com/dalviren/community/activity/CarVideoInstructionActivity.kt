/*
 * Shows guide videos full-screen, one fragment per page, swiped vertically. initData reads a list
 * of GuideVideoModel and a selected video id from the launching intent. It wraps each model in a
 * CarModelVideoItemBean, builds a CarVideoInstructionFragment for each, and opens the pager on the
 * page whose id matches. initIndex holds that start page and then follows whichever page the user
 * selects.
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
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModel
import com.dalviren.community.adapter.CarModeVideoFragmentAdapter
import com.dalviren.community.databinding.ActivityCarVideoInstructionBinding
import com.dalviren.community.fragment.CarVideoInstructionFragment

/**
 * @description:车辆使用指南视频播放界面
 */
class CarVideoInstructionActivity : BaseKtActivity<BaseKtPresenter<BaseKtView>>(), View.OnClickListener {
    private var data: List<GuideVideoModel>? = null
    private val binding by lazy { ActivityCarVideoInstructionBinding.inflate(layoutInflater) }
    private var fragmentAdapter: CarModeVideoFragmentAdapter? = null
    private var videoUrls = mutableListOf<CarModelVideoItemBean>() //视频数据
    private var fragments = mutableListOf<Fragment>() //fragment集合保存
    private var initIndex = 0

    override fun setContentViewToRoot(): View = binding.root

    override fun initView() {
        super.initView()
        getTopBarView().visibility = View.GONE
        binding.videoViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps up to two pages on each side of the current one alive.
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
        // Despite its name, this extra is compared against videoId below, so it carries a video
        // id, not a list position; it defaults to 0.
        val selectIndex = intent?.getIntExtra(SELECT_INDEX, 0) ?: 0
        data = intent?.getParcelableArrayListExtra(DATA)
        data?.forEach {
            val bean = CarModelVideoItemBean(it.videoName, it.videoUrl, it.id)
            videoUrls.add(bean)
        }
        //默认展示用户选中位置
        if (videoUrls.isNotEmpty()) {
            videoUrls.forEachIndexed { index: Int, data: CarModelVideoItemBean ->
                if (data.videoId == selectIndex) {
                    // If several beans share the id, the last one wins; if none match, initIndex
                    // keeps its value.
                    initIndex = index
                }
                // Only fragments whose id matches get true for the second argument.
                fragments.add(CarVideoInstructionFragment.newInstance(data, data.videoId == selectIndex))
            }
            //创建一个fragment管理者
            fragmentAdapter = CarModeVideoFragmentAdapter(this, fragments)
            binding.videoViewPager.adapter = fragmentAdapter
            // Passing false jumps straight to the page without a scroll animation.
            binding.videoViewPager.setCurrentItem(initIndex, false)
        }
    }


    override fun onClick(v: View?) {
    }

    companion object {
        /**
         * Intent extra keys that callers must use when starting this activity.
         */
        const val SELECT_INDEX = "selectIndex"
        const val DATA = "data"
    }
}
