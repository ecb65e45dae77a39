/*
 * Renders one sentinel alarm list entry by binding a CarSentinelAlarmItem into its data-bound
 * layout. It formats the record time as today, yesterday or a date, followed by the clock time,
 * and picks between an upload-state icon and the video panel. Tapping the player or the row opens
 * a full-screen activity, passing the item as JSON. On first bind the view subscribes to two
 * FlowBus channels tied to the host activity: one starts muted playback when a broadcast item's
 * recordTime matches the bound item, the other stops and releases the player on a destroy state.
 * The view's context must be an AppCompatActivity, because the downloader and both subscriptions
 * cast it.
 */
package com.rentafen.car_maintenance.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarSentinelAlarmItem
import com.rentafen.car_maintenance.databinding.ItemCarSentinelAlarmBinding
import com.rentafen.car_maintenance.enum_.VideoStateEnum
import com.rentafen.car_maintenance.utils.FlowBus
import com.rentafen.car_maintenance.view.activity.CarMaintenanceDisplayVideoActivity
import com.rentafen.car_maintenance.view.wiget.sentryvideo.DealWithDate
import com.rentafen.car_maintenance.view.wiget.sentryvideo.VideoSentryDownloader
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView
import com.rentafen.toolkit.extension.setVisible
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

/**
 * 哨兵警报列表项
 */
