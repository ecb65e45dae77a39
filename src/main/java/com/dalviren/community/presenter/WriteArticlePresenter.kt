/*
 * Publishes a community post by uploading any local media the post still references and then
 * sending a create-or-update request. The media are the cover plus the img/video sources found in
 * the HTML content. uploadHistoryMap is the shared state: getUploadObservable fills it with
 * local-path-to-object-URL pairs, and the release steps use it to skip finished files and to swap
 * local paths for URLs. upload() runs early background uploads counted by
 * numUploadTasksInProgress; a release requested while that count is above zero waits on
 * uploadCompletedSubject until upload() completes it. Outcomes reach WriteArticleView through
 * uploadSuccess, uploadError and showContent.
 */
package com.dalviren.community.presenter

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.common.bean.AREPhotoBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.utils.FileUtils
import com.lanrifen.common.utils.RichUtils
import com.lanrifen.commonui.JsonUtil
import com.lanrifen.commonui.richtext.are.Util
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.community.bean.UploadPugcRequestModel
import com.dalviren.community.iview.WriteArticleView
import com.dalviren.community.service.HttpCommunityService
import com.dalviren.community.utils.VideoCompressHelper
import com.dalviren.obs.DalvirenObsHelper
import com.dalviren.obs.localFile

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileNotFoundException

class WriteArticlePresenter : BaseKtPresenter<WriteArticleView>() {
    /**
     * Holds at most one topic, because addTopic clears it first; releaseObservable copies it into
     * the request's topic list.
     */
    @JvmField
    val topicList = ArrayList<String>()

    /**
     * Once completed, a PublishSubject stays completed, so any later subscriber receives
     * onComplete at once.
     */
    @JvmField
    val uploadCompletedSubject = PublishSubject.create<Unit>()

    /**
     * Count of upload() calls not yet finished; it goes up before subscribing and down on
     * completion or error.
     */
    @JvmField
    var numUploadTasksInProgress = 0
    /**
     * Non-null only while a deferred release is waiting; upload() fires the subject only in that
     * case, and the deferred release clears it after running.
     */
    @JvmField
    var uploadCompletedDisposable: Disposable? = null

    /**
     * Maps a local media path to its uploaded object URL; files found here are not uploaded again
     * and are replaced by their URL in the request.
     */
    @JvmField
    val uploadHistoryMap = HashMap<String, String>()

    /**
     * 发布帖子
     */
    fun uploadImageAndRelease(id: String?, title: String, content: String, coverImageUri: Uri) {
        // A non-null scheme that does not start with "http" (for example "content" or "file") is
        // resolved to a file path; a null scheme or an http/https URI is passed on as its string
        // form.
        val scheme = coverImageUri.scheme
        if (scheme != null && !scheme.startsWith("http")) {
            // local uri, resolve to a file path
            val filePath =
                    PhotoUtil.getRealFilePath(AppInfoManager.getInstance().context, coverImageUri)
            uploadImageAndRelease(id, title, content, filePath)
        } else {
            val coverPath = coverImageUri.toString()
            uploadImageAndRelease(id, title, content, coverPath)
        }
    }



    /**
     * Leaves exactly the given topic in the list, replacing any earlier one.
     */
    fun addTopic(topic: String) {
        topicList.clear()
        if (topicList.contains(topic)) return
        topicList.add(topic)
    }

    fun removeAllTopic() {
        topicList.clear()
    }

     /**
      * Returns the presenter's own list object, so callers see later changes.
      */
     fun getTopic(): List<String> {
        return topicList
    }

