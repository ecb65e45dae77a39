/*
 * Single-method callback, passable as a lambda, that receives the ID type tapped in the chooser.
 */
package com.rentafen.car.carpurchase.fragment

import com.rentafen.car.carpurchase.bean.IDTypeBean

fun interface IDTypeChooseListener {
    fun onChoose(item: IDTypeBean)
}
