/*
 * Draws a status row with an icon, a 2dp gap and a status label. The icon is picked from a
 * two-painter array by the connection state, and the label comes from getBleStatusValue. Both
 * State values are read during composition, so a change to either one recomposes the row.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.rentafen.car_maintenance.theme.contentTitleColor
import com.rentafen.car_maintenance.theme.firaSansFamily

/**
 * bluetoothImgRes must hold at least two painters, because indexes 0 and 1 are both read.
 * isCarOwner is fixed for the life of the instance, unlike the two State inputs.
 */
internal class CarPbgCenterRowContent(
    private val connectionState: State<Int>,
    private val bluetoothImgRes: Array<Painter>,
    private val bleStatusCode: State<Int>,
    private val isCarOwner: Boolean
) {
    /**
     * As an operator, an instance can be called like a function from inside a RowScope. The row it
     * emits centers its children vertically, so the 16dp icon lines up with the text's 24sp line.
     */
    @Composable
    operator fun invoke(rowScope: RowScope): Unit {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // 狀態切換圖示
            Image(
                painter = if (connectionState.value == 0) {
                    // Only a connection state of exactly 0 picks the second painter. For example,
                    // 1 or -1 falls to the else branch.
                    bluetoothImgRes[1]
                } else {
                    bluetoothImgRes[0]
                },
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 12.dp)
                    .size(16.dp)
            )

            // 文字與圖示間距
            Spacer(
                modifier = Modifier.width(2.dp)
            )

            // 狀態文字顯示
            Text(
                text = getBleStatusValue(
                    bleStatusCode.value,
                    connectionState.value,
                    isCarOwner
                ),
                modifier = Modifier.padding(end = 15.dp),
                color = contentTitleColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = firaSansFamily,
                lineHeight = 24.sp
            )
        }
    }
}
