/*
 * Draws one fixed-size text label inside a ConstraintLayout as the body lambda that receives a
 * Composer and change flags. The constructor captures the layout scope, the caller's change bits
 * and a callback. invoke may skip the whole group. Otherwise it resets the scope, derives its own
 * dirty bits, and unless those allow skipping, creates one reference and attaches the label to it.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlin.jvm.internal.Lambda

/**
 * In invoke, only bits 7 to 9 of changed survive the shift and the 0x70 mask.
 */
class ThermostaticCockpitView6(
    @JvmField
    val scope: ConstraintLayoutScope,
    @JvmField
    val changed: Int,
    @JvmField
    val onHelpersChanged: () -> Unit,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer?,
        flags: Int,
    ) {
        // The group is skipped only when flags masked with 0xb equal exactly 2 and the composer
        // allows skipping. For example, flags 2 can skip, while flags 3 always recomposes.
        if (((flags and 0xb) xor 2) == 0 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
            scope.reset()
            // 根据外层变更标志判断内容是否可以跳过重组
            val scopeFlags = (changed shr 3) and 0x70 or 8
            // Example: changed 0x80 shifts to 0x10, stays 0x10 after the mask and becomes 0x18
            // with bit 8 added. Its 0xe bits are nonzero, so dirty is 0x18 as is.
            val dirty =
                if ((scopeFlags and 0xe) == 0) {
                    scopeFlags or (if (composer!!.changed(scope)) 4 else 2)
                } else {
                    scopeFlags
                }
            // For dirty 0x18, masking with 0x5b gives 0x18, which is 24 rather than 18, so the
            // label is emitted.
            if ((dirty and 0x5b) == 18 && composer!!.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Only the first reference from createRefs is taken, and only this one Text uses
                // it.
                val (ref0: ConstrainedLayoutReference) = scope.createRefs()
                // The label's position comes entirely from ThermostaticSeatViewConstrainBlock. The
                // modifier only fixes its size at 64 by 26 dp.
                Text(
                    text = "恒温座舱",
                    modifier =
                        scope.constrainAs(
                            modifier =
                                Modifier
                                    .width(width = 64.dp)
                                    .height(height = 26.dp)
                                    .alpha(alpha = 1.0f),
                            ref =
                                ref0,
                            constrainBlock =
                                ThermostaticSeatViewConstrainBlock,
                        ),
                    style =
                        TextStyle(
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 26.sp,
                        ),
                )
            }

            // 辅助对象发生变化时通知回调
        }
    }
}
