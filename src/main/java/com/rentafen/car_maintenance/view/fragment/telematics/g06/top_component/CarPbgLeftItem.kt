/*
 * Wraps the left page of the lazy row as a composable item. invoke gives CarPbgLeft a modifier one
 * screen wide, faded by alphaPx and tappable through clickCarData. It also passes the shared
 * scrollLeftFirst state, the optional drive data and the hint flow.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp

import com.rentafen.car_maintenance.data.CarDriveDataBean

import kotlinx.coroutines.flow.Flow

internal class CarPbgLeftItem(
    private val screenWidth: Dp,
    private val alphaPx: Float,
    private val clickCarData: () -> Unit,
    private val scrollLeftFirst: MutableState<Boolean>,
    private val carData: CarDriveDataBean?,
    private val hintMsg: Flow<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Unlike the center item, no height is set here, so the page's height comes from
        // CarPbgLeft's content.
        val m = Modifier
            .width(screenWidth)
            .alpha(alphaPx)
        CarPbgLeft(
            m.clickable(onClick = clickCarData),
            scrollLeftFirst,
            carData,
            hintMsg
        )
    }
}
