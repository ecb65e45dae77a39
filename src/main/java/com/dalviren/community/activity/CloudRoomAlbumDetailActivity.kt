/*
 * Shows an album's photos grouped by category, with one swipeable page per category under a tab
 * indicator, and a panel for calling an adviser. start() packs the album list and two indices into
 * the Intent. initData reads them back, builds the pages and tabs through initMagicindicatorr,
 * then asks the presenter for adviser data. The presenter answers through cloudAdviser, and call
 * requests come back through showVideoRequestInfo. fragmentList is filled while the pages are
 * built and is read again by the download icon, so its order must match the pager's pages.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.RequestVideoModel
import com.lanrifen.common.burypoint.BuryPointUtil
import com.lanrifen.common.extension.isSelf
import com.lanrifen.common.extension.logged
import com.lanrifen.commonservice.cloudservice.model.CloudPhotoAlbumModel
import com.lanrifen.commonservice.cloudservice.model.RandomPlannerModel
import com.lanrifen.commonui.dialog.CustomDialog
import com.lanrifen.commonui.indicator.MyPagerIndicator
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.loadCircle
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.chat.ChatUtils
import com.dalviren.community.R
import com.dalviren.community.adapter.SimplePagerAdapter
import com.dalviren.community.databinding.ActivityCloudRoomAlbumDetailBinding
import com.dalviren.community.fragment.CloudRoomAlbumDetailFragment
import com.dalviren.community.iview.CloudRoomAlbumDetailView
import com.dalviren.community.presenter.CloudRoomAlbumDetailPresenter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 照片详情
 * 按分类展示相册图片，保存图片
 */
