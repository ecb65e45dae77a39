package com.rentafen.car_maintenance.view.custom.croppy

import androidx.annotation.ColorRes

/**
 * Colours of the crop screen; backgroundColorRes is the colour laid over the image outside the
 * crop frame.
 */
data class CroppyTheme(@ColorRes val backgroundColorRes: Int)
