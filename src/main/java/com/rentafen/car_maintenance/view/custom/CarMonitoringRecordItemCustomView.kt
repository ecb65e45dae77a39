/*
 * Binds one CarMonitoringRecordItem into a list row: it labels the group as today, yesterday or a
 * formatted date, and fills a nested RecyclerView with an inner adapter whose layout depends on
 * the first child's item type. The adapter's convert fills each child cell with address, time,
 * duration, a cloud marker and a thumbnail. For state "1" the thumbnail goes through
 * loadVideoScreenshot, which moves to an io thread and then launches a main-thread coroutine that
 * waits 500 ms before Glide loads the image. Tapping a child shows a toast or opens the
 * full-screen video activity with the child serialized to JSON. The placeholder and error resource
 * fields are written by both convert and loadImageView on every call, so the latest writer decides
 * their values.
 */
package com.rentafen.car_maintenance.view.custom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.richtext.editor.util.DensityUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItem
import com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItemChild
import com.rentafen.car_maintenance.databinding.ItemCarMonitoringRecordBinding
import com.rentafen.car_maintenance.view.activity.CarMaintenanceDisplayVideoActivity
import com.rentafen.car_maintenance.view.wiget.sentryvideo.DealWithDate
import com.rentafen.car_maintenance.view.wiget.sentryvideo.GlideRoundedCornersTransformation
import com.rentafen.car_maintenance.view.wiget.sentryvideo.VideoSentryDownloader
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.screen.ScreenUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Row view whose data type is CarMonitoringRecordItem; the row holds a group header plus a
 * horizontal-style child list built anew in every bindingData call.
 */
class CarMonitoringRecordItemCustomView: BaseCustomView<ItemCarMonitoringRecordBinding, CarMonitoringRecordItem> {

