/*
 * Maps raw fault-code bytes from six registers to an index into failConfigs, whose entries hold a
 * fault type, a user prompt and a phone number. handleFailCode turns each byte array into a Long
 * with toHLong. It then tests bitmasks built by pow2s in a fixed order, so the first matching
 * category wins: emergency stop, grounding, voltage fluctuation, hardware, and otherwise the
 * catch-all at index 4.
 */
package com.lanrifen.connection.bluetooth_pile_control.helper

import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.toHLong
import kotlin.math.pow

/**
 * 故障 工具*/
object PileFailureHelper {

    //故障类型+提示信息+联系方式
    data class PileFailureMsg(val typeName : String, val msg: String, val phone : String)

    /**
     * Order matters, because handleFailCode returns positions in this array.
     */
    val failConfigs = arrayOf(
        PileFailureMsg("急停故障", "由于触发急停，此次充电停止，请长按5秒或旋转按钮进行恢复；如仍有疑问请联系专属服务群内能源经理协助解决或拨打电话", "400-000-0000"),
        PileFailureMsg("接地故障", "您的充电桩可能存在接地故障，需检查接地是否良好；请联系专属服务群内能源经理协助解决或拨打电话", "400-000-0000"),
        PileFailureMsg("电压波动", "由于电网电压波动，此次充电停止，可稍后重试；如仍有疑问请联系专属服务群内能源经理或拨打电话", "400-000-0000"),
        PileFailureMsg("硬件故障", "请尝试断开开关再复位，如无法恢复请联系专属服务群内能源经理协助解决或拨打电话", "400-000-0000"),
        PileFailureMsg("其它故障", "您的充电桩可能存在故障，请联系专属服务群内能源经理协助解决或拨打电话", "400-000-0000")
    )

    /**
     * Sums 2^n for each bit position n into one mask, for example pow2s(9, 12) = 512 + 4096 =
     * 4608. A repeated position would be added twice rather than OR-ed.
     */
    private fun pow2s(vararg params: Int): Long {
        var total: Long = 0
        for(param in params) {
            total += 2.0.pow(param.toDouble()).toLong()
        }
        return total
    }


    /***
     * 根据各故障字节检查故障，并返回故障类型在 failConfigs 中的下标
     */
    fun handleFailCode(bytes_B882: ByteArray?, bytes_B883: ByteArray?, bytes_B884: ByteArray?,
                       bytes_8860: ByteArray?, bytes_8861: ByteArray?, bytes_8862: ByteArray?): Int {
        var faultCode_B882 = toHLong(bytes_B882, 4)

        var faultCode_B883 = toHLong(bytes_B883, 4)

        toHLong(bytes_B884, 4)

        var fault_code8860 = toHLong(bytes_8860, 4)

        var fault_code8861 = toHLong(bytes_8861, 4)

        toHLong(bytes_8862, 4)

        // Bit 1 in either the 8860 or the B882 code means emergency stop, and this takes priority
        // over every later check even when other bits are also set.
        if(0L != (pow2s(1) and fault_code8860) || (pow2s(1) and faultCode_B882) != 0L) {
            return 0
        }

        if((pow2s(9, 12) and faultCode_B882) != 0L) {
            //接地故障
            return 1 // 接地故障
        }

        if((pow2s(31) and fault_code8860) != 0L || (pow2s(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13) and fault_code8861) != 0L) {
            return 2
        }

        if((fault_code8860 and pow2s(0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 22, 23, 25, 26, 27, 28, 29)) != 0L
            || (pow2s(11, 12) and fault_code8861) != 0L || (faultCode_B882 and pow2s(0, 2, 3, 4, 5, 6, 7, 8, 10, 11, 13, 14, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 29, 30)) != 0L
            || (pow2s(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20) and faultCode_B883) != 0L) {
            //硬件故障
            return 3
        }
        return 4 // 4 暂未定义的故障
    }
}
