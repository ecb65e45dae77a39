package com.rentafen.car_maintenance.view.custom.croppy

import android.graphics.Bitmap

/** The result of a crop: the cropped bitmap, or null when nothing could be cut out. */
data class CroppedBitmapData(val croppedBitmap: Bitmap?)
