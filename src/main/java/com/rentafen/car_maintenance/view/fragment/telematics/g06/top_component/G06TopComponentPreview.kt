/*
 * Previews CarPbgCenter alone on a white surface, 375 dp wide and full height, with full opacity
 * and no hazard state.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.rentafen.car_maintenance.data.ui.CarControlItem

import kotlinx.coroutines.flow.flow

@Preview
@Composable
fun G06TopComponentPreview() = Surface(
    color = Color.White,
    modifier = Modifier
        .width(375.dp)
        .fillMaxHeight()
) {
    // Each flow {} has an empty body, so it completes without emitting. The preview therefore
    // shows CarPbgCenter with no model, colour, range or warning value ever supplied, and with an
    // empty control-item array.
    CarPbgCenter(
        modifier = Modifier
            .width(375.dp)
            .alpha(1f),
        fetchCarModelRes = flow {},
        fetchCarColorRes = flow {},
        hazardState = null,
        rangePower = flow {},
        carGif = arrayOf<CarControlItem>(),
        carControlItemGotClicked = { },
        fetchTaiWarning = flow {},
        onClickG06 = {}
    )
}
