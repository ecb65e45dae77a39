/*
 * Holds a single image URL string as an immutable data value.
 */
package com.rentafen.car.carpurchase.bean.select

data class ASMaintainBean(val imgUrl: String)
