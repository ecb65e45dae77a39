/*
 * Its only method, update, hands over each new PileBleStatus.
 */
package com.lanrifen.connection.bluetooth_pile_control.listener

import com.lanrifen.connection.bluetooth_pile_control.basics.response.bean.PileBleStatus

/**
 * 设备状态变化监听
 */
interface PileStatusListener {

    fun update(status: PileBleStatus)
}