class CloudRoomAlbumDetailActivity : BaseKtActivity<CloudRoomAlbumDetailPresenter>(),
    CloudRoomAlbumDetailView {

    /**
     * Inflated on first access; setContentViewToRoot hands its root to the base class as the
     * content view.
     */
    val binding by lazy { ActivityCloudRoomAlbumDetailBinding.inflate(layoutInflater) }
    /**
     * Both indices come from the Intent, and initPosition applies only to the category page at
     * initClassIndex.
     */
    private var initClassIndex = 0      //分类下标
    private var initPosition = 0        //当前图片下标
    /**
     * Element i is the page at pager position i and the tab titled classNames[i], and the download
     * click relies on this.
     */
    var fragmentList: MutableList<Fragment> = mutableListOf()


    override fun setContentViewToRoot(): ConstraintLayout = binding.root

    companion object {
        /**
         * These keys are shared by start() and initData(); if one side is renamed, the other must
         * change with it.
         */
        const val ALBUM_LIST = "ALBUM_LIST"
        const val CLASS_INDEX = "CLASS_INDEX"
        const val ITEM_INDEX = "ITEM_INDEX"

        @JvmStatic
        fun start(
            context: Context,
            list: ArrayList<CloudPhotoAlbumModel>,
            index: Int,
            position: Int
        ) {
            val intent = Intent(context, CloudRoomAlbumDetailActivity::class.java)
            intent.apply {
                putParcelableArrayListExtra(ALBUM_LIST, list)
                putExtra(CLASS_INDEX, index)
                putExtra(ITEM_INDEX, position)
            }
            context.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        // The list extra is required, because the !! below throws when it is absent.
        val cloudPhotoList = intent.getParcelableArrayListExtra<CloudPhotoAlbumModel>(ALBUM_LIST)
        // Both indices default to 0 when their extra is missing, which opens the first category at
        // its first photo.
        initClassIndex = intent.getIntExtra(CLASS_INDEX, 0)
        initPosition = intent.getIntExtra(ITEM_INDEX, 0)
        initMagicindicatorr(cloudPhotoList!!, binding.albumDetailViewPager)
        // Runs after the pages exist; the result arrives in cloudAdviser, which fills the adviser
        // panel.
        presenter.cloudAdviser()
    }

    override fun initView() {
        super.initView()
        setStatusBar(false)
        topBarView.apply {
            setTopbarBackground(
                DayNightManager.getModeColor(
                    context,
                    R.color.black
                )
            )
            setRightIcon(R.drawable.icon_cloud_download)
            setLeftIcon(R.drawable.ic_topbar_back_white)
            // Saves the photo showing on the current page. The cast holds because
            // initMagicindicatorr adds only CloudRoomAlbumDetailFragment instances.
            rightIconView.setOnRxClick {
                val currentFragment =
                    fragmentList[binding.albumDetailViewPager.currentItem] as CloudRoomAlbumDetailFragment
                currentFragment.savePhoto()
            }
        }
    }

    fun callPickPlay(
        userId: Int,
        username: String,
        avatar: String,
        uFlag: String,
        type: Int
    ) {
        // Calling yourself is refused with a toast before any request is sent.
        if (baseContext.isSelf("$userId")) {
            showToastLong("请不要调皮")
            return
        }
        // The user fields are passed through so showVideoRequestInfo can open the call or chat
        // with them.
        baseContext.logged {
            presenter.requestVideo(userId, username, avatar, uFlag, type)
        }
    }

    /**
     * 云顾问  showType=1 才显示
     */
    override fun cloudAdviser(planner: RandomPlannerModel) {
        binding.apply {
            //1.显示或隐藏adviser
            if (planner.showType == 1) {
                conPlanner.visible()
            } else {
                conPlanner.gone()
            }
            //2.检查空对象
            if (planner.plannerData == null) return
            tvCloudAdviser.text = planner.plannerData.username
            tvAdviserTitle.text = "云顾问"
            adviserAvatar.loadCircle(planner.plannerData.avatar)
            //3.视频接打
            ivPlannerChat.setOnRxClick {
                BuryPointUtil.cloudRoomActionPoint(
                    3,
                    planner.plannerData.uflag,
                    planner.userType
                )
                this@CloudRoomAlbumDetailActivity.callPickPlay(
                    planner.plannerData.userId,
                    planner.plannerData.username ?: "",
                    planner.plannerData.avatar,
                    planner.plannerData.uflag ?: "",
                    2
                )
            }
            //4.音视频通话
            ivPlannerVideo.setOnRxClick {
                // The video button reports action code 2, then requests type 1 when status is 1
                // and type 2 otherwise.
                BuryPointUtil.cloudRoomActionPoint(2, planner.plannerData.uflag, planner.userType)
                if (planner.plannerData.status == 1) {
                    this@CloudRoomAlbumDetailActivity.callPickPlay(
                        planner.plannerData.userId,
                        planner.plannerData.username ?: "",
                        planner.plannerData.avatar,
                        planner.plannerData.uflag ?: "",
                        1
                    )
                } else {
                    this@CloudRoomAlbumDetailActivity.callPickPlay(
                        planner.plannerData.userId,
                        planner.plannerData.username ?: "",
                        planner.plannerData.avatar,
                        planner.plannerData.uflag ?: "",
                        2
                    )
                }
            }
            //云导购状态为 1 时才显示视频按钮
            if (planner.plannerData.status == 1) {
                ivPlannerVideo.visible()
            } else {
                ivPlannerVideo.gone()
            }
        }
    }


    /**
     * 拨打按钮 后端回复的信息
     */
    override fun showVideoRequestInfo(
        model: RequestVideoModel,
        userId: Int,
        username: String,
        avatar: String,
        uflag: String
    ) {
        // Any type outside 0 to 4 falls through with no action.
        when (model.type) {
            //请求来电结果：0-发起成功，1-规划师忙碌，2-规划师离线，3-被卡东，4-允许直接用IM
            //发起成功
            0 -> ChatUtils.startVideoChatToCC(this, uflag, username, avatar)
            //规划师忙碌
            1 -> {
                // On a busy reply, the positive button opens a text chat with the same uflag
                // instead of the call.
                CustomDialog
                    .Companion.Builder(baseContext)
                    .title("暂时无法进行视频通话")
                    .message("规划师正在与其他用户进行视频通话,请稍后再试，或者提前预约TA看车")
                    .negative("取消") {}
                    .positive("预约 TA") {
                        ChatUtils.startC2CChat(this, uflag, username)
                    }.build().show()
            }
            //规划师离线 2
            2 ->
                if (baseContext != null) {
                    CustomDialog.Companion.Builder(baseContext)
                        .message("对方暂时无法为您提供服务")
                        .positive("我知道了")
                        .build().show()
                }
            //被拉黑
            3 -> showToastLong("请不要调皮")
            //允许直接用IM
            4 -> ChatUtils.startC2CChat(this, uflag, username)
        }
    }

    /** 图片相册的指示条 */
    fun initMagicindicatorr(
        cloudPhotoList: List<CloudPhotoAlbumModel>,
        viewPager: ViewPager
    ) {
        val magicIndicator = binding.magicIndicator
        val classNames = ArrayList<String>()
        // The titles are collected in the same order as the categories, so tab i names page i.
        cloudPhotoList.forEach { classNames.add(it.classifyName) }

        // The list is replaced rather than appended to, so calling this again does not keep pages
        // from an earlier list.
        fragmentList = mutableListOf()
        cloudPhotoList.forEachIndexed { index, it ->
            // Only the category at initClassIndex starts at initPosition; every other page starts
            // at its first image.
            val fragment = CloudRoomAlbumDetailFragment.newInstance(it, if (index == initClassIndex) initPosition else 0)
            fragmentList.add(fragment)
        }

        val adapter = SimplePagerAdapter(supportFragmentManager, fragmentList, classNames)

        val colorNormal = DayNightManager.getModeColor(this, R.color.contentSub)
        val colorSelected = DayNightManager.getModeColor(this, R.color.white)
        val commonNavigator = CommonNavigator(this)
        //预加载全部分类页面
        viewPager.offscreenPageLimit = classNames.size
        viewPager.adapter = adapter
        // 30 dp is converted to pixels once and then used as the left and right padding of every
        // tab title.
        val padding = ScreenUtils.dp2px(baseContext, 30f)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = classNames.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.setPadding(padding, 0, padding, 0)
                val name = classNames[index]
                titleView.text = name
                titleView.textSize = 14f
                titleView.normalColor = colorNormal
                titleView.selectedColor = colorSelected
                titleView.setOnRxClick {
                    Log.e(TAG, "$titleView + 点击了 $index")
                    // A tapped tab moves the pager, and the binding below moves the indicator when
                    // the user swipes.
                    viewPager.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = MyPagerIndicator(context)
                // In MODE_EXACTLY the line is drawn at the fixed lineWidth of 40, not at the width
                // of the title.
                indicator.lineHeight = 8f
                indicator.lineWidth = 40f
                indicator.roundRadius = 4f
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(resources.getColor(R.color.primary))
                return indicator
            }
        }

        magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so the two stay in
        // step.
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // Set last, after the adapter and the binding, so the indicator opens on the chosen
        // category; ViewPager clamps an out-of-range index to the nearest valid page.
        viewPager.currentItem = initClassIndex
    }
}
