/*
 * Lists emergency video recordings from a cloud gallery, plays the selected one and lets each row
 * be downloaded. On start, initData gets the gallery manager and queries the recording list. It
 * fills the adapter and sizes percentageArray and downloadFinishedArray to match, then opens the
 * entry whose id came in the intent. Opening an entry plays a complete local copy if one exists;
 * otherwise it downloads the file into the hidden folder first, asking before using mobile data.
 * The row download button saves into the visible folder instead, and convert draws each row's
 * progress from the two arrays.
 */
package com.rentafen.car.telematics.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.bigkoo.utils.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.utils.FileSizeFormatter
import com.lanrifen.commonui.dialog.LoadingDialog
import com.rentafen.car.R
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.car.telematics.presenter.DalvirenSecurityPresenter
import com.rentafen.toolkit.extension.loadCover
import com.rentafen.toolkit.time.formatDate
import com.rentafen.toolkit.time.formatDateTime
import com.rentafen.toolkit.time.formatDuration
import com.pribenia.megasdk.api.cloudgallery.MegaCloudGalleryManager
import com.pribenia.megasdk.api.cloudgallery.callback.MegaCloudGalleryCallback
import com.pribenia.megasdk.api.cloudgallery.entity.DownloadInfo
import com.pribenia.megasdk.api.cloudgallery.entity.MediaInfo
import com.pribenia.megasdk.api.cloudgallery.entity.WarningMediaFilesInfo
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.mars.xlog.Log
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils
import kotlinx.android.synthetic.main.activity_dalviren_media_rec.*
import java.io.File

/**
 * 历史录像
 */
class DalvirenSecurityMediaRecActivity: BaseKtActivity<DalvirenSecurityPresenter>(), SuperPlayerView.OnSuperPlayerViewCallback {
    /**
     * Target folder for the row download button; downloads finished here are announced to the
     * media scanner, and openItem checks this folder second.
     */
    val videoDir = Environment.getExternalStoragePublicDirectory("").toString() + "/DalvirenVideo/"
    /**
     * Same storage root but a dot-prefixed folder name; playRemote downloads into it, and openItem
     * checks it before videoDir.
     */
    val hiddenVideoDir = Environment.getExternalStoragePublicDirectory("").toString() + "/.dalvirenVideo/"
    lateinit var adapter: HSMediaRecAdapter
        private set
    /**
     * Recording list from queryWarningMediaFiles; every position passed around this class indexes
     * this list and both progress arrays in parallel.
     */
    lateinit var data: ArrayList<MediaInfo>
    /**
     * Taken from the "mediaId" extra, with 0 when it is missing; it is used once, after the list
     * loads, to open the matching recording.
     */
    var mediaId:Int=0
        private set

    /**
     * Row drawn with the highlight background in convert; openItem sets it and then redraws the
     * whole list.
     */
    var currentPosition:Int=0
        private set
    /**
     * Kept in step by the full-screen start and stop callbacks so that Back leaves full screen
     * instead of closing the screen.
     */
    private var inFullScreen = false
    /**
     * Download progress per row: -1 means no download shown, 0 to 100 is the percent, and convert
     * hides the progress bar at -1 and 100.
     */
    lateinit var percentageArray: Array<Int>
    /**
     * Set true on the first finished callback for a row so the toast and media scan run once per
     * download.
     */
    lateinit var downloadFinishedArray: Array<Boolean>

    val playMessage = 1
    val downloadDoneMessage = 2
    /**
     * Built with Handler(Callback) during field setup on the main thread, so it is bound to the
     * main looper; SDK callbacks send a playMessage with the local file path in obj to start
     * playback there.
     */
    private val handler = Handler { msg ->
        if (msg.what == playMessage) {
            val model = SuperPlayerModel()
            model.url = msg.obj as String
            model.isDalvirenLive = false
            videoview.setMode("dalviren_security_demand_style")
            videoview.playWithModel(model)
        }
        if (msg.what == downloadDoneMessage) {
            showToast("下载完成")
        }
        false
    }

    override fun onClickFloatCloseBtn() {
    }

