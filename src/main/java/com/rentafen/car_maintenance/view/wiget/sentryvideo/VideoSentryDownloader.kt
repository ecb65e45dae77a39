/*
 * Downloads a video from a URL into a local file and adds it to the device's media library,
 * showing a cancelable progress dialog meanwhile. The local file name is an MD5 name derived from
 * the URL's file name through SentryDownloadUtil, and checkVideoFileDownload uses the same
 * derivation to tell whether a URL is already stored. downloadVideo creates and shows the dialog,
 * returns early if the file exists, and otherwise starts the download. The listener callbacks post
 * to the UI thread, update or dismiss the shared dialog field and forward each event to the
 * optional DownVideoState.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.utils.DownloadUtil
import com.lanrifen.commonui.progressbar.CustomProgressDialogFragment
import com.rentafen.toolkit.thread.BackgroundTasks
import com.tencent.mars.xlog.Log

import java.io.File

class VideoSentryDownloader(private val mContext: AppCompatActivity) {

    companion object {
        const val TAG = "VideoSentryDownloader"
    }

    /**
     * Optional observer. When it is null, the download callbacks only drive the dialog.
     */
    var mDownVideoState: DownVideoState? = null
    private var mDuration:Float=0f
    fun setDuration(duration:Float){
        mDuration = duration
    }
    fun downloadVideo(
            playurl:String) {
        val nameMp4 = DownloadUtil.getNameFromUrl(playurl)
        // This derivation must stay identical to the one in checkVideoFileDownload, or the two
        // will disagree about whether a file exists.
        val nameMd5 = SentryDownloadUtil.getNameFromUrlToMD5(nameMp4)
        // Using the dialog's handle action cancels the running download through the same
        // SentryDownloadUtil instance, then closes the dialog if it is still showing.
        customProgressDialogFragment =
                CustomProgressDialogFragment.newInstance(
                        nameMd5,
                        onDialogHandleListener = { _, _ ->
                            SentryDownloadUtil.get(mContext)?.cancel()
                            if (customProgressDialogFragment != null && customProgressDialogFragment!!.isShowing) {
                                customProgressDialogFragment!!.dismiss()
                            }
                        }
                )

        // The dialog is shown before the storage and existence checks.
        customProgressDialogFragment!!.show(mContext.supportFragmentManager, TAG)
        val sdcardDir = mContext.getExternalFilesDir(null)
        if (sdcardDir == null) {
            Log.e(TAG, "downloadVideo sdcardDir is null")
            return
        }
        val path =   SentryDownloadUtil.getLocalVideoPath(mContext,nameMd5)
        val file = File(path)
        Log.e(TAG, "path = downloadVideo:" + file.absolutePath)
        // If the file is already present, nothing is downloaded again. The user gets the same
        // toast as a finished download, and the dialog is closed.
        if (file.exists()) {
            CustomSentryToast.showToast(
                AppManager.getAppManager().currentActivity(),  "已保存至相册")


            if (customProgressDialogFragment!!.isShowing) {
                customProgressDialogFragment!!.dismiss()
            }
            return
        }

        // Because of the safe call, no download starts and no callback ever arrives if get returns
        // null.
        SentryDownloadUtil.get(mContext)?.download(playurl,
                "RentaFen", object : SentryDownloadUtil.DownloadListener {
            override fun onDownloadSuccess(path: String?) {
                // The dialog and the observer are only touched on the UI thread.
                BackgroundTasks.getInstance().runOnUiThread {
                    Log.e(TAG, "onDownloadSuccess", "onDownloadSuccess")
                    mDownVideoState?.onDownloadSuccess()

                    if (customProgressDialogFragment!!.isShowing) {
                        customProgressDialogFragment!!.dismiss()
                    }
                    val file = File(path)
                    val uri = Uri.fromFile(file)
                    // The file is announced to the media system twice, through this broadcast and
                    // through the scanner connection below, so that the gallery indexes it.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                    mContext.sendBroadcast(intent)
                    var scanner: MediaScannerConnection? = null
                    // The scanner is declared before construction so the client can refer to it.
                    // Calling connect leads to onMediaScannerConnected, which scans the path, and
                    // then onScanCompleted disconnects and shows the toast.
                    scanner = MediaScannerConnection(mContext,
                            object : MediaScannerConnection.MediaScannerConnectionClient {
                                override fun onMediaScannerConnected() {
                                    if (scanner != null) {
                                        scanner!!.scanFile(path, null)
                                    }
                                }

                                override fun onScanCompleted(path: String?, uri: Uri?) {
                                    if (scanner != null) {
                                        scanner!!.disconnect()
                                    }
                                    // called off the main thread, so the toast is posted to the main thread
                                    BackgroundTasks.getInstance().runOnUiThread {
                                        CustomSentryToast.showToast(
                                            AppManager.getAppManager().currentActivity(),  "已保存至相册")
                                    }
                                }
                            })
                    scanner.connect()
                }
            }

            // Each progress event is logged. The dialog only shows progress while it is still
            // visible.
            override fun onDownloading(sum: Long, total: Long, progress: Int) {
                Log.e(TAG, "downloadVideo, progress = $progress")
                BackgroundTasks.getInstance().runOnUiThread {
                    mDownVideoState?.onDownloading()
                    if (customProgressDialogFragment!!.isShowing) {
                        customProgressDialogFragment!!.updateProgress(sum, total, progress)
                    }
                }
            }

            // A failure notifies the observer and closes the dialog, with no toast.
            override fun onDownloadFailed() {
                BackgroundTasks.getInstance().runOnUiThread {
                    Log.e(TAG, "onDownloadFailed", "onDownloadFailed")
                    mDownVideoState?.onDownloadFailed()
                    if (customProgressDialogFragment!!.isShowing) {
                        customProgressDialogFragment!!.dismiss()
                    }
                }
            }
        })

    }

    fun setDownVideoState(downVideoState :DownVideoState){
        mDownVideoState = downVideoState
    }

    /**
     * Reassigned on every downloadVideo call. The callbacks dereference it with !!, so they rely
     * on it having been set there first.
     */
    var customProgressDialogFragment: CustomProgressDialogFragment? = null

    /**
     * Receives the download events, which are always delivered on the UI thread. onDownloading
     * fires on every progress update, not once.
     */
    interface  DownVideoState{
        fun onDownloadSuccess()
        fun onDownloading()
        fun onDownloadFailed()
    }



    /**
     * Returns true only if the file derived from this URL already exists locally. For example, a
     * URL that was downloaded earlier returns true, and downloadVideo would then skip that URL.
     */
    fun checkVideoFileDownload(playUrl:String): Boolean {
        val nameMp4 = DownloadUtil.getNameFromUrl(playUrl)
        val nameMd5 = SentryDownloadUtil.getNameFromUrlToMD5(nameMp4)
        val path =   SentryDownloadUtil.getLocalVideoPath(mContext,nameMd5)
        val file = File(path)
        Log.e(TAG, "path = " + file.absolutePath)
        if (file.exists()) {
            Log.e("isDownloadS", "mVideoFileDownloadListener")
            return true
        }
        return false
    }



}
