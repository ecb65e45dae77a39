/*
 * Mutable holder of title, context text, image path, url and an isH5 value kept as a String.
 */
package com.lanrifen.common.bean

data class WeChat(
    var title:String,
    var context:String,
    var imagePath:String,
    var isH5:String,
    var url:String
)
