/*
 * Composes two 76 by 32 dp text tabs, 全天候 and 自定义, in a ConstraintLayout scope, styled as mirror
 * images by allWeatherIsSelectedDelegate. The class has the composable-lambda shape (Composer?,
 * Int) -> Unit and runs its own skip checks: the flags argument and the parent's changed bits
 * decide whether the body recomposes or jumps to the group end. A pass that recomposes resets the
 * scope and creates two references. It then remembers a task observer keyed on two states,
 * subscribes it to the view model's task source, and gives each tab its own click handler.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel
import kotlin.jvm.internal.Ref

/**
 * changed carries the parent's change bits, which invoke shifts and masks into this scope's flags;
 * the MutableState delegates are read while styling, so writes to them from the click handlers
 * recompose both tabs.
 */
class ThermostaticCockpitView10 (
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val reference: () -> Unit,
    private val vm: CarMaontenanceThermostaticCockpitViewModel,
    private val hasInitDelegate: MutableState<Boolean>,
    private val allWeatherIsSelectedDelegate: MutableState<Boolean>,
    private val curActivity: Activity,
    private val customIsSelectedDelegate: MutableState<Boolean>,
    private val switchButtonStatusDelegate: MutableState<Boolean>,
    private val clientCustom: () -> Unit,
    private val its: ThermostaticCockpitView
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // Aliased as it and used as both tabs' alpha, so they draw fully opaque; the inner val it
        // in each colour block shadows it only inside that block.
        val scale = 1.0f
        val it = scale

        // 参数未变化且可跳过时直接跳过重组
        if (flags and 0b1011 != 0b0010 || !composer!!.skipping) {
            val ref = scope
            // No guideline, barrier or chain is made here, so the helpers hash stays 0 and reference would never fire.

            ref.reset()

            // Infix calls bind left to right, giving ((changed shr 3) and 0b01110000) or 0b1000;
            // for changed 896 that is 112 and 112 = 112, then 112 or 8 = 120, and for changed 0 it
            // is 8.
            val offset = (changed shr 3 and 0b01110000 or 0b1000)

            val change = (offset and 0b1110 == 0).let {
                if (it) {
                    offset or (if (composer!!.changed(ref)) 4 else 2)
                } else offset
            }


            // With change 8, 8 and 0b01011011 = 8, which differs from 0b00010010, so the body
            // composes.
            if (change and 0b01011011 != 0b00010010 || !composer!!.skipping) {

                val barriers = ref.createRefs()


                // The first reference places the 全天候 tab and the second the 自定义 tab.
                val (tv_func_right_btn,tv_func_left_btn) = barriers

                val isAllWeather = Ref.BooleanRef()
                // A null value compares unequal to true, so a missing round-the-clock value is
                // taken as false; the box is handed to the first tab's click handler.
                isAllWeather.element = vm.isRoundTheClock().value == true

                val tasks = vm.getThermostaticCockpitTasks()

                // 按两个状态缓存任务观察回调
                composer!!.startReplaceableGroup(-3686552)
                // The remembered observer is rebuilt only when either delegate differs from the
                // one stored last pass, or when the slot is still empty.
                val invalid = composer.changed(hasInitDelegate) or composer.changed(allWeatherIsSelectedDelegate)
                var observer: Any? = composer.rememberedValue()
                if (invalid || observer == Composer.Empty) {
                    observer = ThermostaticSeatViewLambda1(hasInitDelegate,allWeatherIsSelectedDelegate)
                    composer.updateRememberedValue(observer)
                }
                composer.endReplaceableGroup()
                // The remembered value must implement (Any?) -> Unit, otherwise this cast fails
                // with a ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val onTasksChanged = observer as (Any?) -> Unit

                // Each value the task source emits is forwarded to the remembered callback.
                tasks.observeForever { onTasksChanged(it) }

                Text(
                    modifier = with(ref) {
                        // background comes before padding, so the fill and corners cover the whole
                        // 76 by 32 dp box and the padding only insets the text; constrainAs is
                        // reachable here only through with(ref).
                        Modifier.width(76.dp)
                            .height(32.dp)
                            .background(
                                shape = RoundedCornerShape(if (allWeatherIsSelectedDelegate.value) 6.dp else 0.dp),
                                color = run mod@{
                                    val it = 4294967295
                                    // When all-weather is selected this tab gets the inner it
                                    // colour, 6 dp corners, weight 500 and the first text colour;
                                    // otherwise it flattens to 0 dp corners.
                                    if (allWeatherIsSelectedDelegate.value) {
                                        Color(it)
                                    } else Color(0XFFF5F7FA)
                                }
                            ).padding(Dp(16f), Dp(6f), Dp(10f), Dp(0f))
                            .alpha(alpha = it)
                            .constrainAs(tv_func_right_btn, ThermostaticSeatViewLambda2)
                    }.clickable(
                        onClick =  ThermostaticSeatViewLambda3(curActivity, isAllWeather,vm,customIsSelectedDelegate,allWeatherIsSelectedDelegate,switchButtonStatusDelegate)
                    ),
                    style =  TextStyle(
                        fontSize = 14.sp, // 文本字号
                        lineHeight = 22.sp, // 行高
                        fontWeight = FontWeight(if (allWeatherIsSelectedDelegate.value) 500 else 400),
                        color = if (allWeatherIsSelectedDelegate.value) Color(0XFF000000.toInt()) else Color(0XFF636569.toInt()),

                    ),
                    text = "全天候"
                );

                // Mirror of the first tab: corners, weight 400 or 500 and text colour swap with
                // allWeatherIsSelectedDelegate, so one tab always shows the selected look.
                Text(
                    modifier = with(ref) {
                        Modifier.width(76.dp)
                            .height(32.dp)
                            .background(
                                shape = RoundedCornerShape(if (allWeatherIsSelectedDelegate.value) 0.dp else 6.dp),
                                color = run mod@{
                                    val it = 4294967295
                                    if (allWeatherIsSelectedDelegate.value) {
                                        // toInt keeps the low 32 bits of the Long literal, which
                                        // Color(Int) reads as ARGB.
                                        Color(4294309882.toInt())
                                    } else Color(it)
                                }
                            ).padding(Dp(16f), Dp(6f), Dp(10f), Dp(0f))
                            .alpha(alpha = it)
                            .constrainAs(tv_func_left_btn, ThermostaticSeatViewLambda4)
                    }.clickable(
                        onClick = ThermostaticSeatViewLambda5(clientCustom,vm,curActivity, its, allWeatherIsSelectedDelegate,customIsSelectedDelegate,switchButtonStatusDelegate)),
                    style = TextStyle(
                        fontSize = 14.sp, // 文本字号
                        lineHeight = 22.sp, // 行高
                        fontWeight = FontWeight(if (allWeatherIsSelectedDelegate.value) 400 else 500),
                        color = if (allWeatherIsSelectedDelegate.value) Color(0XFF636569.toInt()) else Color(0XFF000000.toInt()),
                    ),
                    text = "自定义"
                );

            } else {
                // Skipping keeps the content emitted by the last pass that recomposed.
                composer.skipToGroupEnd()
            };

        } else {
            composer.skipToGroupEnd()
        };
    }

}
