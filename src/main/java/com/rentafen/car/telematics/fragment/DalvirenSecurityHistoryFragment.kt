/*
 * Shows a seven-day history of cloud warning videos for one warning type and, once live mode is
 * enabled, a live camera stream with switch, snapshot, record and anti-theft controls above that
 * list. initView disables the controls and calls fetchMegaVehicle, which starts loadWarningHistory
 * and separately caches the vehicle used by triggerAntiTheft. When the gallery query returns,
 * loadWarningHistory sorts videos into seven day rows for HSHistoryAdapter, then adds either a
 * plain history header or a live panel; the live panel path picks the camera, starts the push
 * stream and syncs the self-rescue switch. String events from the presenter drive camera
 * switching, play begin and end, and replay. The shared fields currentCam, isFrontCamera,
 * isRecording, cameraManager and panelHidden link these paths, so enableLiveMode has to be called
 * before the gallery result arrives.
 */
package com.rentafen.car.telematics.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver as m
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.util.LoadingDialogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.utils.FileSizeFormatter
import com.lanrifen.commonui.recycleview.SpaceItemDecoration
import com.lanrifen.commonui.textview.ColoredTextBuilder
import com.lanrifen.commonui.textview.CountDownTextView
import com.rentafen.car.R
import com.rentafen.car.telematics.MegaApiManagerKit
import com.rentafen.car.telematics.activity.DalvirenSecurityGuardsActivity
import com.rentafen.car.telematics.activity.DalvirenSecurityMediaRecActivity
import com.rentafen.car.telematics.callback.ActivityVideoCallback
import com.rentafen.car.telematics.callback.ChargerUnlockCallback
import com.rentafen.car.telematics.json.JsonUtils
import com.rentafen.car.telematics.model.WarnHistoryByDayItem
import com.rentafen.car.telematics.presenter.DalvirenSecurityPresenter
import com.rentafen.toolkit.extension.ImageExtensions
import com.rentafen.toolkit.screen.ScreenUtils2
import com.rentafen.toolkit.time.TimeUtils
import com.kyleduo.switchbutton.SwitchButton
import com.pribenia.megasdk.api.cloudgallery.MegaCloudGalleryManager
import com.pribenia.megasdk.api.cloudgallery.callback.MegaCloudGalleryCallback
import com.pribenia.megasdk.api.cloudgallery.entity.MediaInfo
import com.pribenia.megasdk.api.cloudgallery.entity.WarningMediaFilesInfo
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.MegaCameraManager
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo
import com.pribenia.megasdk.api.vehicle.entity.camera.LiveVideoSourceInfo
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.mars.xlog.Log
import com.tencent.ugc.TXRecordCommon
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_dalviren_security_history.*
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * type selects both the warning type queried from the cloud gallery and the starting camera; the
 * record listener supplies onRecordComplete and the player callback supplies onStopFullScreenPlay.
 */
