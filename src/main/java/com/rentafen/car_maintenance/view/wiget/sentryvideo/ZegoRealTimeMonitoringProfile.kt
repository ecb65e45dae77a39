/*
 * Keeps one process-wide set of Zego room settings: app ID, app sign, room, user, local user and
 * token. profile() overwrites all six at once, and the getters return whatever the most recent
 * profile call stored.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ZegoRealTimeMonitoringProfile {


    companion object {
        /**
         * Created lazily on first access under a lock, so every caller gets the same instance.
         * JvmStatic exposes it as a static getter to Java code.
         */
        @JvmStatic
        val instance: ZegoRealTimeMonitoringProfile by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ZegoRealTimeMonitoringProfile() }
    }



    private val TAG = "ZegoRealTimeMonitoringProfile"
    private var profileAppId: String = ""
    private var profileAppSign: String = ""
    private var profileRoomId: String = ""
    private var profileUserId: String = ""
    private var profileLocalUserId: String = ""
    private var profileToken: String = ""

    /**
     * There is no setter for a single value; each call replaces all six fields, in argument order.
     */
    public fun profile(
        appId: String,
        appSign: String,
        roomId: String,
        userId: String,
        localUserId: String,
        token: String,
    ) {
        profileAppId = appId
        profileAppSign = appSign
        profileRoomId = roomId
        profileUserId = userId
        profileLocalUserId = localUserId
        profileToken = token
    }

    public fun getAppID():String{
        return profileAppId
    }
    public fun getAppSign():String{
        return profileAppSign
    }
    public fun getRoomId():String{
        return profileRoomId
    }
    public fun getUserId():String{
        return profileUserId
    }
    public fun getLocalUserId():String{
        return profileLocalUserId
    }
    public fun getToken():String{
        return profileToken
    }

}
