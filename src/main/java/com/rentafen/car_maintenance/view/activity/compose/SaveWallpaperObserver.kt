/*
 * Waits for the save step to complete and only then starts saveAndUpdateMachineWallpaper. The
 * subscription's Disposable is handed to the wallpaper view.
 */
package com.rentafen.car_maintenance.view.activity.compose

import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

//图片保存完成后更新壁纸
class SaveWallpaperObserver(
    private val wallpaperView: HandleMachineWallpaperView,
    private val viewModel: CarMaontenanceHandleMachineWallpaperViewModel
) :
    Observer<Int> {
    override fun onSubscribe(disposable: Disposable) {
        wallpaperView.setCustomViewClickDisposable = disposable
    }

    override fun onNext(t: Int) {
    }

    /**
     * An error ends the chain here without calling saveAndUpdateMachineWallpaper.
     */
    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
        viewModel.saveAndUpdateMachineWallpaper()
    }
}
