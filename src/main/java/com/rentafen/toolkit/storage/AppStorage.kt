package com.rentafen.toolkit.storage

import com.rentafen.toolkit.app.AppInfoManager

/**
 * Small pieces of app state kept across starts: whether the user has accepted the user agreement
 * and privacy policy, and the car number chosen in the car selection.
 */
object AppStorage {
    private const val KEY_AGREE_AGREEMENT = "agree_agreement"

    /** True once the user has accepted the agreement. */
    @JvmStatic
    fun agreeAgreement(): Boolean = StorageUtils.get(AppInfoManager.getInstance().context, KEY_AGREE_AGREEMENT, false) as Boolean

    /** Records that the user accepted the agreement. */
    @JvmStatic
    fun setAgreeAgreement() {
        StorageUtils.put(KEY_AGREE_AGREEMENT, true)
    }

    @JvmStatic
    fun getCarSelectNum(): String = StorageUtils.getString(StorageUtils.KEY_CAR_SELECT_NUM, "")

    @JvmStatic
    fun setCarSelectNum(num: String?) {
        StorageUtils.save(num)
    }
}
