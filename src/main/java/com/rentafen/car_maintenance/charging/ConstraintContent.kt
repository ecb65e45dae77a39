/*
 * Lays out the charging action screen inside a Compose ConstraintLayout: a pile-status view across
 * the top, a start or stop button stacked beneath it for some pile statuses, and a Bluetooth
 * button at the top end for owners. The class is itself a composable lambda that reads three
 * Compose State holders, so a change to any of them recomposes it and runs a fresh layout pass.
 * The activity draws the status view and the Bluetooth button. Clicks go to ChangeChargeClick and
 * BluetoothButtonClick, both built from that same activity.
 */
package com.rentafen.car_maintenance.charging

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.lanrifen.business.common.model.isOwner
import com.rentafen.car_maintenance.data.KlPileStatus
import com.rentafen.car_maintenance.data.KlPileStatusEnum
import com.rentafen.car_maintenance.repository.inArray
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel

class ConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val klStatus: State<KlPileStatus?>,
    private val activity: CarMaintenanceChargeActionActivity,
    private val chargeModel: State<ActiveChargeListModel?>,
    private val btnStatus: State<CarMaintenanceChargeViewModel.ExecuteStatus?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
        // Clears refs and helpers from the previous pass; without it createRefs would keep adding
        // new references on every recomposition.
        scope.reset()
        // The three references are destructured in a fixed order: topRef for the Bluetooth button,
        // chargingRef for the status view, bottomBtnRef for the start or stop button. A ref whose
        // composable is skipped in this pass simply stays unused.
        val (topRef, chargingRef, bottomBtnRef) = scope.createRefs()
        with(scope) {
            // With no pile status, only the Bluetooth button can appear. Every later !! relies on
            // this check and rereads klStatus.value within the same composition.
            if (klStatus.value != null) {
//          充电状态页面
                activity.run {
                    // chargeView is an extension on the activity, reached through run. Its start,
                    // end and top links give the button below a bottom edge to hang from.
                    chargeView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(chargingRef) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                            },
                        status = klStatus.value!!
                    )
//          充电按钮
                }
                // Only five statuses show a button: PileCharged, PileFreeHasGun, PileWaiting,
                // PileChargingEnd and PilePaused. The spread operator turns the IntArray into
                // varargs for inArray.
                if (inArray(
                        klStatus.value!!.status, *intArrayOf(
                            KlPileStatusEnum.PileCharged.value,
                            KlPileStatusEnum.PileFreeHasGun.value,
                            KlPileStatusEnum.PileWaiting.value,
                            KlPileStatusEnum.PileChargingEnd.value,
                            KlPileStatusEnum.PilePaused.value,
                        )
                    )
                ) {
                    // The button style depends on the status. PileFreeHasGun or PileChargingEnd
                    // gives a filled blue pill. The other three shown statuses give a
                    // grey-outlined pill. For example, PilePaused falls into the second branch,
                    // gets the outlined style, and is labelled with the stop text further down.
                    Box(
                        modifier = Modifier
                            .then(
                                if (klStatus.value!!.status == KlPileStatusEnum.PileFreeHasGun.value ||
                                    klStatus.value!!.status == KlPileStatusEnum.PileChargingEnd.value
                                ) Modifier.run {
                                    padding(horizontal = 15.dp)
                                        .fillMaxWidth()
                                        .height(44.dp)
                                        .background(Color(0xFF00B9EF), RoundedCornerShape(25.dp))
                                } else Modifier.run {
                                    padding(horizontal = 15.dp)
                                        .fillMaxWidth()
                                        .height(44.dp)
                                        .border(0.5.dp, Color(0xFF636569), RoundedCornerShape(25.dp))
                                        .background(Color(0xffffff), RoundedCornerShape(25.dp))
                                }
                            )
                            .clickable(onClick = ChangeChargeClick(activity))
                            .constrainAs(bottomBtnRef) {
                                // Pinned to both parent sides like the status view, with the top
                                // linked below the status view so the two are stacked.
                                ConstrainToParentSides(this)
                                top.linkTo(chargingRef.bottom)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // While the view model reports InExecution, an Android view from
                        // ChargeStatusViewFactory takes the label's place inside the button.
                        // remember is keyed on the State holder, not its value, so the factory is
                        // kept across status changes as long as the same holder is passed.
                        if (btnStatus.value == CarMaintenanceChargeViewModel.ExecuteStatus.InExecution) {
                            AndroidView(
                                factory = remember(klStatus) { ChargeStatusViewFactory(klStatus) },
                                modifier = Modifier
                                    .size(30.dp)
                                    .padding(5.dp)
                            )
                        } else {
                            // This repeats the same two-status test used for the style above, so a
                            // filled button always carries the start-charging text and an outlined
                            // one the stop-charging text.
                            if (klStatus.value!!.status == KlPileStatusEnum.PileFreeHasGun.value || klStatus.value!!.status == KlPileStatusEnum.PileChargingEnd.value) {
                                Text(
                                    text = "开始充电",
                                    style = TextStyle(
                                        fontSize = 16.sp,
                                        color = Color(0xffffffff),
                                        textAlign = TextAlign.Center,
                                        lineHeight = 26.sp,
                                        fontWeight = FontWeight(400)
                                    )
                                )
                            } else {
                                Text(
                                    text = "停止充电",
                                    style = TextStyle(
                                        fontSize = 16.sp,
                                        color = Color(0xff000000),
                                        textAlign = TextAlign.Center,
                                        lineHeight = 26.sp,
                                        fontWeight = FontWeight(400)
                                    )
                                )
                            }
                        }

                    }
                }

            }
            // Comparing with true treats a null model as not owner, so no Bluetooth button is
            // shown until a model is present.
            if (chargeModel.value?.isOwner() == true) {
                Modifier
                    .height(36.dp)
                    .constrainAs(ref = topRef) {
                        // ConstrainToParentEndTop anchors the fixed 36dp-high button to the
                        // parent's top end, independent of the status view and the start or stop
                        // button.
                        ConstrainToParentEndTop(this)
                    }.let {
                        // let hands the already-constrained modifier to the activity's
                        // bluetoothBtn, along with the view model's connection state and a click
                        // handler built from the same activity.
                        activity.bluetoothBtn(
                            mod = it,
                            bleConnectStatus = activity.viewModel.bleConnectStatus,
                            clickBluetoothBtn = BluetoothButtonClick(activity)
                        )
                    }
            }
        }
    }
}
