/*
 * Uploads local files to Huawei OBS through a backend handshake and exposes each upload as an
 * RxJava Observable. uploadVideo first asks the backend to check the file name as a VIDEO, and
 * only then calls uploadFile; uploadFilePath goes straight to uploadFile. uploadFile requests an
 * upload token, runs the blocking putObject with those credentials on the io scheduler, then
 * reports completion with the token id and attaches the returned path to the result.
 */
package com.dalviren.obs

import android.annotation.SuppressLint
import android.text.TextUtils
import com.bigkoo.kataframework.http.observer.HttpResultCheckFunction
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.utils.CommonSimpleLog
import com.google.gson.Gson
import com.dalviren.obs.model.UploadTokenResult
import com.dalviren.obs.service.DalvirenObsService
import com.obs.services.AbstractObjectClient
import com.obs.services.ObsClient
import com.obs.services.model.ProgressListener
import com.obs.services.model.PutObjectRequest
import com.obs.services.model.PutObjectResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

object DalvirenObsHelper {

    /**
     * 上传视频
     */
    fun uploadVideo(filePath: String?, progressListener: ProgressListener? = null): Observable<PutObjectResult> {
        // A null or empty path throws at call time, before any Observable exists, so callers must
        // catch it instead of handling onError.
        if (TextUtils.isEmpty(filePath)) {
            throw RuntimeException("文件路径为空")
        }
        // Only the file name is sent for the format check, not its path or contents.
        val formatBody = mapOf("fileName" to File(filePath.orEmpty()).name, "fileType" to "VIDEO")
        return HttpServiceGenerator.create(DalvirenObsService::class.java)
                .checkSupportFormat(formatBody)
                .subscribeOn(Schedulers.io())
                .map(HttpResultCheckFunction())
                .map { it.apply { CommonSimpleLog.i("publishVideo", "checkSupportFormat:" + Gson().toJson(this), "jack") } }
                .flatMap { uploadFile(File(filePath!!), progressListener) }
    }

    /**
     * 上传文件
     */
    fun uploadFilePath(filePath: String?, progressListener: ProgressListener? = null): Observable<PutObjectResult> {
        if (TextUtils.isEmpty(filePath)) {
            throw RuntimeException("文件路径为空")
        }
        // The !! cannot fail, since the check above rejects null.
        return uploadFile(File(filePath!!), progressListener)
    }

    /**
     * 上传
     */
    @SuppressLint("CheckResult")
    fun uploadFile(
            file: File,
            progressListener: ProgressListener?,
    ): Observable<PutObjectResult> {
        CommonSimpleLog.i("DalvirenObsHelper", "uploadFile: ${file.absolutePath}", "jack")
        return HttpServiceGenerator.create(DalvirenObsService::class.java)
                .getUploadToken(mapOf("fileName" to file.name))
                .subscribeOn(Schedulers.io())
                .map(HttpResultCheckFunction())
                .map {
                    // The token step needs code 0 and non-null data; anything else throws, which
                    // ends the chain with an error before any upload.
                    it.data.let { tokenBean ->
                        if (it.code == 0 && tokenBean != null ) {
                            // 华为obs上传（同步）
                            val result : PutObjectResult? = uploadHuaweiObs(tokenBean, file, progressListener)
                            CommonSimpleLog.i("DalvirenObsHelper", "uploadFile: $result", "jack")
                            tokenBean to result
                        } else {
                            throw RuntimeException("获取上传凭证失败")
                        }
                    }
                }
                .flatMap {
                    // 执行上传完成校验
                    HttpServiceGenerator.create(DalvirenObsService::class.java)
                            .uploadFinish("${it.first.id}")
                            .map(HttpResultCheckFunction())
                            .map { finishResult ->
                                it.second?.localFile = file
                                // When the finish response has a path, the result is rebuilt with
                                // withObjectUrl(path); otherwise the same result is emitted with
                                // only localFile set.
                                if (!TextUtils.isEmpty(finishResult.data.path)) {
                                    return@map it.second?.withObjectUrl(finishResult.data.path)
                                }
                                it.second
                            }
                }
    }

    /**
     * - huawei obs 文件上传
     */
    fun uploadHuaweiObs(tokenBean: UploadTokenResult, file: File, progressListener: ProgressListener?): PutObjectResult? {
        val ak = tokenBean.ak
        val sk = tokenBean.sk
        val temp: AbstractObjectClient = ObsClient(ak, sk, tokenBean.token, tokenBean.endPoint)
        val permanent: AbstractObjectClient = ObsClient(ak, sk, tokenBean.endPoint)
        // An empty token picks the client built from ak and sk alone; otherwise the client that
        // also carries the security token is used.
        val obsClient = if (TextUtils.isEmpty(tokenBean.token)) permanent else temp
        val putObjectRequest = PutObjectRequest()
        // Bucket and object key come entirely from the token response, so the backend decides
        // where the file is stored.
        putObjectRequest.bucketName = tokenBean.bucket
        putObjectRequest.objectKey = tokenBean.objectName
        putObjectRequest.file = file
        putObjectRequest.progressListener = progressListener
        return obsClient.putObject(putObjectRequest)
    }

}
