package com.rentafen.car_maintenance.view.activity

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState
import com.rentafen.toolkit.extension.setVisible
import kotlinx.coroutines.flow.flowOf

/**
 * Live video after a successful room login: the player follows the pushed stream, and the live
 * view and signal icon show only while the stream plays.
 */
@Composable
internal fun LoginStateContent(
    activity: CarMaintenanceDisplayVideoActivity,
    realTimeMonitoringState: RealTimeMonitoringState
) {
    activity.control = flowOf(realTimeMonitoringState.pushFlow)
    activity.RealTimeMonitoringBody()
    val playing = realTimeMonitoringState.playState == RealTimeMonitoringState.PlayState.SUCCESS
    activity.mViewDataBinding.spvDisplayVideoComposeView.setVisible(playing)
    activity.mViewDataBinding.realTimeMonitoringSignal.setVisible(playing)
}

/**
 * Camera labels laid over the full-screen live video: front and rear at the top, left and right
 * at the bottom, placed with the page's current orientation offsets and font size.
 */
@Composable
internal fun RealTimeMonitoringLayout(
    scope: ConstraintLayoutScope,
    activity: CarMaintenanceDisplayVideoActivity
) {
    with(scope) {
        val (front, rear, left, right) = createRefs()
        val labelSize = activity.fontSize.sp
        Text(
            text = "前",
            modifier = Modifier.constrainAs(front) {
                top.linkTo(parent.top, activity.topLinkTo.dp)
            },
            color = Color.White,
            fontSize = labelSize,
            fontWeight = FontWeight.W500
        )
        Text(
            text = "后",
            modifier = Modifier.constrainAs(rear) {
                top.linkTo(parent.top, activity.topLinkTo.dp)
                start.linkTo(parent.start, activity.startLinkTo.dp)
            },
            color = Color.White,
            fontSize = labelSize,
            fontWeight = FontWeight.W500
        )
        Text(
            text = "左",
            modifier = Modifier.constrainAs(left) {
                bottom.linkTo(parent.bottom, activity.bottomLinkTo.dp)
            },
            color = Color.White,
            fontSize = labelSize,
            fontWeight = FontWeight.W500
        )
        Text(
            text = "右",
            modifier = Modifier.constrainAs(right) {
                start.linkTo(parent.start, activity.startLinkTo.dp)
                bottom.linkTo(parent.bottom, activity.bottomLinkTo.dp)
            },
            color = Color.White,
            fontSize = labelSize,
            fontWeight = FontWeight.W500
        )
    }
}

/** The reload button was pressed while still offline: the reload prompt is offered again. */
internal fun reloadVideoOffline(activity: CarMaintenanceDisplayVideoActivity) {
    activity.requestFailureDialog("视频加载失败，请重试。", "重新加载")
}

/** The download retry was pressed while still offline: the download prompt is offered again. */
internal fun redownloadVideoOffline(activity: CarMaintenanceDisplayVideoActivity) {
    activity.requestFailureDialog("视频下载失败，请重试。", "重新下载")
}
