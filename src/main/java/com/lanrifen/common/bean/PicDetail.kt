/*
 * Pairs a picture's location and path in a java.io.Serializable value.
 */
package com.lanrifen.common.bean

import java.io.Serializable

data class PicDetail(
    val picLocation: String,
    val picPath: String
):Serializable
