package net.fennora.custom.home.model

/**
 * 小组件数据
 */
data class WidgetData(val key: String, val title: String, val snapshotUrl: String? = null, val snapshotRes: Int? = null)
