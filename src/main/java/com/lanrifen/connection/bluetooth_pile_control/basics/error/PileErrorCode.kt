/*
 * Error codes, each with a negative integer, that are attached to a PileException when pile data
 * handling fails.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.error

/**
 *@Description 错误代码
 */
enum class PileErrorCode(val errorCode: Int) {
    KL_ANALYTIC_EXCEPTION(-100),
    PILE_MESSAGE_EXCEPTION(-101),
    PILE_DATA_LOAD_EXCEPTION(-102),
    PILE_DATA_EXCEPTION(-103),
    /**
     * @Description 未知数据对象
     */
    PILE_DATA_UNKNOWN(-104)
}
