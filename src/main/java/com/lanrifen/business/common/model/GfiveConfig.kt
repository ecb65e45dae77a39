/*
 * Mutable config of var properties; only records is nullable, defaulting to null.
 */
package com.lanrifen.business.common.model

data class GfiveConfig(
    //我的爱车左右标题
    var records: MutableList<CarOrderTypeBean>? = null,
    var orderText: String,
    var headImg: String,
    var headTextImg: String,
    var showInnerColor: Int,
    var showRightTip: Int,
    var shareObj: ShareObj
)
