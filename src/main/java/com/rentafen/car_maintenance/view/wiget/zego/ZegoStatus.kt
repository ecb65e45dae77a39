/*
 * Sealed set of room-session states: default, room login with credentials, stream push, logout,
 * and teardown with optional room and stream ids.
 */
package com.rentafen.car_maintenance.view.wiget.zego

sealed class ZegoStatus {
    object Default : ZegoStatus()
    data class  LoginRoom(val appId:String,val roomId:String, val userId:String, val token:String="", val appSign:String="") : ZegoStatus()
    data class PushFlow(val streamId: String) : ZegoStatus()
    data class  Logout(val roomId: String) : ZegoStatus()
    data class  Destory(val roomId: String?=null, val streamId: String?=null) : ZegoStatus()
}
