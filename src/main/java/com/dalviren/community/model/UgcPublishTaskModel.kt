/*
 * Publishes a user video post by reading metadata and a cover frame from the first local video
 * URI, uploading the cover and the video (optionally after a compression stream) to object
 * storage, then submitting the resulting URLs to the community service. publishTask builds one
 * RxJava chain on the io scheduler and reports staged progress, success or failure to
 * UgcPublishTaskRepo. The upload helpers map compression and transfer fractions onto one progress
 * scale: 5–40 for compression, then up to 99 for the upload. The error flag, the latest Disposable
 * and the throttle timestamp live on the object and are shared by every publish.
 */
package com.dalviren.community.model

import android.annotation.SuppressLint
import android.text.TextUtils
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.kataframework.http.observer.HttpResultCheckFunction
import com.bigkoo.kataframework.http.observer.HycanBizNetworkException
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.BaseApplication
import com.google.gson.Gson
import com.dalviren.community.bean.IntegralTipsResultBean
import com.dalviren.community.bean.UgcPublishBean
import com.dalviren.community.bean.UgcVideoBean
import com.dalviren.community.repostory.UgcPublishTaskRepo
import com.dalviren.community.service.HttpCommunityService
import com.dalviren.community.utils.CompressResult
import com.dalviren.obs.DalvirenObsHelper
import com.obs.services.model.PutObjectResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.dalviren.community.bean.TempVideoBean
import android.media.MediaMetadataRetriever

@SuppressLint("CheckResult")
object UgcPublishTaskModel {
    /**
     * Set by publishTask's error handler and reset when a publish starts; while true, upload
     * progress callbacks return early, so the still-running half of the zip stops reporting after
     * the other half fails.
     */
    private var error: Boolean = false
    /**
     * Holds only the most recent publishTask subscription, so onLogout cancels that chain alone.
     */
    private var dispose: Disposable? = null

    fun onLogout(){
        dispose?.dispose()
    }

    fun onLogin() {
        UgcPublishTaskRepo.onLogin()
    }

    /**
     * 上传视频文件
     */
    fun handleVideoUpload(
        localVideoFilePath: String,
        task: UgcPublishBean,
        compressResult: CompressResult? = null,
    ): Observable<PutObjectResult> {
        // Uploads the compression output when a result carries a path, otherwise the original
        // file.
        return DalvirenObsHelper.uploadFilePath(compressResult?.outputPath ?: localVideoFilePath) { progressStatus ->
            if (error) return@uploadFilePath
            val currentProgress = (progressStatus.transferredBytes * 1.0) / progressStatus.totalBytes
            if (compressResult != null && compressResult.hasCompress) {
                // After compression filled 5–40, the upload fills 40–99: half the bytes sent gives
                // 40 + 59 * 0.5 = 69.5.
                val progress = 40 + 59 * currentProgress
                UgcPublishTaskRepo.uploading(task, progress)
                CommonSimpleLog.i("UgcPublishTask", "uploadFilePath progressStatus: $progress", "dev")
            } else {
                // Without compression the upload spans 5–99, so half the bytes gives 5 + 94 * 0.5
                // = 52.
                val progress = 5 + 94 * currentProgress
                UgcPublishTaskRepo.uploading(task, progress)
                CommonSimpleLog.i("UgcPublishTask", "uploadFilePath progressStatus: $progress", "dev")
            }
        }
    }

    /**
     * 上传视频文件 (结合压缩功能)
     */
    fun handleVideoUploadWithCompress(
        localVideoFilePath: String,
        task: UgcPublishBean,
        compressVideoSubject: Observable<CompressResult>?,
    ): Observable<PutObjectResult> {
        // 是否需要压缩
        if (compressVideoSubject == null) {
            return handleVideoUpload(localVideoFilePath, task)
        }

        return compressVideoSubject
            .filter {
                // Throttles progress reports to one per 300 ms; the initial lastHitTime of -1 lets
                // the first result report at once.
                if (System.currentTimeMillis() - lastHitTime > 300) {
                    lastHitTime = System.currentTimeMillis()
                    // Compression fills 5–40, so progress 0.6 reports 5 + 35 * 0.6 = 26.
                    val progressStatus = 5 + 35 * it.progress
                    UgcPublishTaskRepo.uploading(task, progressStatus.toDouble())
                    CommonSimpleLog.i("UgcPublishTask", "uploadFilePath compress progressStatus: $progressStatus", "dev")
                }
                // Only the finished result passes, throttled or not, so the upload starts once
                // compression is complete.
                return@filter it.isFinish
            }
            .flatMap {
                if (it.isFinish && it.hasCompress && !TextUtils.isEmpty(it.outputPath)) {
                    // The repo hears about the compressed file only when compression produced a
                    // non-empty output path.
                    UgcPublishTaskRepo.uploadingCompressFinish(task, it.outputPath)
                }
                // Passing the finished result lets handleVideoUpload pick the output path and, if
                // hasCompress, the 40–99 range.
                return@flatMap handleVideoUpload(localVideoFilePath, task, it)
            }
    }