    override fun onClickSmallReturnBtn() {
        // Requests player mode 1, the same request onBackPressed makes to leave full screen.
        videoview.requestPlayMode(1)
    }

    override fun onStartFullScreenPlay() {
        inFullScreen = true
    }

    override fun onStartFloatWindowPlay() {

    }

    override fun onStopFullScreenPlay() {
        inFullScreen = false
    }

    /**
     * 绑定视频播放状态回调
     */
    private fun bindPlayerCallback(){
        videoview.setPlayerViewCallback(this)
    }

    companion object {
        /**
         * Starts this screen with "types" and "mediaId" extras; only mediaId is read later, to
         * choose the recording that opens first.
         */
        fun startActivity(context: Context,str:String,id: Int) {
            val intent = Intent(context, DalvirenSecurityMediaRecActivity::class.java)
            intent.putExtra("types",str)
            intent.putExtra("mediaId",id)
            context.startActivity(intent)
        }
    }
    /**
     * The list request is nested inside the manager callback, so the list is only queried once the
     * gallery manager is available; a failure at either step is only logged and leaves the list
     * empty.
     */
    override fun initData() {
        super.initData()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        intent.getStringExtra("types")
        mediaId = intent.getIntExtra("mediaId",0)
        bindPlayerCallback()
        adapter = HSMediaRecAdapter()
        recyclerview.layoutManager = LinearLayoutManager(currActivity)  // 设置布局管理器
        recyclerview.adapter = adapter
        //关闭条目变更动画
        (recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        TelematicsManager.getInstance().getCloudGalleryManager(object: MegaCloudGalleryCallback {
            override fun done(manager: MegaCloudGalleryManager, exception: MegaException?) {
                if (exception != null) {
                    Log.e(TAG, "MegaCloudGallery fail: $exception")
                } else {
                    manager.queryWarningMediaFiles(-1,-1,"emergency_video","",object: MegaResponseCallback<WarningMediaFilesInfo> {
                        override fun done(result: WarningMediaFilesInfo, exception: MegaException?) {
                            if (exception != null) {
                                Log.e(TAG, "queryWarningMediaFiles fail: $exception")
                            } else {
                                data = result.mediaInfoList as ArrayList<MediaInfo>
                                adapter.setNewData(data)
                                // Every row starts at -1 and not finished, which makes convert
                                // show the download button and hide the progress bar.
                                percentageArray = Array(data.size){-1}
                                downloadFinishedArray = Array(data.size){false}
                                // Runs only after data and both arrays exist, because openItem
                                // reads them.
                                openItemById(mediaId)
                            }
                        }
                    })
                }
            }
        })
    }

    override fun initListener() {
        super.initListener()
        ///item中的控件点击事件
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivBtnDown){
                onDownloadClick(position)
            }else {
                openItem(position)
            }
        }
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Counts a file as present only when it exists and its length equals the expected fileSize.
     * For example, 3,000,000 bytes on disk against 5,000,000 expected returns false, so a partial
     * file is fetched again. Any exception also returns false.
     */
    private fun isDownloaded(position: Int, directory: String): Boolean {
        val path = "$directory${data[position].fileName}"
        try {
            val file = File(path)
            if (!file.exists()) {
                return false
            }
            val fileSize = file.length()
            return fileSize == data[position].fileSize
        }catch (e: Exception){
            return false
        }
    }

