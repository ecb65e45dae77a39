/*
 * Shows a vehicle's security warning videos for one warning type, grouped into seven day rows. In
 * live mode it also plays a live camera stream with controls to switch camera, take a snapshot and
 * record for up to two minutes. On view init the fragment queries the cloud gallery for emergency
 * videos, buckets them by day in queryWarningMediaFilesResult and binds them through
 * HSHistoryAdapter, whose rows nest a horizontal HSHistoryCoverSubAdapter. In live mode that same
 * result step also sets up the header, gets the vehicle's camera manager, starts pushing the
 * chosen camera's stream and plays the returned URL. String events from the presenter enable or
 * disable the live controls as playback begins and ends, and failures from the push, gallery and
 * configuration calls are mapped to onShowError values on the host activity.
 */
package com.rentafen.car_maintenance.telematics007.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.utils.FileUtils
import com.lanrifen.common.utils.json.JsonUtils
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.lanrifen.commonui.textview.CountDownTextView
import com.lanrifen.commonui.textview.Spanny
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.activity.DalvirenSecurityGuardsActivity
import com.rentafen.car_maintenance.telematics007.activity.DalvirenSecurityMediaRecActivity
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback
import com.rentafen.car_maintenance.telematics007.callback.SecurityGuardCallback
import com.rentafen.car_maintenance.telematics007.model.WarnHistoryByDayItem
import com.rentafen.car_maintenance.telematics007.presenter.DalvirenSecurityGuardsPresenter
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.time.TimeUtils
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.kyleduo.switchbutton.SwitchButton
import com.pribenia.megasdk.api.cloudgallery.entity.MediaInfo
import com.pribenia.megasdk.api.cloudgallery.entity.WarningMediaFilesInfo
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.vehicle.MegaCameraManager
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo
import com.pribenia.megasdk.api.vehicle.entity.camera.LiveVideoSourceInfo
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.mars.xlog.Log
import com.tencent.ugc.TXRecordCommon

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Takes the warning type as its only constructor argument, which init copies into warntType. It
 * listens to the recorder so onRecordComplete receives the finished live recording, and to the
 * player view so leaving fullscreen can restore the recording controls.
 */
class DalvirenSecurityHistoryFragment(type: String) : BaseKtFragment<DalvirenSecurityGuardsPresenter>(), TXRecordCommon.ITXVideoRecordListener, SuperPlayerView.OnSuperPlayerViewCallback, LifecycleOwner {

