/*
 * Shows a video detail screen for a red-paper item that the presenter fetches, along with the
 * signed-in user's nickname and avatar, a points link and a share dialog. initData reads an id and
 * a type from the launch intent and asks the presenter for the detail. The result arrives in
 * surpriseDetailSuccess, which stores it in detailBean and starts playback. The share callbacks
 * read detailBean, so until the detail arrives they return an empty share bean and an empty page.
 * Orientation changes switch between a full-height player and the windowed layout, and the player
 * follows the activity's resume, pause and destroy.
 */
package com.dalviren.community.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.convenientbanner.utils.ScreenUtil
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.RedPaperDetail
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.Go2JupmUtil
import com.lanrifen.commonui.dialog.ISharePostView
import com.lanrifen.commonui.dialog.NewShareDialog
import com.lanrifen.commonui.dialog.ShareCallback
import com.lanrifen.sharesdk.bean.ShareWXBean
import com.rentafen.toolkit.extension.setOnRxClick
import com.dalviren.community.R
import com.dalviren.community.databinding.ActivitySurpriseBinding
import com.dalviren.community.iview.SurpriseView
import com.dalviren.community.presenter.SurprisePresenter
import com.dalviren.community.view.SuripsePosterView
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView

@Route(path = "/community/SurpriseActivity")
class SurpriseActivity : BaseKtActivity<SurprisePresenter>(), SurpriseView {

    /**
     * Inflated once, on first access. setContentViewToRoot returns its root, so this one binding
     * backs every view lookup in the class.
     */
    val binding: ActivitySurpriseBinding by lazy {
        ActivitySurpriseBinding.inflate(layoutInflater)
    }

    val videoView: SuperPlayerView by lazy {
        binding.videoView
    }

    /**
     * Null until surpriseDetailSuccess runs. The share callbacks check it before they read the
     * share URL.
     */
    var detailBean: RedPaperDetail? = null

    /**
     * Null until the first switch to full screen records the player's original height. While it is
     * null, setWindowMode restores no height.
     */
    private var windowHeight: Int? = null

    override fun setContentViewToRoot(): FrameLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.visibility = View.GONE
        // This mode covers the initial layout only. surpriseDetailSuccess replaces it before
        // playback starts.
        videoView.setMode("dalviren_security_demand_style")
    }

    override fun initData() {
        super.initData()
        binding.apply {
            // Routed launches wrap the original intent under the route path
            val intent = getIntent().getParcelableExtra<Intent>("/community/SurpriseActivity") ?: getIntent()
            // Missing extras fall back to 0. startActivity below puts only the id, so screens
            // opened through it always request type 0.
            val popUpId = intent?.getIntExtra("id", 0) ?: 0
            val type = intent?.getIntExtra("type", 0) ?: 0
            // The request is asynchronous. The detail comes back through surpriseDetailSuccess,
            // which fills detailBean and starts the video.
            presenter.surpriseDetail(type, popUpId)

            var nickName = UserInfoManager.getInstance().nickname
            // Names longer than 12 characters are cut to their first 10 characters plus an
            // ellipsis. A 15-character name shows as 10 characters followed by "...", while a
            // 12-character name is shown whole.
            if (nickName.length > 12) {
                nickName = nickName.substring(0, 10) + "..."
            }
            tvNickName.text = nickName
            val avatar = UserInfoManager.getInstance().avatar
            ImageLoaderDelegate.getInstance().showImage(avatar, userAvatar.root, R.drawable.default_head)

        }
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            tvScoreSee.setOnRxClick {
                Go2JupmUtil.go2PointDetail()
            }
            tvShare.setOnRxClick {
                // The dialog obtains its share content through these callback methods. Each value
                // therefore reflects detailBean and the nickname view at the moment the dialog
                // calls the method.
                val newInstance = NewShareDialog.newInstance(240, object : ShareCallback {
                    override fun getSimpleShareData(): ShareWXBean {
                        val shareBean = ShareWXBean()
                        if (detailBean != null) {
                            // The drawable is cast to BitmapDrawable to get a Bitmap for the share
                            // bean.
                            val drawable = resources.getDrawable(R.drawable.share_wechat_redpaperpic)
                            shareBean.bitmap = (drawable as BitmapDrawable).bitmap
                            shareBean.path = detailBean!!.wxShareUrl
                            shareBean.title = "我已提车，并收到HYCAN 合创CEO的积分祝贺！"
                        }
                        return shareBean
                    }

                    override fun getParamScene(): String {
                        return "hd=1"
                    }

                    override fun getShareDataBitmapUrl(): String {
                        return ""
                    }

                    // The poster takes the nickname as it is displayed, so a long name appears
                    // already shortened by initData.
                    override fun generatePosterView(): ISharePostView {
                        val name = tvNickName.text.toString()
                        val avatar = UserInfoManager.getInstance().avatar
                        return SuripsePosterView(currActivity, avatar, name).apply {
                            layoutView(currActivity)
                        }
                    }

                    override fun getParamPage(): String? {
                        // Returns an empty string, not null, while the detail has not loaded.
                        return if (detailBean != null) detailBean!!.wxShareUrl else ""
                    }

                    override fun getWeiBoTitle(): String {
                        return getString(R.string.redpaper_weibo_share_text)
                    }

                    override fun onWeiBoSuccess() {
                        showToast(R.string.share_success)
                    }

                }, currActivity)
                newInstance?.show(currActivity)
            }
        }
    }

    override fun surpriseDetailSuccess(detail: RedPaperDetail) {
        // Stored before playback is set up, so the share callbacks can use the detail's share URL
        // from this point on.
        detailBean = detail
        val superPlayerModel = SuperPlayerModel()
        superPlayerModel.url = detail.videoUrl
        superPlayerModel.title = ""

        videoView.setMode("dalviren_cloud_album_style")
        videoView.playWithModel(superPlayerModel)
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Portrait restores the windowed layout. Landscape hides the content and bottom panels and
        // stretches the player. Any other orientation value leaves the layout unchanged.
        when (config.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                setWindowMode()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                setFullScreenMode()
            }
            else -> {}
        }
    }

    fun setFullScreenMode() {
        binding.contentLayout.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        val params = videoView.layoutParams as FrameLayout.LayoutParams
        // Only the height is changed; the windowed height is kept so setWindowMode can restore it.
        if (windowHeight == null) {
            windowHeight = params.height
        }
        // Only the height is set to the screen height. The width keeps whatever the layout params
        // already hold.
        params.height = ScreenUtil.getScreenHeight(currActivity)
        videoView.requestLayout()
    }

    fun setWindowMode() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.bottomLayout.visibility = View.VISIBLE
        // If the screen never entered full screen, the panels are shown again but the player
        // height is left untouched.
        windowHeight?.let {
            val params = videoView.layoutParams as FrameLayout.LayoutParams
            params.height = it
            videoView.requestLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        videoView.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoView.onPause()
    }

    override fun onDestroy() {
        // Playback is stopped and the player released before the base class teardown runs.
        videoView.stopPlay()
        videoView.release()
        super.onDestroy()
    }

    override fun isVideoActivity() = true

    companion object {
        @JvmStatic
        fun startActivity(context: Activity, popUpId: Int) {
            val intent = Intent(context, SurpriseActivity::class.java)
            intent.putExtra("id", popUpId)
            context.startActivity(intent)
        }
    }

}
