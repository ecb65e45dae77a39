package com.dalviren.community.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A video post being published: the text and marks the server gets, plus the local state of the
 * upload (the fields starting with "_"), kept so an interrupted upload can be shown and retried.
 */
@Parcelize
data class UgcPublishBean(
    var ugcContent: String? = null,
    var topicList: List<String>? = null,
    var atFriendList: List<String>? = null,
    var revision: String? = null,
    var _localFiles: List<Uri>? = null,
    var ugcVideo: UgcVideoBean? = null,
    var _tempVideoBean: TempVideoBean? = null,
    var _localCompressFiles: String? = null,
    var _userId: String? = null,
) : Parcelable

/** The uploaded video of a post: its address, cover and cover size. */
@Parcelize
data class UgcVideoBean(
    var videoUrl: String? = null,
    var coverImage: String? = null,
    var coverWidth: String? = null,
    var coverHeight: String? = null,
) : Parcelable

/** A picked video before upload: a local id, the file, its cover picture and size. */
@Parcelize
data class TempVideoBean(
    var id: String = "",
    var localVideoFilePath: String? = null,
    var localCoverImage: String? = null,
    var coverWidth: String? = null,
    var coverHeight: String? = null,
) : Parcelable

/** The state of a video publish, as sent to the React Native side. */
enum class UgcPublishTaskStatus(val status: Int) {
    UPLOADING(1),
    SUCCESS(2),
    FAIL(3),
}

/** The cached state of the current video publish and its progress in percent. */
@Parcelize
data class UgcPublishTaskStatusBean(
    var taskStatus: UgcPublishTaskStatus = UgcPublishTaskStatus.UPLOADING,
    var progress: Double = 0.0,
) : Parcelable
