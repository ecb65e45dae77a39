package com.dalviren.community.model

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.dalviren.community.bean.TempVideoBean
import android.media.MediaMetadataRetriever

/**
 * Reads the DATA column for the uri; returns null when the query yields no cursor, and the column
 * index falls back to 0 then.
 */
fun getVideoFilePath(context: Context, uri: Uri): String? {
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = context.contentResolver.query(uri, projection, null, null, null)
    val column_index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA) ?: 0
    // The cursor starts before the first row, so it must be moved before reading.
    cursor?.moveToFirst()
    val filePath = cursor?.getString(column_index)
    cursor?.close()
    CommonSimpleLog.i("getVideoFilePath", "filePath: $filePath", "dev")
    return filePath
}

fun getVideoInfo(uri: Uri): TempVideoBean {
    val mContext = BaseApplication.getInstance()
    val mmr = MediaMetadataRetriever()
    mmr.setDataSource(mContext, uri)
    val videoFilePath = getVideoFilePath(mContext, uri)
    // Frame near the start of the video; its size is used as the video's width and height.
    val bitmap = mmr.frameAtTime
    //本地缓存图片路径
    val filepath = BitmapUtil.saveVideoCoverBitmap(mContext, bitmap)
    // With a null frame these become the text "null", not an empty value.
    val videoWidth = bitmap?.width.toString()
    val videoHeight = bitmap?.height.toString()
    //本地视频id
    val videoId = System.currentTimeMillis().toString()
    return TempVideoBean(videoId, videoFilePath, filepath, videoWidth, videoHeight)
}
