/*
 * Supplies a new, empty CompositeDisposable on each call, never a shared instance.
 */
package com.rentafen.car.carpurchase.activity

import io.reactivex.disposables.CompositeDisposable

internal object CompositeDisposableProvider : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable = CompositeDisposable()
}