class DalvirenSecurityHistoryFragment(val type: String) : BaseKtFragment<DalvirenSecurityPresenter>(), TXRecordCommon.ITXVideoRecordListener,
        SuperPlayerView.OnSuperPlayerViewCallback, m {
    /**
     * Set only when fetchMegaVehicle succeeds; triggerAntiTheft checks isInitialized so taps made
     * before then do nothing.
     */
    lateinit var mMegaVehicle: MegaVehicle
    /**
     * Assigned at the start of loadWarningHistory and later read for vehicleId by the self-rescue
     * switch listener and by syncAutoSelfRescue.
     */
    lateinit var mVehicleInfo: MegaVehicleInfo
    /**
     * Replaced with a fresh instance each time the warning query succeeds.
     */
    lateinit var adapter: HSHistoryAdapter
    /**
     * Assigned in the second vehicle-manager callback, just before syncAutoSelfRescue reads it.
     */
    lateinit var mMegaVehicleManager: MegaVehicleManager
    /**
     * Cast from the host activity in onAttach; every error path in this class reports 0, -1 or 10
     * through it.
     */
    internal var callback: ActivityVideoCallback? = null

    /**
     * onRecordComplete creates this folder and copies each finished recording into it.
     */
    private val videoDir = Environment.getExternalStoragePublicDirectory("").toString() + "/" + "DalvirenVideo" + "/"  //录像存储地址
    /**
     * Read when the gallery result arrives, in syncAutoSelfRescue and in onDestroyView, so its
     * value at those moments decides whether the live panel exists and whether the push is
     * stopped.
     */
    var liveMode = false
    /**
     * These two ids are the only values passed to startPushLiveVideo and stopPushLiveVideo.
     */
    private val frontCamId = "cam_fv"
    private val interiorCamId = "cam_iv"
    /**
     * Matched against strings received through presenter.toObservable in initListener.
     */
    val switchCamAction = "dalviren_security_live_switch_cam"
    val antiStolenAction = "dalviren_security_live_anti_stolen"   //触发防盗

    var cameraManager: MegaCameraManager? = null
    /**
     * Assigned only by applyTypeUi for one of the three known types, or by restartLiveStream when
     * it toggles, so it stays uninitialized if neither has run.
     */
    lateinit var currentCam: String
    /**
     * Flipped by each camera switch in restartLiveStream, which then picks currentCam from it.
     */
    var isFrontCamera = true

    /**
     * Set in onDestroyView so a late live-source callback skips playWithModel on a view that is
     * being torn down.
     */
    var isDestroyed = false
    /**
     * Kept in step with the player's own recording flag by the record button, stopRecording and
     * onStopFullScreenPlay.
     */
    var isRecording = false
    /**
     * Inflated only in live mode; in history-only mode it stays null, so every funPanel?. call
     * below does nothing.
     */
    var funPanel: View? = null

    /**
     * Fills the live panel for the current type and chooses the first camera: anti-stolen and
     * life-detect start on the interior camera, and collision starts on the front one. Only
     * anti-stolen shows the AI button and enables the player's stolen button. Only life-detect
     * shows the self-rescue switch; the other two show the on-guard label instead. For any other
     * type nothing changes and currentCam stays unset. This must run after funPanel is inflated
     * and before the first push reads currentCam.
     */
    private fun applyTypeUi() {
        when (type) {
            DalvirenSecurityGuardsActivity.antiStolenType() -> {
                funPanel?.findViewById<SwitchButton>(R.id.switch_btn)?.visibility = View.GONE
                funPanel?.findViewById<TextView>(R.id.tv_onguard)?.visibility = View.VISIBLE
                funPanel?.findViewById<TextView>(R.id.tv_fun_name)?.text = "AI防盗"
                funPanel?.findViewById<TextView>(R.id.tv_fundesc)?.text = "当汽车出现防盗检测报警时，车内机器人小CAN会警告盗贼，并马上让汽车闪灯鸣笛，吓跑盗贼。澄川技术专家也会第一时间电话通知您，一起守护。"
                val aiBtn = header?.findViewById<LinearLayout>(R.id.ll_ai)
                aiBtn?.visibility = View.VISIBLE
                currentCam = interiorCamId
                isFrontCamera = false
                header.findViewById<SuperPlayerView>(R.id.videoview).setStolenBtnEnable(true)

            }
            DalvirenSecurityGuardsActivity.lifeDetectType() -> {
                funPanel?.findViewById<SwitchButton>(R.id.switch_btn)?.visibility = View.VISIBLE
                funPanel?.findViewById<TextView>(R.id.tv_onguard)?.visibility = View.GONE
                funPanel?.findViewById<TextView>(R.id.tv_fun_name)?.text = "AI救险"
                funPanel?.findViewById<TextView>(R.id.tv_fundesc)?.text = "当汽车出现生命探测报警时，若App通知以及多次电话通知车主仍无回应，车内机器人小CAN将马上帮您打开天窗通气，防止车内活物窒息。"
                currentCam = interiorCamId
                isFrontCamera = false
            }
            DalvirenSecurityGuardsActivity.collisionType() -> {
                funPanel?.findViewById<SwitchButton>(R.id.switch_btn)?.visibility = View.GONE
                funPanel?.findViewById<TextView>(R.id.tv_onguard)?.visibility = View.VISIBLE
                funPanel?.findViewById<TextView>(R.id.tv_fun_name)?.text = "AI救险"
                funPanel?.findViewById<TextView>(R.id.tv_fundesc)?.text = "当汽车出现车身严重碰撞报警时，车内机器人小CAN会第一时间让澄川技术专家电话通知您，同时安抚车内人员保持冷静，一起守护。"
                currentCam = frontCamId
                isFrontCamera = true
            }
        }
    }

    /**
     * The history load starts first and does not wait for the vehicle. The vehicle request only
     * stores its result, and on error it just logs, leaving mMegaVehicle uninitialized.
     */
    fun fetchMegaVehicle() {
        loadWarningHistory()
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(object : MegaVehicleCallback {
            override fun done(vehicle: MegaVehicle?, error: MegaException?) {
                if (error != null) {
                    Log.e(TAG, "MegaVehicle fail: $error")
                    return
                }
                // Throws if the SDK reports neither an error nor a vehicle.
                mMegaVehicle = vehicle!!
            }
        })
    }


    fun openGallery() {
        FileSizeFormatter.openAlbum(currContext)
    }

    /**
     * Runs a chain of asynchronous calls: cloud gallery manager, then the warning-video query,
     * then list building, and in live mode a further vehicle-manager and camera-manager chain.
     * Each failure logs and returns, and query failures also go to callback.
     */
    fun loadWarningHistory() {
        // Captured once and used for the seven day labels; the bucketing below measures against
        // nowDate, which is read inside the callback.
        val nowTime = System.currentTimeMillis()

        // Read synchronously, so the vehicle manager must already hold a current vehicle when this
        // runs.
        mVehicleInfo = MegaApiManagerKit.getInstance().getVehicleManager().currentVehicleInfo

        TimeUtils.getTimeSpan(mVehicleInfo.lastActivationTime * 1000, nowTime, 3)
        MegaApiManagerKit.getMegaSdk().getCloudGalleryManager(object : MegaCloudGalleryCallback {
            override fun done(instance: MegaCloudGalleryManager?, error: MegaException?) {
                if (error != null) {
                    Log.e(TAG, "MegaCloudGallery fail: ${error}")
                    return
                }

                var nowDate = TimeUtils.getNowMills()
                // Maps the fragment type to the query's warning-type string; an unrecognised type
                // sends an empty string.
                var warningType = if (type == DalvirenSecurityGuardsActivity.antiStolenType()) {
                    "anti_stolen"
                } else if (type == DalvirenSecurityGuardsActivity.lifeDetectType()) {
                    "life_detect"
                } else if (type == DalvirenSecurityGuardsActivity.collisionType()) {
                    "collision"
                } else {
                    ""
                }

                // Asks for "emergency_video" media of the chosen warning type, passing -1L for
                // both numeric arguments.
                instance!!.queryWarningMediaFiles(-1L, -1L, "emergency_video", warningType, object : MegaResponseCallback<WarningMediaFilesInfo> {
                    override fun done(coverList: WarningMediaFilesInfo?, wrr: MegaException?) {
                        if (wrr != null) {
                            Log.e(TAG, "queryWarningMediaFiles fail: $wrr")
                            // The same code-to-result mapping appears in onFailed and
                            // syncAutoSelfRescue: 1000412 and 1000214 give onError(0), 1000050
                            // gives onError(-1), and any other code gives onError(10). Change all
                            // three together.
                            when (wrr.errorCode) {
                                1000412 -> callback?.onError(0);
                                1000214 -> callback?.onError(0);
                                1000050 -> callback?.onError(-1);
                                else -> {
                                    Log.e(TAG, "orther fail: $wrr")
                                    callback?.onError(10);
                                }
                            }
                            return
                        }


                        val list = coverList!!.mediaInfoList

                        // Builds one row per day. The label for row k uses nowTime minus
                        // k·86,400,000 ms; for example, row 6 subtracts 518,400,000 ms, which
                        // still fits in Int, so the Int product does not overflow.
                        val historyHeader = WarnHistoryByDayItem();
                        historyHeader.dayStr = TimeUtils.formatDateTime(nowTime - 60 * 60 * 24 * 1000 * 0);
                        val historyHeader1 = WarnHistoryByDayItem();
                        historyHeader1.dayStr = TimeUtils.formatDateTime(nowTime - 60 * 60 * 24 * 1000 * 1);
                        val historyHeader2 = WarnHistoryByDayItem();
                        historyHeader2.dayStr = TimeUtils.formatDateTime(nowTime - 60 * 60 * 24 * 1000 * 2);
                        val historyHeader3 = WarnHistoryByDayItem();
                        historyHeader3.dayStr = TimeUtils.formatDateTime(nowTime - 60 * 60 * 24 * 1000 * 3);
                        val historyHeader4 = WarnHistoryByDayItem();
                        historyHeader4.dayStr = TimeUtils.formatDateTime(nowTime - 60 * 60 * 24 * 1000 * 4);
                        val historyHeader5 = WarnHistoryByDayItem();
                        historyHeader5.dayStr = TimeUtils.formatDateTime(nowTime - 60 * 60 * 24 * 1000 * 5);
                        val historyHeader6 = WarnHistoryByDayItem();
                        historyHeader6.dayStr = TimeUtils.formatDateTime(nowTime - 60 * 60 * 24 * 1000 * 6);

                        // 按距今天数把告警分到最近七天
                        for (i in list.indices) {
                            // createTime is multiplied by 1000 to turn it into milliseconds before
                            // the span is measured. A span outside 0..6 matches no branch, so that
                            // video is dropped from the list.
                            val date = TimeUtils.getTimeSpan(list.get(i).createTime * 1000, nowDate, 3);
                            val item = list.get(i);
                            when (date) {
                                0L -> {
                                    historyHeader.list.add(item);
                                }
                                1L -> {
                                    historyHeader1.list.add(item);
                                }
                                2L -> {
                                    historyHeader2.list.add(item);
                                }
                                3L -> {
                                    historyHeader3.list.add(item);
                                }
                                4L -> {
                                    historyHeader4.list.add(item);
                                }
                                5L -> {
                                    historyHeader5.list.add(item);
                                }
                                6L -> {
                                    historyHeader6.list.add(item);

                                }
                            }
                        }
                        // convert reads isHaveWarn to choose between the cover strip and the "no
                        // warning" layout.
                        historyHeader.isHaveWarn = historyHeader.list.size != 0
                        historyHeader1.isHaveWarn = historyHeader1.list.size != 0
                        historyHeader2.isHaveWarn = historyHeader2.list.size != 0
                        historyHeader3.isHaveWarn = historyHeader3.list.size != 0
                        historyHeader4.isHaveWarn = historyHeader4.list.size != 0
                        historyHeader5.isHaveWarn = historyHeader5.list.size != 0
                        historyHeader6.isHaveWarn = historyHeader6.list.size != 0

                        // Index 0 is today and index 6 is six days ago; the adapter shows them in
                        // this order.
                        var realList = arrayListOf<WarnHistoryByDayItem>();
                        realList.add(historyHeader);
                        realList.add(historyHeader1);
                        realList.add(historyHeader2);
                        realList.add(historyHeader3);
                        realList.add(historyHeader4);
                        realList.add(historyHeader5);
                        realList.add(historyHeader6);

                        // A new adapter and layout manager are created on every successful load,
                        // so headers added below attach to this instance only.
                        adapter = HSHistoryAdapter();
                        recyclerView.setLayoutManager(LinearLayoutManager(currContext));
                        recyclerView.setAdapter(adapter);

                        adapter.setNewData(realList);
                        recyclerView.scrollTo(0, 0)
                        if (liveMode) {
                            header.visibility = View.VISIBLE
                            // Added as an adapter header, so it scrolls with the day rows and
                            // shifts every row's adapter position by one.
                            funPanel = LayoutInflater.from(currContext).inflate(R.layout.item_securityguards_live_header_sub, null)
                            adapter.addHeaderView(funPanel)

                            // The player is set up before applyTypeUi, which calls
                            // setStolenBtnEnable on the same view.
                            header.findViewById<SuperPlayerView>(R.id.videoview).setMode("dalviren_security_style")
                            header.findViewById<SuperPlayerView>(R.id.videoview).setPlayerViewCallback(this@DalvirenSecurityHistoryFragment)
                            applyTypeUi()
                            // The live chain runs vehicle manager, then current vehicle, then
                            // camera manager, then push start, then source info, then playback. A
                            // failure in the first three steps returns silently before any loading
                            // dialog is shown.
                            MegaApiManagerKit.getMegaSdk().getVehicleManager(object : MegaVehicleManagerCallback {
                                override fun done(manager: MegaVehicleManager?, managerError: MegaException?) {
                                    if (managerError != null || manager == null) return
                                    manager!!.getCurrentMegaVehicle(object : MegaVehicleCallback {

                                        override fun done(vehicle: MegaVehicle?, vehicleError: MegaException?) {
                                            if (vehicleError != null || vehicle == null) return
                                            vehicle!!.getCameraManger(object : MegaResponseCallback<MegaCameraManager> {
                                                override fun done(cameraManger: MegaCameraManager?, exception: MegaException?) {
                                                    if (exception != null) {
                                                        return
                                                    }
                                                    // The dialog is dismissed on push success, timeout
                                                    // or failure, but not on onRunning.
                                                    showLoading("加载中")
                                                    // Stored so that restartLiveStream and onDestroyView
                                                    // can push or stop the stream later.
                                                    cameraManager = cameraManger
                                                    cameraManger!!.startPushLiveVideo(currentCam, object : ChargerUnlockCallback {
                                                        override fun onSuccess() {
                                                            // The play URL is fetched only after the push has
                                                            // started. The loading dialog is closed right after
                                                            // this request is issued, without waiting for its
                                                            // answer.
                                                            cameraManger.getLiveVideoSourceInfo(object : MegaResponseCallback<LiveVideoSourceInfo> {
                                                                override fun done(info: LiveVideoSourceInfo?, e: MegaException?) {
                                                                    if (e != null || info == null) {
                                                                        Log.e(TAG, e?.message)
                                                                        return
                                                                    }
                                                                    Log.e(TAG, "streamd:" + info!!.streamd + " type:" + info.type + " url:" + info.url)
                                                                    var model = SuperPlayerModel()
                                                                    model.url = info.url as String
                                                                    // Playback starts only while the view still exists.
                                                                    if(!isDestroyed) {
                                                                        videoview.playWithModel(model)
                                                                    }
                                                                }
                                                            })
                                                            dismissLoading()
                                                        }

                                                        override fun onTimeout() {
                                                            Log.e(TAG, "获取推流超时")
                                                            dismissLoading()
                                                        }

                                                        override fun onRunning() {
                                                            Log.e(TAG, "推流中")
                                                        }

                                                        // Codes are mapped only when e is non-null; the
                                                        // toast and dismissal happen in either case.
                                                        override fun onFailed(e: MegaException?, errorMsg: String?) {
                                                            Log.i(TAG, "startPushLiveVideo：" + JsonUtils.toJson(e))
                                                            if (e != null) {
                                                                when (e.errorCode) {
                                                                    1000412 -> callback?.onError(0);
                                                                    1000214 -> callback?.onError(0);
                                                                    1000050 -> callback?.onError(-1);
                                                                    else -> {
                                                                        Log.e(TAG, "orther fail: $e")
                                                                        callback?.onError(10);
                                                                    }
                                                                }
                                                            }
                                                            showToast(errorMsg)
                                                            dismissLoading()
                                                        }


                                                    })

                                                }

                                            })

                                        }

                                    })

                                }

                            })
                            // A second, independent manager request that stores the manager and
                            // then loads the switch state; manager!! throws if the SDK reports no
                            // manager.
                            MegaApiManagerKit.getMegaSdk().getVehicleManager(object : MegaVehicleManagerCallback {
                                override fun done(manager: MegaVehicleManager?, error: MegaException?) {
                                    mMegaVehicleManager = manager!!
                                    syncAutoSelfRescue()
                                }

                            })
                            // A user toggle writes the new value to the vehicle. On failure the
                            // switch is set back with setCheckedNoEvent, so the listener is not
                            // fired again.
                            funPanel?.findViewById<SwitchButton>(R.id.switch_btn)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                                    MegaApiManagerKit.getInstance().getVehicleManager().setAutoSelfRescue(mVehicleInfo.vehicleId, isChecked, object : MegaNormalCallback {
                                        override fun done(e: MegaException?) {
                                            if (e != null) {
                                                funPanel?.findViewById<SwitchButton>(R.id.switch_btn)?.setCheckedNoEvent(!isChecked)
                                            }
                                        }
                                    });
                                }
                            })
                        } else {
                            // In history-only mode the list gets a plain header and the live
                            // header view is hidden.
                            var subHeader = LayoutInflater.from(currContext).inflate(R.layout.item_securityguards_history_header, null)
                            adapter.addHeaderView(subHeader)
                            header.visibility = View.GONE
                        }

                    }
                })
            }
        })
    }


    /**
     * Sets the switch from the stored vehicle configuration: autoSelfRescue equal to "1" turns it
     * on, and any other value turns it off. A null configuration or lduSetting leaves the switch
     * unchanged. setCheckedNoEvent keeps this read from triggering the write-back listener.
     */
    private fun syncAutoSelfRescue() {
        if (liveMode) {
            mMegaVehicleManager.getVehicleConfiguration(mVehicleInfo.vehicleId, object : MegaResponseCallback<MegaVehicleConfiguration?> {
                override fun done(configuration: MegaVehicleConfiguration?, e: MegaException?) {
                    if (e != null) {
                        Log.i(TAG, "查询AI救险开关状态失败" + e.toString() + "");
                        when (e.errorCode) {
                            1000412 -> callback?.onError(0);
                            1000214 -> callback?.onError(0);
                            1000050 -> callback?.onError(-1);
                            else -> {
                                Log.e(TAG, "orther fail: $e")
                                callback?.onError(10);
                            }
                        }
                        return
                    }
                    if (configuration != null && configuration.lduSetting != null) {
                        if (TextUtils.equals("1", configuration.lduSetting.autoSelfRescue)) {
                            funPanel?.findViewById<SwitchButton>(R.id.switch_btn)?.setCheckedNoEvent(true)
                        } else {
                            funPanel?.findViewById<SwitchButton>(R.id.switch_btn)?.setCheckedNoEvent(false)
                        }
                    }
                }

            });
        }
    }

    /**
     * Header clicks open the gallery or trigger anti-theft. The event stream switches the camera,
     * enables controls when play begins, stops any recording and disables controls when play ends,
     * and restarts the same camera on replay.
     */
    override fun initListener() {
        super.initListener()
        header.findViewById<LinearLayout>(R.id.ll_gallery).setOnClickListener {
            openGallery()
        }
        header.findViewById<LinearLayout>(R.id.ll_ai).setOnClickListener {
            triggerAntiTheft()
        }
        presenter.toObservable(String::class.java, Consumer<String> { action ->
            if (action == switchCamAction) {
                restartLiveStream()
            }
            if (action == antiStolenAction) {
                triggerAntiTheft()
            }
            if (action == "dalviren_security_live_play_begin") {
                enableControls()
            }
            if (action == "dalviren_security_live_play_end") {
                showToast("直播已暂停")
                if (isRecording) {
                    stopRecording()
                }
                disableControls()
            }
            if (action == "dalviren_security_live_replay") {
                restartLiveStream(false)
            }
        })
    }

    /**
     * Greys the three controls. The camera switch loses its listener, while snapshot and record
     * get empty listeners, so taps on them are consumed and do nothing. initView calls this so the
     * controls stay inert until play begins.
     */
    private fun disableControls() {
        iv_switch_cam.setImageResource(R.drawable.ac_icon_view_dis)
        tv_switch_cam.setTextColor(resources.getColor(R.color.text_tips_color))
        iv_take_pic.setImageResource(R.drawable.ac_icon_camera_dis)
        tv_take_pic.setTextColor(resources.getColor(R.color.text_tips_color))
        iv_record.setImageResource(R.drawable.ac_icon_video_dis)
        tv_record.setTextColor(resources.getColor(R.color.text_tips_color))

        ll_switch_cam.setOnClickListener(null)
        ll_take_pic.setOnClickListener { }
        ll_record.setOnClickListener { }
    }

    /**
     * Restores normal icons and colours and wires the three controls to their actions.
     */
    private fun enableControls() {
        iv_switch_cam.setImageResource(R.drawable.ac_icon_view_nor)
        tv_switch_cam.setTextColor(resources.getColor(R.color.contentTitle))
        iv_take_pic.setImageResource(R.drawable.ac_icon_camera_nor)
        tv_take_pic.setTextColor(resources.getColor(R.color.contentTitle))
        iv_record.setImageResource(R.drawable.ac_icon_video_nor)
        tv_record.setTextColor(resources.getColor(R.color.contentTitle))

        ll_switch_cam.setOnClickListener {
            restartLiveStream()
        }

        ll_take_pic.setOnClickListener {
            takeSnapshot()
        }

        // The record button toggles between starting and stopping. Starting registers this
        // fragment as record listener so onRecordComplete receives the file, marks the player as
        // recording, and runs a 120-second countdown shown against "02:00"; when the countdown
        // finishes it calls stopRecording.
        ll_record.setOnClickListener {
            if (isRecording) {
                stopRecording()
            } else {
                header.findViewById<SuperPlayerView>(R.id.videoview).getmLivePlayer().startRecord(1)
                header.findViewById<SuperPlayerView>(R.id.videoview).getmLivePlayer().setVideoRecordListener(this@DalvirenSecurityHistoryFragment)
                isRecording = true
                header.findViewById<SuperPlayerView>(R.id.videoview).setRecording(true)

                header.findViewById<ImageView>(R.id.iv_record).setImageResource(R.drawable.ac_icon_view_blue)
                showToast("视频录制中")
                header.findViewById<CountDownTextView>(R.id.tv_record).setCloseKeepCountDown(false)
                header.findViewById<CountDownTextView>(R.id.tv_record).setCountDownClickable(true)
                header.findViewById<CountDownTextView>(R.id.tv_record).setShowFormatTime(true)
                header.findViewById<CountDownTextView>(R.id.tv_record).setOnCountDownTickListener(object : CountDownTextView.OnTickListener {
                    override fun onTick(till: Long, formatted: String?, view: CountDownTextView?) {
                        val ssb = ColoredTextBuilder()
                        ssb.append(view!!.minuteText).append(":").append(view.secondText).append("/").append("02:00")
                        header.findViewById<CountDownTextView>(R.id.tv_record).setText(ssb);

                        // Hands the countdown view to the player so onStopFullScreenPlay can read
                        // currentMillis from it and resume.
                        header.findViewById<SuperPlayerView>(R.id.videoview).setCurrentTv(view);
                    }
                })

                header.findViewById<CountDownTextView>(R.id.tv_record).setOnCountDownFinishListener(object : CountDownTextView.OnFinishListener {
                    override fun onFinish() {
                        stopRecording()
                    }
                })
                header.findViewById<CountDownTextView>(R.id.tv_record).startCountDown(120L);

            }
        }
    }

    /**
     * Stops the player recording and resets the header UI. The file itself arrives later through
     * onRecordComplete, so the saved toast is shown before the copy takes place.
     */
    fun stopRecording() {
        header.findViewById<SuperPlayerView>(R.id.videoview).getmLivePlayer().stopRecord()
        isRecording = false
        videoview.setRecording(false)

        header.findViewById<ImageView>(R.id.iv_record).setImageResource(R.drawable.ac_icon_video_nor)
        showToast("录像已保存至手机相册")
        header.findViewById<CountDownTextView>(R.id.tv_record).stopCountDown()
        header.findViewById<CountDownTextView>(R.id.tv_record).setNormalText("录像");
    }

    /**
     * Releases the player, resetting it unless the play mode is 3, then restarts the push. With
     * shouldChangeOrientation true the camera toggles first: for example, isFrontCamera true
     * becomes false, currentCam becomes interiorCamId, the icons use the cam_02 and time3 images,
     * and videoName is "_LIVE_SCREEN_IV". Replay passes false, which keeps the same camera and
     * skips those updates. Nothing is pushed while cameraManager is null.
     */
    private fun restartLiveStream(shouldChangeOrientation: Boolean = true) {
        videoview.release()
        if(videoview.getPlayMode() != 3) {
            videoview.resetPlayer()
        }

        showLoading("加载中")

        if (shouldChangeOrientation) {
            isFrontCamera = !isFrontCamera
            if (isFrontCamera) {
                currentCam = frontCamId
            } else {
                currentCam = interiorCamId
            }
        }
        cameraManager?.startPushLiveVideo(currentCam, object : ChargerUnlockCallback {
            override fun onSuccess() {
                var model = SuperPlayerModel()
                // Takes the URL from the camera manager's current source info instead of
                // requesting it again as the first start does.
                model.url = cameraManager?.currentLiveVideoSourceInfo!!.url
                if (shouldChangeOrientation) {
                    if (isFrontCamera) {
                        header.findViewById<SuperPlayerView>(R.id.videoview).updateIvCam("dalviren_security_cam_01")
                        header.findViewById<SuperPlayerView>(R.id.videoview).setTimePic("dalviren_security_live_time2")
                        model.videoId.videoName = "_LIVE_SCREEN_FV"
                    } else {
                        header.findViewById<SuperPlayerView>(R.id.videoview).updateIvCam("dalviren_security_cam_02")
                        header.findViewById<SuperPlayerView>(R.id.videoview).setTimePic("dalviren_security_live_time3")
                        model.videoId.videoName = "_LIVE_SCREEN_IV"
                    }
                }
                header.findViewById<SuperPlayerView>(R.id.videoview).initViews()
                header.findViewById<SuperPlayerView>(R.id.videoview).playWithModel(model);
                dismissLoading()
            }

            override fun onTimeout() {
                dismissLoading()
            }

            override fun onRunning() {
            }

            override fun onFailed(e: MegaException?, errorMsg: String?) {
                dismissLoading()
                showToast("切换失败,请重试")
            }
        });
    }

    /**
     * The toast is shown first, then the snapshot is requested through the player's controller
     * callback.
     */
    fun takeSnapshot() {
        showToast("图片已保存至手机相册")
        header.findViewById<SuperPlayerView>(R.id.videoview).getmControllerCallback().onSnapshot();
    }

    /**
     * Returns silently until fetchMegaVehicle has stored a vehicle. done shows the same toast
     * whether or not e is null.
     */
    fun triggerAntiTheft() {
        if (!::mMegaVehicle.isInitialized) return
        mMegaVehicle.antiTheft(object : MegaVehicleControlCallback {
            override fun onPublished() {

            }

            override fun onRunning() {

            }

            override fun onSendToCloud() {

            }

            override fun done(e: MegaException?) {
                showToast(getString(R.string.ai_tost))
            }
        });
    }

    /**
     * Closes the default loading dialog on the host activity; does nothing when the fragment is
     * detached.
     */
    override fun dismissLoading() {
        activity?.let {
            LoadingDialogUtils.dismiss(it, LoadingDialogUtils.DEFAULT_KEY)
        }
    }

    override fun createContentView(): View {
        var view = layoutInflater.inflate(R.layout.fragment_dalviren_security_history, null)
        return view
    }

    /**
     * Controls are disabled before any loading starts, so they stay inert until the play-begin
     * event arrives.
     */
    override fun initView() {
        super.initView()
        disableControls()
        fetchMegaVehicle()

    }

    /**
     * A nullable cast: a null activity gives a null callback, while an activity that does not
     * implement ActivityVideoCallback throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = activity as ActivityVideoCallback?
    }

    /**
     * isDestroyed is set before the push is stopped so late live callbacks skip playback. The push
     * for currentCam is stopped only in live mode, and super runs last so the views are still
     * usable during release.
     */
    override fun onDestroyView() {
        videoview.release()
        if (videoview.getPlayMode() != 3) {
            videoview.resetPlayer()
        }
        isDestroyed = true
        if (liveMode) {
            cameraManager?.stopPushLiveVideo(currentCam, object : ChargerUnlockCallback {
                override fun onFailed(e: MegaException?, errorMsg: String?) {
                    showToast(errorMsg)
                    Log.i(TAG, "销毁停止推流失败：" + e)
                }

                override fun onSuccess() {
                    Log.i(TAG, "销毁停止推流成功")
                }

                override fun onTimeout() {
                    Log.i(TAG, "销毁停止推流超时")
                }

                override fun onRunning() {
                    Log.i(TAG, "销毁停止推流中")
                }
            });
        }
        super.onDestroyView()
    }

    /**
     * When full-screen play ends while the player is still recording, the header's recording UI is
     * rebuilt and its countdown resumes from the player's countdown view. For example,
     * currentMillis 45,000 gives a start of 45 and a remaining (120 − 45)·1000 = 75,000. The
     * finish listener repeats stopRecording's steps except stopCountDown.
     */
    override fun onStopFullScreenPlay() {
        if (header.findViewById<SuperPlayerView>(R.id.videoview).isRecording) {
            isRecording = true
            header.findViewById<ImageView>(R.id.iv_record).setImageResource(R.drawable.ac_icon_view_blue)
            header.findViewById<CountDownTextView>(R.id.tv_record).setCloseKeepCountDown(false)
            header.findViewById<CountDownTextView>(R.id.tv_record).setCountDownClickable(true)
            header.findViewById<CountDownTextView>(R.id.tv_record).setShowFormatTime(true)
            header.findViewById<CountDownTextView>(R.id.tv_record).setOnCountDownTickListener(object : CountDownTextView.OnTickListener {
                override fun onTick(till: Long, formatted: String?, view: CountDownTextView?) {
                    val ssb = ColoredTextBuilder()
                    ssb.append(view!!.minuteText).append(":").append(view.secondText).append("/").append("02:00")
                    header.findViewById<CountDownTextView>(R.id.tv_record).setText(ssb);

                    header.findViewById<SuperPlayerView>(R.id.videoview).setCurrentTv(view);
                }
            })

            header.findViewById<CountDownTextView>(R.id.tv_record).setOnCountDownFinishListener(object : CountDownTextView.OnFinishListener {
                override fun onFinish() {
                    header.findViewById<SuperPlayerView>(R.id.videoview).getmLivePlayer().stopRecord()
                    videoview.setRecording(false)
                    isRecording = false
                    header.findViewById<ImageView>(R.id.iv_record).setImageResource(R.drawable.ac_icon_video_nor)
                    showToast("录像已保存至手机相册")
                    header.findViewById<CountDownTextView>(R.id.tv_record).setNormalText("录像");
                }
            })
            header.findViewById<CountDownTextView>(R.id.tv_record).resumeCountDown(
                    header.findViewById<SuperPlayerView>(R.id.videoview).currentTv.currentMillis / 1000L,
                    (120 - header.findViewById<SuperPlayerView>(R.id.videoview).currentTv.currentMillis / 1000L) * 1000L,
                    TimeUnit.SECONDS);
        }
    }

    /**
     * The remaining player and recorder callbacks are required by the interfaces and do nothing
     * here.
     */
    override fun onStartFullScreenPlay() {
    }

    override fun onClickSmallReturnBtn() {

    }

    override fun onClickFloatCloseBtn() {
    }

    override fun onStartFloatWindowPlay() {
    }

    override fun onRecordEvent(event: Int, bundle: Bundle?) {
    }

    override fun onRecordProgress(milliSecond: Long) {
    }

    /**
     * Takes the file name after the last '/' (".../abc.mp4" gives "abc.mp4"), copies the file into
     * videoDir and broadcasts a media scan so it shows up in the gallery. A null result or path
     * returns after only creating the folder.
     */
    override fun onRecordComplete(result: TXRecordCommon.TXRecordResult?) {
        FileSizeFormatter.createDir(videoDir)
        var videoName: String? = null;
        if (result != null) {
            if (result!!.videoPath != null) {
                val index: Int = result!!.videoPath.lastIndexOf("/") + 1
                videoName = result!!.videoPath.substring(index)
            }
        }
        if (videoName == null) return
        FileSizeFormatter.copyFile(File(result?.videoPath), videoDir, videoName)
        val uri = Uri.fromFile(File(videoDir + videoName))
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
        context?.sendBroadcast(intent)

    }

    /**
     * Returns true after asking the player for mode 1 while the panels are hidden (landscape);
     * otherwise it returns false so the host handles back normally.
     */
    fun onBackPressed(): Boolean {
        if (panelHidden) {
            videoview.requestPlayMode(1)
            return true
        }
        return false
    }

    /**
     * Forwards pause to the player unless the play mode is 3, the same check used in onResume,
     * onDestroyView and restartLiveStream.
     */
    override fun onPause() {
        super.onPause()
        if (header.findViewById<SuperPlayerView>(R.id.videoview).getPlayMode() != 3) {
            header.findViewById<SuperPlayerView>(R.id.videoview).onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (header.findViewById<SuperPlayerView>(R.id.videoview).getPlayMode() != 3) {
            header.findViewById<SuperPlayerView>(R.id.videoview).onResume()
        }
    }

    /**
     * Landscape hides the panels and list, and portrait shows them again; panelHidden follows so
     * onBackPressed knows the state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> hideLivePanel()
            Configuration.ORIENTATION_PORTRAIT -> {
                showLivePanel()
                header.findViewById<SuperPlayerView>(R.id.videoview).isRecording
            }
        }
    }

    /**
     * Hides the control panel, the description and title views, and the day list, and sets
     * panelHidden.
     */
    fun hideLivePanel() {
        header.findViewById<LinearLayout>(R.id.ll_control_panel).visibility = View.GONE
        funPanel?.findViewById<LinearLayout>(R.id.ll_des_panel)?.visibility = View.GONE
        funPanel?.findViewById<TextView>(R.id.tv_title_panel)?.visibility = View.GONE
        funPanel?.findViewById<TextView>(R.id.tv_title_panel_des)?.visibility = View.GONE
        recyclerView.visibility = View.GONE
        panelHidden = true
    }

    /**
     * Shows the control panel, the description and the list again, and clears panelHidden.
     */
    fun showLivePanel() {
        header.findViewById<LinearLayout>(R.id.ll_control_panel).visibility = View.VISIBLE
        funPanel?.findViewById<LinearLayout>(R.id.ll_des_panel)?.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        panelHidden = false
    }

    /**
     * Read by onBackPressed and written only by hideLivePanel and showLivePanel.
     */
    private var panelHidden = false

    /**
     * Must be called before the gallery query returns, since that callback decides between the
     * live and history headers.
     */
    fun enableLiveMode(): Unit {
        liveMode = true
    }

    /**
     * Inner so it can use the fragment's context. A day with warnings gets a horizontal cover
     * strip; a day without them shows only the date in the no-warning layout.
     */
    inner class HSHistoryAdapter() : BaseQuickAdapter<WarnHistoryByDayItem, BaseViewHolder>(R.layout.item_securityguards_history) {
        override fun convert(helper: BaseViewHolder?, item: WarnHistoryByDayItem?) {
            if (item!!.isHaveWarn) {
                helper?.setGone(R.id.llWarning, true)
                helper?.setGone(R.id.llNoWarn, false)

                // A new sub adapter is bound on every convert, and clicks are keyed by position
                // within that day's list.
                var hSHistoryCoverSubAdapter = HSHistoryCoverSubAdapter();
                helper?.setText(R.id.tvDay2, item.dayStr)
                val subrecycler = helper?.getView<RecyclerView>(R.id.recyclerView);
                subrecycler?.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))

                subrecycler?.setAdapter(hSHistoryCoverSubAdapter);
                hSHistoryCoverSubAdapter.setNewData(item.list);

                // Opens the media record screen with the id of the tapped video; the click reaches
                // here because the sub adapter registers ivCover as a child click view.
                hSHistoryCoverSubAdapter.setOnItemChildClickListener { adapter, view, position ->
                    when (view?.id) {
                        R.id.ivCover -> {
                            DalvirenSecurityMediaRecActivity.startActivity(currContext, "", item.list.get(position).id)
                        }
                    }
                }

                // Recycled rows keep their decorations, so spacing is added only when none exists.
                // For example, on a rebind the count is 1 and getItemDecorationAt(0) is non-null,
                // so nothing is added and the spacing does not grow.
                if (subrecycler?.itemDecorationCount != null && subrecycler.itemDecorationCount > 0) {
                    val itemDecoration = subrecycler?.getItemDecorationAt(0);
                    if (itemDecoration == null) {
                        subrecycler?.addItemDecoration(SpaceItemDecoration(ScreenUtils2.dp2px(this@DalvirenSecurityHistoryFragment.context, 10f), 0, 0, 0, 0, 0))
                    }
                } else {
                    subrecycler?.addItemDecoration(SpaceItemDecoration(ScreenUtils2.dp2px(this@DalvirenSecurityHistoryFragment.context, 10f), 0, 0, 0, 0, 0))
                }
            } else {
                helper?.setGone(R.id.llWarning, false);
                helper?.setGone(R.id.llNoWarn, true);
                helper?.setText(R.id.tvDay, item.dayStr);
            }
            // adapterPosition counts the header view, so the last of the seven day rows sits at
            // position 7, which equals data.size; only that row shows the bottom gap.
            if (helper?.adapterPosition == data.size) {
                helper?.setVisible(R.id.view_bottomgap, true)
            }
        }
    }

    /**
     * Binds one video cover: the URL is null when the item or its coverInfo is null, and the
     * caption shows the formatted capture time. Registering ivCover as a child click view lets the
     * outer adapter's listener receive taps.
     */
    class HSHistoryCoverSubAdapter() : BaseQuickAdapter<MediaInfo, BaseViewHolder>(R.layout.item_securityguards_history_subcover) {
        override fun convert(helper: BaseViewHolder?, item: MediaInfo?) {
            val ivCover = helper?.getView<ImageView>(R.id.ivCover);
            ivCover?.let {
                val coverInfo = item?.coverInfo;
                val coverUrl = if (item != null && coverInfo != null) coverInfo!!.getFullCoverUrl() else null
                ImageExtensions.loadImage(ivCover, coverUrl);
            }
            // createTime is multiplied by 1000 to give milliseconds for formatTime.
            var date = if (item != null) item!!.createTime * 1000 else null;
            helper?.setText(R.id.tvDesc, "拍摄于 " + if (date != null) TimeUtils.formatTime(date!!) else null);
            helper?.addOnClickListener(R.id.ivCover);
        }
    }

}
