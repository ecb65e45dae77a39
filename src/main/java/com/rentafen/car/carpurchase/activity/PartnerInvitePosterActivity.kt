/*
 * Shows an invite screen with two tabs: the left tab shows a QR code card with a share preview,
 * and the right tab shows a pager of poster pages. initData reads its arguments and asks the
 * presenter for page data, and the results come back through getTestDriveQrCodeInfoSuccess and
 * getPosterDataSuccess. Poster results are held back until the QR bitmap has been encoded off the
 * main thread, so every poster fragment is built with that bitmap. The three share buttons check
 * selectedTab: on the poster tab they capture the current poster view as a bitmap, and otherwise
 * they share a web link or save the QR card.
 */
package com.rentafen.car.carpurchase.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.ImageExt
import com.lanrifen.common.utils.AppEventHelper
import com.lanrifen.commonui.transformer.ScaleAlphaPageTransformer
import com.lanrifen.commonui.widget.CustomOutlineProvider
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager
import com.rentafen.car.R
import com.rentafen.car.adapter.PartnerInvitePosterPagerAdapter
import com.rentafen.car.carpurchase.bean.GetTestDriveQrCodeInfoDataBean
import com.rentafen.car.carpurchase.bean.PosterDataBean
import com.rentafen.car.carpurchase.fragment.PartnerInvitePosterFragment
import com.rentafen.car.carpurchase.iview.PartnerInvitePosterView
import com.rentafen.car.carpurchase.presenter.PartnerInvitePosterPresenter
import com.rentafen.car.databinding.ActivityPartnerInvitePosterBinding
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.qrcode.zxing.QRCodeEncoder
import com.rentafen.toolkit.screen.ScreenUtils

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 邀请好友海报页面
 */
