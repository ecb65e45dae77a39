/*
 * Keeps charge pile ids as ints in SPUtils under two keys built from one constant: the cached pile
 * id and a failed-upload pile id.
 */
package com.lanrifen.common.utils

import com.rentafen.toolkit.storage.SPUtils

/**
 * 应用中使用到充电桩的ID信息帮助类，主要是缓存。
 */
object ChargePileHelper {
    @JvmField
    val CHARGE_PILE_TAG_PILEID = "DALVIREN_CHARGE_PILE_TAG_0034_PILEID"

    /**
     * Returns -1 when no id has been stored.
     */
    @JvmStatic
    fun getCachePileId(): Int = SPUtils.getInt(CHARGE_PILE_TAG_PILEID, -1)

    @JvmStatic
    fun updateCachePileId(pileId: Int) {
        SPUtils.put(CHARGE_PILE_TAG_PILEID, pileId)
    }

    // 充电桩上传模型失败了。
    @JvmStatic
    fun uploadBleModelFail(pileId: Int) {
        // The suffixed key keeps a recorded failure from overwriting the cached pile id.
        SPUtils.put(CHARGE_PILE_TAG_PILEID + "_uploadBleModelFail", pileId)
    }

    @JvmStatic
    fun getBleModelFailPileId(): Int {
        return SPUtils.getInt(CHARGE_PILE_TAG_PILEID + "_uploadBleModelFail", -1)
    }
}
