/*
 * Inverts the given Compose boolean state every time it is invoked, so calling it twice leaves the
 * value unchanged.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.runtime.MutableState

//切换引擎图片显示隐藏属性
class ToggleEngineImageVisibleSecond(private val engineImageVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        this.toggle()
    }

    private fun toggle() {
        engineImageVisible.value = !engineImageVisible.value
    }
}