    /**
     * Registers the given listener, which may be null; rootViewClick later hands mData to
     * customClickListener, so a null listener means root clicks do nothing.
     */
    constructor(context: Context, listener : CustomViewClickListener?) : super(context, listener) {
        setCustomViewClickListener(listener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Both ids start at 0 and are set from the item type (6001 or not) right before each use, in
     * convert and in loadImageView.
     */
    private var errorResourceId =0
    private var placeholderResourceId = 0

    override fun configViewEvent() {
    }

    override fun rootViewClick() {
        customClickListener?.customViewClickEvent(mData)
    }

    override fun getLayoutId(): Int = R.layout.item_car_monitoring_record

    val dealWithDate = DealWithDate.getInstance()
    /**
     * serializeNulls keeps null fields of the child as explicit JSON nulls, so the JSON sent to
     * the video activity lists every field key.
     */
    val gson: Gson = GsonBuilder().serializeNulls().create()
    /**
     * 数据绑定
     * data 绑定数据
     */
    override fun bindingData(data: CarMonitoringRecordItem) {

        Log.i("showRecordTitle","showRecordTitle:"+data.showRecordTitle)
        //有标题时显示标题和描述
        if (TextUtils.isEmpty(data.showRecordTitle)) {
            mBinding.monitoringRecordTitle.setVisible(false)
            mBinding.monitoringRecordDescription.setVisible(false)
        } else {
            mBinding.monitoringRecordTitle.setVisible(true)
            mBinding.monitoringRecordDescription.setVisible(true)
        }

        // groupName is parsed with the pattern "yyyy-MM-dd HH:mm:ss"; stringToDate and isToday
        // here feed only the log line below.
        val stringToDate = dealWithDate.getStringToDate(data.groupName, "yyyy-MM-dd HH:mm:ss")
        val isToday = dealWithDate.getStringToDate(data.groupName, "yyyy-MM-dd HH:mm:ss")?.let { dealWithDate.isToday(it) }
        Log.i("","isToday:"+ stringToDate+","+isToday+",data.groupName:"+data.groupName+",itemCarMonitoringRecordName:"+mBinding.itemCarMonitoringRecordName.visibility+"itemCarMonitoringRecordName:visibility:"+mBinding.itemCarMonitoringRecordName.visibility)

        //今天昨天
        if (dealWithDate.isToday(
                        dealWithDate.getStringToDate(
                                data.groupName,
                                "yyyy-MM-dd HH:mm:ss"
                        )
                )) {
            mBinding.groupName = "今天"
        } else if (dealWithDate.isYesterday(
                        dealWithDate.getStringToDate(
                                data.groupName,
                                "yyyy-MM-dd HH:mm:ss"
                        )
                )) {
            mBinding.groupName = "昨天"
        } else {
            // When the parsed date is neither today nor yesterday, the raw groupName string is
            // handed to returnDealWithDate for the header text.
            mBinding.groupName = dealWithDate.returnDealWithDate(
                    data.groupName
            )
       }

        var mAdapter: CarMonitoringRecordChildItemAdapter? = null

        // Only childs[0] decides the title and child layout for the whole group, so childs must
        // hold at least one entry with a numeric itemType; for example "6001" gives the parking
        // title and item_car_park_record_child.
        if (Integer.parseInt(data.childs[0].itemType) == 6001){
            mBinding.monitoringRecordTitle.text = "泊车记录"
            mAdapter = CarMonitoringRecordChildItemAdapter(R.layout.item_car_park_record_child, null)
        }
        else{
            mBinding.monitoringRecordTitle.text = "监控记录"
            mAdapter = CarMonitoringRecordChildItemAdapter(R.layout.item_car_monitoring_record_child, null)
        }

        // A fresh adapter is attached on every bind and only then given the child list, so the old
        // adapter's data and click listener are replaced.
        mBinding.monitoringRecordChildList.childListRecyclerView.adapter = mAdapter
        mAdapter!!.setNewData(data!!.childs)
        //子列表拦截所有触摸事件
        mBinding.monitoringRecordChildList.childListRecyclerView.setOnTouchListener { _, event ->
            true
        }
        // Checks run in order: an empty videoUrl toasts a type-specific message; itemType -1 then
        // depends on state; every other type opens the player directly. For example, itemType "-1"
        // with state "2" toasts that recording is in progress, and a state outside "0"–"2" does
        // nothing.
        mAdapter!!.setOnItemClickListener { _, view, pos ->
            Log.d(TAG, "onItemClick:" + pos)
            //点击item跳转录制视频播放类的活动1.判断视频状态 2.未开始录制 3.录制中
            if (TextUtils.isEmpty(data.childs.get(pos).videoUrl)) {
                ToastUtil.toastShortMessage(
                        if (Integer.parseInt(data.childs.get(pos).itemType) == 6001)
                            "泊车记录未录制成功，无法查看" else "实时监控未录制成功，无法查看"
                )
            }
             else if (data.childs.get(pos)?.itemType?.toInt() == -1) {
                when (data.childs.get(pos)?.state) {
                    "0" -> ToastUtil.toastShortMessage("实时监控未录制成功，无法查看")
                    "1" -> goFullSreenActivity(data.childs[pos])
                    "2" -> ToastUtil.toastShortMessage("实时监控录制中，请耐心等待片刻")
                }
            } else {
                goFullSreenActivity(data.childs[pos])
            }

        }


    }

    /**
     * 跳转到视频全屏播放页面
     * */
    fun goFullSreenActivity(monitoringRecordItemChild: CarMonitoringRecordItemChild) {
        // Explicit intent to CarMaintenanceDisplayVideoActivity, carrying a source-route string
        // and an orientation string as extras.
        val intent = Intent(context, CarMaintenanceDisplayVideoActivity::class.java)
        intent.putExtra(
                "FULL_SCREEN_LIVE_VIDEO_FROM_TYPE",
                "/car_maintenance/CarMaintenanceMonitoringRecordActivity"
        )
        intent.putExtra(
                "LANDSCAPE",
                "ORIENTATION_PORTRAIT"
        )
        // The whole child is passed as a single JSON string under displayVideoDataJson, so the
        // receiving activity must parse it back itself.
        intent.putExtra("displayVideoDataJson", gson.toJson(monitoringRecordItemChild))
        context.startActivity(intent)
    }

    @SuppressLint("CheckResult")
    fun loadVideoScreenshot(videoUrl: String?, itemType : String?,imageView: ImageView){
        // A null videoUrl schedules nothing; otherwise loadImageView runs from an io thread, and
        // its MainScope coroutine moves the Glide work back onto the main dispatcher.
        Schedulers.io().scheduleDirect { videoUrl?.let { loadImageView(it,itemType,imageView) } }
    }


    /**
     * path is the image URL (convert passes imgUrl). Frame 0 with OPTION_CLOSEST asks Glide's
     * video decoder for the frame nearest the start when the URL is a video. thumbnail(0.3f) first
     * shows a 30%-size version of the image. RESOURCE disk caching stores the decoded, transformed
     * result.
     */
    fun loadImageView(path: String,itemType : String?,imageView: ImageView){
        var requestOptions : RequestOptions? = null

        val scope = MainScope()
        scope.launch {
            // The check runs after the delay, so an activity that finished during these 500 ms
            // starts no Glide load.
            delay(500L)
            // The cast requires context to be an AppCompatActivity; any other context throws
            // ClassCastException inside the coroutine.
            if (isDestroy(context as AppCompatActivity)){
                return@launch
            }
            //取视频第0帧
            requestOptions = RequestOptions.frameOf(0)
            //设置要获取的帧数
            requestOptions!!.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
            //泊车记录占位图
            if (itemType?.toInt() == 6001){
                // Parking thumbnails keep the plain frame; the else branch adds CenterCrop
                // followed by a corner transformation built from four 4 dp values.
                placeholderResourceId = R.mipmap.pic_recording_uploding
                errorResourceId = R.mipmap.pic_recording_failed
            }
            //监控记录占位图
            else{
                requestOptions!!.transform(CenterCrop(), GlideRoundedCornersTransformation(
                        ScreenUtils.dp2px(context, 4F), ScreenUtils.dp2px(context, 4F),
                        ScreenUtils.dp2px(context, 4F), ScreenUtils.dp2px(context, 4F)))
                placeholderResourceId = R.mipmap.pic_uploading
                errorResourceId = R.mipmap.pic_monitoring_record_failed
            }
            // Placeholder and error are set in the default options and again on the request
            // itself, and the request-level values take precedence.
            requestOptions!!.placeholder(placeholderResourceId)
            requestOptions!!.error(errorResourceId)
            resources.getDrawable(R.mipmap.pic_recording_failed ,null)
            Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(path)
                    .placeholder(placeholderResourceId)
                    .error(errorResourceId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .thumbnail(0.3f)
                    .into(imageView)
        }
    }




    /**
     * Inner class so convert can read and overwrite the outer view's resource-id fields and use
     * its context, resources and dealWithDate.
     */
    inner class CarMonitoringRecordChildItemAdapter(layoutResId: Int, data: MutableList<CarMonitoringRecordItemChild>?) :
            BaseQuickAdapter<CarMonitoringRecordItemChild, BaseViewHolder>(layoutResId, data) {
        @SuppressLint("NewApi", "StringFormatInvalid")
        override fun convert(helper: BaseViewHolder?, item: CarMonitoringRecordItemChild?) {

            //地址
            helper?.setText(R.id.monitoringRecordAddress, item?.recordAddress)
            // The `!!` makes a null holder throw here, so every later helper access can assume a
            // holder.
            val imageView = helper?.getView<ImageView>(R.id.ivMonitoringRecord)!!
            //泊车
            if (item?.itemType?.toInt() == 6001){
                // Sets the shared ids for this child before any drawable is chosen, so the state
                // branches below use the right images for parking or monitoring.
                placeholderResourceId = R.mipmap.pic_recording_uploding
                errorResourceId = R.mipmap.pic_recording_failed
            }
            //监控
            else{
                placeholderResourceId = R.mipmap.pic_uploading
                errorResourceId = R.mipmap.pic_monitoring_record_failed
            }

                //视频下载-判斷視頻sdcard中是否存在
                val activity = context as AppCompatActivity
                // A downloader is created for each bound child; it is used only to check whether
                // the video file already exists locally.
                val videoSentryDownloader = VideoSentryDownloader(activity)
                val videoUrl = item?.videoUrl
                Log.i(BaseQuickAdapter.TAG, "CarMonitoringRecordChildItemAdapter:convert:"+videoUrl)
            // An empty URL shows the error image and hides both the cloud marker and the duration
            // label.
            if (TextUtils.isEmpty(videoUrl)){
                    Log.i("CarMonitoringRecordChildItemAdapter", "setImageDrawable")
                    //视频失效
                    imageView.setImageDrawable(resources.getDrawable(errorResourceId, null))
                    helper.getView<ImageView>(R.id.monitoringCloud).setVisible(false)
                    helper.getView<TextView>(R.id.videoDuration).setVisible(false)
            }else{
                    //根据视频状态设置截图
                    when (item?.state) {
                        "0" -> {
                            imageView.setImageDrawable(context.getDrawable(errorResourceId))
                        }
                        "1" -> {
                            // State "0" shows the error image, "2" the uploading placeholder, and
                            // "1" loads imgUrl asynchronously; any other state sets no drawable.
                            loadVideoScreenshot(item?.imgUrl,item?.itemType,imageView)
                        }
                        "2" -> {
                            imageView.setImageDrawable(context.getDrawable(placeholderResourceId))
                        }
                    }
                //云朵标示：1判断视频sdcard中是否存在 如果存在，true；否则为false
                if (videoUrl?.let { videoSentryDownloader.checkVideoFileDownload(it)!! }!!){
                    helper?.getView<ImageView>(R.id.monitoringCloud)?.setVisible(false)
                }else{
                    helper?.getView<ImageView>(R.id.monitoringCloud)?.setVisible(true)
                }
                //显示视频时长
                helper?.getView<TextView>(R.id.videoDuration)?.setVisible(true)
            }

            //视频时长
            val videoDuration = item?.videoDuration
            // A null or empty duration shows "--:--".
            if (TextUtils.isEmpty(videoDuration)){
                helper?.getView<TextView>(R.id.videoDuration)?.setText("--:--")
            }else{
                // The duration is parsed as a Long and formatted with "yyyy-MM-dd HH:mm:ss". In
                // that 19-character result index 14 starts the minutes, so substring(14) keeps
                // only "mm:ss", for example "03:25".
                val videoDurationStr = videoDuration?.toLong()?.let { dealWithDate.getDateToString(it, "yyyy-MM-dd HH:mm:ss") }
                helper?.getView<TextView>(R.id.videoDuration)?.setText(videoDurationStr?.substring(14,videoDurationStr.length))
            }

            // Parking cells get a fixed 142×80 dp size and a 10×13 dp cloud, and their time drops
            // the last three characters. For a "yyyy-MM-dd HH:mm:ss" recordTime, index 11 onward
            // gives "HH:mm:ss", so parking rows show "HH:mm".
            if (item?.itemType?.toInt() == 6001){
                //设置布局参数
                    val carRecordChild = helper?.getView<RelativeLayout>(R.id.layoutRecordChild)
                    // The cast requires the cell's parent to be a LinearLayout; the next cast
                    // likewise requires the cloud icon to sit in a RelativeLayout.
                    var parmas = carRecordChild?.layoutParams as LinearLayout.LayoutParams
                    parmas?.height = DensityUtil.dp2px(context,80F)
                    parmas?.width = DensityUtil.dp2px(context,142F)
                    carRecordChild?.layoutParams = parmas
                //设置云朵标签大小
                var cloudParmas = helper?.getView<ImageView>(R.id.monitoringCloud)?.layoutParams as RelativeLayout.LayoutParams
                cloudParmas?.height = DensityUtil.dp2px(context,13F)
                cloudParmas?.width = DensityUtil.dp2px(context,10F)
                helper?.getView<ImageView>(R.id.monitoringCloud)?.layoutParams = cloudParmas

                    //隐藏秒
                    helper?.setText(
                            R.id.monitoringRecordTime,
                            item?.recordTime?.substring(11, item?.recordTime?.length!! - 3)
                    )
                }
           else{
                //格式：11:09:10
                helper?.setText(
                        R.id.monitoringRecordTime,
                        item?.recordTime?.substring(11, item?.recordTime?.length!!)
                )
            }


        }
    }
    /**
     * Returns true for a null activity and for one that is finishing or already destroyed;
     * loadImageView uses it to skip the Glide load.
     */
    private fun isDestroy(mActivity: Activity?): Boolean {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return true
        }
        return false
    }
}
