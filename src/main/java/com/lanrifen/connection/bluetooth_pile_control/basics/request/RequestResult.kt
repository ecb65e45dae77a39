package com.lanrifen.connection.bluetooth_pile_control.basics.request

/**
 *类描述：请求结果
 *
 */
enum class RequestResult {
    InExecution,//执行中
    Success,//成功
    Failure//失败
}
