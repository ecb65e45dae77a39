/*
 * Runs the save step of the wallpaper upload as an Observable source. It writes the cropped image
 * through viewModel.saveBitmap, registers an UploadWallpaperResultListener for the later upload
 * result, then emits 1 and completes.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.runtime.MutableState
import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView
import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

//保存裁剪后的图片并注册上传结果监听
class SaveCroppedWallpaper(
    private val viewModel: CarMaontenanceHandleMachineWallpaperViewModel, private val cropViewWithAndroid: Ref.ObjectRef<CropView?>,
    private val loadingButton: LoadingBtnView,
    private val isCropViewImageVisible: MutableState<Boolean>
) :
    ObservableOnSubscribe<Int> {
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        // Any Exception here, including a null cropRequest or crop view failing at !!, goes to
        // onError, so neither onNext nor onComplete is emitted.
        try {
            viewModel.saveBitmap(viewModel.cropRequest!!, cropViewWithAndroid.element!!.croppedData)
            viewModel.setSaveAndUpdateMachineWallpaperListener(
                UploadWallpaperResultListener(loadingButton, isCropViewImageVisible))
            emitter.onNext(1)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
