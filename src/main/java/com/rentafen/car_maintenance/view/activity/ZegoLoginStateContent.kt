/*
 * Composable content for a given monitoring state. Through setControl it gives the activity a
 * one-value flow holding pushFlow, then composes RealTimeMonitoringBody, then shows or hides the
 * display view and the signal view together depending on whether the play state is SUCCESS. These
 * side effects repeat on every pass that is not skipped.
 */
package com.rentafen.car_maintenance.view.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState
import com.rentafen.toolkit.extension.setVisible
import kotlinx.coroutines.flow.flowOf

internal class ZegoLoginStateContent(
    private val activity: CarMaintenanceDisplayVideoActivity,
    private val realTimeMonitoringState: RealTimeMonitoringState,
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the masked flags equal 2 and skipping is allowed, nothing here runs, so the flow
        // and the view visibility keep their last values.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        activity.setControl(
            videoFlow = flowOf(
                value = realTimeMonitoringState.pushFlow,
            ),
        )
        activity.RealTimeMonitoringBody(
            composer = composer,
            changed = 8,
        )
        (realTimeMonitoringState.playState == RealTimeMonitoringState.PlayState.SUCCESS).also {
            activity.mViewDataBinding.spvDisplayVideoComposeView.setVisible(it)
            activity.mViewDataBinding.realTimeMonitoringSignal.setVisible(it)
        }
    }
}
