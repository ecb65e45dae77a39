package com.rentafen.car.carpurchase.bean

/**
 * 本人/亲友
 */
data class ASCarRelationConfigBean(
    val code: Int,
    val flag: Boolean,
    val name: String
)
