/*
 * Immutable record holding an id, a type string, a list of ColorManage entries and a LookCarJump.
 */
package com.dalviren.community.bean

data class LookCar(
    val colorManageList: List<ColorManage>,
    val id: Int,
    val lookCarJump: LookCarJump,
    val type: String
)
