/*
 * Holds an image URL and a name; only z03PicUrl may be null.
 */
package com.lanrifen.commonservice.cloudservice.model

data class LearnMoreModel(
    val picUrl: String,
    val name: String,
    val z03PicUrl: String?
)
