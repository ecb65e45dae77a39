/*
 * Identity adapter that passes each emitted value to LiveData unchanged.
 */
package com.rentafen.kt_framework2021.mvvm.compatibility

class SimpleLiveDataObserverAdapter<DATA : Any> : BaseLiveDataObserverAdapter<DATA, DATA>() {
    override fun transformO2T(o: DATA?): DATA? = o
}
