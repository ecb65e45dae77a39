/*
 * Does the same update as UpdateCropSizeAction but takes a RectF. The rect is ignored and the crop
 * view's cropSizeOriginal is sent instead.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.graphics.RectF
import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel

class UpdateCropSizeOnRectAction (val viewModel: CarMaontenanceHandleMachineWallpaperViewModel, val thisApply: CropView) :
    (RectF) -> Unit {
    override fun invoke(rect: RectF) {
        viewModel.updateCropSize(thisApply.cropSizeOriginal)
    }
}
