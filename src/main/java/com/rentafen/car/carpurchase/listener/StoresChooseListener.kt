/*
 * Declared as a functional interface, so a lambda can receive the store item the user chose.
 */
package com.rentafen.car.carpurchase.listener

import com.lanrifen.business.common.model.StoresItem

fun interface StoresChooseListener {

    /**
     * 门店的选中事件
     */
    fun storesChoose(item : StoresItem)
}
