/*
 * Rx source that saves the crop view's current cropped data through the view model, using its crop
 * request. It then emits 1 and completes; any exception goes to onError.
 */
package com.rentafen.car_maintenance.view.activity.compose

import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class SaveCroppedBitmapOnSubscribe (val viewModel: CarMaontenanceHandleMachineWallpaperViewModel, val cropViewWithAndroid: Ref.ObjectRef<CropView>) : ObservableOnSubscribe<Int> {

    override fun subscribe(emit: ObservableEmitter<Int>) {
        try {
            with(viewModel) {
                // Either !! throws when the crop request or the crop view is null, and the catch
                // below turns that into onError.
                saveBitmap(cropRequest!!, cropViewWithAndroid.element!!.croppedData)
            }
            emit.onNext(1)
            emit.onComplete()
        }
        catch (e: Exception) {
            emit.onError(e)
        }

    }
}
