/*
 * Composable step that hands the monitoring state's push flow to the activity, draws the
 * monitoring body, then shows or hides binding views by play state. Only SUCCESS reveals the video
 * compose view and network status; every other state hides both.
 */
package com.rentafen.car_maintenance.view.activity

import androidx.compose.runtime.Composable
import com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState
import com.rentafen.toolkit.extension.setVisible
import kotlinx.coroutines.flow.flowOf

internal class CarMaintenanceRealTimeMonitoringActivityDealWithZegoLoginState1_1_1(
  private val activity: CarMaintenanceRealTimeMonitoringActivity,
  private val realTimeMonitoringState: RealTimeMonitoringState
) {
  @Composable
  operator fun invoke() {
    // Each composition replaces control with a new flow that emits the current pushFlow value
    // once.
    activity.control = flowOf(realTimeMonitoringState.pushFlow)
    activity.RealTimeMonitoringBody()
    if(realTimeMonitoringState.playState == RealTimeMonitoringState.PlayState.SUCCESS){
      activity.mViewDataBinding.switchScreen.alpha = 1F
      activity.mViewDataBinding.labelScreenshot.alpha = 1F
      activity.mViewDataBinding.spvRealTimeMonitoringComposeView.setVisible(true)
      activity.mViewDataBinding.layoutNetWordStatus.setVisible(true)
    }else{
      activity.mViewDataBinding.spvRealTimeMonitoringComposeView.setVisible(false)
      activity.mViewDataBinding.layoutNetWordStatus.setVisible(false)
    }
  }
}
