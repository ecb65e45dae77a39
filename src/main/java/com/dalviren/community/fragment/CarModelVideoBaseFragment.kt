/*
 * Plays one car model video in a short-player view and handles sharing, download cancellation and
 * jumps to booking and test-drive pages. newInstance stores the video bean, play flag, JSON tab
 * data and bottom-button flag as plain fields, and onCreateView restores them from saved state
 * before calling the base onCreateView. initView builds the player model from the video bean, and
 * initData parses the JSON into the tab bean that the share and navigation callbacks read. Player
 * progress callbacks update a position that onSaveInstanceState saves and onResume seeks back to.
 * The view binding exists only from setContentViewToRoot until onDestroyView.
 */
package com.dalviren.community.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.lanrifen.common.bean.CarModelVideoItemBean
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.bean.WeexShareBean
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.common.utils.DownloadUtil
import com.lanrifen.commonservice.cloudservice.model.CarModelShareBean
import com.lanrifen.commonui.JsonUtil
import com.lanrifen.commonui.dialog.WeexShareDialogUtil
import com.lanrifen.commonui.progressbar.CustomProgressDialogFragment
import com.google.gson.JsonObject
import com.dalviren.community.R
import com.dalviren.community.bean.CarModelTabManageBean
import com.dalviren.community.databinding.FragmentCarModelVideoBaseBinding
import com.dalviren.community.iview.CarModelAlbumDetailView
import com.dalviren.community.presenter.CarModelAlbumDetailPresenter
import com.tencent.liteav.demo.play.ShortPlayerView
import com.tencent.liteav.demo.play.SuperPlayerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CarModelVideoBaseFragment() :
    BaseKtFragment<CarModelAlbumDetailPresenter>(),
    CarModelAlbumDetailView,
    ShortPlayerView.OnSuperPlayerViewCallback,
    View.OnClickListener {

    /**
     * Non-null only between setContentViewToRoot and onDestroyView, so binding and superVideoView
     * throw if read outside that window.
     */
    private var _binding: FragmentCarModelVideoBaseBinding? = null

    val binding get() = _binding!!

    val superVideoView
        get() = binding.superVideoView

    /**
     * Created once in initView; onResume copies the url and title from videoUrl into it again
     * before replaying.
     */
    private var videoModel: SuperPlayerModel? = null

    private var videoUrl: CarModelVideoItemBean? = null

    /**
     * Only newInstance sets this and it is not saved, so after recreation initView does not start
     * playback; onResume may still start it.
     */
    private var isPlay = false

    private var data: String? = null
    private var carModelTabManageBean: CarModelTabManageBean? = null

    /**
     * Last position from onProgress, truncated from Long to Int, and saved under "seekTime".
     */
    private var process = 0;

    /**
     * -1 until a saved position is restored. For example, onProgress(42000, d) sets process to
     * 42000, which is saved as "seekTime", restored here as 42000 and passed to seek in onResume.
     */
    private var playTime = -1;

    private var isShow = false;

    @SuppressLint("InflateParams")
    override fun setContentViewToRoot(): View {
        _binding = FragmentCarModelVideoBaseBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs only when the fragment is recreated; a fresh instance keeps the values newInstance
        // set. A missing "bean" throws.
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getParcelable("bean")
                ?: throw java.lang.NullPointerException("null cannot be cast to non-null type com.lanrifen.common.bean.CarModelVideoItemBean")
            playTime = savedInstanceState.getInt("seekTime", 0)
            isShow = savedInstanceState.getBoolean("isShow", false)
            data = savedInstanceState.getString("data")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("bean", videoUrl)
        // The live position in process is saved, but it comes back into playTime, not process.
        outState.putInt("seekTime", process)
        outState.putBoolean("isShow", isShow)
        outState.putString("data", data)
    }

    override fun initView() {
        super.initView()

        videoModel = SuperPlayerModel()
        videoModel!!.url = videoUrl?.url
        videoModel!!.title = videoUrl?.title
        videoModel!!.isDalvirenLive = false
        superVideoView.requestPlayMode(2)
        superVideoView.setPlayerViewCallback(this)
        superVideoView.setOnClickListener(this)

        // When isPlay is true, playback starts here, and onResume can call playWithModel again.
        if (isPlay) {
            superVideoView.playWithModel(videoModel)
        }
        superVideoView.setBottomButtonIsShow(isShow)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 关闭分享窗口
        WeexShareDialogUtil.dismissDialog(activity as AppCompatActivity?)
        // A rotation closes the share dialog and cancels any running download; the orientation
        // branches do nothing.
        disDownLoadDialog()
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
            }
            Configuration.ORIENTATION_PORTRAIT -> {
            }
        }
    }

    /**
     * Acts only when a CustomProgressDialogFragment is tagged "VideoDownloader". It cancels the
     * DownloadUtil download, dismisses the dialog if it is showing and shows a toast.
     */
    fun disDownLoadDialog() {
        if (activity != null) {
            val fm = requireActivity().supportFragmentManager
            val fragment = fm.findFragmentByTag("VideoDownloader")
            if (fragment != null && fragment is CustomProgressDialogFragment) {
                DownloadUtil.get(activity).cancel()
                if (fragment.isShowing) {
                    fragment.dismiss()
                }
                showToast("下载已取消")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // In play state 2 the existing player resumes; in any other state the model is refilled
        // and played again, followed by the delayed seek.
        if (superVideoView.playState == 2) {
            superVideoView.onResume()
        } else {
            videoModel?.url = videoUrl?.url
            videoModel?.title = videoUrl?.title
            videoModel?.isDalvirenLive = false
            superVideoView.playWithModel(videoModel)
            // Seek to the restored position once playback has had time to start
            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                // Uses _binding?. so the seek is skipped if the view is destroyed during the 500
                // ms wait.
                _binding?.superVideoView?.seek(playTime)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        superVideoView.onPause()
    }

    override fun initData() {
        super.initData()
        // data is set through newInstance and restored from the saved bundle.
        carModelTabManageBean = JsonUtil.fromJson(
            data,
            CarModelTabManageBean::class.java
        )
        // Shows a success toast when the presenter emits the string "ShareSuccess".
        presenter.toObservable(String::class.java) { s: String? ->
            if ("ShareSuccess" == s) {
                showToast(R.string.share_success)
            }
        }
    }

    override fun onClickSmallReturnBtn() {
        activity?.finish()
    }

    override fun onClickFloatCloseBtn() {
    }

    override fun onStartFloatWindowPlay() {
    }

    override fun onShare() {
        if (videoUrl != null) {
            val videoId = videoUrl!!.videoId
            // The presenter's reply arrives in carModelShareBean, which builds the share dialog.
            presenter.GetCarModelShareBean(videoId, carModelTabManageBean!!.tabType)
        }
    }

    override fun carModelShareBean(shareBean: CarModelShareBean) {
        val weexShareBean =
            WeexShareBean()
        // Tabs of type "VIDEO_TOPIC" offer only download; every other tab type gets three share
        // actions.
        if (carModelTabManageBean!!.tabType ==
            "VIDEO_TOPIC"
        ) {
            weexShareBean.shareAction =
                arrayOf("VIDEO_DOWNLOAD")
        } else {
            weexShareBean.shareAction =
                arrayOf(
                    "WE_CHAT",
                    "VIDEO_PYQ",
                    "VIDEO_DOWNLOAD"
                )
        }
        weexShareBean.pageUrl = shareBean.miniProgramUrl
        weexShareBean.shareImage = shareBean.bannerUrl
        weexShareBean.shareTitle = videoUrl?.title
        weexShareBean.videoUrl = videoUrl?.url
        // The share dialog gets the mini program link, the banner image and the current video's
        // title and url.
        WeexShareDialogUtil.share(activity as AppCompatActivity?, weexShareBean, null, null)
    }

    override fun onStartFullScreenPlay() {
    }

    override fun onStopFullScreenPlay() {
    }

    override fun onProgress(current: Long, duration: Long) {
        process = current.toInt()
    }

    override fun onDownPayment() {
        // Builds a navigation message from imageManage.bookUrl.jumpUrlContent. The "url" property
        // goes in first, then each param by name. Because addProperty replaces existing keys, a
        // param named "url", or a repeated name, overwrites the earlier value.
        if (carModelTabManageBean != null) {
            val message = LocalNavigationMessage()
            // The !! throws if any link of the chain down to type is null, even though the tab
            // bean itself was checked.
            message.type = carModelTabManageBean?.imageManage?.bookUrl?.jumpUrlContent?.type!!
            val params =
                carModelTabManageBean!!.imageManage.bookUrl.jumpUrlContent.jumpUrlParam
            val jsonObject = JsonObject()
            jsonObject.addProperty(
                "url",
                carModelTabManageBean!!.imageManage.bookUrl.jumpUrlContent.url
            )
            // orEmpty lets a null param list produce a message holding only "url".
            for (param in params.orEmpty()) {
                jsonObject.addProperty(param.name, param.param)
            }
            message.content = jsonObject
            LocalPageNavigationHandler.handleMessage(message)
        }
    }

    /**
     * Same steps as onDownPayment, but reading imageManage.testDriveUrl.
     */
    override fun onReservation() {
        if (carModelTabManageBean != null) {
            val message = LocalNavigationMessage()
            message.type =
                carModelTabManageBean?.imageManage?.testDriveUrl?.jumpUrlContent?.type!!
            val params =
                carModelTabManageBean!!.imageManage.testDriveUrl.jumpUrlContent.jumpUrlParam
            val jsonObject = JsonObject()
            jsonObject.addProperty(
                "url",
                carModelTabManageBean!!.imageManage.testDriveUrl.jumpUrlContent.url
            )
            for (param in params.orEmpty()) {
                jsonObject.addProperty(param.name, param.param)
            }
            message.content = jsonObject
            LocalPageNavigationHandler.handleMessage(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is stopped and released before _binding is cleared, because superVideoView
        // reads through binding and would throw afterwards.
        superVideoView.stopPlay()
        superVideoView.release()
        _binding = null;
    }

    companion object {
        /**
         * isPlay defaults to false, so callers that omit it rely on onResume to start playback.
         */
        fun newInstance(
            model: CarModelVideoItemBean,
            isPlay: Boolean = false,
            data: String,
            isShow: Boolean
        ): CarModelVideoBaseFragment {
            // These values are set as plain fields, not fragment arguments; only the video,
            // isShow and data come back after recreation, while isPlay returns to its default.
            return CarModelVideoBaseFragment().apply {
                videoUrl = model
                this.isPlay = isPlay
                this.data = data
                this.isShow = isShow
            }
        }
    }
}