    var lastHitTime: Long = -1
    /**
     * @param compressVideoSubject  压缩处理，以压缩对象为依据，有时可以为null,表示不需要进行压缩
     */
    fun publishTask(task: UgcPublishBean, compressVideoSubject: Observable<CompressResult>?) {
        // Reset so an earlier failure does not mute this publish's progress callbacks.
        error = false
        UgcPublishTaskRepo.uploading(task, 1.0)
        val list = task._localFiles?.toList() ?: listOf()

        // An empty _localFiles list throws inside the chain, so doOnError and the error
        // consumer run.
        dispose = Observable.fromCallable { list.first() }
            .subscribeOn(Schedulers.io())
            .map {
                //预处理获取视频信息
                val videoInfo = getVideoInfo(it)
                task._tempVideoBean = videoInfo
                UgcPublishTaskRepo.uploading(task, 2.0)
                CommonSimpleLog.i("publishVideo", "getVideoInfo:" + Gson().toJson(videoInfo), "dev")
                return@map videoInfo
            }.flatMap {
                // Cover and video uploads run concurrently; zip emits once both produce a result
                // and fails if either fails.
                val coverFileObs = DalvirenObsHelper.uploadFilePath(it.localCoverImage)
                // 处理视频压缩，
                val videoPathObs = handleVideoUploadWithCompress(it.localVideoFilePath!!, task, compressVideoSubject)
                // 结合封面和视频文件返回 ObjectUrl
                return@flatMap Observable.zip(
                    listOf(
                        coverFileObs,
                        videoPathObs
                    )
                ) { objectResultList ->
                    UgcVideoBean(
                        (objectResultList[1] as PutObjectResult).objectUrl,
                        (objectResultList[0] as PutObjectResult).objectUrl,
                        it.coverWidth,
                        it.coverHeight,
                    )
                }
            }.map {
                CommonSimpleLog.i("publishVideo", "uploadFilePath Finish:" + Gson().toJson(it), "dev")
                return@map it
            }.flatMap {
                // The URLs go onto the task because the task itself is the request body of
                // addUgcVideo.
                task.ugcVideo = it
                return@flatMap HttpServiceGenerator.create(HttpCommunityService::class.java)
                    .addUgcVideo(task)
                    .map(HttpResultCheckFunction())
            }
            .map {
                // The video draft is cleared only after the server response passed the result
                // check.
                UgcDraftModel.clearDraft(true)
                val tipsBean: IntegralTipsResultBean? = it.data
                //是否需要展示任务弹窗
                val needShowTask = tipsBean?.taskPopupExistAloneUnified != null
                UgcPublishTaskRepo.success(task, needShowTask)
                return@map it
            }
            .doOnError {
                error = true
                UgcPublishTaskRepo.fail(task)
                if (it is HycanBizNetworkException) {
                    try {
                        // The toast is posted to the UI thread because this handler can run off
                        // the main thread; a missing activity throws into the catch instead of out
                        // of the handler.
                        AppManager.getAppManager().currentActivity().runOnUiThread {
                            CustomToast.showToast(
                                AppManager.getAppManager().currentActivity(),
                                it.msg,
                                false
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Checks whether the source video still exists to explain the failure; an empty
                // list, a null path or a failed query throws inside runCatching and is ignored.
                kotlin.runCatching {
                    val context = BaseApplication.getInstance()
                    val filePath = getVideoFilePath(context, list[0])
                    val file = File(filePath)
                    if (!file.exists()) {
                        ToastUtils.showShort("文件已被删除")
                    }
                }
            }
            .subscribe({
                        CommonSimpleLog.i("publishVideo", "uploadFilePath publish finish:" + Gson().toJson(it), "dev")
                    }, {
                        CommonSimpleLog.e("publishVideo", "uploadFilePath publish fail:" + it.message, "dev")
                    })
    }

    fun clearVideoTask() {
        val genPublishTaskId = ""
        //清理草稿
        UgcDraftModel.clearDraft(isVideo = true)
        UgcPublishTaskRepo.removeTask(genPublishTaskId)
    }


}

/**
 * Resolves a content URI to a file path by reading the MediaStore DATA column of the first row;
 * returns null when the query gives no cursor.
 */
fun getVideoFilePath(context: Context, uri: Uri): String? {
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = context.contentResolver.query(uri, projection, null, null, null)
    // Column 0 is used only when the cursor is null, in which case getString is never called.
    val column_index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA) ?: 0
    cursor?.moveToFirst()
    val filePath = cursor?.getString(column_index)
    cursor?.close()
    CommonSimpleLog.i("getVideoFilePath", "filePath: $filePath", "dev")
    return filePath
}

fun getVideoInfo(uri: Uri): TempVideoBean {
    val mContext = BaseApplication.getInstance()
    val mmr = MediaMetadataRetriever()
    // An unreadable URI makes this throw, failing publishTask's chain into its error handler.
    mmr.setDataSource(mContext, uri)
    val videoFilePath = getVideoFilePath(mContext, uri)
    val bitmap = mmr.frameAtTime
    //本地缓存图片路径
    val filepath = BitmapUtil.saveVideoCoverBitmap(mContext, bitmap)
    // A null frame turns both sizes into the string "null", because toString is called on a
    // nullable Int.
    val videoWidth = bitmap?.width.toString()
    val videoHeight = bitmap?.height.toString()
    //本地视频id
    val videoId = System.currentTimeMillis().toString()
    return TempVideoBean(videoId, videoFilePath, filepath, videoWidth, videoHeight)
}
