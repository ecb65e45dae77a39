/*
 * Shows one small translucent rounded label for each of the six status types listed in invoke
 * whose status is 1, in that array's fixed order. Each type is looked up in statusControl, and its
 * status is collected as Compose state. Labels therefore appear and disappear as new values are
 * emitted.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.rentafen.car_maintenance.data.ui.CarControlItem
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.theme.contentTitleColor

//未关闭状态
class CarPbgStatusText(
    private val statusControl: Array<CarControlItem>
) :  @Composable () -> Unit {
    @Composable
    override fun invoke() {
        arrayOf(
            CarControlItemType.T0_DOOR_STATUS,
            CarControlItemType.T1_CAR_WINDOW,
            CarControlItemType.T4_SKY_WINDOW,
            CarControlItemType.T1_SUNSHADE,
            CarControlItemType.T4_FRONT_CABIN,
            CarControlItemType.T1_TAIL_GATE
        ).forEach {
            // find returns the first matching item, so a duplicated type shows at most one label.
            // A type missing from the array, or an item with a null status, shows nothing.
            val item = statusControl.find { item -> item.type == it }
            // The initial value of -1 keeps the label hidden until the status emits 1.
            if (item?.status?.collectAsState(initial = -1)?.value == 1) {
                val text = item.desc + "已开"

                Text(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(24.dp)
                        )
                        .background(Color(0x4DFFFFFF))
                        .padding(7.dp, 2.dp, 7.dp, 2.dp),
                    text = text,
                    color = contentTitleColor,
                    fontSize = 11.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
