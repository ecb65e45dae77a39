/*
 * Holds one component's name, type, sort order, mark and more-button display settings.
 */
package com.rentafen.car_maintenance.data

data class BaseConfig(
    val componentName:String,
    val componentSort:Int,
    val componentType:String,
    val componentUpDown: Boolean,
    val mark: String,
    val moreButton: MoreButton,
    val showMoreButton: Boolean,//是否显示点击更多
    val showNameStatus: Boolean // 是否显示右侧文字状态
)
