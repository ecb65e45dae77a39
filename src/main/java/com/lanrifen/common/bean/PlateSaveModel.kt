/*
 * Mutable vehicle plate and frame numbers to be saved; both start null and can be set later.
 */
package com.lanrifen.common.bean

data class PlateSaveModel(
    // 车牌号
    var plateNumber:String? =null,
    // 车架号
    var frameNumber:String? =null,
)
