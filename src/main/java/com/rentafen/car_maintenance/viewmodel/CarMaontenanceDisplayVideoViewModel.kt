/*
 * On every resume it marks the screen LOADING and then has requestUpdate switch it straight to
 * SHOW_CONTENT with no data fetched in between.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.rentafen.car_maintenance.repository.CarSentryModelRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaontenanceDisplayVideoViewModel(private val sentryModelRepository: CarSentryModelRepository) :
    BaseViewModel() {
    override fun ready() {

    }

    /**
     * Holds the shared VCPCarCommonRepository instance, obtained once when this view model is
     * constructed.
     */
    val carMsgRepository = VCPCarCommonRepository.getInstance()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        updateViewStatus(ViewStatus.LOADING)
        requestUpdate()
    }

    private fun requestUpdate() {

        updateViewStatus(ViewStatus.SHOW_CONTENT)
    }
}
