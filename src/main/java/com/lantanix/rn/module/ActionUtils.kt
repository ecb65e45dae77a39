/*
 * Holds the broadcast action strings that EventEmitterModule filters on and HanderReceiver
 * accepts; three become JavaScript event names, and ACTION_ACTIVITY_DESTROY triggers
 * unregistering.
 */
package com.lantanix.rn.module

class ActionUtils {
    companion object {
        @JvmStatic
        val ACTION_ACTIVITY_RESTART: String = "ReactNativeEventAtionActivityStart"
        @JvmStatic
        val ACTION_ACTIVITY_STOP: String = "ReactNativeEventAtionActivityStop"
        @JvmStatic
        val ACTION_REFRESH_EDrive_Tickets = "ReactNativeEventRefreshEDriveTickets"
        @JvmStatic
        val ACTION_ACTIVITY_DESTROY: String = "ACTION_ACTIVITY_DESTROY"
    }
}