    /**
     * Chooses the playback source in order: a complete copy in hiddenVideoDir, then one in
     * videoDir, then a download on Wi-Fi, and otherwise a dialog that shows the size and asks
     * before using mobile data.
     */
    fun openItem(position: Int) {
        currentPosition = position
        adapter.notifyDataSetChanged()
        // Creates the hidden folder before the checks and before any playRemote download writes
        // into it.
        ensureDirectory(hiddenVideoDir)
        val hidden = isDownloaded(position,hiddenVideoDir)
        val shown = isDownloaded(position,videoDir)
        if (hidden) {
            val msg = Message()
            msg.what = playMessage
            msg.obj = hiddenVideoDir + data[position].fileName
            handler.sendMessage(msg)
        } else if (shown) {
            val msg = Message()
            msg.what = playMessage
            msg.obj = videoDir + data[position].fileName
            handler.sendMessage(msg)
        } else if (NetWorkUtils.isWifiAvailable(currActivity)) {
            playRemote(position)
        } else {
            val size = FileSizeFormatter.format(data[position].fileSize)
            LoadingDialog.show(currActivity, "下载录像", 0, "下载这段录像需消耗" + size + "的流量", "取消", "下载", object : BaseDialogFragment.OnDialogHandleListener {
                override fun onDialogHandle(bundle: Bundle?, which: Int) {
                    // Button index 0 is "取消" and only closes the dialog; any other index starts
                    // playRemote.
                    if (which == 0) {
                        LoadingDialog.dismiss(currActivity)
                    } else {
                        playRemote(position)
                    }
                }

            })
        }
    }

