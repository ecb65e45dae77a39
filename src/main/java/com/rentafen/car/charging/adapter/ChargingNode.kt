/*
 * One timeline entry: fixed title and optional subtitle, plus an optional State whose text
 * overrides them.
 */
package com.rentafen.car.charging.adapter

import com.lanrifen.business.common.model.State

data class ChargingNode(
        val title: String,
        val subTitle: String?,
        val state: State?
)
