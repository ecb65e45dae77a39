/*
 * Pairs each video state with a string tag in type; constant names and tags differ.
 */
package com.rentafen.car_maintenance.enum_

enum class VideoStateEnum (
    val type: String
){
    VIDEO_STATE_PLAY("VIDEO_PLAY"),
    VIDEO_STATE_PAUSE("VIDEO_PLAY_PAUSE"),
    VIDEO_STATE_REPLAY("VIDEO_REPLAY"),
    VIDEO_STATE_DESTROY("VIDEO_DESTROY")
}
