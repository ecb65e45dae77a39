/*
 * Flips a shared Compose boolean on each invoke, so two invokes restore the first value. Readers
 * of the state recompose.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.runtime.MutableState

//切换引擎图片显示隐藏属性
class ToggleEngineImageVisible(private val engineImageVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        this.toggle()
    }

    private fun toggle() {
        engineImageVisible.value = !engineImageVisible.value
    }
}
