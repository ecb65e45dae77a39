/*
 * Plays one car instruction video in a ShortPlayerView and keeps its place when the fragment is
 * recreated. The bean from newInstance supplies the url and title, which are copied into a
 * SuperPlayerModel. initView sets up the player and starts it only when isPlay was requested;
 * onResume either resumes the player or replays the model and seeks to a saved position.
 * onProgress keeps the latest position in process, onSaveInstanceState writes it out, and
 * onCreateView reads it back into playTime along with the bean and the landscape flag.
 */
package com.dalviren.community.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.lanrifen.common.bean.CarModelVideoItemBean
import com.lanrifen.common.manager.VideoDownloader
import com.dalviren.community.R
import com.dalviren.community.databinding.FragmentCarVideoInstructionBinding
import com.dalviren.community.presenter.CloudRoomGuideVideoPresenter
import com.tencent.liteav.demo.play.ShortPlayerView
import com.tencent.liteav.demo.play.SuperPlayerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CarVideoInstructionFragment : BaseKtFragment<CloudRoomGuideVideoPresenter>(),
    ShortPlayerView.OnSuperPlayerViewCallback, View.OnClickListener {

    /**
     * Holds the view binding from setContentViewToRoot until onDestroyView clears it; while it is
     * null, binding and superVideoView throw through !!.
     */
    var _binding: FragmentCarVideoInstructionBinding? = null

    val binding: FragmentCarVideoInstructionBinding
        get() = _binding!!

    private var videoModel: SuperPlayerModel? = null
    private var videoUrl: CarModelVideoItemBean? = null

    private var isLandscape = false
    private var isPlay = false

    /**
     * Latest playback position from onProgress; this is the value saved as seekTime, while
     * playTime holds the restored one.
     */
    private var process = 0

    @SuppressLint("InflateParams")
    override fun setContentViewToRoot(): View {
        _binding = FragmentCarVideoInstructionBinding.inflate(layoutInflater,null,false)
        return _binding!!.root
    }
    private val superVideoView: ShortPlayerView
        get() = binding.superVideoView
    /**
     * Stays -1 unless a saved seekTime is restored; onResume seeks to it after replaying the
     * model.
     */
    private var playTime = -1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Restored before delegating to super, so the bean, seek time and orientation are set for
        // the setup that follows; isPlay is not saved and stays false after recreation.
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getParcelable<Parcelable>("bean") as CarModelVideoItemBean
            playTime = savedInstanceState.getInt("seekTime", 0)
            isLandscape = savedInstanceState.getBoolean("isLandscape")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("bean", videoUrl)
        outState.putInt("seekTime", process)
        outState.putBoolean("isLandscape", isLandscape)
    }

    override fun initView() {
        super.initView()

        //点播
        videoModel = SuperPlayerModel()
        videoModel?.url= videoUrl?.url
        videoModel?.title= videoUrl?.title
        videoModel?.isDalvirenLive = false
        superVideoView.requestPlayMode(2)
        superVideoView.setPlayerViewCallback(this)
        superVideoView.setOnClickListener(this)

        superVideoView.setFullScreenBtnVisibility(true)
            //分享按钮显示下载按钮
        superVideoView.setShareIcon(R.drawable.icon_img_download_white)
        superVideoView.setFullScreenIcon(if (isLandscape) R.drawable.icon_screen_landscape else R.drawable.icon_screen_portrait)
        // Playback starts here only when newInstance was called with isPlay = true.
        if (isPlay) {
            superVideoView.playWithModel(videoModel)
        }
        superVideoView.setBottomButtonIsShow(false)
    }
    override fun onResume() {
        super.onResume()
        // Any other state replays the model from the start, so the saved position has to be
        // applied afterwards.
        if (superVideoView.playState == 2) {
            superVideoView.onResume()
        } else {
            videoModel?.url= videoUrl?.url
            videoModel?.title= videoUrl?.title
            videoModel?.isDalvirenLive = false
            superVideoView.playWithModel(videoModel)
            CoroutineScope(Dispatchers.Main).launch {
                // The delayed block can run after the view is gone: if onDestroyView has cleared
                // _binding, reading superVideoView would throw, hence the check.
                delay(500)
                    if (_binding != null)
                        superVideoView.seek(playTime)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        superVideoView.onPause()
    }


    override fun initData() {
        super.initData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                isLandscape = false
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                isLandscape = true
            }
        }
    }

    override fun onClickSmallReturnBtn() {
        activity?.finish()
    }

    override fun onShare() {
        // videoModel is only created in initView, so this call relies on the share button being
        // used after initView has run.
        VideoDownloader(activity as AppCompatActivity).downloadVideo(videoModel!!.url)
    }

    override fun onStartFullScreenPlay() {
    }

    override fun onStopFullScreenPlay() {
    }

    override fun onClickFloatCloseBtn() {
    }

    override fun onStartFloatWindowPlay() {
    }

    override fun onProgress(current: Long, duration: Long) {
        // The Long position is narrowed to Int so it can be stored with putInt when state is
        // saved.
        process = current.toInt()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDownPayment() {
    }

    override fun onReservation() {
    }

    companion object {
        /**
         * The fields are set directly rather than through fragment arguments, so after recreation
         * they come back only from the Bundle read in onCreateView.
         */
        fun newInstance(model: CarModelVideoItemBean, isPlay: Boolean = false): CarVideoInstructionFragment {
            val gv = CarVideoInstructionFragment()
            gv.videoUrl = model
            gv.isPlay = isPlay
            return gv
        }
    }

}
