package com.rentafen.car_maintenance.data.request

/**
 * type is sent as a string code, and fileName must include its extension.
 */
data class RequestUploadMachineWallpaperGetObsUrl(
    val vin: String,
    val fileName: String,     //文件名 (包含后缀)
    val fileType: String,     //文件格式 image/jpeg 可参考Content-Type格式
    val type: String,         //上传图片类型 3-公共壁纸 4-滤镜贴纸 9-AI视频壁纸 11-封面 JPEG, JPG, PNG（0-2m） PNG（0-3m）

    )
