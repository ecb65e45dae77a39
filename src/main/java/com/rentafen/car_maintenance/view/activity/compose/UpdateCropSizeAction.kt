/*
 * Callback that sends the crop view's cropSizeOriginal to the view model's updateCropSize, reading
 * it fresh on each call.
 */
package com.rentafen.car_maintenance.view.activity.compose

import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel

class UpdateCropSizeAction (val viewModel: CarMaontenanceHandleMachineWallpaperViewModel, val thisApply: CropView) : () -> Unit {
    override fun invoke() {
        viewModel.updateCropSize(thisApply.cropSizeOriginal)
    }
}
