package com.dalviren.obs

import com.obs.services.model.PutObjectResult
import java.io.File
import java.util.Collections
import java.util.WeakHashMap

/*
 * The upload result members DalvirenObsHelper sets: the served OBS result class has no local file and
 * a read-only object url, so the local file is kept beside the result and a new url gives a copy.
 */

private val localFiles: MutableMap<PutObjectResult, File> = Collections.synchronizedMap(WeakHashMap())

/** The local file this result was uploaded from. */
var PutObjectResult.localFile: File
    get() = localFiles[this] ?: throw IllegalStateException("no local file set on this upload result")
    set(value) {
        localFiles[this] = value
    }

/** A copy of this result whose object url is [objectUrl]; the local file goes with it. */
fun PutObjectResult.withObjectUrl(objectUrl: String?): PutObjectResult {
    val copy = PutObjectResult(bucketName, objectKey, etag, versionId, objectStorageClass, objectUrl)
    copy.responseHeaders = responseHeaders
    localFiles[this]?.let { copy.localFile = it }
    return copy
}
