package com.lanrifen.common.pic

import android.Manifest
import android.os.Build

/**
 * The runtime permissions the picture functions ask for.
 */
object PermissionConstants {

    fun cameraPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)

    fun storagePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
}
