/*
 * Holds a subscription id, which defaults to null when not supplied.
 */
package com.lanrifen.business.common.model

data class ActiveChargeSubscribeModel(val subId: Int? = null)
