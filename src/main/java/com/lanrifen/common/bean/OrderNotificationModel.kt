/*
 * Holds a notification record whose ID, name and handle status may each be null.
 */
package com.lanrifen.common.bean

data class OrderNotificationModel(
    val id: Int?,
    val notificationName: String?,
    val handleStatus: String?
)
