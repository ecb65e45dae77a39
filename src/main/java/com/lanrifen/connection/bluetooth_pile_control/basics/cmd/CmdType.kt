/*
 * Value formats a data item can have, as used by CmdValue.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.cmd

enum class CmdType {
    /**
     * 二进制
     */
    BIN,

    /**
     * ascii
     */
    ASCII,

    /**
     * 数字
     */
    NUMBER,

    /**
     * 文本
     */
    TEXT
}
