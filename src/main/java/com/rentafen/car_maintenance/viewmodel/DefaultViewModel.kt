/*
 * A BaseViewModel with an empty ready hook and no state.
 */
package com.rentafen.car_maintenance.viewmodel

import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class DefaultViewModel : BaseViewModel() {
    override fun ready() {
    }
}
