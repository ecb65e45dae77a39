package com.lanrifen.connection.bluetooth_pile_control.basics.cmd

/**
 * 指令的值
 * @param cmd 指令
 * @param type 值的数值类型 [CmdType]
 * @param dataLength 数据长度
 * @param accuracy 精度
 */
data class CmdValue(
    val cmd: ByteArray,
    val type: CmdType,
    val dataLength: Int,
    val accuracy: Int = 0,
)
