package com.rentafen.car_maintenance.view.custom.croppy.bitmap

import android.graphics.Bitmap

/** A source image decoded at a size the crop view can show; bitmap is null if decoding failed. */
data class ResizedBitmap(val bitmap: Bitmap?)
