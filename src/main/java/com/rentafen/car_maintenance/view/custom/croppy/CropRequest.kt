package com.rentafen.car_maintenance.view.custom.croppy

import android.net.Uri
import com.rentafen.car_maintenance.view.custom.croppy.file.StorageType

/**
 * What to crop and where the result goes. Manual writes to the caller's destinationUri (a file
 * Uri); Auto lets the crop screen create a new file in storageType. outputMimeType carries the
 * caller's request code.
 */
sealed class CropRequest {
    abstract val sourceUri: Uri
    abstract val outputMimeType: Int
    abstract val theme: CroppyTheme

    val croppyTheme: CroppyTheme get() = theme

    data class Manual(
        override val sourceUri: Uri,
        val destinationUri: Uri,
        override val outputMimeType: Int,
        override val theme: CroppyTheme
    ) : CropRequest()

    data class Auto(
        override val sourceUri: Uri,
        override val outputMimeType: Int,
        val storageType: StorageType = StorageType.CACHE,
        override val theme: CroppyTheme
    ) : CropRequest()
}
