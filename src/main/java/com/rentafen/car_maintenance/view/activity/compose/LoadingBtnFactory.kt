/*
 * Builds the loading button for an Android view host. Each call makes a new LoadingBtnView, binds
 * it to the view model's loading data, and attaches a click listener that launches the wallpaper
 * upload on the given coroutine scope.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView
import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class LoadingBtnFactory (val screenHeight: Int,
                         val viewModel: CarMaontenanceHandleMachineWallpaperViewModel,
                         val mainScope: CoroutineScope,
                         val cropViewWithAndroid: Ref.ObjectRef<CropView>,
                         val isCropViewImageVisible: MutableState<Boolean>,
                         val handleMachineWallpaperView: HandleMachineWallpaperView) : (Context) -> LoadingBtnView {

    override fun invoke(context: Context): LoadingBtnView {
        return LoadingBtnView(context, null, 0).apply {
            // Logs the screen height and 0.332 of it, so 1000 logs 332.0; the scaled value is only
            // logged here, not applied to the view.
            Log.i("heightPixels","LoadingBtnView"+"heightPixels:"+screenHeight+","+(screenHeight.toFloat()*0.332))
            bindData(viewModel.loadingData,null)
            // The listener is given this new button instance, so each button built by the factory
            // has its own listener.
            customClickListener = LoadingBtnClickListener(mainScope,viewModel,cropViewWithAndroid,this,isCropViewImageVisible,handleMachineWallpaperView)
        }
    }
}