    /**
     * Folder under public external storage that onRecordComplete creates and copies finished
     * recordings into; it ends with a slash so a file name can be appended directly.
     */
    val DOWNLOAD_DIR = "${Environment.getExternalStoragePublicDirectory(
        "").toString()}/DalvirenVideo/"
    /**
     * Fragment-side record flag. onRecordClick and onStopFullScreenPlay set it, stopRecord and the
     * countdown finish handler clear it, and the play-end event checks it so an active recording
     * is stopped.
     */
    var isRecording = false

    /**
     * Camera ids passed to startPushLiveVideo and stopPushLiveVideo; once assigned, currentCam
     * holds one of these two.
     */
    val CAM_FRONT = "cam_fv"
    val CAM_BACK = "cam_iv"
    /**
     * Tracks which of the two cameras currentCam holds; switchCam flips it and switchWarntype
     * resets it for each warning type.
     */
    var isFrontCam = true
    /**
     * Assigned only by switchWarntype and by switchCam when it toggles, so it must be set before
     * switchCam(false) or the live-mode stop in onDestroyView reads it.
     */
    lateinit var currentCam: String

    /**
     * Chooses both the gallery query type in queryWarningMediaFiles and the texts, controls and
     * default camera in switchWarntype. A value other than the three activity constants changes
     * neither.
     */
    var warntType: String
    /**
     * Must be set through setLiveMode before the gallery result arrives, because
     * queryWarningMediaFilesResult reads it to choose between the live header with streaming and
     * the plain history header.
     */
    var isLiveMode = false
    @JvmField
    var mCallback: SecurityGuardCallback? = null
    /**
     * Set by the orientation handlers; while it is true, onBackPressed consumes back presses.
     */
    var isFullscreenMode = false
    /**
     * Filled asynchronously by initQu; onAIantiSteal checks isInitialized before using it.
     */
    lateinit var mMegaVehicle: MegaVehicle

    /**
     * Set in onDestroyView so stream-URL callbacks that arrive later skip playWithModel on the
     * released player.
     */
    var isVideoviewRelease = false

    /**
     * Recreated each time a gallery result arrives; it holds the seven day rows plus one header
     * view.
     */
    lateinit var adapter: HSHistoryAdapter
    /**
     * Set from the second getVehicleManager call in live mode, just before getAIselfRes uses it.
     */
    lateinit var mMegaVehicleManager: MegaVehicleManager

    /**
     * Read synchronously at the start of queryWarningMediaFiles; the self-rescue switch and the
     * configuration query later use its vehicleId.
     */
    lateinit var mVehicleInfo: MegaVehicleInfo
    var subHeader: View? = null
    lateinit var saveWindowModeLayoutPar: ViewGroup.LayoutParams

    /**
     * Event strings published by the presenter; initListener compares each received string against
     * these and against the other literal event names.
     */
    val DALVIREN_SECURITY_LIVE_SWITCH_CAM = "dalviren_security_live_switch_cam"
    val DALVIREN_SECURITY_LIVE_ANTI_STOLEN = "dalviren_security_live_anti_stolen"
    /**
     * Null until the live-mode camera lookup succeeds. switchCam and onDestroyView call it through
     * ?., so before then they skip the push and stop requests.
     */
    var mCameraManager: MegaCameraManager? = null

    fun initQu() {
        // The warning query is started before the vehicle lookup. mMegaVehicle stays unset until
        // that callback succeeds, and onAIantiSteal does nothing before that.
        queryWarningMediaFiles()
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle { megaVehicle, e ->
            if (e != null) {
                Log.e(TAG, "MegaVehicle fail: $e")
                return@getCurrentMegaVehicle
            }
            mMegaVehicle = megaVehicle

        }
    }

    override fun onClickSmallReturnBtn() {

    }

    /**
     * When the player leaves fullscreen while its own recording is still running, this rebuilds
     * the fragment's record control and restarts the countdown from the remaining time the player
     * saved through setCurrentTv.
     */
    override fun onStopFullScreenPlay() {
        if (fv<SuperPlayerView>(R.id.videoview).isRecording) {
            isRecording = true
            fvI(R.id.iv_record).setImageResource(R.drawable.ac_icon_view_blue)
            fv<CountDownTextView>(R.id.tv_record).setCountDownClickable(false).setIsShowComplete(true).setShowFormatTime(true)
            fv<CountDownTextView>(R.id.tv_record).setOnCountDownTickListener { _, _, second ->
                val spanny = Spanny()
                // Shows elapsed time against the fixed two-minute limit as minute:second/02:00,
                // the same format the handler in onRecordClick uses.
                spanny.append(second.minute).append(":").append(second.second).append("/").append("02:00")
                fv<CountDownTextView>(R.id.tv_record).setText(spanny)
                // Stores each tick on the player so the remaining time carries over between
                // fullscreen and window mode.
                fv<SuperPlayerView>(R.id.videoview).setCurrentTv(second)
            }
            // When the countdown finishes, the player's recording ends and both the player flag
            // and the fragment flag are cleared.
            fv<CountDownTextView>(R.id.tv_record).setOnCountDownFinishListener {
                fv<SuperPlayerView>(R.id.videoview).getmLivePlayer().stopRecord()
                fv<SuperPlayerView>(R.id.videoview).setRecording(false)
                isRecording = false
                fvI(R.id.iv_record).setImageResource(R.drawable.ac_icon_video_nor)
                showToast("录像已保存至手机相册")
                fv<CountDownTextView>(R.id.tv_record).setNormalText("录像")
            }
            // Both arguments come from the saved remaining time: with a timeLeft of 45000 the call
            // passes 45 and 1000 * (120 - 45) = 75000, with seconds as the unit.
            fv<CountDownTextView>(R.id.tv_record).startCount(fv<SuperPlayerView>(R.id.videoview).currentTv.timeLeft / 1000, 1000 * (120 - fv<SuperPlayerView>(R.id.videoview).currentTv.timeLeft / 1000), TimeUnit.SECONDS)

        }
    }

    override fun onStartFullScreenPlay() {

    }

    override fun onClickFloatCloseBtn() {
    }

    override fun onStartFloatWindowPlay() {
    }

    /**
     * Controls start disabled and are enabled only when the presenter reports that live playback
     * has begun.
     */
    override fun initView() {
        super.initView()
        disableBtns()
        initQu()
    }

    override fun initListener() {
        super.initListener()
        fvV(R.id.ll_gallery).setOnClickListener(View.OnClickListener { openGallery() })
        //anti steal
        fvV(R.id.ll_ai).setOnClickListener(View.OnClickListener { onAIantiSteal() })
        // Presenter events drive the live controls. Play begin enables them, play end stops any
        // active recording before disabling them, and replay pushes the current camera again
        // without toggling it.
        presenter.toObservable(String::class.java) { value ->
            if (value == DALVIREN_SECURITY_LIVE_SWITCH_CAM)
                switchCam()
            if (value == DALVIREN_SECURITY_LIVE_ANTI_STOLEN)
                onAIantiSteal()
            if (value == "dalviren_security_live_play_begin")
                enableBtns()
            if (value == "dalviren_security_live_play_end") {
                showToast("直播已暂停");
                // Stopping here keeps a recording from outliving the stream; stopRecord also shows
                // the saved toast.
                if (isRecording) stopRecord()
                disableBtns()
            }
            if (value == "dalviren_security_live_replay") {
                switchCam(false)
            }
        }
    }

    /**
     * Greys out the switch, snapshot and record controls. The switch row's listener is removed,
     * while the other two get empty listeners, so taps on them are consumed and do nothing.
     */
    fun disableBtns() {
        //switch camera
        fvI(R.id.iv_switch_cam).setImageResource(R.drawable.ac_icon_view_dis)
        fvT(R.id.tv_switch_cam).setTextColor(resources.getColor(R.color.text_tips_color))
        //take shot
        fvI(R.id.iv_take_pic).setImageResource(R.drawable.ac_icon_camera_dis)
        fvT(R.id.tv_take_pic).setTextColor(resources.getColor(R.color.text_tips_color))
        //record
        fvI(R.id.iv_record).setImageResource(R.drawable.ac_icon_video_dis)
        fv<CountDownTextView>(R.id.tv_record).setTextColor(resources.getColor(R.color.text_tips_color))
        //disableListeners
        fvV(R.id.ll_switch_cam).setOnClickListener(null)
        fvV(R.id.ll_take_pic).setOnClickListener {}
        fvV(R.id.ll_record).setOnClickListener {}
    }

    /**
     * Restores the normal icons and colors and wires the three controls to switchCam, onSnapShot
     * and onRecordClick; it runs on the play-begin event.
     */
    fun enableBtns() {
        //switch camera
        fvI(R.id.iv_switch_cam).setImageResource(R.drawable.ac_icon_view_nor)
        fvT(R.id.tv_switch_cam).setTextColor(resources.getColor(R.color.contentTitle))
        //take shot
        fvI(R.id.iv_take_pic).setImageResource(R.drawable.ac_icon_camera_nor)
        fvT(R.id.tv_take_pic).setTextColor(resources.getColor(R.color.contentTitle))
        //record
        fvI(R.id.iv_record).setImageResource(R.drawable.ac_icon_video_nor)
        fv<CountDownTextView>(R.id.tv_record).setTextColor(resources.getColor(R.color.contentTitle))
        //enableListeners
        fvV(R.id.ll_switch_cam).setOnClickListener { switchCam() }
        fvV(R.id.ll_take_pic).setOnClickListener { onSnapShot() }
        fvV(R.id.ll_record).setOnClickListener { onRecordClick() }
    }

    /**
     * Toggles recording. A second press stops early through stopRecord. Otherwise recording starts
     * on the live player, and a 120-second countdown drives both the label and the automatic stop.
     */
    private fun onRecordClick() {
        if (isRecording) {
            stopRecord()
            return
        } else {
            fv<SuperPlayerView>(R.id.videoview).getmLivePlayer().startRecord(1)
            // Registering this fragment as listener is what lets onRecordComplete receive the
            // recorded file and copy it to DOWNLOAD_DIR.
            fv<SuperPlayerView>(R.id.videoview).getmLivePlayer().setVideoRecordListener(this)
            isRecording = true
            // Marks the player as recording too; onStopFullScreenPlay checks that flag to restore
            // this state after fullscreen.
            fv<SuperPlayerView>(R.id.videoview).setRecording(true)
            fvI(R.id.iv_record).setImageResource(R.drawable.ac_icon_view_blue)
            showToast("视频录制中")
            fv<CountDownTextView>(R.id.tv_record).setCountDownClickable(false).setIsShowComplete(true).setShowFormatTime(true)
            fv<CountDownTextView>(R.id.tv_record).setOnCountDownTickListener { _, _, second ->
                val spanny = Spanny()
                spanny.append(second.minute).append(":").append(second.second).append("/").append("02:00")
                fv<CountDownTextView>(R.id.tv_record).setText(spanny)
                fv<SuperPlayerView>(R.id.videoview).setCurrentTv(second)
            }
            // When the two minutes run out, the recording stops as if the button had been pressed
            // again.
            fv<CountDownTextView>(R.id.tv_record).setOnCountDownFinishListener { stopRecord() }
            fv<CountDownTextView>(R.id.tv_record).startCount((120).toLong())
        }
    }

    /**
     * Restarts the live stream, toggling between the two cameras when isNeedSwitch is true and
     * pushing currentCam again unchanged when it is false, as the replay event does. The player is
     * released first, then the push is requested for the chosen camera, and on success the new
     * stream URL is fetched and played.
     */
    fun switchCam(isNeedSwitch: Boolean = true) {
        fv<SuperPlayerView>(R.id.videoview).release()
        // resetPlayer is skipped in playback mode 3, the same check used in onPause, onResume and
        // onDestroyView.
        if (fv<SuperPlayerView>(R.id.videoview).playMode != 3) fv<SuperPlayerView>(R.id.videoview).resetPlayer()
        showLoading("加载中")
        if (isNeedSwitch) {
            isFrontCam = !isFrontCam
            if (isFrontCam) {
                currentCam = CAM_FRONT
            } else {
                currentCam = CAM_BACK
            }

        }
        //进行推流
        mCameraManager?.startPushLiveVideo(currentCam,
            object : AppRemoteControlCallback() {
                override fun onRunning() {
                    com.tencent.mars.xlog.Log.i(TAG, "切换摄像头推流中")
                }

                override fun onSuccess() {
                    // dismissLoading below runs right after this request is sent, not when the
                    // source info arrives.
                    mCameraManager?.getLiveVideoSourceInfo { liveVideoSourceInfo: LiveVideoSourceInfo?, e: MegaException? ->
                        if (e != null) {
                            com.tencent.mars.xlog.Log.i(TAG, e.message)
                            return@getLiveVideoSourceInfo
                        }
                        com.tencent.mars.xlog.Log.i(TAG, "切换摄像头" + "streamd:" + liveVideoSourceInfo?.streamd + " type:" + liveVideoSourceInfo?.type + " url:" + liveVideoSourceInfo?.url)
                        // A toast appears only on a real toggle. With isFrontCam now true the
                        // message names the outside camera, otherwise the inside one.
                        if (isNeedSwitch) {
                            if (isFrontCam) {
                                showToast("切换至车外摄像头");
                            } else {
                                showToast("切换至车内摄像头")
                            }
                        }
                        val playerModel = SuperPlayerModel()
                        liveVideoSourceInfo?.let {
                            // A null URL exits the let block, leaving the old player released and
                            // nothing new playing.
                            playerModel.url = it.url ?: return@let
                            // Skips playback when the view was destroyed while the request was in
                            // flight.
                            if (!isVideoviewRelease) {
                                fv<SuperPlayerView>(R.id.videoview).playWithModel(playerModel)

                            }
                        }
                    }
                    dismissLoading()
                }

                override fun onFailure(e: MegaException?, i: String?) {
                    if (e != null)
                        // Error codes map to host error states: 1000050 to -1, 1000214 and 1000412
                        // to 0, and any other code to 10 after logging. The gallery query, the
                        // initial push and the configuration query use the same table.
                        when (e.errorCode) {
                            1000050 -> {
                                if (mCallback != null) {
                                    mCallback!!.onShowError(-1)
                                }
                            }
                            1000214 -> {
                                if (mCallback != null) {
                                    mCallback!!.onShowError(0)
                                }
                            }
                            1000412 -> {
                                if (mCallback != null) {
                                    mCallback!!.onShowError(0)
                                }
                            }
                            else -> {
                                com.tencent.mars.xlog.Log.e(TAG, "orther fail: $e")
                                if (mCallback != null) {
                                    mCallback!!.onShowError(10)
                                }
                            }
                        }
                    // The notice text is shown even when e is null.
                    showToast(i)
                    com.tencent.mars.xlog.Log.i(TAG, JsonUtils.toJson(e))
                    dismissLoading()
                }

                // A timeout only logs and hides the loading dialog; the player stays released.
                override fun onTimeOut() {
                    com.tencent.mars.xlog.Log.i(TAG, "切换摄像头推流超时")
                    dismissLoading()
                }
            })
    }

    /**
     * Configures the description panel for the warning type and picks the default camera: the back
     * camera for anti-theft and life detection, the front one for crashes. Only anti-theft shows
     * the AI button and enables the player's stolen button. Only life detection shows the
     * self-rescue switch in place of the on-guard label.
     */
    fun switchWarntype() {
        if (warntType == DalvirenSecurityGuardsActivity.TYPE_ANTI_THIEF) {
            fv<SwitchButton>(R.id.switch_btn)?.visibility = View.GONE
            fvT(R.id.tv_onguard)?.visibility = View.VISIBLE
            fvT(R.id.tv_fun_name)?.text = "AI防盗"
            fvT(R.id.tv_fundesc)?.text = "当汽车出现防盗检测报警时，车内机器人小CAN会警告盗贼，并马上让汽车闪灯鸣笛，吓跑盗贼。澄明技术专家也会第一时间电话通知您，一起守护。"
            fvV(R.id.ll_ai)?.visibility = View.VISIBLE
            currentCam = CAM_BACK
            isFrontCam = false
            fv<SuperPlayerView>(R.id.videoview).setStolenBtnEnable(true)

        } else if (warntType == DalvirenSecurityGuardsActivity.TYPE_LIVE_DETECT) {
            fv<SwitchButton>(R.id.switch_btn)?.visibility = View.VISIBLE
            fvT(R.id.tv_onguard)?.visibility = View.GONE
            fvT(R.id.tv_fun_name)?.text = "AI救险"
            fvT(R.id.tv_fundesc)?.text = "当汽车出现生命探测报警时，若App通知以及多次电话通知车主仍无回应，车内机器人小CAN将马上帮您打开天窗通气，防止车内活物窒息。"
            currentCam = CAM_BACK
            isFrontCam = false
        } else if (warntType == DalvirenSecurityGuardsActivity.TYPE_CRASH) {
            fv<SwitchButton>(R.id.switch_btn)?.visibility = View.GONE
            fvT(R.id.tv_onguard)?.visibility = View.VISIBLE
            fvT(R.id.tv_fun_name)?.text = "AI救险"
            fvT(R.id.tv_fundesc)?.text = "当汽车出现车身严重碰撞报警时，车内机器人小CAN会第一时间让澄明技术专家电话通知您，同时安抚车内人员保持冷静，一起守护。"
            currentCam = CAM_FRONT
            isFrontCam = true

        }
    }

    /**
     * While in fullscreen, asks the player for mode 1 and returns true to consume the back press.
     * Otherwise it returns false and leaves the press to the caller.
     */
    fun onBackPressed(): Boolean {
        if (isFullscreenMode) {
            fv<SuperPlayerView>(R.id.videoview).requestPlayMode(1)
            return true
        }
        return false
    }

    /**
     * Fetches emergency videos for this warning type from the cloud gallery. It hands them to
     * queryWarningMediaFilesResult along with the current time and the start of tomorrow as
     * reference points.
     */
    fun queryWarningMediaFiles() {
        val timeMillis: Long = TimeAsyncManager.getCurrentTimeMillis()
        // mVehicleInfo is assigned here synchronously, so the later callbacks that read its
        // vehicleId depend on this having run first.
        mVehicleInfo = MegaApiManagerKit.getInstance().vehicleManager.currentVehicleInfo
        val mTime = TimeUtils.getDifference(mVehicleInfo.lastActivationTime * 1000, timeMillis, 3)


        MegaApiManagerKit.getMegaApi().getCloudGalleryManager { megaCloudGalleryManager, e ->

                if (e != null) {

                    com.tencent.mars.xlog.Log.e(TAG, "MegaCloudGallery fail: $e")
                    return@getCloudGalleryManager
                }

                // Captured once per query, so every video in the result is measured against the
                // same boundary.
                var mServeTime: Long = TimeUtils.getTomorrowStartTimestamp()

            // Maps warntType to the gallery's type string; an unmatched warntType leaves it empty.
            var type = ""
            if (warntType == DalvirenSecurityGuardsActivity.TYPE_ANTI_THIEF) type = "anti_stolen"
            if (warntType == DalvirenSecurityGuardsActivity.TYPE_LIVE_DETECT) type = "life_detect"
            if (warntType == DalvirenSecurityGuardsActivity.TYPE_CRASH) type = "collision"
            megaCloudGalleryManager.queryWarningMediaFiles(-1, -1, "emergency_video", type
            ) { warningMediaFilesInfo1: WarningMediaFilesInfo?, megaException1: MegaException? ->
                queryWarningMediaFilesResult(timeMillis, mServeTime, warningMediaFilesInfo1, megaException1) }
        }

    }

    /**
     * Builds seven day rows, today first and six days back last, and sorts each video into one of
     * them by its day offset. It then binds the rows and, in live mode, starts the stream and the
     * self-rescue setup. On error it reports through mCallback with the same code table as
     * switchCam and binds nothing.
     */
    private fun queryWarningMediaFilesResult(timeMillis: Long, mServeTime: Long, warningMediaFilesInfo: WarningMediaFilesInfo?, megaException: MegaException?) {
        if (megaException != null) {
            com.tencent.mars.xlog.Log.e(TAG, "queryWarningMediaFiles fail: $megaException")
            when (megaException.errorCode) {
                1000050 -> {
                    if (mCallback != null) {
                        mCallback!!.onShowError(-1)
                    }
                }

                1000214 -> {
                    if (mCallback != null) {
                        mCallback!!.onShowError(0)
                    }
                }

                1000412 -> {
                    if (mCallback != null) {
                        mCallback!!.onShowError(0)
                    }
                }

                else -> {
                    com.tencent.mars.xlog.Log.e(TAG, "orther fail: $megaException")
                    if (mCallback != null) {
                        mCallback!!.onShowError(10)
                    }
                }
            }
            return
        }

        // Once no exception was reported, a non-null info object is required here.
        val mediaInfoList = warningMediaFilesInfo!!.mediaInfoList
        val mWarnHistoryTodayItem = WarnHistoryByDayItem()
        // Each row label is the current time minus whole days in milliseconds, 24 * 1000 * 60 * 60
        // = 86400000 per day; the oldest row, six days back, subtracts 518400000.
        val day = TimeUtils.formatDateTimeG(timeMillis - 0).also { mWarnHistoryTodayItem.dayStr = it }
        val mWarnHistoryYesterdayItem = WarnHistoryByDayItem()
        val yesDay = TimeUtils.formatDateTimeG(timeMillis - 24 * 1000 * 60 * 60).also { mWarnHistoryYesterdayItem.dayStr = it }
        val mWarnHistoryBeforeYesterdayItem = WarnHistoryByDayItem()
        TimeUtils.formatDateTimeG(timeMillis - 48 * 1000 * 60 * 60).also { mWarnHistoryBeforeYesterdayItem.dayStr = it }

        val mWarnHistoryTColumnItem = WarnHistoryByDayItem()
        TimeUtils.formatDateTimeG(timeMillis - 72 * 1000 * 60 * 60).also { mWarnHistoryTColumnItem.dayStr = it }

        val mWarnHistoryTFourItem = WarnHistoryByDayItem()
        TimeUtils.formatDateTimeG(timeMillis - 96 * 1000 * 60 * 60).also { mWarnHistoryTFourItem.dayStr = it }

        val mWarnHistoryTFiveItem = WarnHistoryByDayItem()
        TimeUtils.formatDateTimeG(timeMillis - 120 * 1000 * 60 * 60).also { mWarnHistoryTFiveItem.dayStr = it }

        val mWarnHistoryTSixsItem = WarnHistoryByDayItem()
        TimeUtils.formatDateTimeG(timeMillis - 144 * 1000 * 60 * 60).also { mWarnHistoryTSixsItem.dayStr = it }
        // Each video's createTime is scaled by 1000 and compared with the start of tomorrow. A
        // difference of 0 goes to today's row, 1 to yesterday's, and so on up to 6; any other
        // value is dropped because the when has no else branch.
        for (mediaInfo in mediaInfoList) {
            when (TimeUtils.getDifference(mediaInfo.createTime * 1000, mServeTime, 3)) {
                0L -> {
                    mWarnHistoryTodayItem.list.add(mediaInfo)
                }
                1L -> {
                    mWarnHistoryYesterdayItem.list.add(mediaInfo)
                }
                2L -> {
                    mWarnHistoryBeforeYesterdayItem.list.add(mediaInfo)
                }
                3L -> {
                    mWarnHistoryTColumnItem.list.add(mediaInfo)
                }
                4L -> {
                    mWarnHistoryTFourItem.list.add(mediaInfo)
                }
                5L -> {
                    mWarnHistoryTFiveItem.list.add(mediaInfo)
                }
                6L -> {
                    mWarnHistoryTSixsItem.list.add(mediaInfo)
                }
            }
        }
        // isHaveWarn decides in HSHistoryAdapter whether a row shows its cover list or the empty
        // layout.
        mWarnHistoryTodayItem.isHaveWarn = mWarnHistoryTodayItem.list!!.size != 0
        mWarnHistoryYesterdayItem.isHaveWarn = mWarnHistoryYesterdayItem.list!!.size != 0
        mWarnHistoryBeforeYesterdayItem.isHaveWarn = mWarnHistoryBeforeYesterdayItem.list!!.size != 0
        mWarnHistoryTColumnItem.isHaveWarn = mWarnHistoryTColumnItem.list!!.size != 0
        mWarnHistoryTFourItem.isHaveWarn = mWarnHistoryTFourItem.list!!.size != 0
        mWarnHistoryTFiveItem.isHaveWarn = mWarnHistoryTFiveItem.list!!.size != 0
        mWarnHistoryTSixsItem.isHaveWarn = mWarnHistoryTSixsItem.list!!.size != 0

        // Insertion order is display order, with the newest day at the top.
        val dataList = ArrayList<WarnHistoryByDayItem>().apply {
            this.add(mWarnHistoryTodayItem)
            this.add(mWarnHistoryYesterdayItem)
            this.add(mWarnHistoryBeforeYesterdayItem)
            this.add(mWarnHistoryTColumnItem)
            this.add(mWarnHistoryTFourItem)
            this.add(mWarnHistoryTFiveItem)
            this.add(mWarnHistoryTSixsItem)
        }
        // A fresh adapter and layout manager are installed on every result, replacing any previous
        // binding.
        adapter = HSHistoryAdapter()
        fvRv(R.id.recyclerView).layoutManager = LinearLayoutManager(currContext)
        fvRv(R.id.recyclerView).adapter = adapter
        adapter.setNewData(dataList)
        fvRv(R.id.recyclerView).scrollTo(0, 0);
        // Live mode shows the player header and adds the live sub header to the list; otherwise
        // only the history header is added. Either way the adapter ends up with exactly one
        // header, which the last-row check in HSHistoryAdapter relies on.
        if (isLiveMode) {
            fvV(R.id.header).visibility = View.VISIBLE
            subHeader = LayoutInflater.from(currContext).inflate(R.layout.item_securityguards_live_header_sub, null)
            adapter.addHeaderView(subHeader)
            fv<SuperPlayerView>(R.id.videoview).setMode("dalviren_security_style")
            fv<SuperPlayerView>(R.id.videoview).setPlayerViewCallback(this)
            // Must run before the push below, because it assigns currentCam.
            switchWarntype()
            // Chains the vehicle manager, current vehicle and camera manager lookups; a failure
            // anywhere along the chain returns without starting a stream.
            MegaApiManagerKit.getMegaApi().getVehicleManager { megaVehicleManager, managerError ->
                if (managerError != null || megaVehicleManager == null) return@getVehicleManager
                megaVehicleManager.getCurrentMegaVehicle { megaVehicle, vehicleError ->
                    if (vehicleError != null || megaVehicle == null) return@getCurrentMegaVehicle
                    megaVehicle.getCameraManger { mCameraManager, megaException ->
                        if (megaException != null) {
                            return@getCameraManger
                        }
                        showLoading("加载中")
                        // Stored on the fragment so switchCam and onDestroyView can later push and
                        // stop on the same manager.
                        this@DalvirenSecurityHistoryFragment.mCameraManager = mCameraManager
                        //进行推流
                        mCameraManager.startPushLiveVideo(currentCam,
                            object : AppRemoteControlCallback() {
                                override fun onRunning() {
                                    com.tencent.mars.xlog.Log.e(TAG, "推流中")
                                }

                                override fun onSuccess() {
                                    mCameraManager.getLiveVideoSourceInfo { liveVideoSourceInfo: LiveVideoSourceInfo?, e: MegaException? ->
                                        if (e != null)
                                            com.tencent.mars.xlog.Log.e(TAG, e.message)
                                        com.tencent.mars.xlog.Log.e(TAG, "streamd:" + liveVideoSourceInfo?.streamd + " type:" + liveVideoSourceInfo?.type + " url:" + liveVideoSourceInfo?.url)
                                        val playerModel = SuperPlayerModel()
                                        liveVideoSourceInfo?.let {
                                            playerModel.url = it.url as String
                                            if (!isVideoviewRelease) {
                                                fv<SuperPlayerView>(R.id.videoview).playWithModel(playerModel)
                                            }
                                        }
                                    }
                                    dismissLoading()
                                }

                            // Uses the same error-code table as switchCam, then shows the SDK
                            // notice.
                            override fun onFailure(e: MegaException?, notice: String?) {
                                com.tencent.mars.xlog.Log.i(TAG, "startPushLiveVideo：${JsonUtils.toJson(e)}")
                                if (e != null)
                                    when (e.errorCode) {
                                        1000050 -> {
                                            if (mCallback != null) {
                                                mCallback!!.onShowError(-1)
                                            }
                                        }
                                        1000214 -> {
                                            if (mCallback != null) {
                                                mCallback!!.onShowError(0)
                                            }
                                        }
                                        1000412 -> {
                                            if (mCallback != null) {
                                                mCallback!!.onShowError(0)
                                            }
                                        }
                                        else -> {
                                            com.tencent.mars.xlog.Log.e(TAG, "orther fail: $e")
                                            if (mCallback != null) {
                                                mCallback!!.onShowError(10)
                                            }
                                        }
                                    }
                                showToast(notice)
                                dismissLoading()
                            }

                            override fun onTimeOut() {
                                com.tencent.mars.xlog.Log.e(TAG, "获取推流超时");
                                dismissLoading()
                            }
                        })
                    }
                }
            }
            // A second, separate vehicle manager lookup whose error argument is ignored;
            // getAIselfRes runs once the manager is stored.
            MegaApiManagerKit.getMegaApi().getVehicleManager { megaVehicleManager, _ ->
                mMegaVehicleManager = megaVehicleManager
                getAIselfRes()
            }

            // Toggling the switch writes autoSelfRescue for this vehicle. On failure it flips back
            // with setCheckedNoEvent, so the revert does not fire this listener again.
            fv<SwitchButton>(R.id.switch_btn)?.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                MegaApiManagerKit.getInstance().vehicleManager.setAutoSelfRescue(mVehicleInfo.vehicleId, isChecked, object : MegaNormalCallback {
                    override fun done(e: MegaException?) {
                        if (e != null) {
                            fv<SwitchButton>(R.id.switch_btn)?.setCheckedNoEvent(!isChecked)
                        }
                    }
                })
            }
        } else {
            // This local subHeader shadows the field, which stays null outside live mode.
            val subHeader = LayoutInflater.from(currContext).inflate(R.layout.item_securityguards_history_header, null)
            adapter.addHeaderView(subHeader)
            fvV(R.id.header).visibility = View.GONE

        }

    }

    /**
     * Reads the vehicle configuration and sets the self-rescue switch without firing its listener.
     * The switch is checked only when lduSetting.autoSelfRescue equals "1" and left unchanged when
     * lduSetting is null. Errors use the shared code table and leave the switch as it is.
     */
    fun getAIselfRes() {
        if (isLiveMode)
            mMegaVehicleManager.getVehicleConfiguration(mVehicleInfo.vehicleId, object : MegaResponseCallback<MegaVehicleConfiguration?> {
                override fun done(megaVehicleConfiguration: MegaVehicleConfiguration?, e: MegaException?) {
                    if (e != null) {
                        com.tencent.mars.xlog.Log.i(TAG, "查询AI救险开关状态失败" + e)
                        when (e.errorCode) {
                            1000050 -> {
                                if (mCallback != null) {
                                    mCallback!!.onShowError(-1)
                                }
                            }
                            1000214 -> {
                                if (mCallback != null) {
                                    mCallback!!.onShowError(0)
                                }
                            }
                            1000412 -> {
                                if (mCallback != null) {
                                    mCallback!!.onShowError(0)
                                }
                            }
                            else -> {
                                com.tencent.mars.xlog.Log.e(TAG, "orther fail: $e")
                                if (mCallback != null) {
                                    mCallback!!.onShowError(10)
                                }
                            }
                        }
                        return
                    }
                    megaVehicleConfiguration?.let {
                        if (it.lduSetting != null) {
                            if (TextUtils.equals("1", it.lduSetting.autoSelfRescue)) {
                                fv<SwitchButton>(R.id.switch_btn)?.setCheckedNoEvent(true)
                            } else {
                                fv<SwitchButton>(R.id.switch_btn)?.setCheckedNoEvent(false)
                            }
                        }
                    }
                }
            })
    }

    /**
     * One-way switch; nothing in this fragment sets isLiveMode back to false.
     */
    fun setLiveMode() {
        isLiveMode = true
    }

    /**
     * Stops the player's recording, clears both record flags, resets the icon, and calls recycler
     * on the countdown view before restoring its normal text.
     */
    fun stopRecord() {
        fv<SuperPlayerView>(R.id.videoview).getmLivePlayer().stopRecord()
        isRecording = false
        fv<SuperPlayerView>(R.id.videoview).setRecording(false)
        fvI(R.id.iv_record).setImageResource(R.drawable.ac_icon_video_nor)
        // The toast appears as soon as recording stops; the copy to DOWNLOAD_DIR happens later, in
        // onRecordComplete.
        showToast("录像已保存至手机相册");
        fv<CountDownTextView>(R.id.tv_record).recycler()
        fv<CountDownTextView>(R.id.tv_record).setNormalText("录像")
    }

    /**
     * The toast is shown before the snapshot is requested through the player's controller
     * callback, so it does not reflect the snapshot's outcome.
     */
    fun onSnapShot() {
        showToast("图片已保存至手机相册")
        fv<SuperPlayerView>(R.id.videoview).getmControllerCallback().onSnapshot()
    }

    override fun onRecordEvent(event: Int, param: Bundle?) {
    }

    override fun onRecordProgress(milliSecond: Long) {
    }

    /**
     * Copies the finished recording into DOWNLOAD_DIR under its own file name, the part of
     * videoPath after the last slash, then broadcasts a media scan for the copy. A null result or
     * path returns before any copy.
     */
    override fun onRecordComplete(result: TXRecordCommon.TXRecordResult?) {
        FileUtils.checkDir(DOWNLOAD_DIR)
        var filename = result?.videoPath?.let { it.substring(it.lastIndexOf("/") + 1) }
        if (filename == null) return
        FileUtils.copyFile(File(result?.videoPath), DOWNLOAD_DIR, filename)
        val uri: Uri = Uri.fromFile(File(DOWNLOAD_DIR + filename))
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
        context?.sendBroadcast(intent)
    }

    fun openGallery() {
        FileUtils.go2Gallery(currContext);

    }

    /**
     * Portrait returns to window mode and landscape goes to fullscreen; other orientations change
     * nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                setWindowmode()
                fv<SuperPlayerView>(R.id.videoview).isRecording
            }
            Configuration.ORIENTATION_LANDSCAPE -> setFullscreenmode()
        }

    }

    /**
     * Hides everything but the player, including the day list, and sets the flag that
     * onBackPressed checks.
     */
    fun setFullscreenmode() {

        fvV(R.id.ll_control_panel).visibility = View.GONE
        fvV(R.id.ll_des_panel)?.visibility = View.GONE
        fvT(R.id.tv_title_panel)?.visibility = View.GONE
        fvT(R.id.tv_title_panel_des)?.visibility = View.GONE
        fvRv(R.id.recyclerView).visibility = View.GONE
        isFullscreenMode = true
    }

    /**
     * Restores the control panel, the description and the list; the two title views hidden by
     * setFullscreenmode are not changed here.
     */
    fun setWindowmode() {

        fvV(R.id.ll_control_panel).visibility = View.VISIBLE
        fvV(R.id.ll_des_panel)?.visibility = View.VISIBLE
        fvRv(R.id.recyclerView).visibility = View.VISIBLE
        isFullscreenMode = false
    }

    /**
     * Sends the anti-theft command to the current vehicle. done shows the same toast whether or
     * not an exception was passed, and the progress callbacks do nothing.
     */
    fun onAIantiSteal() {
        if (!::mMegaVehicle.isInitialized) return
        mMegaVehicle.antiTheft(object : MegaVehicleControlCallback {
            override fun done(p0: MegaException?) {
                showToast(getString(R.string.ai_tost))

            }
            override fun onSendToCloud() {

            }

            override fun onPublished() {

            }

            override fun onRunning() {

            }
        })
    }

    /**
     * The player pauses and resumes with the fragment, except in playback mode 3.
     */
    override fun onPause() {
        super.onPause()
        if (fv<SuperPlayerView>(R.id.videoview).playMode != 3)
            fv<SuperPlayerView>(R.id.videoview).onPause()


    }

    override fun onResume() {
        super.onResume()
        if (fv<SuperPlayerView>(R.id.videoview).playMode != 3)
            fv<SuperPlayerView>(R.id.videoview).onResume()
    }

    /**
     * Releases the player and sets isVideoviewRelease before asking the vehicle to stop pushing,
     * so stream callbacks still in flight skip playback; super is called last.
     */
    override fun onDestroyView() {
        fv<SuperPlayerView>(R.id.videoview).release()
        if (fv<SuperPlayerView>(R.id.videoview).playMode != 3)
            fv<SuperPlayerView>(R.id.videoview).resetPlayer()
        isVideoviewRelease = true
        //关闭推流

        if (isLiveMode) {
            // Stops the camera in currentCam, which is the camera the latest push targeted.
            mCameraManager?.stopPushLiveVideo(currentCam,
                object : AppRemoteControlCallback() {
                    override fun onSuccess() {
                        com.tencent.mars.xlog.Log.i(TAG, "销毁停止推流成功")
                    }

                    override fun onFailure(e: MegaException?, notice: String?) {
                        showToast(notice)
                        com.tencent.mars.xlog.Log.i(TAG, "销毁停止推流失败：$e")
                    }

                    override fun onTimeOut() {
                        com.tencent.mars.xlog.Log.i(TAG, "销毁停止推流超时")
                    }

                    override fun onRunning() {
                        com.tencent.mars.xlog.Log.i(TAG, "销毁停止推流中")
                    }
                })
        }
        super.onDestroyView()
    }

    /**
     * Closes the loading dialog by its tag through the activity, and does nothing once the
     * fragment has no activity.
     */
    override fun dismissLoading() {
        activity?.let { LoadingDialogUtil.dismissDialogWhenCantFindFrag(it, LoadingDialogUtil.TAG_LOADING) }
    }

    override fun setContentViewToRoot(): View {
        var view: View = layoutInflater.inflate(R.layout.fragment_dalviren_security_history, null);
        return view

    }


    /**
     * The host activity must implement SecurityGuardCallback; a non-null activity of another type
     * makes this cast throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mCallback = activity as SecurityGuardCallback?
    }

    fun DalvirenSecurityHistoryFragment() {
    }

    override fun onShare() {

    }

    init {
        this.warntType = type
    }

    /**
     * Binds one day row: with warnings, a labeled horizontal list of video covers; without, the
     * empty layout with the day label. It is an inner class so it can open the media activity with
     * the fragment's context.
     */
    inner class HSHistoryAdapter() :
        BaseQuickAdapter<WarnHistoryByDayItem, BaseViewHolder>(R.layout.item_securityguards_history) {

        override fun convert(helper: BaseViewHolder?, item: WarnHistoryByDayItem?) {
            if (item!!.isHaveWarn) {
                helper?.setGone(R.id.llWarning, true)
                helper?.setGone(R.id.llNoWarn, false)
                // A new cover adapter is created on every bind, so a recycled row never keeps the
                // previous day's list.
                val adapter = HSHistoryCoverSubAdapter()
                helper?.setText(R.id.tvDay2, item.dayStr)
                helper?.getView<RecyclerView>(R.id.recyclerView)?.let {
                    it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                    it.adapter = adapter
                    adapter.setNewData(item.list)
                    // Tapping a cover opens the media record activity with that video's id, taken
                    // from this row's list.
                    adapter.setOnItemChildClickListener { adapter, view, position ->
                        when (view?.id) {
                            R.id.ivCover -> {
                                DalvirenSecurityMediaRecActivity.startActivity(currContext, "", item.list!!.get(position).id)
                            }
                        }
                    }
                    // The spacing decoration is added only when the row's list has none, so
                    // rebinding a recycled row does not stack gaps.
                    if (it.itemDecorationCount > 0) {
                        it.getItemDecorationAt(0)
                    } else {
                        val decoration = CommonItemDecoration(ScreenUtils.dp2px(context, 10f), 0, 0, 0, 0, 0)
                        it.addItemDecoration(decoration)
                    }
                }
            } else {
                helper?.setGone(R.id.llWarning, false)
                helper?.setGone(R.id.llNoWarn, true)
                helper?.setText(R.id.tvDay, item.dayStr)

            }
            // Adapter positions include the single header, so with seven rows the last one sits at
            // position 7, which equals data.size, and only it shows the bottom gap.
            if (helper?.adapterPosition == data.size) {
                helper?.setVisible(R.id.view_bottomgap, true)
            }
        }
    }

    /**
     * Binds one cover: loads its image, shows the capture time and registers the cover for child
     * clicks, which the parent row handles.
     */
    class HSHistoryCoverSubAdapter() : BaseQuickAdapter<MediaInfo, BaseViewHolder>(R.layout.item_securityguards_history_subcover) {
        override fun convert(helper: BaseViewHolder?, item: MediaInfo?) {
            helper?.getView<ImageView>(R.id.ivCover)
                ?.let { it.load(item?.coverInfo?.fullCoverUrl) }
            // createTime is scaled by 1000 before formatting; a null item gives a null time, which
            // shows as the text null.
            val time: String? = (item?.createTime?.times(1000))?.let { TimeUtils.formatDateTimeH(it) }
            helper?.setText(R.id.tvDesc, "拍摄于 $time")

            // Without this registration, the row's setOnItemChildClickListener would never receive
            // cover taps.
            helper?.addOnClickListener(R.id.ivCover)

        }

    }
}
