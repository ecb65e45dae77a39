/*
 * A click action that starts a new CarMaintenanceDisplayVideoActivity carrying a
 * FULL_SCREEN_LIVE_VIDEO_FROM_TYPE extra that names the monitoring route; before that it calls
 * SPUtils.put with two fixed strings.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Intent
import com.rentafen.toolkit.storage.SPUtils

internal class OpenFullScreenAction(
    private val activity: CarMaintenanceDisplayVideoActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(
                activity,
                CarMaintenanceDisplayVideoActivity::class.java,
            ).apply {
                putExtra(
                    "FULL_SCREEN_LIVE_VIDEO_FROM_TYPE",
                    "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity",
                )
                // This runs inside apply while the Intent is being built, so it happens before
                // startActivity is called.
                SPUtils.put(
                    "LANDSCAPE",
                    "FULL_SCREEN_LIVE_VIDEO_FROM_TYPE",
                )
            },
        )
    }
}
