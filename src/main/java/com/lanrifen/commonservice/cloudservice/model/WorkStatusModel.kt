/*
 * Wraps a single integer work status value in an immutable data class.
 */
package com.lanrifen.commonservice.cloudservice.model

data class WorkStatusModel(
    val workStatus: Int
)
