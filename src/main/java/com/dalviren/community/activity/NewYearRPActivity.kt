/*
 * Shows one detail record looked up by the "id" extra: initData asks the presenter for it, and
 * rpDetailSuccess fills the views, plays a video or shows an image, fetches the share bitmap and
 * builds the poster view. The share button relies on that state, since it refuses until the bitmap
 * has arrived and the dialog callbacks read detailBean, mWxShareBitmap and surprisePosterView.
 * Orientation changes switch between a full-screen video layout and the normal layout. The
 * lifecycle methods forward to the player only when it has been made visible.
 */
package com.dalviren.community.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.convenientbanner.utils.ScreenUtil
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.utils.StatusBarUtil
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonui.dialog.ISharePostView
import com.lanrifen.commonui.dialog.NewShareDialog
import com.lanrifen.commonui.dialog.ShareCallback
import com.lanrifen.sharesdk.bean.ShareWXBean
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.community.R
import com.dalviren.community.bean.IntegralRedEnvelopesForDetailBean
import com.dalviren.community.databinding.ActivityNewYearRpBinding
import com.dalviren.community.iview.NewYearRPView
import com.dalviren.community.presenter.NewYearRpPresenter
import com.dalviren.community.view.NewYearRpPosterView
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView

@Route(path = "/community/NewYearRPActivity")
class NewYearRPActivity : BaseKtActivity<NewYearRpPresenter>(), NewYearRPView {

    /**
     * Inflated on first access, which is normally setContentViewToRoot, so every later use of
     * binding shares the same view tree.
     */
    val binding: ActivityNewYearRpBinding by lazy { ActivityNewYearRpBinding.inflate(layoutInflater) }