    /**
     * In full screen, Back drops out of full screen through requestPlayMode(1) instead of
     * finishing the activity.
     */
    override fun onBackPressed() {
        if (inFullScreen) {
            videoview.requestPlayMode(1)
        } else {
            super.onBackPressed()
        }
    }
    //监听旋转事件
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                setTopBarViewVisible(View.VISIBLE)
                recyclerview.visibility = View.VISIBLE
                BarUtils.setFullScreen(this, false)
                BarUtils.showNavigationBar(this)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                //隐藏顶部view
                recyclerview.visibility = View.GONE
                setTopBarViewVisible(View.GONE)
            }
        }
    }

    override fun onDestroy() {
        videoview.release()
        // The player is reset only when playMode is not 3; onPause uses the same condition.
        if (videoview.playMode != 3) videoview.resetPlayer()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (videoview.playMode != 3) videoview.onPause()
    }

    override fun onTopBarRightClick(view: View?) {
        super.onTopBarRightClick(view)
    }

    /**
     * Same Wi-Fi check as openItem, but confirming starts downloadFile into the visible folder
     * instead of playback.
     */
    private fun onDownloadClick(position: Int) {
        ///获取视频的下载大小String名称
        val size = FileSizeFormatter.format(data[position].fileSize)
        if (NetWorkUtils.isWifiAvailable(currActivity)) {
            downloadFile(position)
        } else {
            LoadingDialog.show(currActivity, "下载录像", 0, "下载这段录像需消耗" + size + "的流量", "取消", "下载", object : BaseDialogFragment.OnDialogHandleListener {
                override fun onDialogHandle(bundle: Bundle?, which: Int) {
                    if (which == 0) {
                        LoadingDialog.dismiss(currActivity)
                    } else {
                        downloadFile(position)
                    }

                }

            })
        }
    }

    /**
     * RecyclerView rejects notifyItemChanged while it is computing layout, so that case is posted
     * to run afterwards. Otherwise the update is sent through runOnUiThread, because SDK progress
     * callbacks may arrive off the main thread.
     */
    private fun refreshItem(position: Int) {
        if (recyclerview.isComputingLayout) {
            recyclerview.post { adapter.notifyItemChanged(position) }
        } else {
            currActivity?.runOnUiThread { adapter.notifyItemChanged(position) }
        }
    }

    /**
     * Scans the whole list and opens every entry whose id matches; when nothing matches, nothing
     * is opened.
     */
    private fun openItemById(id: Int) {
        for (position in 0..(data.size - 1)) {
            if (data[position].id == id) {
                //根据id播放视频
                openItem(position)
            }
        }
    }

    /**
     * Streams by downloading the whole file into hiddenVideoDir and starting playback only when
     * the SDK reports it finished. The player shows loading and is stopped and paused while the
     * download runs.
     */
    private fun playRemote(position: Int) {
        videoview.showLoading(true) ///设置显示loading
        videoview.stopPlay()
        Log.e(TAG, "MegaCloudGallery showLoading: true")
        videoview.onPause()
        TelematicsManager.getInstance().getCloudGalleryManager(object: MegaCloudGalleryCallback {
            override fun done(manager: MegaCloudGalleryManager, exception: MegaException?) {
                if (exception != null) {
                    Log.e(TAG, "MegaCloudGallery fail: $exception")
                    videoview.showLoading(false)
                    Log.e(TAG, "MegaCloudGallery showLoading: false")
                } else {
                    manager.downloadMediaFile(data[position].fileName, data[position].id, hiddenVideoDir, object : MegaResponseCallback<DownloadInfo> {
                        override fun done(result: DownloadInfo, exception: MegaException?) {
                            if (exception != null) {
                                Log.e(TAG, "MegaCloudGallery fail: $exception")
                                //错误码0：没有存贮权限
                                if (exception.errorCode == 0) {
                                    // Asks for storage permission and, if it is granted, reruns
                                    // openItem, which checks the local copies again before
                                    // downloading.
                                    RxPermissions(this@DalvirenSecurityMediaRecActivity).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe{
                                        if (it) {
                                            openItem(position)
                                        } else {
                                            showToast(R.string.activity_toast_no_permission_tib)
                                        }
                                    }
                                }
                                runOnUiThread {
                                    videoview.showLoading(false)
                                }
                                Log.e(TAG, "MegaCloudGallery showLoading: false")
                            } else {
                                // Progress callbacks that are not finished are ignored here; only
                                // completion sends the play message and clears the loading
                                // indicator.
                                if (result.isFinished) {
                                    val msg = Message()
                                    msg.what = playMessage
                                    msg.obj = hiddenVideoDir + data[position].fileName
                                    handler.sendMessage(msg)
                                    Log.e(TAG, "MegaCloudGallery showLoading: false")
                                    runOnUiThread {
                                        videoview.showLoading(false)
                                    }
                                }
                            }
                        }

                    })
                }
            }

        })
    }

    /**
     * mkdir creates a single folder level and its result is not checked; exceptions are printed
     * and swallowed, so later file access decides whether the folder is usable.
     */
    private fun ensureDirectory(path: String) {
        try {
            val file = File(path)
            if (!file.exists()) {
                file.mkdir()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Downloads the recording into videoDir while updating the row's percent. On a finished file
     * it shows a toast and sends a media-scan broadcast so the video appears in the gallery.
     */
    private fun downloadFile(position: Int) {
        ensureDirectory(videoDir)
        // Resets the finished flag so a repeated download of the same row can complete again.
        downloadFinishedArray[position] = false  ///文件下载状态设置为未完成
        TelematicsManager.getInstance().getCloudGalleryManager(object: MegaCloudGalleryCallback {
            override fun done(manager: MegaCloudGalleryManager, exception: MegaException?) {
                if (exception != null) {
                    Log.e(TAG, "MegaCloudGallery fail: $exception")
                    // Error code 0 on getting the manager starts a permission request, and
                    // downloadFile reruns if the permission is granted.
                    if (exception.errorCode == 0) {
                        RxPermissions(this@DalvirenSecurityMediaRecActivity).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe{
                            if (it) {
                                downloadFile(position)
                            } else {
                                showToast(R.string.activity_toast_no_permission_tib)
                            }
                        }
                    }
                } else {
                    // Setting 0 makes convert show the progress bar at once, before the first SDK
                    // callback arrives.
                    percentageArray[position] = 0//进度条
                    refreshItem(position)
                    manager.downloadMediaFile(data[position].fileName, data[position].id, videoDir, object : MegaResponseCallback<DownloadInfo> {
                        override fun done(result: DownloadInfo, exception: MegaException?) {
                            if (exception != null) {
                                Log.e(TAG, "MegaCloudGallery fail: $exception")
                                LoadingDialog.show(currActivity, "下载失败", 0, "请检查手机网络", null, "我知道了", object : BaseDialogFragment.OnDialogHandleListener {
                                    override fun onDialogHandle(bundle: Bundle?, which: Int) {
                                        LoadingDialog.dismiss(currActivity)
                                    }

                                })
                                // On failure the row goes back to -1, which hides the progress bar
                                // and shows the download button again.
                                percentageArray[position] = -1
                                refreshItem(position)
                            } else {
                                // Multiplies before dividing so integer bytes keep precision; for
                                // example, 2,500,000 of 10,000,000 bytes gives 25.
                                percentageArray[position] = (result.currentBytes * 100 / result.totalBytes).toInt()
                                refreshItem(position)
                                // The flag check ensures that repeated finished callbacks do not
                                // repeat the toast or the media-scan broadcast.
                                if (result.isFinished && !downloadFinishedArray[position]) {
                                    downloadFinishedArray[position] = true
                                    percentageArray[position] = 100
                                    refreshItem(position)
                                    handler.sendEmptyMessage(downloadDoneMessage)
                                    val file = File(videoDir + data[position].fileName)
                                    // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the
                                    // media scanner to index this one file.
                                    val uri = Uri.fromFile(file) // 通过路径生成媒体的 Uri 对象
                                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                                    sendBroadcast(mediaScanIntent)
                                }
                            }
                        }

                    })
                }
            }
        })
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_dalviren_media_rec, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.dalviren_security_media_rec
    }

    override fun isVideoActivity(): Boolean {
        return true
    }

    /**
     * Inner class, so convert reads the activity's currentPosition and percentageArray directly;
     * both arrays must already be sized to the list before rows are bound.
     */
    inner class HSMediaRecAdapter : BaseQuickAdapter<MediaInfo, BaseViewHolder> {

        constructor() : super(R.layout.item_securityguards_media_rec)

        @SuppressLint("NewApi", "StringFormatInvalid")
        override fun convert(helper: BaseViewHolder?, item: MediaInfo?) {
            val ivCover  = helper?.getView<ImageView>(R.id.ivCover) // 获取显示图片的 ImageView
            val url = item?.coverInfo?.getFullCoverUrl()
            if (ivCover != null) {
                ivCover.loadCover( url)//设置封面
            }
            // createTime is multiplied by 1000, treating it as seconds and turning it into the
            // milliseconds the formatters take.
            val date1 = item?.createTime?.times(1000)
            val time = date1?.let { formatDateTime(it) }
            val duration = item?.duration
            val durationTimer = duration?.let { formatDuration(it) }
            helper?.setText(R.id.tvDesc,durationTimer)//时长
            val date = date1?.let { formatDate(it) }
            helper?.setText(R.id.tvData,date)//拍摄日期
            helper?.setText(R.id.tvTime,"拍摄于："+time)//拍摄开始

            // Compares the holder's adapter position with currentPosition to decide which row gets
            // the highlight background.
            if (helper?.adapterPosition == currentPosition) {
                helper?.setBackgroundColor(R.id.llBg, resources.getColor(R.color.backgroundPlaceholderView))//设置背景
            } else {
                helper?.setBackgroundColor(R.id.llBg, resources.getColor(R.color.backgroundMain))//设置背景
            }
            ///[fun openItem() item点击事件]]中的控件按钮点击事件
            helper?.addOnClickListener(R.id.ivBtnDown)?.addOnClickListener(R.id.llBg)
            // At -1 (idle) or 100 (done) the progress area is hidden and the download button is
            // shown; any value between shows the percent text and the bar instead.
            if (percentageArray[helper!!.adapterPosition] == -1 || percentageArray[helper!!.adapterPosition] == 100) {
                ///下载进度Item的显示和隐藏
                helper!!.setVisible(R.id.llDownState, false)
                helper!!.setGone(R.id.ivBtnDown, true)
            } else {
                helper!!.setVisible(R.id.llDownState, true)
                helper!!.setGone(R.id.ivBtnDown, false)
                // The percent is passed into the downloading_video format string, and a "%" sign
                // is appended after it.
                val str = resources.getString(R.string.downloading_video, percentageArray[helper!!.adapterPosition])
                helper!!.setText(R.id.tv_percent, "$str%")
                helper!!.getView<ProgressBar>(R.id.pb_percent).setProgress(percentageArray[helper!!.adapterPosition], false)
            }
        }
    }

}
