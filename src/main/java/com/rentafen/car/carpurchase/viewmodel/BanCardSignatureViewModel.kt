/*
 * Signature-screen view model that holds no state; ready does nothing.
 */
package com.rentafen.car.carpurchase.viewmodel

import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

/**
 * Description： 签字
 */
class BanCardSignatureViewModel : BaseViewModel() {
    override fun ready() {
    }
}
