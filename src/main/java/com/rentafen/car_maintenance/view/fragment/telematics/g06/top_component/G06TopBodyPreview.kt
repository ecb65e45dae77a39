/*
 * Renders G06TopView inside a black surface, 375 dp wide and full height, so the top body can be
 * viewed in the Compose preview without live vehicle data or real handlers.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.data.ui.CarControlItem

import kotlinx.coroutines.flow.flowOf

@Preview
@Composable
fun G06TopBodyPreview() = Surface(
    color = Color.Black,
    modifier = Modifier
        .width(375.dp)
        .fillMaxHeight()
) {
    // Arguments are passed by position, so their order must match G06TopView's parameter list.
    // Each flowOf emits its one value and then completes, and flowOf<Component>() completes
    // without emitting anything. The callbacks are all no-ops, and the control-item array is
    // empty.
    G06TopView(
        true,
        flowOf("天安门"),
        {},
        {},
        {},
        flowOf(100),
        flowOf(10),
        flowOf(-1),
        arrayListOf<CarControlItem>().toTypedArray(),
        flowOf(null),
        { },
        {},
        flowOf(null),
        flowOf(true),
        flowOf("即将达成 400,000 km 里程碑"),
        flowOf(-1),
        flowOf<Component>(),
        {},
        flowOf(false),
    )
}