    fun uploadImageAndRelease(
        id: String?,
        title: String,
        content: String,
        coverImageFile: String
    ) {
        //如果还有正在上传的任务，就等全部完成再发帖
        if (numUploadTasksInProgress == 0) {
            uploadAndRelease(id, title, content, coverImageFile)
        } else {
            // Observed on the main thread; doOnComplete runs the release once upload() sees the
            // in-flight count reach zero.
            uploadCompletedDisposable = uploadCompletedSubject.observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        uploadAndRelease(id, title, content, coverImageFile)
                        uploadCompletedDisposable = null
                    }
                    .subscribe()
        }
    }


    fun uploadAndRelease(
        id: String?,
        title: String,
        content: String,
        coverImageFile: String
    ) {
        //发布前先检查一遍内容是否有未上传的图片和视频
        val arePhotoBeans = getImgFromHtml(content)

        val listMedia = ArrayList<File>()
        try {
            // The cover is skipped if it is already a remote URL or was uploaded before; a missing
            // local cover aborts the release with a toast and uploadError.
            if (!coverImageFile.startsWith("http") && !uploadHistoryMap.containsKey(coverImageFile)) {
                val coverImageF = File(coverImageFile)
                if (coverImageF.exists()) {
                    listMedia.add(coverImageF)
                } else {
                    ToastUtils.showShort("无法找到文章图片或视频，请重新替换")
                    view.uploadError()
                    return
                }
            }
            // Each embedded local file not yet uploaded must exist, otherwise the whole release is
            // aborted.
            for (photoBeans in arePhotoBeans) {
                if (!uploadHistoryMap.containsKey(photoBeans.file.path)) {
                    if (photoBeans.file.exists()) {
                        listMedia.add(photoBeans.file)
                    } else {
                        ToastUtils.showShort("无法找到文章图片或视频，请重新替换")
                        view.uploadError()
                        return
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("无法找到文章图片或视频，请重新替换")
            view.uploadError()
            return
        }

        // flatMap lets the uploads run concurrently, and toList waits for every one of them, so
        // releaseObservable only builds the request once uploadHistoryMap holds all the new URLs.
        val uploadMediaObservable: Observable<HttpResult<Any>> = if (!listMedia.isEmpty()) {
            Observable.fromIterable(listMedia)
                    .flatMap {
                        getUploadObservable(it.path)
                    }
                    .doOnError {
                        ToastUtils.showShort("上传失败，请重新上传")
                        if (it is FileNotFoundException) {
                            throw FileNotFoundException("找不到对应图片或视频！")
                        }
                    }
                    .toList()
                    .flatMapObservable {
                        releaseObservable(id, title, content, coverImageFile)
                    }
        } else {
            releaseObservable(id, title, content, coverImageFile)
        }

        response(request(uploadMediaObservable), false, true, "发布中", response = {


            view.showContent()
        }) {
            // A non-empty value of taskPopupExistAloneUnified other than the text "null" selects
            // uploadSuccess(true); a missing value selects the plain uploadSuccess().
            val str = JsonUtil.getValue(it.toString(), "taskPopupExistAloneUnified")
            if (!TextUtils.isEmpty(str) && str != "null") {
               view.uploadSuccess(true)
            } else {
                view.uploadSuccess()
            }
        }
    }

    fun releaseObservable(
        id: String?,
        title: String,
        content: String,
        coverImageFile: String
    ): Observable<HttpResult<Any>> {
        // Only the keys of TAG_USER spans are gathered; TAG_TOPIC spans are ignored, so topics
        // come solely from the presenter's field, which the local list shadows.
        val strings = StringUtils.cutStringByATag(content)
        val userList = ArrayList<String>()
        val topicList = ArrayList<String>()
        for (str in strings) {
            val spanItem = Util.getSpanItem(str)
            when (spanItem.mTag) {
                "TAG_USER" -> {
                    userList.add(spanItem.key)
                }
                "TAG_TOPIC" -> {
                }
            }
        }
        if (this.topicList.size > 0) {
            topicList.addAll(this.topicList)
        }

        // An uploaded local cover is sent as its URL; a cover that was never mapped, such as an
        // http URL, is sent unchanged.
        val pictureUrl = uploadHistoryMap[coverImageFile] ?: coverImageFile

        var html = RichUtils.richTextLabelHandling(content).toString()

        // Each uploaded local path in the HTML is replaced with its URL; for example,
        // src="/sdcard/a.jpg" becomes the URL stored for "/sdcard/a.jpg".
        for ((k, v) in uploadHistoryMap.entries) {
            html = html.replace(k, v)
        }

        // The original content is parsed here, not html, so the local paths can still be looked up
        // in the map.
        val imgFromHtml = getImgFromHtml(content)

        val listMedia = ArrayList<String>()
        val listVideo = ArrayList<String>()
        for (bean in imgFromHtml) {
            // Files without an upload record are left out; the rest are sorted into videos or
            // images by FileUtils.isVideo on the uploaded URL.
            val path = uploadHistoryMap[bean.file.path] ?: continue
            if (FileUtils.isVideo(path)) {
                listVideo.add(path)
            } else {
                listMedia.add(path)
            }
        }
        val uploadPugcRequestModel = UploadPugcRequestModel(
            title,
            pictureUrl,
            html,
            id,
            userList,
            topicList,
            listMedia,
            listVideo
        )
        return HttpServiceGenerator.create(HttpCommunityService::class.java)
                .createAndUpdatePugc(uploadPugcRequestModel)
    }

    @SuppressLint("CheckResult")
    fun upload(path: String) {
        // The count goes up before the request starts, so a release made during the upload waits
        // for it.
        ++numUploadTasksInProgress
        request(getUploadObservable(path))
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                    --numUploadTasksInProgress
                    if (numUploadTasksInProgress == 0 && uploadCompletedDisposable != null) {
                        uploadCompletedSubject.onComplete()
                    }
                }
                .subscribe({ }, {
                    --numUploadTasksInProgress
                    if (numUploadTasksInProgress == 0 && uploadCompletedDisposable != null) {
                        uploadCompletedSubject.onComplete()
                    }
                })
    }

    fun getImgFromHtml(html: String?): ArrayList<AREPhotoBean> {
        val listPhotoBeans = java.util.ArrayList<AREPhotoBean>()
        val strings = StringUtils.cutStringByImgTag(html)
        for (str in strings) {
            // Only img or video pieces that carry a src are considered; empty sources and those
            // starting with "http" are dropped, so the list holds local files only.
            if ((str.contains("<img") || str.contains("<video")) && str.contains("src=")) {
                val path = StringUtils.getImgOrVideoSrc(str)
                if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                    val photoBeans = AREPhotoBean()
                    photoBeans.setLocalUri(path)
                    val file = File(path)
                    photoBeans.file = file
                    photoBeans.originalFilename = file.name
                    listPhotoBeans.add(photoBeans)
                }
            }
        }
        return listPhotoBeans
    }

    fun getUploadObservable(path: String): Observable<Any> {
        // A video is compressed first; only the finished compression item passes the filter, and
        // its output file is uploaded, but the map is keyed by the original path so lookups by
        // content path match.
        return if (FileUtils.isVideo(path)) {
            VideoCompressHelper.compressVideoWithObservable(path)
                    .filter {
                        it.isFinish
                    }
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        DalvirenObsHelper.uploadVideo(it.outputPath).map { result ->
                            uploadHistoryMap[path] = result.objectUrl
                        }
                    }
        } else {
            // An image is uploaded directly and keyed by the local file path that the upload
            // result reports; each mapping step emits Unit, not the URL.
            DalvirenObsHelper.uploadFilePath(path).map {
                val localFile = it.localFile.path
                uploadHistoryMap[localFile] = it.objectUrl
            }
        }
    }

}
