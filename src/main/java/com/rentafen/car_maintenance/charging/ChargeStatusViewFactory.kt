package com.rentafen.car_maintenance.charging

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ProgressBar
import androidx.compose.runtime.State
import com.rentafen.car_maintenance.data.KlPileStatus
import com.rentafen.car_maintenance.data.KlPileStatusEnum

internal class ChargeStatusViewFactory(private val klStatus: State<KlPileStatus?>) :
    (Context) -> ProgressBar {
    /**
     * The spinner shown in the start/stop button while a command runs: white on the filled blue
     * start button (free with gun, charging ended), black on the white outlined stop button.
     */
    override fun invoke(context: Context): ProgressBar {
        val status = klStatus.value?.status
        val onBlue = status == KlPileStatusEnum.PileFreeHasGun.value || status == KlPileStatusEnum.PileChargingEnd.value
        return ProgressBar(context).apply {
            isIndeterminate = true
            indeterminateTintList = ColorStateList.valueOf(if (onBlue) Color.WHITE else Color.BLACK)
        }
    }
}
