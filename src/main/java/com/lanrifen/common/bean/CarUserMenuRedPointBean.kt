/*
 * Holds one status flag deciding whether the car user menu shows a red dot.
 */
package com.lanrifen.common.bean

data class CarUserMenuRedPointBean(
    //0不显示、1显示
    //是否显示汽车用户菜单红点
    val showStatus: Int
)
