/*
 * Builds the ConstraintLayout content of the monitoring view: four white labels for front, back,
 * left and right, pinned to the parent's edges with margins from the activity, plus a transparent
 * 24dp image at the bottom-end corner that opens the full-screen video when tapped. The constraint
 * objects in this package place each child, and OpenFullScreenAction handles the click. Each pass
 * that is not skipped resets the scope and then creates fresh refs.
 */
package com.rentafen.car_maintenance.view.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.rentafen.car_maintenance.R

class MonitoringLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val activity: CarMaintenanceDisplayVideoActivity,
) : (Composer, Int) -> Unit {

    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The parameter changed shadows the field. When its masked bits equal 2 and the composer
        // allows skipping, the whole body is skipped and the previous layout is kept.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
        // Reset runs before any ref is created so refs from an earlier pass do not pile up in the
        // scope.
        scope.reset()
        val scope = scope
        // Skip the layout content when the scope has not changed
        val changed = this@MonitoringLayoutContent.changed shr 3 and 0x70 or 8
        // Only when the 0xe bits are clear does this consult composer.changed(scope), adding 4 if
        // the scope is reported changed and 2 otherwise.
        val dirty = if (changed and 0xe == 0) {
            changed or if (composer.changed(scope)) 4 else 2
        } else changed
        // The composer skips only when dirty masked by 0x5b equals 18; otherwise every child below
        // is emitted.
        if (dirty and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Eight refs are taken by destructuring: component1 to component4 go to the labels and
            // component8 goes to the image.
            val createRefs = scope.createRefs()
            val component1 = createRefs.component1()
            val component2 = createRefs.component2()
            val component3 = createRefs.component3()
            val component4 = createRefs.component4()
            val component5 = createRefs.component5()
            val component6 = createRefs.component6()
            val component7 = createRefs.component7()
            val component8 = createRefs.component8()
            // Front label, tied to the parent's top by topLinkTo. All four labels share the
            // activity's fontSize, weight W500 and an 18sp line height.
            Text(
                modifier = with(scope) {
                    Modifier.constrainAs(
                        ref = component1,
                        constrainBlock = TopLinkConstraint(activity),
                    )
                },
                text = "前",
                color = Color.White,
                fontSize = activity.fontSize.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 18f.sp,
            )
            // Back label, tied to the parent's top and start edges.
            Text(
                modifier = with(scope) {
                    Modifier.constrainAs(
                        ref = component2,
                        constrainBlock = TopStartLinkConstraint(activity),
                    )
                },
                text = "后",
                color = Color.White,
                fontSize = activity.fontSize.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 18f.sp,
            )
            // Left label, tied to the parent's bottom with the bottomLinkTo margin.
            Text(
                modifier = with(scope) {
                    Modifier.constrainAs(
                        ref = component3,
                        constrainBlock = BottomLinkConstraint(activity),
                    )
                },
                text = "左",
                color = Color.White,
                fontSize = activity.fontSize.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 18f.sp,
            )
            // Right label, tied to the parent's start and bottom edges.
            Text(
                modifier = with(scope) {
                    Modifier.constrainAs(
                        ref = component4,
                        constrainBlock = StartBottomLinkConstraint(activity),
                    )
                },
                text = "右",
                color = Color.White,
                fontSize = activity.fontSize.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 18f.sp,
            )
            // Alpha 0 hides the icon but keeps its 24dp area. clickable is added after
            // constrainAs, outside the scope block, so a tap anywhere in that area runs
            // OpenFullScreenAction.
            Image(
                painter = painterResource(
                    id = R.mipmap.button_largeicon_button_large,
                ),
                contentDescription = "",
                modifier = with(scope) {
                    Modifier.alpha(0f)
                        .size(24.dp)
                        .constrainAs(
                            ref = component8,
                            constrainBlock = EndBottomLinkConstraint,
                        )
                }.clickable(
                    onClick = OpenFullScreenAction(activity),
                ),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
