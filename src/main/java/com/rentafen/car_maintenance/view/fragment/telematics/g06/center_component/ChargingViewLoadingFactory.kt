/*
 * Builds a LoadingColorView for the given Context, sets its colour to the white resource and calls
 * start() before returning it.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import android.content.Context
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.view.custom.loading.LoadingColorView

internal object ChargingViewLoadingFactory : (Context) -> LoadingColorView {
    override fun invoke(context: Context): LoadingColorView {
        return LoadingColorView(context).apply {
            setColor(resources.getColor(R.color.white))
            start()
        }
    }
}
