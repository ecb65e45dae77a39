/*
 * Starts a wallpaper upload from the crop screen. With a network connection, it first requests the
 * upload URL from the view model. If a crop request, a crop view and saved-bitmap data all exist,
 * it saves the crop off the main thread and then triggers the update through
 * SaveWallpaperObserver. Otherwise, or when offline, it ends the loading button's state; when
 * offline it also shows a failure toast.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import com.bigkoo.katafoundation.manager.AppManager
import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView
import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView
import com.rentafen.car_maintenance.view.wiget.sentryvideo.CustomSentryToast
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import com.rentafen.toolkit.network.NetWorkUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

//上传图片
fun uploadWallpaper(
    viewModel: CarMaontenanceHandleMachineWallpaperViewModel,
    cropViewWithAndroid: Ref.ObjectRef<CropView?>,
    loadingButton: LoadingBtnView,
    isCropViewImageVisible: MutableState<Boolean>,
    wallpaperView: HandleMachineWallpaperView
) {
    val currentActivity = AppManager.getAppManager().currentActivity()
    if(NetWorkUtil.isConnected(currentActivity)){
        viewModel.uploadMachineWallpaperGetObsUrl()
        // If any input is missing, nothing can be saved, so the loading state is ended and no save
        // runs.
        if (viewModel.cropRequest == null || cropViewWithAndroid.element == null || TextUtils.isEmpty(
                java.lang.String.valueOf(
                    viewModel.saveBitmapLiveData.value
                )
            )
        ) {
            loadingButton.cancelLoading()
        } else {
            // The save runs on Schedulers.io() because of subscribeOn. delay holds its completion
            // for 2000ms, and observeOn then delivers it on the main thread. For example, a save
            // that finishes at time t reaches onComplete at about t+2000ms.
            Observable.create(
                SaveCroppedWallpaper(
                    viewModel,
                    cropViewWithAndroid,
                    loadingButton,
                    isCropViewImageVisible
                )
            )
                .delay(2000, TimeUnit.MILLISECONDS)!!.observeOn(AndroidSchedulers.mainThread())!!
                .subscribeOn(Schedulers.io())!!
                .subscribe(
                    SaveWallpaperObserver(
                        wallpaperView,
                        viewModel
                    )
                )
        }
    } else{
        CustomSentryToast.showToast(currentActivity, "发送失败", false)
        loadingButton.cancelLoading()
    }
}
