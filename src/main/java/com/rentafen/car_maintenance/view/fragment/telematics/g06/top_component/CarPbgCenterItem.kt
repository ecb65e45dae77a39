/*
 * Wraps the center page of a lazy row as a composable item. invoke builds one modifier and passes
 * it, together with every stored flow, the car data, the control items and both click callbacks,
 * straight to CarPbgCenter. The LazyItemScope receiver is never read.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.rentafen.car_maintenance.data.CarConditionModelG06Result
import com.rentafen.car_maintenance.data.ui.CarControlItem

import kotlinx.coroutines.flow.Flow

internal class CarPbgCenterItem(
    private val screenWidth: Dp,
    private val alphaPx: Float,
    private val bleConnectStatus: Flow<Int>,
    private val bleInitStatus: Flow<Int>,
    private val carMessage: CarConditionModelG06Result,
    private val chargingStatus: Flow<Int>,
    private val statusControl: Array<CarControlItem>,
    private val clickBluetoothBtn: () -> Unit,
    private val showAbnormalTirePressure: Flow<Boolean>,
    private val clickTire: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The item is exactly one screen wide, so it fills a whole page of the row, and its height
        // is a fixed 257 dp whatever the content. alphaPx sets its opacity, where 0 is invisible
        // and 1 is fully opaque.
        val m = Modifier
            .width(screenWidth)
            .height(257.dp)
            .alpha(alphaPx)
        CarPbgCenter(
            m,
            bleConnectStatus,
            bleInitStatus,
            carMessage,
            chargingStatus,
            statusControl,
            clickBluetoothBtn,
            showAbnormalTirePressure,
            clickTire
        )
    }
}
