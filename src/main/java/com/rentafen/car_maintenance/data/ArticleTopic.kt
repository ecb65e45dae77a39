/*
 * Identifies an article topic by integer id, with a flag for whether its author is shown.
 */
package com.rentafen.car_maintenance.data

data class ArticleTopic(
    val showAuthor: Boolean,
    val topicId: Int
)
