package com.rentafen.car_maintenance.view.custom.croppy.state

import android.graphics.RectF
import com.rentafen.car_maintenance.view.custom.croppy.AspectRatio
import com.rentafen.car_maintenance.view.custom.croppy.CroppyTheme

/**
 * State of the crop screen: locked aspect ratio, theme and the current crop frame in source image
 * pixels. The on... functions return a changed copy.
 */
data class CropFragmentViewState(
    val aspectRatio: AspectRatio = AspectRatio.ASPECT_FREE,
    val croppyTheme: CroppyTheme? = null,
    val cropRect: RectF? = null
) {
    fun onThemeChanged(croppyTheme: CroppyTheme): CropFragmentViewState = copy(croppyTheme = croppyTheme)

    fun onCropSizeChanged(cropRect: RectF): CropFragmentViewState = copy(cropRect = RectF(cropRect))
}
