/*
 * Serializable upload-token data: ak, sk, token, bucket, objectName, endPoint and id.
 */
package com.dalviren.obs.model

import java.io.Serializable

data class UploadTokenResult(val ak: String, val sk: String, val token: String,
                    val bucket: String, val objectName: String,
                    val endPoint: String, val id: Int) : Serializable
