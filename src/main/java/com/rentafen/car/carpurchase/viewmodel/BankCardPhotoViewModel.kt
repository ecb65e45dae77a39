/*
 * Tracks the current step of a multi-step bank-card photo flow, starting at 0.
 */
package com.rentafen.car.carpurchase.viewmodel

import androidx.lifecycle.MutableLiveData

import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

/**
 * Description：银行卡分步
 */
class BankCardPhotoViewModel : BaseViewModel() {
    val currentStepLiveData = MutableLiveData<Int>()
    private var _currentStep: Int = 0

    /**
     * Both the setter and goToNextStep post every change. Starting from 0, two goToNextStep calls
     * post 1 then 2, though postValue may deliver only the latest.
     */
    var currentStep: Int
        get() = _currentStep
        set(value) {
            _currentStep = value
            currentStepLiveData.postValue(_currentStep)
        }

    fun goToNextStep() {
        _currentStep++
        currentStepLiveData.postValue(_currentStep)
    }

    override fun ready() {
    }
}
