package com.rentafen.car.carpurchase.bean

/**
 * 上传图片返回数据
 */
data class UploadPhotoResult(val filename:String,val originalFilename:String)