@StabilityInferred(parameters = 0)
class CarSentinelAlarmItemCustomView : BaseCustomView<ItemCarSentinelAlarmBinding, CarSentinelAlarmItem> {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, customViewClickListener: CustomViewClickListener?) : super(
        context,
        customViewClickListener
    )

    /**
     * Shared date helper used to parse recordTime, classify it as today or yesterday, and format
     * durations.
     */
    val dealWithDate: DealWithDate = DealWithDate.getInstance()

    /**
     * serializeNulls makes null fields appear as explicit nulls in the JSON extra passed to the
     * full-screen activity.
     */
    val gson: Gson = GsonBuilder().serializeNulls().create()

    /**
     * bindingData runs on every rebind, so this flag keeps the FlowBus subscriptions from being
     * added again.
     */
    private var flowBusRegistered = false
    override fun getLayoutId(): Int {
        return R.layout.item_car_sentinel_alarm
    }

    override fun rootViewClick() {
        // Forwards mData, the item currently bound, which is null before the first bind.
        customClickListener?.customViewClickEvent(mData)
    }

    override fun configViewEvent() {

    }


    @SuppressLint("SetTextI18n")
    override fun bindingData(data: CarSentinelAlarmItem) {
        // A null or empty title hides both the title and the description together.
        if (TextUtils.isEmpty(data.showAlarmTitle)) {
            mBinding.maintenanceSentinelAlarmTitle.setVisible(false)
            mBinding.sentinelAlarmDescription.setVisible(false)
        } else {
            mBinding.maintenanceSentinelAlarmTitle.setVisible(true)
            mBinding.sentinelAlarmDescription.setVisible(true)
        }
        Log.i(TAG, data.recordTime)
        mBinding.itemChild = data
        var recordTime2: String = data.recordTime
        Log.i(TAG, "CarSentinelAlarmItemCustomView:recordTime:$recordTime2")
        // recordTime is parsed with the full pattern; substring(11) then keeps only the HH:mm:ss
        // part of a 19-character value, and a value shorter than 11 characters throws.
        val isToday =
            dealWithDate.isToday(dealWithDate.getStringToDate(data.recordTime, "yyyy-MM-dd HH:mm:ss"))
        if (isToday) {
            mBinding.sentinelAlarmTitle.text = "今天 " + recordTime2.substring(11, recordTime2.length)
        } else {
            val isYesterday =
                dealWithDate.isYesterday(dealWithDate.getStringToDate(data.recordTime, "yyyy-MM-dd HH:mm:ss"))
            if (isYesterday) {
                mBinding.sentinelAlarmTitle.text = "昨天 " + recordTime2.substring(11, recordTime2.length)
            } else {
                // Records older than yesterday get returnDealWithDate's result, a space, then the
                // same time part.
                mBinding.sentinelAlarmTitle.text =
                    dealWithDate.returnDealWithDate(data.recordTime).toString() + " " + recordTime2.substring(11, recordTime2.length)
            }
        }
        // State "0" shows the failure icon, "1" the video panel and "2" the uploading icon; any
        // other value keeps the visibility left by the previous binding.
        when (data.state) {
            "0" -> {
                mBinding.videoUpdateState.setVisible(true)
                mBinding.layoutAlarmVideo.setVisible(false)
                mBinding.videoUpdateState.setImageDrawable(context.getDrawable(R.mipmap.img_video_updatefailue))
            }
            "1" -> {
                mBinding.videoUpdateState.setVisible(false)
                mBinding.layoutAlarmVideo.setVisible(true)
            }
            "2" -> {
                mBinding.videoUpdateState.setVisible(true)
                mBinding.layoutAlarmVideo.setVisible(false)
                mBinding.videoUpdateState.setImageDrawable(context.getDrawable(R.mipmap.img_video_updating))
            }
        }
        // Throws ClassCastException if the view was inflated with a non-activity context.
        var videoSentryDownloader: VideoSentryDownloader =
            VideoSentryDownloader(context as AppCompatActivity)
        var videoUrl = data.videoUrl
        Log.i(TAG, "CarSentinelAlarmItemCustomView:bindingData:$videoUrl")

        // An empty URL overrides the state branch above, forcing the failure icon even when state
        // is "1".
        if (TextUtils.isEmpty(videoUrl)) {
            mBinding.videoUpdateState.setVisible(true)
            mBinding.layoutAlarmVideo.setVisible(false)  //未更新成功了
            mBinding.videoUpdateState.setImageDrawable(context.getDrawable(R.mipmap.img_video_updatefailue))
            mBinding.alarmCloud.setVisible(false)
            mBinding.alarmVideoDuration.setVisible(false)
        } else {
            var videoDuration = data.videoDuration
            Log.i(TAG, "videoDuration:$videoDuration")
            // parseInt throws on a non-numeric duration; a zero duration is treated as having
            // none.
            if (!TextUtils.isEmpty(videoDuration) && Integer.parseInt(videoDuration) != 0) {
                mBinding.alarmVideoDuration.setVisible(true)
                // The duration is formatted with the full date pattern, so substring(14) keeps
                // only the mm:ss portion shown in the label.
                val duration =
                    videoDuration?.toLong()?.let { dealWithDate.getDateToString(it, "yyyy-MM-dd HH:mm:ss") }

                mBinding.alarmVideoDuration.text = duration?.substring(14, duration.length)
                Log.i(
                    TAG,
                    "videoDuration:duration:$duration,substring:" + duration?.substring(
                        14,
                        duration.length
                    )
                )
            } else {
                mBinding.alarmVideoDuration.setVisible(false)
            }
            var imgUrl: String? = data.imgUrl
            mBinding.spvMonitoringRecord.loadVideoScreenshot(imgUrl)
            mBinding.layoutAlarmVideo.setBackground(context.getDrawable(R.drawable.rounded_video_background))

            // The !! cannot fail here because the URL was checked as non-empty. The cloud icon
            // appears only when checkVideoFileDownload reports false.
            val checkVideoFileDownload = videoSentryDownloader.checkVideoFileDownload(videoUrl!!)
            if (checkVideoFileDownload) {
                mBinding.alarmCloud.setVisible(false)
            } else {
                mBinding.alarmCloud.setVisible(true)
            }
        }
        // The full-screen controller is hidden inside the list, and the from-type string tags
        // playback as coming from this item.
        mBinding.spvMonitoringRecord.getmControllerFullScreen().hide()
        mBinding.spvMonitoringRecord.getmControllerFullScreen().setFromType("CarSentinelAlarmItemCustomView")

        // The player tap and the row tap share the same empty-URL guard before opening full
        // screen.
        mBinding.spvMonitoringRecord.setSingleTapCallback {
            if (TextUtils.isEmpty(videoUrl)) {
                ToastUtil.toastShortMessage("哨兵警报未录制成，无法查看")
            } else {
                goDisplayVideo(data)
            }
        }
        mBinding.layoutSentinelAlarm.setOnClickListener {
            if (TextUtils.isEmpty(videoUrl)) {
                ToastUtil.toastShortMessage("哨兵警报未录制成，无法查看")
            } else {
                goDisplayVideo(data)
            }
        }
        // Called on every bind, but it only registers on the first call, guarded by
        // flowBusRegistered.
        receiveFlowBus(data)
    }

    //全屏跳转
    private fun goDisplayVideo(data: CarSentinelAlarmItem?) {
        if (TextUtils.isEmpty(data?.videoUrl)) {
            ToastUtil.toastShortMessage("哨兵警报未录制成功，无法查看")
        } else {
            // The extras set the source type and landscape orientation for the display activity,
            // which receives the whole item as displayVideoDataJson.
            val displayVideoIntent = Intent(context, CarMaintenanceDisplayVideoActivity::class.java)
            displayVideoIntent.putExtra(
                "FULL_SCREEN_LIVE_VIDEO_FROM_TYPE",
                "/car_maintenance/CarMaintenanceSentryAlarmActivity"
            )
            displayVideoIntent.putExtra(
                "LANDSCAPE",
                "ORIENTATION_LANDSCAPE"
            )
            val displayVideoDataJson = gson.toJson(data)
            displayVideoIntent.putExtra("displayVideoDataJson", displayVideoDataJson)
            context.startActivity(displayVideoIntent)
        }
    }

    /**
     * 接收消息
     */
    private fun receiveFlowBus(data: CarSentinelAlarmItem) {
        // Registration happens once per view and is tied to the activity's lifecycle, not this
        // view's. The listener reads the item currently bound to the view.
        if (flowBusRegistered) return
        // The flag is set before registering, so re-entry during registration cannot subscribe
        // twice.
        flowBusRegistered = true
        FlowBus.with<CarSentinelAlarmItem>("FLOW_SENTINELALARMACTIVITY_ISFRISTITEM").register(
            context as AppCompatActivity
        ) {
            Log.w(TAG + "==","收到CarMaintenanceSentinelAlarmActivity页发来的消息CarSentinelAlarmItem：$it"+"=="+it.recordTime+"recordTime:"+mData?.recordTime )
            // Every message shows the cover and stops this view's playback first, so only the
            // matching item resumes and all others fall back to the cover image.
            mBinding.spvMonitoringRecord.getVideoCoverImage()?.setVisible(true)
            mBinding.spvMonitoringRecord.stopPlay()
            val current = mData
            // Compares against mData when the message arrives, not the item passed at
            // registration, so recycled views match their current content.
            if (current != null && it.recordTime == current.recordTime){
                var model = SuperPlayerModel()
                model.url = current.videoUrl
                if (!TextUtils.isEmpty(current.videoUrl)) {
                    mBinding.spvMonitoringRecord.getVideoCoverImage()?.setVisible(false)
                    mBinding.spvMonitoringRecord.playWithModel(model)
                    // Matching items autoplay with sound muted.
                    mBinding.spvMonitoringRecord.getmVodPlayer().setMute(true)
                }
            }
        }
        FlowBus.with<VideoStateEnum>("FLOW_SENTINELALARMACTIVITY_VIDEO_STATE").register(
            context as AppCompatActivity
        ) {
            Log.w(TAG + "==","收到CarMaintenanceSentinelAlarmActivity页发来的消息VideoStateEnum=type：$it"+"=="+it.type )
            mBinding.spvMonitoringRecord.getVideoCoverImage()?.setVisible(true)
            // States other than destroy only reveal the cover image; destroy also stops and
            // releases the player.
            if (VideoStateEnum.VIDEO_STATE_DESTROY.type == it.type){
                mBinding.spvMonitoringRecord.stopPlay()
                mBinding.spvMonitoringRecord.release()
            }
        }

    }
}
