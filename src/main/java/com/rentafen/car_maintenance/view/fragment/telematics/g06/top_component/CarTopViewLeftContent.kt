package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Background of the left (driving data) page of the car header. It draws nothing of its own: the
 * page shows the header's common background, and the driving data is drawn by the foreground
 * list (CarPbgLeft).
 */
@Composable
fun CarTopViewLeftContent() {
    Box(modifier = Modifier.fillMaxSize())
}
