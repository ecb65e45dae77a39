package com.rentafen.kt_framework2021.mvvm.enum_

/**
 * The index is not stored, so only ordinal and name are available.
 */
enum class ViewStatus(index: Int) {
    LOADING(0),    //加载中
    EMPTY(1), //空页面
    SHOW_CONTENT(2), //显示内容
    NO_MORE_DATA(3), //没有更多数据
    REFRESH_ERROR(4), //刷新失败
    LOAD_MORE_FAILED(5), //加载更多错误
    NET_ERROR(6), //网络错误
}