    val videoView: SuperPlayerView by lazy { binding.videoView }
    /**
     * Set only by the image loader callback in rpDetailSuccess; while it is null the share button
     * shows a wait toast instead of opening the dialog.
     */
    private var mWxShareBitmap: Bitmap? = null
    /**
     * Holds the windowed player height while in full-screen mode and is null otherwise, so
     * setWindowMode knows whether there is a height to restore.
     */
    private var windowVideoHeight: Int? = null
    var detailBean: IntegralRedEnvelopesForDetailBean? = null
    /**
     * Stays null until rpDetailSuccess runs, so a share dialog opened earlier gets no poster view
     * from generatePosterView.
     */
    private var surprisePosterView: NewYearRpPosterView? = null
    val arr = arrayOf(22, 66, 68, 88, 66, 22, 68, 88, 68, 88, 66, 22, 88, 68, 66, 22, 68, 22, 66, 88)
    override fun setContentViewToRoot(): FrameLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.visibility = View.GONE
        StatusBarUtil.darkMode(this, false)
        // The player mode set here is replaced in rpDetailSuccess when the detail turns out to be
        // a video.
        binding.videoView.setMode("dalviren_security_demand_style")
    }

    /**
     * The fixed prefix is seven characters (six plus a full-width colon), so the score always
     * starts at index 7; for score "88" the range 7..9 is enlarged 2.66 times and coloured.
     */
    fun getScoreSpan(score: String): SpannableString {
        val text = "送上随机红包：$score 积分"
        return SpannableString(text).apply {
            setSpan(RelativeSizeSpan(2.66f), 7, 7 + score.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.parseColor("#E5333C")), 7, 7 + score.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty id and is still sent to the presenter.
        presenter.detailNewYearRP(intent.getStringExtra("id") ?: "")
    }

    override fun initListener() {
        super.initListener()
        binding.tvScoreSee.setOnRxClick {
            val scoreIntent = Intent().apply {
                // The points page URL is built from the current access token, so it is read each
                // time the view is clicked.
                putExtra("webview_url", H5PathConstant.getH5UrlPointsInformation(UserInfoManager.getInstance().accessToken))
                putExtra("webview_title", "积分明细")
            }
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", scoreIntent)
        }

        binding.tvShare.setOnRxClick {
            if (mWxShareBitmap == null) {
                showToast("请稍等")
                return@setOnRxClick
            }
            val dialog = NewShareDialog.newInstance(208, object : ShareCallback {
                override fun getSimpleShareData(): ShareWXBean {
                    val shareWXBean = ShareWXBean()
                    if (detailBean != null) {
                        shareWXBean.bitmap = mWxShareBitmap
                        // The suffix is appended even when wxShareUrl is null, and the path is
                        // left unset when no detail has loaded.
                        shareWXBean.path = detailBean?.wxShareUrl + "?register=1"
                        if (!TextUtils.isEmpty(detailBean?.shareTitle)) {
                            shareWXBean.title = detailBean?.shareTitle
                        }
                    }
                    return shareWXBean
                }

                override fun generatePosterView(): ISharePostView? {
                    return surprisePosterView
                }

                override fun getShareDataBitmapUrl(): String? {
                    if (detailBean != null) {
                        return detailBean?.shareImageUrl
                    }
                    return ""
                }

                override fun getParamPage(): String? {
                    // Falls back to a fixed page path only when no detail has been received.
                    return if (detailBean != null) {
                        detailBean?.wxPosterUrl
                    } else {
                        "pages/index/index"
                    }
                }

                override fun onWeiBoSuccess() {
                    showToast(R.string.share_success)
                }

                override fun getParamScene(): String? {
                    return "register=1"
                }

                override fun getWeiBoTitle(): String? {
                    return ""
                }


            }, currActivity)

            dialog?.show(currActivity)
        }
    }

    override fun rpDetailSuccess(data: IntegralRedEnvelopesForDetailBean) {
        with(binding) {
            detailBean = data
            imgNewYRp.load(data.themeImageUrl)
            userAvatar.load(data.headUrl)
            // An empty nickname falls back to the logged-in user's nickname; names over 12
            // characters keep their first 10 plus "...", so a 15-character name becomes 13
            // characters.
            var nickname = data.nickName
            if (nickname.isNullOrEmpty()) {
                nickname = UserInfoManager.getInstance().nickname
            }
            if (nickname.length > 12) {
                nickname = nickname.substring(0, 10) + "..."
            }
            // The greeting suffix added here is also passed to the poster, because
            // essentialPartName is read back from this view.
            tvNickName.text = "$nickname，你好！"
            var greetings = data.greetings
            tvGreeting.text = greetings
            var badging = data.inscribeLanguage
            tvBadging.text = badging
            tvScore.text = getScoreSpan(data.score.toString())
            tvDes.text = data.blessings
            tvDes.isVisible = true
            // 按钮文字
            tvShare.text = data.shareButtonTitle
            // Any type other than VIDEO or IMAGE shows neither the player nor the image, and the
            // lifecycle methods then leave the player alone.
            if ("VIDEO" == data.activityDetailType) {
                val mPlayerModel = SuperPlayerModel()
                mPlayerModel.url = data.activityDetailUrl
                mPlayerModel.title = ""
                binding.videoView.playWithModel(mPlayerModel)
                binding.videoView.setMode("dalviren_cloud_album_style")
                binding.videoView.visible()
            } else if ("IMAGE" == data.activityDetailType) {
                binding.imgAct.load(data.activityDetailUrl)
                binding.imgAct.visible()
            }
            // Loaded asynchronously, so the share button stays in its wait state until this
            // callback stores the bitmap.
            ImageLoaderDelegate.getInstance().getBitmap(this@NewYearRPActivity, data.shareImageUrl, object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mWxShareBitmap = resource
                }
            })
            // Badge and name are taken from the views just filled, so the poster matches what the
            // page shows.
            val essentialPartBadge = binding.tvBadging.text.toString()
            val essentialPartScore = data.score.toString()
            val essentialPartWishes = data.blessings
            val essentialPartName = binding.tvNickName.text.toString()
            val essentialPartAvatarUrl = data.headUrl
            val essentialPartPosterUrl = data.sharePosterUrl
            // Each successful detail response builds a new poster view and lays it out at once,
            // replacing any earlier one.
            surprisePosterView = NewYearRpPosterView(
                currActivity,
                essentialPartScore,
                essentialPartWishes,
                essentialPartName,
                essentialPartBadge,
                essentialPartAvatarUrl,
                essentialPartPosterUrl)
                .apply {
                    layoutView(currActivity)
                }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setWindowMode()
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreenMode()
        }
    }

    /**
     * 设置全屏模式
     */
    fun setFullScreenMode() {
        // Hiding both layouts leaves the player alone on screen; onTopBarBack uses the bottom
        // layout's visibility to tell that this mode is active.
        binding.contentLayout.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        val layoutParams = binding.videoView.layoutParams
        // The windowed height is saved only once, so a second landscape change does not overwrite
        // it with the screen height.
        if (windowVideoHeight == null) {
            windowVideoHeight = layoutParams.height
        }
        layoutParams.height = ScreenUtil.getScreenHeight(currActivity)
        binding.videoView.requestLayout()
    }

    /**
     * 设置窗口模式
     */
    fun setWindowMode() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.bottomLayout.visibility = View.VISIBLE
        // Restores the saved height only if full-screen mode saved one, then clears it so the next
        // full-screen change saves again.
        windowVideoHeight?.let {
            binding.videoView.layoutParams.height = it
            binding.videoView.requestLayout()
        }
        windowVideoHeight = null
    }

    override fun onResume() {
        super.onResume()
        // The player is shown only for video details, so this check keeps image and empty pages
        // from touching it.
        if (videoView.visibility == View.VISIBLE) {
            videoView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoView.visibility == View.VISIBLE) {
            videoView.onPause()
        }
    }

    override fun onDestroy() {
        // The player is stopped and released before super.onDestroy, and only if it was shown.
        if (videoView.visibility == View.VISIBLE) {
            videoView.stopPlay()
            videoView.release()
        }
        super.onDestroy()
    }

    override fun onTopBarBack(v: View?) {
        // A visible bottom layout means the normal layout, so back leaves the page; otherwise back
        // only leaves full screen.
        if (binding.bottomLayout.visibility == View.VISIBLE) {
            super.onTopBarBack(v)
        } else {
            // 切换为竖屏显示
            videoView.requestPlayMode(1)
        }
    }

    override fun isVideoActivity() = true

    companion object {

        @JvmStatic
        fun start(context: Activity, id: String) {
            val intent = Intent(context, NewYearRPActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
