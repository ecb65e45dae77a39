package com.lanrifen.common.bean

//可选项分类tab
data class GetOptionalTabDataBean(
    val id: Int,
    val seriesId: Int,
    val tabId: Int,
    val name: String?,
    val sort: Int,
    //分组类型 1 套装 2可选 3基础 4可选增加分组-同一分组 车主只能选1 售后1
    val optionalGroupType: Int,
    val type: Int, // 3 、单选（车主认购只能选其一，展示），4、多选项（车主可任选若干，展示 ）
) {

}
