/*
 * Renders the content of the unlock-charging-gun button from the observed gun status. Because
 * gunStatus is a Compose State read inside invoke, a change in its value recomposes this content.
 * A value of 2 swaps in a 20 dp loading view built by ChargingViewLoadingFactory. Any other value,
 * null included, shows the stop-charge icon beside a fixed white label. The nested Row, not the
 * RowScope receiver, places the icon and text.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.theme.firaSansFamily

internal class ChargingGunButtonContent(
    private val gunStatus: State<Int?>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(button: RowScope) {
        // Status 2: the gun is being unlocked, show a loading indicator instead of the label
        if (gunStatus.value == 2) {
            // AndroidView runs the factory when it first creates the view, and the 20 dp size
            // keeps the indicator as large as the icon it replaces.
            AndroidView(
                factory = ChargingViewLoadingFactory,
                modifier = Modifier.size(20.dp),
            )
        } else {
            // Start arrangement keeps the icon ahead of the label, and vertical centering lines up
            // the 20 dp icon with the 12 sp text.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(id = R.drawable.ac_icon_charge_stop),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = "解锁充电枪",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = firaSansFamily
                )
            }
        }
    }

}
