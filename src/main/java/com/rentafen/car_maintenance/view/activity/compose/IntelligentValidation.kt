/*
 * Renders a settings row with a label and a switch that mirrors a Boolean flow of a security
 * service's status, and reports row taps through a callback. The switch is disabled, so the row's
 * click handler takes all input: it asks for confirmation before turning a service off and calls
 * the callback directly otherwise. The row and the switch each collect the same status flow, the
 * row to choose the tap behavior and the switch to set its checked state and show a toast on each
 * value after the first.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.repository.SmartSecurityServiceRepository
import com.rentafen.car_maintenance.theme.contentTitleColor
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Wraps a View-based switch in Compose; its checked state is driven only by the flow, never by
 * touch.
 */
@Composable
fun DalvirenSwitchButton(modifier: Modifier, defaultValueF: Flow<Boolean>) {
    // Counts the values received so far; 0 means the next value is the initial one.
    val state = remember {
        mutableStateOf(0)
    }
    // The collector runs in this scope, so it stops when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    AndroidView(
        factory = {
            SwitchButton(it).apply {
                setTintColor(Color.parseColor("#00B9EF"))
                thumbColor = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                val thumbMargin = dip2px(it, 2f).toFloat()
                setThumbMargin(
                    thumbMargin,
                    thumbMargin,
                    thumbMargin,
                    thumbMargin
                )
                setBackDrawableRes(R.drawable.switch_bg)
                // Disabled so taps go to the enclosing row's click handler instead.
                isEnabled = false
                isChecked = false
                // The factory runs once per view instance, so one collector is started per switch.
                coroutineScope.launch {
                    defaultValueF.collect {
                        this@apply.isChecked = it
                        // Example: the first value reads 0 and stores 1, so no toast; the second
                        // reads 1, so a toast chosen by the new checked state is shown.
                        val index = state.value
                        state.value = index + 1
                        // No toast for the first emitted value
                        if (index > 0) {
                            if (this@apply.isChecked) {
                                CustomToast.showToast(
                                    AppManager.getAppManager().currentActivity(),
                                    "设置成功"
                                )
                            }else{
                                CustomToast.showToast(
                                    AppManager.getAppManager().currentActivity(),
                                    "已关闭"
                                )
                            }
                        }
                    }
                }
            }
        },
        modifier = modifier
    )
}

@Composable
fun IdentifyWaysItemView(
    modifier: Modifier,
    desc: SmartSecurityServiceRepository.SmartSecurityServiceType,
    statusF: Flow<Boolean>,
    checkChange: (SmartSecurityServiceRepository.SmartSecurityServiceType) -> Unit
) {
    // Stays false until the flow emits, so a tap before the first value takes the path without
    // confirmation.
    val state = statusF.collectAsState(initial = false)
    Row(
        modifier = modifier
            .padding(start = 15.dp, top = 9.dp, end = 15.dp, bottom = 9.dp)
            .clickable {
                // Only a row that is currently on shows a confirmation dialog.
                if (state.value == true) {
                    // The cast throws if the current activity is not a FragmentActivity.
                    val curActivity = AppManager.getAppManager().currentActivity() as FragmentActivity
                    // Only button index 1 calls the callback; any other index just dismisses the
                    // dialog. The callback receives the service type and leaves the actual change
                    // to the caller.
                    DialogUtil.showAlertDialog(curActivity, "确认关闭${desc.desc}吗？","我再想想","确认") { _, which ->
                        if (which == 1) checkChange(desc) else DialogUtil.dismissAlertDialog(curActivity)
                    }
                } else {
                    checkChange(desc)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = desc.desc, color = contentTitleColor, fontSize = 15.sp)
        // Takes the leftover width, pushing the switch to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        DalvirenSwitchButton(
            modifier = Modifier
                .width(51.dp)
                .height(31.dp), defaultValueF = statusF
        )
    }
}

@Preview
@Composable
fun preIdentifyWaysItemView() {
    IdentifyWaysItemView(
        modifier = Modifier,
        desc = SmartSecurityServiceRepository.SmartSecurityServiceType.FACE_ID,
        statusF = flowOf(true),
        checkChange = {})
}

/**
 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating; e.g. 2dp at density
 * 2.75 gives 5.5 + 0.5 = 6.
 */
fun dip2px(context: Context, dipValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    return (dipValue * scale + 0.5f).toInt()
}
