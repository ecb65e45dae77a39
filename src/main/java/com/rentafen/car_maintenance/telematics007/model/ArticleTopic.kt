/*
 * Immutable value pairing a topic id with whether to display its author.
 */
package com.rentafen.car_maintenance.telematics007.model

data class ArticleTopic(
    val showAuthor: Boolean,
    val topicId: Int
)
