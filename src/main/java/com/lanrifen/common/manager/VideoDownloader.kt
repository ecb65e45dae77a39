/*
 * Downloads a video to local storage after a storage-permission request, showing a cancellable
 * progress dialog meanwhile. downloadVideo asks for read and write permission and only then calls
 * download. download shows the dialog, skips the transfer if the target file already exists, and
 * otherwise hands the URL to DownloadUtil. The listener callbacks update or dismiss the dialog
 * and, on success, copy the file into the album. The dialog is held in a field so the cancel
 * action and every callback reach the same instance.
 */
package com.lanrifen.common.manager

import android.Manifest
import android.annotation.SuppressLint

import androidx.appcompat.app.AppCompatActivity

import com.ds.partner.util.ToastUtil
import com.lanrifen.common.utils.DownloadUtil
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonui.progressbar.CustomProgressDialogFragment
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.storage.FilePathHelpers
import com.rentafen.toolkit.thread.BackgroundTasks
import com.rentafen.toolkit.utils.SaveUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log

import java.io.File

class VideoDownloader (private val mContext: AppCompatActivity){
    /**
     * Assigned at the top of download, before any cancel or listener callback can use it.
     */
    private var customProgressDialogFragment: CustomProgressDialogFragment? = null
    private var mDuration = 0f

    companion object{
        private const val TAG = "VideoDownloader"
    }

    fun setDuration(duration: Float) {
        mDuration = duration
    }

    @SuppressLint("CheckResult")
    fun downloadVideo(playurl: String) {
        RxPermissions(mContext)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .compose(
                PermissionTipRxTransformer.tips(
                    "我们需要此权限访问设备媒体和文件，以便为您保存下载内容到设备。",
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
            .subscribe { granted ->
                if (granted) {
                    // Only when the requested permissions are granted does the real download
                    // start; a refusal just shows a toast.
                    download(playurl)
                } else {
                    ToastUtil.showMessage(mContext, "您禁止了文件读写权限，操作无法继续！")
                }
            }
    }

    private fun download(playurl: String) {
        // The dialog title is the text after the last slash, so a URL ending in /clips/a.mp4 gives
        // a.mp4. With no slash, lastIndexOf returns -1 and the whole string is used.
        val substring = playurl.substring(playurl.lastIndexOf("/") + 1)
        customProgressDialogFragment = CustomProgressDialogFragment.newInstance(substring) { _, _ ->
            run {
                // Cancel asks DownloadUtil to stop the transfer, then closes the dialog if it is
                // still showing.
                DownloadUtil.get(mContext).cancel()
                customProgressDialogFragment?.let{
                    if (customProgressDialogFragment!!.isShowing) {
                        customProgressDialogFragment!!.dismiss()
                    }
                }
            }
        }.also { it.show(mContext.supportFragmentManager, TAG) }
        val sdcardDir = mContext.getExternalFilesDir(null)
        if (sdcardDir == null) {
            Log.e(TAG, "downloadVideo sdcardDir is null")
            return
        }
        val path = FilePathHelpers.getLocalVideoPath(mContext, DownloadUtil.getNameFromUrl(playurl))
        val file = File(path)
        Log.e(TAG, "path = " + file.absolutePath)
        // An existing file at this path counts as already saved: no request is made and the dialog
        // is closed.
        if (file.exists()) {
            CustomToast.showToast(mContext, "已保存至手机相册")
            if (customProgressDialogFragment!!.isShowing) {
                customProgressDialogFragment!!.dismiss()
            }
        } else {
            // Each callback wraps its dialog work in runOnUiThread, because the dialog is a UI
            // object.
            DownloadUtil.get(mContext).download(
                playurl,
                "RentaFen",
                object : DownloadUtil.DownloadListener {
                    override fun onDownloadSuccess(filepath: String) {
                        BackgroundTasks.getInstance().runOnUiThread {
                            if (customProgressDialogFragment!!.isShowing) {
                                customProgressDialogFragment!!.dismiss()
                            }
                            CustomToast.showToast(mContext, "下载完成")
                            // The album copy uses the filepath DownloadUtil reports, not the path
                            // computed above.
                            SaveUtils.saveVideoToAlbum(mContext, filepath)
                        }
                    }

                    // Progress is pushed only while the dialog is showing, so updates arriving
                    // after a cancel are dropped.
                    override fun onDownloading(sum: Long, total: Long, progress: Int) {
                        Log.e(TAG, "downloadVideo, progress = $progress")
                        BackgroundTasks.getInstance().runOnUiThread {
                            if (customProgressDialogFragment!!.isShowing) {
                                customProgressDialogFragment!!.updateProgress(
                                    sum,
                                    total,
                                    progress
                                )
                            }
                        }
                    }

                    // A failure only closes the dialog; no message is shown.
                    override fun onDownloadFailed() {
                        BackgroundTasks.getInstance().runOnUiThread(Runnable {
                            if (customProgressDialogFragment!!.isShowing) {
                                customProgressDialogFragment!!.dismiss()
                            }
                        })
                    }
                })
        }
    }
}
