/*
 * Draws the on-screen remote parking controls inside a ConstraintLayout: a reset key, four
 * direction keys, an emergency stop key, exit and lock buttons, a title and description, and a
 * network indicator. Each key shows its pressed drawable while the view model's effectivePress
 * flow for the matching SpaOpt is true. A long press on a key passes that SpaOpt to
 * fragment.spaPress. invoke must run inside the layout that owns the given scope, because it
 * resets that scope and creates its references on every composition. The controls are drawn only
 * while showControlUi is true.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository
import kotlin.jvm.internal.Ref

/**
 * Holds the layout scope and the fragment, which supplies the view model and the long-press and
 * send helpers. It also holds the observed visibility, title and description states. The network
 * icon and color stay fixed for this instance, while netValue is a holder whose element is read on
 * each pass.
 */
class G06Spa2d0ParkingControls(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: G06Spa2d0ParkingFragment,
    private val showControlUi: State<Boolean>,
    private val title: State<String>,
    private val desc: State<String>,
    private val netIcon: Painter,
    private val netValue: Ref.ObjectRef<String>,
    private val netColor: Color,
) {
    /**
     * Composes the controls into scope. Because it is composable, every State read below
     * subscribes this call to recomposition.
     */
    @Composable
    fun invoke() {
        // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
        scope.reset()
        with(scope) {
            // Each press flow starts at false, so the unpressed drawable shows until the flow
            // emits. These six collections sit outside the showControlUi check, so they keep
            // running while the controls are hidden, and the same composable calls happen in the
            // same order on every pass.
            val statusUp = fragment.mViewModel.effectivePress(MqttSpaParkingG06Repository.SpaOpt.FORWARD).collectAsState(false)
            val statusDown = fragment.mViewModel.effectivePress(MqttSpaParkingG06Repository.SpaOpt.BACKWARD).collectAsState(false)
            val statusLeft = fragment.mViewModel.effectivePress(MqttSpaParkingG06Repository.SpaOpt.LEFT).collectAsState(false)
            val statusRight = fragment.mViewModel.effectivePress(MqttSpaParkingG06Repository.SpaOpt.RIGHT).collectAsState(false)
            val statusBrake = fragment.mViewModel.effectivePress(MqttSpaParkingG06Repository.SpaOpt.EMERGENCY_STOP).collectAsState(false)
            val statusReset = fragment.mViewModel.effectivePress(MqttSpaParkingG06Repository.SpaOpt.RESET).collectAsState(false)

            if (showControlUi.value) {
                // Twelve references, one for each placed item. They are created inside the branch,
                // so they exist only while the controls are visible.
                val (exit, lock, reset, left, right, up, down, brake, titleRef, descRef, netCluster, bottomView) = createRefs()

                // The first color is opaque black and the second is fully transparent, so the
                // vertical gradient fades from the top edge downward.
                val colors = listOf(
                    Color(0xFF000000).copy(alpha = 1.0f),
                    Color(0x00000000).copy(alpha = 0.0f)
                )
                // A 64 dp full-width strip pinned to the parent's bottom. It is darkest at its top
                // edge and clear at the bottom of the screen.
                Spacer(
                    modifier = Modifier
                        .background(Brush.verticalGradient(colors))
                        .fillMaxWidth()
                        .height(64.dp)
                        .constrainAs(bottomView) { bottom.linkTo(parent.bottom) }
                )

                Image(
                    painter = painterResource(id = if (statusReset.value) R.drawable.icon_onekeytocorrect_press_2d0 else R.drawable.icon_onekeytocorrect_2d0),
                    contentDescription = "",
                    modifier = fragment.longPress(modifier = Modifier
                        .size(80.dp)
                        .constrainAs(reset) {
                            // Sits 8 dp above the exit button and ends 8 dp before the left key's
                            // start, which places it on the leading side of the direction keys.
                            bottom.linkTo(exit.top, 8.dp)
                            end.linkTo(left.start, 8.dp)
                        },
                        onLongPress = { fragment.spaPress(MqttSpaParkingG06Repository.SpaOpt.RESET) },
                    ),
                    contentScale = ContentScale.FillBounds
                )
                // 方向键
                Image(
                    painter = painterResource(if (statusLeft.value) R.drawable.icon_left_press_2d0 else R.drawable.icon_left_2d0),
                    contentDescription = "",
                    modifier = fragment.longPress(
                        modifier = Modifier.size(80.dp),
                        onLongPress = { fragment.spaPress(MqttSpaParkingG06Repository.SpaOpt.LEFT) },
                    ).constrainAs(left) {
                        // The left key's start lines up with the exit button's start, and its
                        // bottom touches the exit button's top, so the key rows are stacked upward
                        // from that button.
                        start.linkTo(exit.start)
                        bottom.linkTo(exit.top)
                    },
                    contentScale = ContentScale.FillBounds
                )
                Image(
                    painter = painterResource(if (statusRight.value) R.drawable.icon_right_press_2d0 else R.drawable.icon_right_2d0),
                    contentDescription = "",
                    modifier = fragment.longPress(
                        modifier = Modifier.size(80.dp),
                        onLongPress = { fragment.spaPress(MqttSpaParkingG06Repository.SpaOpt.RIGHT) },
                    ).constrainAs(right) {
                        // With 80 dp keys, the right key starts 16 dp past the left key's end,
                        // which is 96 dp from the left key's start. It shares the left key's top.
                        start.linkTo(left.end, 16.dp)
                        top.linkTo(left.top)
                    },
                    contentScale = ContentScale.FillBounds
                )
                Image(
                    painter = painterResource(if (statusUp.value) R.drawable.icon_up_press_2d0 else R.drawable.icon_up_2d0),
                    contentDescription = "",
                    modifier = fragment.longPress(
                        modifier = Modifier.size(80.dp),
                        onLongPress = { fragment.spaPress(MqttSpaParkingG06Repository.SpaOpt.FORWARD) },
                    ).constrainAs(up) {
                        // The up key starts 8 dp after the reset key's end and shares its bottom
                        // line, so reset and up form one row.
                        start.linkTo(reset.end, 8.dp)
                        bottom.linkTo(reset.bottom)
                    },
                    contentScale = ContentScale.FillBounds
                )
                Image(
                    painter = painterResource(if (statusDown.value) R.drawable.icon_down_press_2d0 else R.drawable.icon_down_2d0),
                    contentDescription = "",
                    modifier = fragment.longPress(
                        modifier = Modifier.size(80.dp),
                        onLongPress = { fragment.spaPress(MqttSpaParkingG06Repository.SpaOpt.BACKWARD) },
                    ).constrainAs(down) {
                        // The down key starts 8 dp past the right key's end: 80 + 8 = 88 dp from
                        // the right key's start, or 96 + 88 = 184 dp from the left key's start. It
                        // shares the right key's bottom.
                        start.linkTo(right.end, 8.dp)
                        bottom.linkTo(right.bottom)
                    },
                    contentScale = ContentScale.FillBounds
                )

                Image(
                    painter = painterResource(if (statusBrake.value) R.drawable.icon_brake_press_2d0 else R.drawable.icon_brake_2d0),
                    contentDescription = "",
                    modifier = fragment.longPress(modifier = Modifier
                        .size(80.dp)
                        .constrainAs(brake) {
                            // The brake key sits one row higher than the right key, with its
                            // bottom 8 dp above that key's top. It starts 8 dp after the down
                            // key's end, so it lands at the trailing end of the cluster.
                            bottom.linkTo(right.top, 8.dp)
                            start.linkTo(down.end, 8.dp)
                        },
                        onLongPress = { fragment.spaPress(MqttSpaParkingG06Repository.SpaOpt.EMERGENCY_STOP) },
                    ),
                    contentScale = ContentScale.FillBounds
                )

                // The title gets an empty constraint block. The description is tied 8 dp below the
                // title's bottom, so the two texts move together.
                Text(
                    modifier = Modifier.constrainAs(titleRef) {},
                    text = title.value,
                    color = Color(0xFFFFFFFF),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                    lineHeight = 32.sp,
                )
                // The description reads desc.value here, so a new description recomposes this
                // call.
                Text(
                    modifier = Modifier.constrainAs(descRef) { top.linkTo(titleRef.bottom, 8.dp) },
                    text = desc.value,
                    color = Color(0xFFFFFFFF),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 19.sp,
                )

                // 退出
                fragment.Spa2d0TopBtn(
                    modifier = fragment.longPress(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 12.5.dp, end = 0.dp, bottom = 0.dp)
                            .width(87.dp)
                            .height(36.dp)
                            .constrainAs(exit) {},
                        onLongPress = {
                            fragment.spaPress(MqttSpaParkingG06Repository.SpaOpt.CLOSE_SPA)
                        }
                    ), text = "退出", icon = R.drawable.icon_power
                )

                // 锁车
                fragment.Spa2d0TopBtn(
                    modifier = fragment.longPress(
                        modifier = Modifier
                            .width(87.dp)
                            .height(36.dp)
                            .constrainAs(lock) { top.linkTo(exit.top) },
                        onLongPress = {
                            fragment.spaPress(MqttSpaParkingG06Repository.SpaOpt.LOCK_VEHICLE)
                        }
                    ), text = "锁车", icon = R.drawable.icon_lock_spa
                )

                // The 12.5 dp top padding matches the exit button's padding and is applied before
                // constrainAs, so it counts inside each element's bounds. Linking this row's top
                // to exit.top therefore lines the icon and text up with the exit button's content.
                // The lock button has no padding, so it lines up with the exit button's outer top
                // instead.
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 12.5.dp, end = 0.dp, bottom = 0.dp)
                        .constrainAs(netCluster) { top.linkTo(exit.top); start.linkTo(exit.end, 16.dp) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // FillBounds stretches the icon to exactly 18 by 15 dp, whatever the painter's
                    // own size.
                    Image(
                        painter = netIcon,
                        contentDescription = "",
                        modifier = Modifier
                            .width(18.dp)
                            .height(15.dp),
                        contentScale = ContentScale.FillBounds
                    )
                    // A fixed 5 dp gap between the network icon and its value text.
                    Spacer(modifier = Modifier.width(5.dp))
                    // netValue is a plain reference holder, not Compose state. A new element
                    // appears only when something else makes this call recompose.
                    Text(
                        text = netValue.element,
                        color = netColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 28.sp,
                    )
                }
            }
        }
    }
}
