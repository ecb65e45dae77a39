/*
 * Holds optional image, video and share-link strings, each null until set.
 */
package com.lanrifen.common.bean

data class RedPaperDetail(
        var imageUrl:String?=null,
        var videoUrl:String?=null,
        var wxShareUrl:String?=null,
)
