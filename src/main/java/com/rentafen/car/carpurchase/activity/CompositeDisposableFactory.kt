/*
 * Supplies a new, empty RxJava CompositeDisposable every time it is invoked as a no-argument
 * function.
 */
package com.rentafen.car.carpurchase.activity

import io.reactivex.disposables.CompositeDisposable

internal object CompositeDisposableFactory : Function0<CompositeDisposable> {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