@Route(path = "/car/PartnerInvitePosterActivity")
class PartnerInvitePosterActivity : BaseKtActivity<PartnerInvitePosterPresenter>(),
    PartnerInvitePosterView {

    private val binding: ActivityPartnerInvitePosterBinding by lazy {
        ActivityPartnerInvitePosterBinding.inflate(layoutInflater)
    }

    /**
     * Shared by the pager adapter, the indicator and downloadPoster, so an index here must match
     * both the pager item index and the indicator child index.
     */
    private val fragmentList = arrayListOf<PartnerInvitePosterFragment>()

    /**
     * A value of 0 means the left QR tab and 1 means the right poster tab. It is written only by
     * selectedTabLeft and selectedTabRight, and read by the share button handlers.
     */
    private var selectedTab = 0

    private val pagerAdapter by lazy {
        PartnerInvitePosterPagerAdapter(this, fragmentList)
    }

    /**
     * Stays null until the coroutine in getTestDriveQrCodeInfoSuccess encodes it. It is then
     * handed to each poster fragment.
     */
    private var qrCode: Bitmap? = null

    /**
     * Becomes true only after encoding finishes. getPosterDataSuccess checks it to decide whether
     * to build pages or wait.
     */
    private var qrCodeReady = false

    /**
     * Holds a poster result that arrived before the QR bitmap was ready. A later early result
     * overwrites an earlier one.
     */
    private var pendingPosterData: PosterDataBean? = null

    /**
     * Used both as the content encoded into the QR bitmap and as the webpage URL in shareUrl.
     */
    private var qrCodeUrl = ""

    private var type = -1

    private var channelGroupId = ""


    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.setTitleText("邀请好友")

        binding.vpPoster.apply {
            adapter = pagerAdapter
            setPageTransformer(ScaleAlphaPageTransformer())
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateIndicator(position)
                }
            })
        }

        // On the poster tab this shares the captured poster image to a chat. On the QR tab it
        // shares a link card instead.
        binding.tvShareWechat.setOnClickListener {
            if (selectedTab == 1) {
                downloadPoster(false, false)
            } else {
                shareUrl(false)
            }
        }

        binding.tvSharePYQ.setOnClickListener {
            if (selectedTab == 1) {
                downloadPoster(false, true)
            } else {
                shareUrl(true)
            }
        }

        binding.tvShareDownload.setOnClickListener {
            if (selectedTab == 1) {
                downloadPoster(true, false)
            } else {
                // Renders the QR card view into a bitmap so that it can be saved as it appears on
                // screen.
                val bitmap = PhotoUtil.viewSaveToImage2(binding.cvQrCode)
                postToSave(bitmap)
            }

        }

        binding.cvQrCode.outlineProvider = CustomOutlineProvider()
        initTab()

    }

    private fun initTab() {
        //左右tab页面
        binding.llTopTab.visible()
        binding.tvTabLeft.setOnClickListener {
            selectedTabLeft()
        }

        binding.tvTabRight.setOnClickListener {
            selectedTabRight()
        }
        // Selects the left tab at the end so the screen always opens on the QR code view.
        selectedTabLeft()
    }

    private fun selectedTabLeft() {
        selectedTab = 0
        binding.tvTabLeft.setTextColor(getColor(R.color.contentTitle))
        binding.tvTabLeft.typeface = typefaceMedium
        binding.tvTabRight.setTextColor(getColor(R.color.contentSub))
        binding.tvTabRight.typeface = typefaceRegular
        binding.clQrCode.visible()
        binding.vpPoster.gone()
        binding.indicatorContainer.gone()
        binding.clSharePreview.visible()
        binding.tvShareDownload.text = "保存二维码"
    }

    private fun selectedTabRight() {
        selectedTab = 1
        binding.tvTabLeft.setTextColor(getColor(R.color.contentSub))
        binding.tvTabLeft.typeface = typefaceRegular
        binding.tvTabRight.setTextColor(getColor(R.color.contentTitle))
        binding.tvTabRight.typeface = typefaceMedium
        binding.clQrCode.gone()
        binding.vpPoster.visible()
        binding.indicatorContainer.visible()
        binding.clSharePreview.gone()
        binding.tvShareDownload.text = "保存图片"
    }

    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun initData() {
        super.initData()
        // The arguments arrive inside a nested Intent stored under the route path. If that Intent
        // or the key is missing, channelGroupId becomes empty.
        channelGroupId = intent.getParcelableExtra<Intent>("/car/PartnerInvitePosterActivity")?.getStringExtra("channelGroupId").orEmpty()
        // The fallbacks differ by case. With no nested Intent, type is 2. With a nested Intent
        // that lacks "type", getIntExtra returns 0.
        type =
            intent.getParcelableExtra<Intent>("/car/PartnerInvitePosterActivity")?.getIntExtra("type", 0) ?: 2
        binding.ivSharePreviewImg.load(shareImg, 4f)
        presenter.getPageData(type, channelGroupId)
    }

    /**
     * Rebuilds the dots from scratch, one per fragment. Every dot starts with the selected
     * drawable until updateIndicator runs on a page change.
     */
    private fun setIndicator() {
        binding.indicatorContainer.removeAllViews()
        fragmentList.forEach { poster ->
            val imageView = ImageView(this)
            imageView.setImageResource(R.drawable.shape_indicator_poster_selected)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,

                )
            val margin = resources.getDimensionPixelSize(R.dimen.dimen_5)
            layoutParams.setMargins(margin, 0, margin, 0)
            imageView.layoutParams = layoutParams
            binding.indicatorContainer.addView(imageView)
        }
    }

    /**
     * Walks the indicator children by the fragment index. For example, at position 1 of 3 pages,
     * child 1 gets the selected drawable and children 0 and 2 get the unselected one.
     */
    private fun updateIndicator(position: Int) {
        val size = fragmentList.size
        for (i in 0 until size) {
            val imageView = binding.indicatorContainer.getChildAt(i) as ImageView
            imageView.isSelected = i == position
            if (i == position) {
                imageView.setImageResource(R.drawable.shape_indicator_poster_selected)
            } else {
                imageView.setImageResource(R.drawable.shape_indicator_poster_unselected)
            }
            imageView.invalidate()
        }
        binding.indicatorContainer.invalidate()
        binding.indicatorContainer.requestLayout()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getPosterDataSuccess(posterDataBean: PosterDataBean) {
        // Poster pages wait until the QR bitmap has been encoded.
        if (!qrCodeReady) {
            // Stash the result and return. getTestDriveQrCodeInfoSuccess replays it once the
            // bitmap exists.
            pendingPosterData = posterDataBean
            return
        }
        // Pages are appended to fragmentList rather than replacing it. A null sharePosterUrls adds
        // no pages, but the indicator is still rebuilt.
        posterDataBean.sharePosterUrls?.forEach {
            fragmentList.add(PartnerInvitePosterFragment().apply {
                posterUrl = it
                qrCodeBitmap = qrCode
            })
        }
        setIndicator()
        pagerAdapter.notifyDataSetChanged()
    }

    override fun getTestDriveQrCodeInfoSuccess(testDriveQrCodeInfoDataBean: GetTestDriveQrCodeInfoDataBean) {
        qrCodeUrl = testDriveQrCodeInfoDataBean.qrCodeUrl.orEmpty()
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed.
        // Only the encoding step is moved to the IO dispatcher, so the flag and the replay below
        // run on the main thread.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val qrCodeWidth = ScreenUtils.dp2px(this@PartnerInvitePosterActivity, 62f)
                qrCode = QRCodeEncoder.syncEncodeQRCode(qrCodeUrl, qrCodeWidth)
            }
            qrCodeReady = true
            pendingPosterData?.let {
                // The field is cleared before the replay, so the replayed call sees qrCodeReady as
                // true and builds the pages instead of stashing them again.
                pendingPosterData = null
                getPosterDataSuccess(it)
            }
        }
        // This view shows the server-provided QR image. The locally encoded bitmap is used only
        // inside the poster fragments.
        binding.ivQrCode.load(testDriveQrCodeInfoDataBean.qrCodeImg)
    }

    /**
     * When isDownload is true, the poster is saved to the album and a download event is posted.
     * Otherwise pyq chooses a moments share or a chat share, and only the chat share posts a share
     * event.
     */
    private fun downloadPoster(isDownload: Boolean, pyq: Boolean) {
        if (fragmentList.isEmpty()) return
        // The pager's current item indexes fragmentList directly. If that fragment's view or the
        // posterView inside it is not available, the safe calls make this do nothing.
        val currentPoster = fragmentList[binding.vpPoster.currentItem]
        currentPoster.view?.findViewById<View>(R.id.posterView)?.apply {
            val bitmap = PhotoUtil.viewSaveToImage2(this)
            if (isDownload) {
                postToSave(bitmap)
                AppEventHelper.postShareEvent("HOPSON_GROUP_POSTER_DOWNLOAD")
            } else {
                if (pyq) {
                    ShareSDKManager.getInstance().wxAPI.sharePYQ(bitmap)
                } else {
                    ShareSDKManager.getInstance().wxAPI.shareWeChat(bitmap)
                    AppEventHelper.postShareEvent("HOPSON_GROUP_POSTER_SHARE")
                }
            }
        }
    }

    /**
     * A non-null result from saveDefaultToAlbum shows the success toast. A null result shows the
     * failure toast.
     */
    private fun postToSave(bitmap: Bitmap) {
        ImageExt.saveDefaultToAlbum(bitmap)?.let {
            showToast("已保存到相册")
        } ?: showToast(R.string.activity_toast_save_image_failed)
    }

    /**
     * Builds a link share and loads shareImg asynchronously as its thumbnail. The share is sent
     * only from onResourceReady, so nothing is shared unless the image loads.
     */
    private fun shareUrl(isPyq: Boolean) {
        ShareDataBean().apply {
            miniprogramType = AppConstant.MINIPROGRAM_TYPE_TARGET
            title = "你的好友邀请你体验合创汽车"
            webpageUrl = qrCodeUrl
            ImageLoaderDelegate.getInstance().getBitmap(this@PartnerInvitePosterActivity, shareImg, object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, resourceImg: Transition<in Bitmap>?) {
                    bitmap = resource
                    if (isPyq) {
                        ShareSDKManager.getInstance().wxAPI.sharePYQWithWebUrl(this@apply)
                    } else {
                        ShareSDKManager.getInstance().wxAPI.shareWxWithWebUrl(this@apply)
                    }
                }
            })
        }
    }

    /**
     * Loaded lazily from assets on first use by a tab switch. The medium face marks the selected
     * tab and the regular face marks the other one.
     */
    private val typefaceMedium: Typeface by lazy {
        Typeface.createFromAsset(resources.assets, "fonts/Saira-Medium.ttf")
    }

    private val typefaceRegular: Typeface by lazy {
        Typeface.createFromAsset(resources.assets, "fonts/Saira-Regular.ttf")
    }

    /**
     * Used both as the preview image on the QR tab and as the thumbnail for link shares.
     */
    private val shareImg = "https://static.example/img/wx_test_driver_ic.jpg"
}
