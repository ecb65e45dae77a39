/*
 * Wraps a single integer id in an object.
 */
package com.lanrifen.commonservice.cloudservice.model

data class IdModel(
    val id: Int
)
