/*
 * Creates a LoadingColorView, colors it by the observed status, white when the status equals 2 and
 * opaque grey otherwise, and starts it.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import android.content.Context
import androidx.compose.runtime.State
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.view.custom.loading.LoadingColorView

internal class LoadingColorViewFactory(
    private val status: State<Int?>
): (Context) -> LoadingColorView {
    override fun invoke(it: Context): LoadingColorView {
        val loadingColorView = LoadingColorView(it)
        loadingColorView.setColor(
            if (status.value == 2) loadingColorView.resources.getColor(R.color.white) else 0xFF666666L.toInt()
        )
        loadingColorView.start()
        return loadingColorView
    }
}
