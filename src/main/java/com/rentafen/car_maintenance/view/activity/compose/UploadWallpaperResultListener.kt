/*
 * Reacts to the view model's upload result. Both outcomes end the button's loading state, and only
 * success also hides the crop view image by setting its shared state to false.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.runtime.MutableState
import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel

//上传图片结果监听类
class UploadWallpaperResultListener(
    private val loadingButton: LoadingBtnView,
    private val isCropViewImageVisible: MutableState<Boolean>,
) : CarMaontenanceHandleMachineWallpaperViewModel.onUploadMachineWallpaperListener {
    override fun successful() {
        loadingButton.cancelLoading()
        isCropViewImageVisible.value = false
    }

    override fun failure() {
        loadingButton.cancelLoading()
    }
}
