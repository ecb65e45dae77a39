/*
 * Keeps at most one video upload task per user in MMKV and pushes its state changes to React
 * Native. Each user has two entries, named by a key prefix plus the user id: the task itself, and
 * its status with progress. A task goes through uploading calls, may get uploadingCompressFinish,
 * and ends with success, which deletes both entries, or fail, which keeps them marked FAIL.
 */
package com.dalviren.community.repostory

import android.annotation.SuppressLint
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.dalviren.community.bean.UgcPublishBean
import com.dalviren.community.bean.UgcPublishTaskStatus
import com.dalviren.community.bean.UgcPublishTaskStatusBean
import com.tencent.mmkv.MMKV
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

object UgcPublishTaskRepo {
    /**
     * Also serves as the MMKV instance id, so these entries sit in their own store.
     */
    const val MMKV_KEY = "UgcPublishTaskRepo_"

    private val mmkv by lazy { MMKV.mmkvWithID(MMKV_KEY) }

    /**
     * Reads use this current user id, but writes use the task's own _userId, so a saved task is
     * found only when the two match.
     */
    private fun userId() = UserInfoManager.getInstance().userId

    // Debounced so rapid progress updates reach RN as a single event
    @SuppressLint("CheckResult")
    private val eventEmitter =
        PublishSubject.create<RnMessageEvent>().apply {
            // Only the last event of a burst is sent, once 300 ms pass with no newer one. A
            // success or fail that arrives within 300 ms of a progress event replaces that event.
            // Delivery runs on the debounce timer's thread, not on the caller's thread.
            debounce(300, TimeUnit.MILLISECONDS)
                .subscribe(
                    {
                        CommonSimpleLog.i("UgcPublishTaskRepo","eventEmitter  :"+it.type,"jack")
                        ReactNativeWrapService.getInstance().sendEvent(it.type, it.data)
                    },
                    {
                        it.printStackTrace()
                    }
                )
        }

    fun init() {
        val cache =
            mmkv.decodeParcelable(
                CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS + userId(),
                UgcPublishTaskStatusBean::class.java
            )
        // Whatever status is still stored is rewritten as FAIL and keeps its progress, so
        // UPLOADING at 0.42 becomes FAIL at 0.42. The task entry is left as it is.
        if (null != cache) {
            mmkv.encode(
                CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS + userId(),
                UgcPublishTaskStatusBean(
                    UgcPublishTaskStatus.FAIL,
                    cache.progress
                )
            )
        }
    }

    fun onLogin() {
        init()
    }

    fun hasTask(): Boolean {
        // Checks only the task key, whatever status is stored.
        return mmkv.contains(CACHE_KEY_UGC_VIDEO_PUBLISH_TASK + userId())
    }

    fun getTask(): UgcPublishBean? {
        val task =  mmkv.decodeParcelable(
            CACHE_KEY_UGC_VIDEO_PUBLISH_TASK + userId(),
            UgcPublishBean::class.java
        )
        CommonSimpleLog.i("UgcPublishTaskRepo","getTask :"+task?.ugcContent,"jack")
        return task
    }

    fun getStatus(): UgcPublishTaskStatusBean? {
        val status = mmkv.decodeParcelable(
            CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS + userId(),
            UgcPublishTaskStatusBean::class.java
        )
        CommonSimpleLog.i("UgcPublishTaskRepo","getStatus :"+status?.taskStatus,"jack")
        return status
    }

    fun uploading(
        task: UgcPublishBean,
        progress: Double
    ) {
        // Saves the whole task on every progress call, then records UPLOADING with this progress.
        mmkv.encode(
            CACHE_KEY_UGC_VIDEO_PUBLISH_TASK + task._userId,
            task
        )
        val taskStatus = UgcPublishTaskStatus.UPLOADING
        mmkv.encode(
            CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS + task._userId,
            UgcPublishTaskStatusBean(taskStatus, progress)
        )
        eventEmitter.onNext(
            RnMessageEvent(
                RnMessageEnum.REACT_NATIVE_EVENT_VIDEO_UGC_UPLOAD_STATUS,
                mapOf(
                    "id" to (task._tempVideoBean?.id ?: ""),
                    "status" to taskStatus.status,
                    "progress" to progress,
                    "cover" to "file://${task._tempVideoBean?.localCoverImage ?: ""}"
                )
            )
        )
    }

    fun uploadingCompressFinish(task: UgcPublishBean, compressFilePath: String?) {
        CommonSimpleLog.i("UgcPublishTaskRepo","uploadingCompressFinish :"+task.ugcContent,"jack")
        // Changes the caller's task object and saves it again. The status is not changed and no
        // event is sent.
        task._localCompressFiles = compressFilePath
        mmkv.encode(
            CACHE_KEY_UGC_VIDEO_PUBLISH_TASK + task._userId,
            task
        )
    }

    fun success(task: UgcPublishBean, noTips: Boolean) {
        CommonSimpleLog.i("UgcPublishTaskRepo","success :"+task.ugcContent,"jack")
        // Progress is always sent as 100. The event is queued before both entries are deleted.
        eventEmitter.onNext(
            RnMessageEvent(
                RnMessageEnum.REACT_NATIVE_EVENT_VIDEO_UGC_UPLOAD_STATUS,
                mapOf(
                    "id" to (task._tempVideoBean?.id ?: ""),
                    "status" to UgcPublishTaskStatus.SUCCESS.status,
                    "progress" to 100,
                    "noTips" to noTips,
                    "cover" to "file://${task._tempVideoBean?.localCoverImage ?: ""}"
                )
            )
        )
        mmkv.remove(CACHE_KEY_UGC_VIDEO_PUBLISH_TASK + task._userId)
        mmkv.remove(CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS + task._userId)
    }

    fun fail(task: UgcPublishBean) {
        CommonSimpleLog.i("UgcPublishTaskRepo","fail :"+task.ugcContent,"jack")
        val cache =
            mmkv.decodeParcelable(
                CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS + task._userId,
                UgcPublishTaskStatusBean::class.java
            )
        // If no status is stored, nothing is written and no event is sent.
        if (null == cache) {
            return
        }
        val progress = cache.progress
        val taskStatus = UgcPublishTaskStatus.FAIL
        mmkv.encode(
            CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS + task._userId,
            UgcPublishTaskStatusBean(taskStatus, progress)
        )
        eventEmitter.onNext(
            RnMessageEvent(
                RnMessageEnum.REACT_NATIVE_EVENT_VIDEO_UGC_UPLOAD_STATUS,
                mapOf(
                    "id" to (task._tempVideoBean?.id ?: ""),
                    "status" to taskStatus.status,
                    "progress" to progress,
                    "cover" to "file://${task._tempVideoBean?.localCoverImage ?: ""}"
                )

            )
        )
    }

    fun removeTask(id: String) {
        // The id is only logged. Both entries of the current user are removed, whatever task they
        // hold.
        CommonSimpleLog.i("UgcPublishTaskRepo","removeTask id:"+id,"jack")
        mmkv.remove(CACHE_KEY_UGC_VIDEO_PUBLISH_TASK + userId())
        mmkv.remove(CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS + userId())
    }
}
