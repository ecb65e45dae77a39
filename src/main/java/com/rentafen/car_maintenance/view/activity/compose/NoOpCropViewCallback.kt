package com.rentafen.car_maintenance.view.activity.compose

import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView

/**
 * Update callback for the crop view that leaves the view unchanged.
 */
internal object NoOpCropViewCallback : Function1<CropView, Unit> {
    override fun invoke(view: CropView) {
        // Nothing to update on the view.
    }
}
