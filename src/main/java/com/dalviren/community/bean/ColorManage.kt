/*
 * Immutable colour entry with a name, image URL, id and sort key, plus its list of PicManageX
 * items.
 */
package com.dalviren.community.bean

data class ColorManage(
    val colorName: String,
    val colorUrl: String,
    val id: Int,
    val picManageList: List<PicManageX>,
    val sort: Int
)
