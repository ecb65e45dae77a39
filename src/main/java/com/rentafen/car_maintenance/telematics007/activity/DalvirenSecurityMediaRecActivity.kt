/*
 * Plays back and downloads recorded security videos listed by a cloud gallery manager. On start it
 * queries the emergency video list, hands it to a RecyclerView adapter, and sizes two per-row
 * arrays for download percentage and finish state. It then selects the entry whose id matches the
 * mediaId extra. Selecting a row first looks for a complete copy in a hidden cache folder, then in
 * a visible download folder, and otherwise downloads into the cache; a Handler message carrying
 * the file path then starts the player. The download button instead fetches into the download
 * folder and reports progress through the percentage array, which the adapter reads each time a
 * row is bound.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.utils.StatusBarUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.utils.FileUtils
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.presenter.DalvirenSecurityGuardsPresenter
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.time.TimeUtils
import com.pribenia.megasdk.api.cloudgallery.entity.MediaInfo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.mars.xlog.Log
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils
import java.io.File

/**
 *
 * 描述：安防录像 回放界面
 *
 *
 */
@Suppress("NAME_SHADOWING")
internal class DalvirenSecurityMediaRecActivity : BaseKtActivity<DalvirenSecurityGuardsPresenter>(),
    SuperPlayerView.OnSuperPlayerViewCallback {


    /**
     * Inner adapter whose rows are bound against this activity's hightLightPos and
     * percentageArray.
     */
    lateinit var adapter: HSMediaRecAdapter
    /**
     * Set together with both arrays in the query callback, so the click and download paths assume
     * that callback has already run.
     */
    lateinit var data: ArrayList<MediaInfo>
    /**
     * Per-row download percentage, indexed like data: -1 shows the download button, 0 to 99 shows
     * the progress row, and 100 marks a finished download.
     */
    lateinit var percentageArray: Array<Int>
    /**
     * Keeps the finish handling in startDownload to a single run per position, even if more
     * callbacks with isFinished arrive.
     */
    lateinit var downloadFinishedArray: Array<Boolean>
    var isFullscreenMode: Boolean = false
    /**
     * Row drawn with the highlight background; cacheVideo sets it to the selected position.
     */
    var hightLightPos = 0;
    /**
     * Message code whose obj is an absolute file path to play.
     */
    val DOWNLOAD_FINISH = 1
    /**
     * Message code that only shows the download-complete toast.
     */
    val DOWNLOAD_FINISH_MSG = 2
    /**
     * Visible folder filled by the download button; cacheVideo also plays files found here.
     */
    val DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory("").toString() + "/DalvirenVideo/"
    /**
     * Dot-prefixed folder for downloads made only to play a row; cacheVideo checks it before
     * DOWNLOAD_DIR.
     */
    val CACHE_DIR = Environment.getExternalStoragePublicDirectory("").toString() + "/.dalvirenVideo/"

    /**
     * Id of the video to open first; stays 0 when the extra is missing, and then selects only an
     * entry whose id is 0.
     */
    var mediaId: Int = 0

    companion object {
        @JvmStatic
        fun startActivity(context: Context, types: String, serial: Int) {
            val intent = Intent(context, DalvirenSecurityMediaRecActivity::class.java)
            intent.putExtra("types", types)
            intent.putExtra("mediaId", serial)
            context.startActivity(intent)
        }
    }


    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_dalviren_media_rec, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.dalviren_security_media_rec
    }

    override fun onTopBarRightClick(v: View?) {
        super.onTopBarRightClick(v)
    }

    /**
     * Download callbacks send messages here, so the player calls below run on the Looper of the
     * thread that created the activity rather than on the callback's thread.
     */
    var mHander: Handler = Handler { msg ->
        if (msg.what == DOWNLOAD_FINISH) {
            val model = SuperPlayerModel()
            // Path built as folder plus fileName by cacheVideo or startCache.
            model.url = msg.obj as String
            model.isDalvirenLive = false
            (fv(R.id.videoview) as SuperPlayerView).setMode("dalviren_security_demand_style")
            (fv(R.id.videoview) as SuperPlayerView).playWithModel(model)
        }
        if (msg.what == DOWNLOAD_FINISH_MSG) {
            showToast("下载完成")
        }
        false
    }

    override fun initData() {
        super.initData()
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The "types" extra is read, but its value is not kept.
        intent.getStringExtra("types")
        mediaId = intent.getIntExtra("mediaId", 0);

        initViedoPlayer()
        adapter = HSMediaRecAdapter()
        fvRv(R.id.recyclerview).layoutManager = LinearLayoutManager(currActivity);
        fvRv(R.id.recyclerview).adapter = adapter
        (fvRv(R.id.recyclerview).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //获取相册管理器
        MegaApiManagerKit.getMegaApi().getCloudGalleryManager { megaCloudGalleryManager, megaException ->
            if (megaException != null) {
                Log.e(TAG, "MegaCloudGallery fail: " + megaException.toString())
                return@getCloudGalleryManager
            }
            //查询媒体文件列表
            megaCloudGalleryManager.queryWarningMediaFiles(-1, -1, "emergency_video", "") { videoListInfo, megaException ->
                if (megaException != null) {
                    Log.e(TAG, "queryWarningMediaFiles fail: " + megaException.toString())
                    return@queryWarningMediaFiles
                }
                // The cast assumes the SDK list is an ArrayList.
                data = videoListInfo.mediaInfoList as ArrayList<MediaInfo>
                adapter.setNewData(data)
                // Both arrays take the size of the new list, so every position in data has a
                // matching entry for the adapter and the download code.
                percentageArray = Array<Int>(data.size) { -1 };
                downloadFinishedArray = Array<Boolean>(data.size) { false };
                // Runs only after data exists, because setSelectVideo walks it.
                setSelectVideo(mediaId)
            }
        }

    }

    fun initViedoPlayer() {
        (fv(R.id.videoview) as SuperPlayerView).setPlayerViewCallback(this);
    }

    fun setSelectVideo(eventClickNum: Int) {
        // Every entry with a matching id calls cacheVideo; with no match, nothing is highlighted
        // or played.
        for (i in 0 until data.size) {
            if ((data[i].id) == eventClickNum) {
                cacheVideo(i)
            }
        }
    }

    /**
     * Highlights the row, then plays from the first usable source. For example, if the cache copy
     * is partial but the download folder holds a full copy, the download-folder path is played
     * without any network use.
     */
    fun cacheVideo(position: Int) {
        hightLightPos = position
        adapter.notifyDataSetChanged()
        // Only the cache folder is created here; the download folder is checked but not created.
        checkDir(CACHE_DIR)
        val isCacheFileExist = checkFileIsExist(position, CACHE_DIR);
        val isDownloadFileExist = checkFileIsExist(position, DOWNLOAD_DIR);
        if (isCacheFileExist) {
            val message = Message()
            message.what = DOWNLOAD_FINISH
            message.obj = CACHE_DIR + data[position].fileName
            mHander.sendMessage(message)
        } else if (isDownloadFileExist) {
            val message = Message()
            message.what = DOWNLOAD_FINISH
            message.obj = DOWNLOAD_DIR + data[position].fileName
            mHander.sendMessage(message)
        } else {
            // Off Wi-Fi, a dialog shows the size formatted from fileSize; which == 0 dismisses it
            // and any other value starts the download.
            if (NetWorkUtils.isWifiAvailable(currActivity)) {
                startCache(position)
            } else {
                val formatFileLength = FileUtils.formatFileLength(data[position].fileSize)
                DialogUtil.show2LineAlertDialog(currActivity, "下载录像", 0, "下载这段录像需消耗" + formatFileLength + "的流量", "取消", "下载") { _, which ->
                    if (which == 0) {
                        DialogUtil.dismissAlertDialog(currActivity)
                    } else {
                        startCache(position)
                    }
                }
            }
        }
    }

    /**
     * Current playback is stopped and paused before the download, so the loading state replaces
     * the old video until the new file is ready.
     */
    fun startCache(position: Int) {
        (fv(R.id.videoview) as SuperPlayerView).showLoading(true)
        (fv(R.id.videoview) as SuperPlayerView).stopPlay()
        Log.e(TAG, "MegaCloudGallery showLoading: true")
        (fv(R.id.videoview) as SuperPlayerView).onPause()
        MegaApiManagerKit.getMegaApi().getCloudGalleryManager { megaCloudGalleryManager, megaException ->
            if (megaException != null) {
                Log.e(TAG, "MegaCloudGallery fail: " + megaException.toString())
                (fv(R.id.videoview) as SuperPlayerView).showLoading(false)
                Log.e(TAG, "MegaCloudGallery showLoading: false")
                return@getCloudGalleryManager
            }
            megaCloudGalleryManager.downloadMediaFile(
                data[position].fileName,
                data[position].id,
                CACHE_DIR
            ) { downloadInfo, megaException ->
                if (megaException != null) {
                    Log.e(TAG, "MegaCloudGallery fail: " + megaException.toString())
                    // For error code 0, storage permission is requested; if granted, cacheVideo
                    // runs again and rechecks both folders before downloading.
                    when (megaException.errorCode) {
                        0 -> {
                            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { aBoolean ->
                                if (aBoolean) {
                                    cacheVideo(position)
                                } else {
                                    showToast(R.string.activity_toast_no_permission_tib)
                                }
                            }
                        }
                    }
                    // The loading hide is posted with runOnUiThread because this callback's thread
                    // is not guaranteed to be the UI thread.
                    runOnUiThread {
                        (fv(R.id.videoview) as SuperPlayerView).showLoading(false)
                    }
                    Log.e(TAG, "MegaCloudGallery showLoading: false")
                    return@downloadMediaFile
                }
                // Progress callbacks that are not finished do nothing here; only the finished one
                // posts the path for playback.
                if (downloadInfo.isFinished) {
                    val message = Message()
                    message.what = DOWNLOAD_FINISH
                    message.obj = CACHE_DIR + data[position].fileName
                    mHander.sendMessage(message)
                    Log.e(TAG, "MegaCloudGallery showLoading: false")
                    runOnUiThread {
                        (fv(R.id.videoview) as SuperPlayerView).showLoading(false)
                    }
                }
            }
        }
    }

    /**
     * A file counts only when its length equals fileSize exactly, so a partial file is downloaded
     * again. For example, 4 MB on disk for a 10 MB entry returns false, and any exception also
     * yields false.
     */
    fun checkFileIsExist(position: Int, parentPath: String): Boolean {
        val filePath = parentPath + data[position].fileName
        try {
            val f = File(filePath)
            if (!f.exists()) {
                return false;
            } else {
                if (f.length() == data[position].fileSize) {
                    return true;
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Same Wi-Fi check and confirm dialog as cacheVideo, but it skips the existing-file checks and
     * always goes to startDownload.
     */
    fun downloadVideo(position: Int) {
        val formatFileLength = FileUtils.formatFileLength(data[position].fileSize)
        if (NetWorkUtils.isWifiAvailable(currActivity)) {
            startDownload(position)
        } else {
            DialogUtil.show2LineAlertDialog(currActivity, "下载录像", 0, "下载这段录像需消耗" + formatFileLength + "的流量", "取消", "下载") { _, which ->
                if (which == 0) {
                    DialogUtil.dismissAlertDialog(currActivity)
                } else {
                    startDownload(position)
                }
            }
        }

    }

    fun startDownload(position: Int) {
        checkDir(DOWNLOAD_DIR)
        // The finish flag is reset, so a repeated download of the same row reports completion
        // again.
        downloadFinishedArray.set(position, false)
        MegaApiManagerKit.getMegaApi().getCloudGalleryManager { megaCloudGalleryManager, megaException ->
            if (megaException != null) {
                Log.e(TAG, "MegaCloudGallery fail: " + megaException.toString())
                // For error code 0, startDownload is retried once storage permission is granted.
                when (megaException.errorCode) {
                    0 -> {
                        RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { aBoolean ->
                            if (aBoolean) {
                                startDownload(position)
                            } else {
                                showToast(R.string.activity_toast_no_permission_tib)
                            }
                        }
                    }
                }
                return@getCloudGalleryManager
            }
            //下载媒体文件
            percentageArray.set(position, 0)
            // Setting 0 just above puts the row into its progress state before the first download
            // callback arrives.
            notifyProcessChange(position)
            megaCloudGalleryManager.downloadMediaFile(
                data[position].fileName,
                data[position].id,
                DOWNLOAD_DIR
            ) { downloadInfo, megaException ->
                if (megaException != null) {
                    Log.e(TAG, "MegaCloudGallery fail: " + megaException.toString())
                    DialogUtil.show2LineAlertDialog(currActivity, "下载失败", 0, "请检查手机网络", null, "我知道了") { _, _ ->
                        DialogUtil.dismissAlertDialog(currActivity)
                    }
                    // Setting -1 returns the row to showing the download button after a failure.
                    percentageArray.set(position, -1)
                    notifyProcessChange(position)
                    return@downloadMediaFile
                }
                // Integer percentage; for example, 512 of 2048 bytes gives 25.
                percentageArray.set(position, (downloadInfo.currentBytes * 100 / downloadInfo.totalBytes).toInt())
                notifyProcessChange(position)
                // The flag lets only the first finished callback set 100, which hides the progress
                // row, and show the toast.
                if (downloadInfo.isFinished && !downloadFinishedArray[position]) {
                    downloadFinishedArray.set(position, true)
                    percentageArray.set(position, 100)
                    notifyProcessChange(position)
                    mHander.sendEmptyMessage(DOWNLOAD_FINISH_MSG)
                    // The media scanner broadcast lets gallery apps index the saved video.
                    var uri = Uri.fromFile(File(DOWNLOAD_DIR + data[position].fileName));
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
            }
        }
    }

    /**
     * RecyclerView throws if notifyItemChanged runs while it is computing layout, so in that case
     * the update is posted to run later; otherwise it goes through runOnUiThread because download
     * callbacks may arrive on another thread.
     */
    fun notifyProcessChange(position: Int) {
        if (fvRv(R.id.recyclerview).isComputingLayout) {
            fvRv(R.id.recyclerview).post(object : Runnable {
                override fun run() {
                    adapter.notifyItemChanged(position)
                }
            })
        } else {
            currActivity?.runOnUiThread { adapter.notifyItemChanged(position); }
        }
    }

    override fun initListener() {
        super.initListener()
        // The down button starts a saved download; the other registered child, llBg, selects and
        // plays the row.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivBtnDown -> {
                    downloadVideo(position)
                }
                else -> {
                    cacheVideo(position)
                }
            }
        }
    }

    /**
     * mkdir creates only the last folder level under the external storage root, and failures are
     * only printed.
     */
    fun checkDir(path: String) {
        try {
            val file = File(path)
            if (!file.exists()) file.mkdir()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onClickFloatCloseBtn() {
    }

    override fun onStartFloatWindowPlay() {

    }

    override fun initView() {
        super.initView()
    }

    override fun onStartFullScreenPlay() {
        // Tracked so onBackPressed can leave fullscreen instead of closing the activity.
        isFullscreenMode = true
    }

    override fun onStopFullScreenPlay() {
        isFullscreenMode = false
    }

    /**
     * Makes the same play-mode request that onBackPressed uses while in fullscreen.
     */
    override fun onClickSmallReturnBtn() {
        (fv(R.id.videoview) as SuperPlayerView).requestPlayMode(1)
    }

    override fun onShare() {
    }

    /**
     * Portrait shows the list and top bar again and restores the translucent status bar; landscape
     * hides the list and top bar so the player can fill the screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                setTopBarViewVisible(View.VISIBLE)
                fvRv(R.id.recyclerview).setVisibility(View.VISIBLE)
                // 根布局不为系统栏预留空间
                StatusBarUtil.setRootViewFitsSystemWindows(this, false)
                // 设置状态栏透明
                StatusBarUtil.setTranslucentStatus(this)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                fvRv(R.id.recyclerview).setVisibility(View.GONE)
                setTopBarViewVisible(View.GONE)
            }
        }
    }

    /**
     * While in fullscreen, back changes the player mode instead of finishing the activity.
     */
    override fun onBackPressed() {
        if (isFullscreenMode) {
            (fv(R.id.videoview) as SuperPlayerView).requestPlayMode(1);
        } else {
            super.onBackPressed()
        }
    }


    override fun onPause() {
        super.onPause()
        // The player is paused unless its play mode is 3; onDestroy applies the same test before
        // resetPlayer.
        if ((fv(R.id.videoview) as SuperPlayerView).getPlayMode() != 3) (fv(R.id.videoview) as SuperPlayerView).onPause()
    }

    override fun isVideoActivity(): Boolean {
        return true;
    }

    override fun onDestroy() {
        (fv(R.id.videoview) as SuperPlayerView).release();
        if ((fv(R.id.videoview) as SuperPlayerView).getPlayMode() != 3) (fv(R.id.videoview) as SuperPlayerView).resetPlayer()
        super.onDestroy();
    }


    /**
     * Declared inner so binding can read the activity's hightLightPos and percentageArray.
     */
    inner class HSMediaRecAdapter :
        BaseQuickAdapter<MediaInfo, BaseViewHolder>(R.layout.item_securityguards_media_rec) {
        @SuppressLint("NewApi", "StringFormatInvalid")
        override fun convert(helper: BaseViewHolder?, item: MediaInfo?) {
            helper?.getView<ImageView>(R.id.ivCover)?.load(item?.coverInfo?.getFullCoverUrl())
            val takenDate = item?.run {
                // createTime is multiplied by 1000 to get milliseconds, so 1,700,000,000 becomes
                // 1,700,000,000,000 before formatting.
                createTime * 1000L
            }
            val takenTime = takenDate?.let { TimeUtils.formatDateTimeH(it) }
            val duration = item?.run { TimeUtils.formatDuration(item.duration) }
            helper?.setText(R.id.tvDesc, duration)
            helper?.setText(R.id.tvData, takenDate?.let { TimeUtils.getChineseDateFormatString(it) })
            helper?.setText(R.id.tvTime, "拍摄于：" + takenTime)
            // Only the row at hightLightPos gets the placeholder background; every other row is
            // reset to the main background, which matters because views are recycled.
            if (helper?.adapterPosition == hightLightPos) {
                helper?.setBackgroundColor(R.id.llBg, getResources().getColor(R.color.backgroundPlaceholderView))
            } else {
                helper?.setBackgroundColor(R.id.llBg, getResources().getColor(R.color.backgroundMain))
            }

            // These child clicks feed the listener set in initListener.
            helper?.addOnClickListener(R.id.ivBtnDown)
                ?.addOnClickListener(R.id.llBg)
            // The progress row shows only for values 0 to 99, so a value of 45 renders the
            // formatted downloading text followed by "%", with the bar at 45. The values -1 and
            // 100 show the download button instead.
            if (percentageArray[helper!!.adapterPosition] != -1 && percentageArray[helper!!.adapterPosition] != 100) {
                helper?.setVisible(R.id.llDownState, true)
                helper?.setGone(R.id.ivBtnDown, false)
                var downloading_video = getResources().getString(R.string.downloading_video, percentageArray[helper!!.adapterPosition])
                helper?.setText(R.id.tv_percent, downloading_video+"%")
                helper?.getView<ProgressBar>(R.id.pb_percent)?.setProgress(percentageArray[helper!!.adapterPosition], false)
            } else {
                helper?.setVisible(R.id.llDownState, false)
                helper?.setGone(R.id.ivBtnDown, true)
            }
        }
    }

}
