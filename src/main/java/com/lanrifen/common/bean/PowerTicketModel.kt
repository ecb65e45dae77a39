/*
 * Immutable ticket record where label and ticketMsg may be omitted, defaulting to null; every
 * other field is required.
 */
package com.lanrifen.common.bean

class PowerTicketModel(
    val title: String,
    val content: String,
    val effectiveTime: String,
    val ticketId: String,
    val label: String? = null,
    val ticketStatus: Int,
    val ticketMsg: String? = null,

    )
