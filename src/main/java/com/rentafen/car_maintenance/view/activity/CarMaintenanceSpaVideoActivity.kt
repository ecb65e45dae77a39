/*
 * Plays one recorded video, whose URL and description arrive in an Intent nested inside the
 * launching intent, full screen and muted, with a loading spinner shown until the player reports
 * state 1. On a configuration change the playback position is written to the saved-state bundle,
 * read back on restore, and applied by a delayed seek in onResume when the network is available;
 * when it is not, playback is paused and a retry dialog is offered. Both the player's full-screen
 * button and the change button flip between portrait and landscape and record the chosen side in
 * SPUtils under "LANDSCAPE". The delayed seek runs in a main-thread coroutine scope that onDestroy
 * cancels.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceDisplayVideoBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.wiget.sentryvideo.SuperSentryPlayerView
import com.rentafen.car_maintenance.view.wiget.zego.ZegoStatus
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceDisplayVideoViewModel
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.storage.SPUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Route(path = "/car_maintenance/CarMaintenanceSpaVideoActivity")
class CarMaintenanceSpaVideoActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceDisplayVideoBinding, CarMaontenanceDisplayVideoViewModel>(),
    SuperSentryPlayerView.OnSuperPlayerViewCallback {

    override fun getRootLayoutId() =
        R.layout.activity_car_maintenance_display_video

    /**
     * Position restored from saved state; 0 means no seek is pending, and onResume clears it back
     * to 0 once the seek has run, so a saved position of exactly 0 is treated as nothing to
     * restore.
     */
    var seekPlaybackTime = 0F
    /**
     * Bundle key under which onSaveInstanceState stores the player's current playback time.
     */
    val CURRENTPALYBACKTIME = "CURRENTPALYBACKTIME"
    val VIDEO_URL = "VIDEO_URL"
    val VIDEO_DESC = "VIDEO_DESC"
    var videoUrl  = ""
    var videoDesc = ""

    val gson: Gson = GsonBuilder().serializeNulls().create()

    var control: Flow<ZegoStatus> = flowOf(ZegoStatus.Default)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that requestWindowFeature happens before any content view
        // is set; Android rejects window features requested after content is added.
        adaptionWindowNoTitle()
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Captures the VOD player's position so that a recreated activity can seek back to it.
        outState.putFloat(CURRENTPALYBACKTIME, mViewDataBinding.spvDisplayVideo.getmVodPlayer().currentPlaybackTime)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // onRestoreInstanceState runs after onStart and before onResume, so this value is already
        // set when onResume checks it.
        this.seekPlaybackTime = savedInstanceState.getFloat(CURRENTPALYBACKTIME)
    }

    override fun initView() {
        // Both values come from an Intent stored as a parcelable extra under the route path; a
        // missing inner Intent or a missing extra falls back to an empty string.
        videoUrl = intent.getParcelableExtra<Intent>("/car_maintenance/CarMaintenanceSpaVideoActivity")?.getStringExtra(VIDEO_URL) ?:""
        videoDesc = intent.getParcelableExtra<Intent>("/car_maintenance/CarMaintenanceSpaVideoActivity")?.getStringExtra(VIDEO_DESC) ?:""
        displayMonitoringRecordVideo()
        initListener()
    }

    fun displayMonitoringRecordVideo() {
        // Hides the live-monitoring controls so that only the recorded-video player and its
        // description remain visible.
        mViewDataBinding.realTimeMonitoringSignal.setVisible(false)
        mViewDataBinding.screenshotDisplayVideo.setVisible(false)
        mViewDataBinding.changeHorOrVerScreen.setVisible(false)
        mViewDataBinding.ivBackLive.setVisible(false)
        mViewDataBinding.spvDisplayVideoComposeView.setVisible(false)
        mViewDataBinding.refreshLiveVideo.setVisible(false)
        mViewDataBinding.refreshLiveHint.setVisible(false)
        mViewDataBinding.openLiveVideo.setVisible(false)
        mViewDataBinding.spvDisplayVideo.setVisible(true)
        mViewDataBinding.tvDesc.setVisible(true)
        mViewDataBinding.tvDesc.text = videoDesc
        //设置播放器风格
        mViewDataBinding.spvDisplayVideo.setMode("dalviren_security_demand_style")
        //准备播放url
        val mSuperPlayerModel = SuperPlayerModel()
        // An empty URL leaves the model's url unset, and the model is still passed to
        // playWithModel below.
        if(!TextUtils.isEmpty(videoUrl)){
            mSuperPlayerModel.url = videoUrl
        }

        // The spinner stays up until the play-state callback reports state 1; no other state hides
        // it.
        showLoading()
        //设置事件回调
        mViewDataBinding.spvDisplayVideo.setPlayerViewCallback(this)
        //设置播放器的状态回调
        mViewDataBinding.spvDisplayVideo.setOnSuperPlayerPlayStateCallback { state ->
            Log.i(TAG, " state :$state")
            if (state == 1) {
                hintLoading()
            }
        }

        Log.w("$TAG==","zegoStateListener:displayMonitoringRecordVideo:${seekPlaybackTime.toInt()}")
        //加入播放模型并播放
        mViewDataBinding.spvDisplayVideo.playWithModel(mSuperPlayerModel)
        //全屏模式
        mViewDataBinding.spvDisplayVideo.requestPlayMode(2)
        //静音播放
        mViewDataBinding.spvDisplayVideo.getmVodPlayer().setMute(true)

        // 手动点击全屏按钮
        mViewDataBinding.spvDisplayVideo.getmControllerFullScreen().mIvFullScreen.setOnClickListener {
            // Chooses the target from the current orientation: portrait requests landscape (1),
            // anything else requests portrait (2), and the target name is stored in SPUtils.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                rotateScreenOrientation(1)
                SPUtils.put("LANDSCAPE", "ORIENTATION_LANDSCAPE")
            } else {
                rotateScreenOrientation(2)
                SPUtils.put("LANDSCAPE", "ORIENTATION_PORTRAIT")
            }
        }
        // The icon is picked once from the orientation at the moment this method runs; the click
        // handler above does not update it.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mViewDataBinding.spvDisplayVideo.getmControllerFullScreen().mIvFullScreen.setImageDrawable(getDrawable(R.mipmap.icon_24_landscape))
        } else {
            mViewDataBinding.spvDisplayVideo.getmControllerFullScreen().mIvFullScreen.setImageDrawable(getDrawable(R.mipmap.icon_24_vertical))
        }

    }

    override fun onResume() {
        super.onResume()
        if (NetWorkUtil.isAvailable(BaseApplication.getInstance())) {
            Log.w("$TAG==","zegoStateListener:onResume:${seekPlaybackTime.toInt()}")
            // The seek is deferred by 500 ms on the main-thread scope, and seekPlaybackTime is
            // reset afterwards so later resumes do not seek again.
            if(seekPlaybackTime != 0f){
                scope.launch {
                    delay(500)
                    Log.w("$TAG==","zegoStateListener:onResume:when:${seekPlaybackTime.toInt()}")
                    mViewDataBinding.spvDisplayVideo.getmVodPlayer().seek(seekPlaybackTime)
                    seekPlaybackTime = 0f
                }
            }
        } else {
            // When offline, the play state is set to 2 and playback is paused before the retry
            // dialog is shown.
            mViewDataBinding.spvDisplayVideo.updatePlayState(2)
            mViewDataBinding.spvDisplayVideo.pause()
            requestFailureDialog("视频加载失败，请重试。", "重新加载")
        }
    }

    fun requestFailureDialog(msg: String, rightText: String) {
        // Button index 0 (cancel) dismisses the dialog. Index 1 (retry) resumes playback with
        // state 1 when online; otherwise it waits 500 ms, toasts, and shows this dialog again,
        // repeating until the network returns or the user cancels.
        DialogUtil.showAlertDialog(this, msg, "取消", rightText) { _: Bundle?, which: Int ->
                if (which == 0) {
                    DialogUtil.dismissAlertDialog(this)
                } else if (which == 1) {
                    if (NetWorkUtil.isAvailable(BaseApplication.getInstance())) {
                        mViewDataBinding.spvDisplayVideo.updatePlayState(1)
                        mViewDataBinding.spvDisplayVideo.resume()
                    } else {
                        MainScope().launch {
                            delay(500)
                            ToastUtil.toastShortMessage("网络异常")
                            requestFailureDialog("视频加载失败，请重试。", "重新加载")
                        }
                    }
                }
            }
    }

    fun initListener() {
        // Only ivBackLive and changeHorOrVerScreen are handled in onClick; clicks on the other
        // registered views reach only super.onClick.
        mViewDataBinding.ivBackLive.setOnClickListener(this)
        mViewDataBinding.screenshotDisplayVideo.setOnClickListener(this)
        mViewDataBinding.changeHorOrVerScreen.setOnClickListener(this)
        mViewDataBinding.refreshLiveVideo.setOnClickListener(this)
        mViewDataBinding.openLiveVideo.setOnClickListener(this)
    }

    /**
     * 去除导航栏和状态栏，全屏
     */
    fun adaptionWindowNoTitle() {
        // The no-title feature and FLAG_FULLSCREEN remove the title bar and status bar. The decor
        // view flags below hide the navigation bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val decorView = window.decorView
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        // On Android P and later, SHORT_EDGES lets the window extend into the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }


    /**
     * 旋转屏幕方向
     *
     * @param orientation 屏幕方向，1 为横屏，2 为竖屏
     */
    fun rotateScreenOrientation(orientation: Int) {
        // Orientation values other than 1 and 2 match no branch and leave requestedOrientation
        // unchanged.
        when (orientation) {
            2 -> {
                //竖屏
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            1 -> {
                //横屏
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v) {
            mViewDataBinding.ivBackLive -> {
                this.finish()
            }

            mViewDataBinding.changeHorOrVerScreen -> {
                // This flag is set to true on every toggle from this button, whatever direction is
                // chosen; the full-screen button in displayMonitoringRecordVideo does not set it.
                SPUtils.put("SP_SCREEN_ORIENTATION_PORTRAIT_LANDSCAPE", true)
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    rotateScreenOrientation(1)
                    SPUtils.put("LANDSCAPE", "ORIENTATION_LANDSCAPE")
                } else {
                    rotateScreenOrientation(2)
                    SPUtils.put("LANDSCAPE", "ORIENTATION_PORTRAIT")
                }
            }
        }
    }

    fun hintLoading() {
        mViewDataBinding.spvDisplayVideoLoadingRotationView.setVisible(false)
        // Hides the spinner and cancels its rotation animator, undoing showLoading.
        mViewDataBinding.spvDisplayVideoLoadingRotationView.setAnimatorCancel()
    }

    fun showLoading() {
        mViewDataBinding.spvDisplayVideoLoadingRotationView.setVisible(true)
        mViewDataBinding.spvDisplayVideoLoadingRotationView.startAnim()
    }

    /**
     * Full-screen, float-window and share callbacks are required by OnSuperPlayerViewCallback but
     * have empty bodies.
     */
    override fun onStartFullScreenPlay() {

    }

    override fun onStopFullScreenPlay() {

    }

    /**
     * The player's small return button closes the activity, the same as ivBackLive.
     */
    override fun onClickSmallReturnBtn() {
        finish()
    }

    override fun onClickFloatCloseBtn() {

    }

    override fun onStartFloatWindowPlay() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope drops a pending delayed seek from onResume if the activity is
        // destroyed within its 500 ms wait.
        scope.cancel()
    }

    override fun onShare() {}

    /**
     * Declared last but initialized during construction, since property initializers run before
     * any lifecycle method, so onResume can always use it.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)
}
