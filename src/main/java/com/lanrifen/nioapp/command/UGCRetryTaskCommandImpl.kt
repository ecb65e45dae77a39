/*
 * Retries publishing a video UGC task by handing UgcPublishTaskModel a stream of compression
 * results. If the task already has a compressed file on disk, that file is wrapped in a
 * single-item Observable. Otherwise the source video is compressed again, its results are pushed
 * into compressVideoSubject, and that subject is passed to publishTask.
 */
package com.lanrifen.nioapp.command

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.rentafen.toolkit.app.AppInfoManager
import com.google.auto.service.AutoService
import com.dalviren.community.model.UgcPublishTaskModel
import com.dalviren.community.repostory.UgcPublishTaskRepo
import com.dalviren.community.utils.CompressResult
import com.dalviren.community.utils.VideoCompressHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File

/**rn重试 发布视频UGC 任务*/
@AutoService(IRnCommand::class)
class UGCRetryTaskCommandImpl : IRnCommand {
    override val name: String = "retryVideoUGC"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        val id = parameters.getOrDefault("id", "").toString()
        // Without a stored task or a first local file, the command stops silently.
        val task = UgcPublishTaskRepo.getTask() ?: return
        val uri = task._localFiles?.get(0) ?: return
        //检查是否存在压缩视频记录
        if (!TextUtils.isEmpty(task._localCompressFiles) && File(
                task._localCompressFiles!!
            ).exists()
        ) {
            // Reuses the existing compressed file as an already finished result, so no new
            // compression runs.
            val result = CompressResult(1f,true,true,task._localCompressFiles!!)
            val s = Observable.just(result)
            UgcPublishTaskModel.publishTask(task, s)
        } else {
            //不存在压缩视频，重新压缩
            val realFilePath: String =
                PhotoUtil.getRealFilePath(AppInfoManager.getInstance().getContext(), uri)
            val videoFile = File(realFilePath)
            if (!videoFile.exists()) {
                ToastUtils.showShort("文件已被删除")
                return
            }
            // This call must come before publishTask because compressVideo replaces
            // compressVideoSubject; called after it, publishTask would get the previous subject.
            compressVideo(videoFile)
            UgcPublishTaskModel.publishTask(task, compressVideoSubject)
        }
    }

    /**
     * A BehaviorSubject replays its latest result, so a subscriber that arrives after compression
     * has emitted still receives it.
     */
    private var compressVideoSubject: BehaviorSubject<CompressResult> = BehaviorSubject.create()
    private var compressVideoDisposable: Disposable? = null

    fun compressVideo(videoFile: File) {
        // Cancels any earlier compression, which would otherwise push into the new subject through
        // this field.
        compressVideoDisposable?.dispose()
        compressVideoSubject = BehaviorSubject.create()
        val filePath = videoFile.absolutePath
        compressVideoDisposable = VideoCompressHelper.compressVideoWithObservable(filePath)
            .subscribe({ res ->
                compressVideoSubject.onNext(res)
            }, { throwable ->
                val packResult = CompressResult(1f, true, false, videoFile.absolutePath)
                compressVideoSubject.onNext(packResult)
            }, {
                compressVideoSubject.onComplete()
            })
    }


}
