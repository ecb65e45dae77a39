package com.rentafen.car.carpurchase.activity

import io.reactivex.disposables.CompositeDisposable

internal open class CompositeDisposableProvider : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        // Each call returns a new CompositeDisposable, so callers never share one container.
        return CompositeDisposable()
    }
}
