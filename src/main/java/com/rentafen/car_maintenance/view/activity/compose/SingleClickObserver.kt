/*
 * Rx observer that stores its Disposable on the wallpaper view and switches orientation once the
 * source completes. It ignores values and errors.
 */
package com.rentafen.car_maintenance.view.activity.compose

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SingleClickObserver (val handleMachineWallpaperView: HandleMachineWallpaperView,
                            val switchLandscapeOrPortrait: () -> Unit) : Observer<Int> {
    override fun onNext(value: Int) {
    }

    override fun onSubscribe(disposable: Disposable) {
        handleMachineWallpaperView.setOnSingleClickDisposable = disposable
    }

    override fun onComplete() {
        switchLandscapeOrPortrait.invoke()
    }

    /**
     * Rx never calls onComplete after an error, so a failed source leaves the orientation
     * unchanged.
     */
    override fun onError(error: Throwable) {
    }
}
