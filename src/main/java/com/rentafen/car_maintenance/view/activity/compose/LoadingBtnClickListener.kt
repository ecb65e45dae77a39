package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.runtime.MutableState
import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView
import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Click listener for the loading button; each click launches a coroutine in mainScope, so the
 * suspend handler runs off the click callback and two quick clicks can start two overlapping runs.
 */
class LoadingBtnClickListener (val mainScope: CoroutineScope,
                               val viewModel: CarMaontenanceHandleMachineWallpaperViewModel,
                               val cropViewWithAndroid: Ref.ObjectRef<CropView>,
                               val thisApply: LoadingBtnView,
                               val isCropViewImageVisible: MutableState<Boolean>,
                               val handleMachineWallpaperView: HandleMachineWallpaperView) : CustomViewClickListener {
    override fun customViewClickEvent(data: Any) {
        mainScope.launch {
            // The view is passed as the last argument, and the crop view is passed
            // as its Ref holder so the element is read when the handler runs.
            uploadWallpaper(viewModel,
                cropViewWithAndroid as Ref.ObjectRef<CropView?>,
                thisApply,
                isCropViewImageVisible,
                handleMachineWallpaperView)
        }
    }
}
