/*
 * Both fields are nullable but default to 0, so omitted arguments become zero.
 */
package com.lanrifen.business.common.model

data class OrderPactBean(
    val status: Int? = 0,
    val id: Int? = 0
)
