/*
 * Listens for screen on and off broadcasts. Screen off is logged and then posted as a string on
 * the FlowBus channel "FLOW_RECEIVER_SCREEN_STATE", within the receiving activity's
 * lifecycleScope. Screen on is only logged. The Context passed in must be an AppCompatActivity.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.lanrifen.common.http.livedata.LiveDataRetrofitManager
import com.rentafen.car_maintenance.api.CarSentryModelApi
import com.rentafen.car_maintenance.repository.CarSentryModelRepository
import com.rentafen.car_maintenance.utils.FlowBus

class PowerScreenReceiver() : BroadcastReceiver() {

    private val sentryModelRepository =
        CarSentryModelRepository(LiveDataRetrofitManager.create(CarSentryModelApi::class.java))

    override fun onReceive(context: Context?, intent: Intent) {
        if (Intent.ACTION_SCREEN_OFF == intent.action) {
            Log.i(TAG, "receive screen off")
            // The cast requires the receiver to be registered with an AppCompatActivity context; a
            // null or any other context makes the cast throw before anything is posted.
            FlowBus.with<String>("FLOW_RECEIVER_SCREEN_STATE")
                .post((context as AppCompatActivity).lifecycleScope, "receive screen off")
        } else if (Intent.ACTION_SCREEN_ON == intent.action) {
            Log.i(TAG, "receive screen on")
        }
    }

    companion object {
        const val TAG = "PowerScreenReceiver"
    }
}
