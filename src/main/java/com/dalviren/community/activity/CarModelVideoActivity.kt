package com.dalviren.community.activity

import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.CarModelVideoItemBean
import com.lanrifen.commonui.JsonUtil
import com.dalviren.community.adapter.CarModeVideoFragmentAdapter
import com.dalviren.community.bean.CarModelTabManageBean
import com.dalviren.community.databinding.ActivityCarModelVideoBinding
import com.dalviren.community.fragment.CarModelVideoBaseFragment

/**
 * 车型视频 (jump 157): the videos of a car model tab, swiped up and down, opening on the chosen one.
 * The tab comes as the JSON of its CarModelTabManageBean ("data"); each of its videos is played by a
 * CarModelVideoBaseFragment, which also shares it and leads to booking and test drives.
 */
@Route(path = "/community/CarModelVideoActivity")
class CarModelVideoActivity : BaseKtActivity<BaseKtPresenter<BaseKtView>>() {
    private val binding by lazy { ActivityCarModelVideoBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot(): View = binding.root

    override fun initView() {
        super.initView()
        getTopBarView().visibility = View.GONE
        binding.videoViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.videoViewPager.offscreenPageLimit = 2
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initData() {
        super.initData()
        val selectIndex = intent.getIntExtra("selectIndex", 0)
        val data = intent.getStringExtra("data") ?: return
        val isShow = intent.getBooleanExtra("isShow", false)
        val tab = JsonUtil.fromJson(data, CarModelTabManageBean::class.java) ?: return
        val videos = tab.videoManageList.orEmpty().mapNotNull { JsonUtil.fromJson(it, CarModelVideoItemBean::class.java) }
        val fragments = mutableListOf<Fragment>()
        videos.forEachIndexed { index, video ->
            fragments.add(CarModelVideoBaseFragment.newInstance(video, index == selectIndex, data, isShow))
        }
        binding.videoViewPager.adapter = CarModeVideoFragmentAdapter(this, fragments)
        binding.videoViewPager.setCurrentItem(selectIndex, false)
    }
}
