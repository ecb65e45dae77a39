/*
 * Composes an add-appointment row in a ConstraintLayout scope: a 30 dp image drawn fully
 * transparent and the 添加预约 label, each placed by its own constraint block. It runs the same skip
 * checks as the tab selector, where flags and the parent's changed bits decide between recomposing
 * and skipping to the group end. The label's visibility follows allWeatherIsSelectedDelegate
 * through alpha, so the row keeps its layout either way.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.rentafen.car_maintenance.R

/**
 * allWeatherIsSelectedDelegate is read during composition, so changing it recomposes the label's
 * alpha.
 */
class ThermostaticCockpitView12 (
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val reference: () -> Unit,
    private val allWeatherIsSelectedDelegate: MutableState<Boolean>
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // 参数未变化且可跳过时直接跳过重组
        if ((flags and 0b1011 != 0b0010) || !composer!!.skipping) {
            val ref = scope
            // No guideline, barrier or chain is made here, so the helpers hash stays 0 and reference would never fire.
            ref.reset()

            // For changed 0 this gives (0 and 0b01110000) or 0b1000 = 8, and 8 and 0b01011011 = 8,
            // which differs from 0b00010010, so the body composes.
            val offset = (changed shr 3 and 0b01110000 or 0b1000)

            val change = if (offset and 0b1110 == 0) {
                val it = ref
                offset or (if (composer!!.changed(it)) 4 else 2)
            } else offset


            if ((change and 0b01011011 != 0b00010010) || !composer!!.skipping) {

                val barriers = ref.createRefs()

                // The first reference places the image and the second the label.
                val (fl_add_order,tv_add_order_timer) = barriers

                Image(
                    modifier = with(ref) {
                        // alpha(0f) comes first, so nothing in this chain is drawn, the background
                        // included, yet the image still measures 30 by 30 dp and takes part in the
                        // constraints.
                        Modifier
                            .alpha(0f)
                            .padding(0.dp)
                            .width(30.dp)
                            .height(30.dp)
                            .background(Color(0XFFFFFF))
                            .constrainAs(fl_add_order, ThermostaticSeatViewLambda6)
                    },
                    contentScale = ContentScale.None,
                    painter = painterResource(id = R.mipmap.icon_add_open_time),
                    contentDescription = "image description"
                )

                Text(
                    modifier = with(ref) {
                        // At alpha 0 the label is hidden but keeps its full width and 26 dp
                        // height, so anything constrained to it stays in place when all-weather is
                        // selected.
                        Modifier
                            .alpha(
                                if (allWeatherIsSelectedDelegate.value == true)
                                    0f
                                else
                                    1f
                            )
                            .fillMaxWidth()
                            .height(26.dp)
                            .constrainAs(tv_add_order_timer, ThermostaticSeatViewLambda7)
                    },
                    style = TextStyle(
                        fontSize = 16.sp, // 文本字号
                        lineHeight = 26.sp, // 行高
                        fontWeight = FontWeight(400),
                        color = Color(0xFF00B9EF)
                    ),
                    text = "添加预约",
                );

            } else {
                // Skipping keeps the image and label emitted by the last pass that recomposed.
                composer.skipToGroupEnd()
            }

        } else {
            composer.skipToGroupEnd()
        }
    }
}
