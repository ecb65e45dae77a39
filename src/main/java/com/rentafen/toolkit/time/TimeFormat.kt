@file:JvmName("TimeFormatKt")

package com.rentafen.toolkit.time

/** Date of a millisecond timestamp, yyyy-MM-dd. */
fun formatDate(millis: Long): String = TimeUtils.formatDate(millis)

/** Date and time of a millisecond timestamp, yyyy-MM-dd HH:mm. */
fun formatDateTime(millis: Long): String = TimeUtils.formatTime(millis)

/** A length in seconds as mm:ss, or HH:mm:ss from one hour on. */
fun formatDuration(seconds: Long): String = TimeUtils.formatDuration(seconds)
