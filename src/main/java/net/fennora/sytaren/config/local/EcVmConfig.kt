/*
 * Wraps feature switches read through Gson field names: a navigation bar mode code and several
 * boolean support flags. The navigation bar checks compare naviBarType with private mode codes,
 * while the flag getters return the stored field. Most getters log their result under the
 * EcVmConfig tag before returning it; isSupportVirtualLauncher does not. All fields are val, so
 * every check gives the same answer for the life of an instance.
 */
package net.fennora.sytaren.config.local

import com.google.gson.annotations.SerializedName

import net.fennora.sytaren.utils.L

data class EcVmConfig(
        @SerializedName("naviBarType")
        val naviBarType: Int = 2,
        @SerializedName("supportCustomStartup")
        val supportCustomStartup: Boolean = false,
        @SerializedName("supportUnInstallAppOnPhone")
        val supportUnInstallAppOnPhone: Boolean = true,
        @SerializedName("supportVerifyADB")
        val supportVerifyADB: Boolean = false,
        @SerializedName("supportVirtualLauncher")
        val supportVirtualLauncher: Boolean = true,
        @SerializedName("supportVmGongGePage")
        val supportVmGongGePage: Boolean = false,
        @SerializedName("supportVmMainIcon")
        val supportVmMainIcon: Boolean = true
) {
    companion object {
        /**
         * Mode codes for naviBarType; the constructor default 2 selects the custom bar.
         * NAVI_BAR_NONE has no check of its own, so with 3 or any unlisted value all three
         * navigation bar checks return false.
         */
        private const val NAVI_BAR_SYSTEM = 1
        private const val NAVI_BAR_CUSTOM = 2
        private const val NAVI_BAR_NONE = 3
        private const val NAVI_BAR_CUSTOM_FLOAT = 4
        private const val TAG = "EcVmConfig"
    }

    /**
     * Logs at debug level on every call, so repeated checks repeat the log line.
     */
    fun isSupportSystemNaviBar(): Boolean {
        val support = naviBarType == NAVI_BAR_SYSTEM
        L.d(TAG, "isSupportSystemNaviBar: $support")
        return support
    }

    fun isSupportCustomNaviBar(): Boolean {
        val support = naviBarType == NAVI_BAR_CUSTOM
        L.d(TAG, "isSupportCustomNaviBar: $support")
        return support
    }

    fun isSupportCustomFloatNaviBar(): Boolean {
        val support = naviBarType == NAVI_BAR_CUSTOM_FLOAT
        L.d(TAG, "isSupportCustomFloatNaviBar: $support")
        return support
    }

    fun isSupportVmGongGePage(): Boolean {
        L.d(TAG, "isSupportVmGongGePage: $supportVmGongGePage")
        return supportVmGongGePage
    }

    fun isSupportVmMainIcon(): Boolean {
        L.d(TAG, "isSupportVmMainIcon: $supportVmMainIcon")
        return supportVmMainIcon
    }

    fun isSupportVerifyADB(): Boolean {
        L.d(TAG, "isSupportVerifyADB: $supportVerifyADB")
        return supportVerifyADB
    }

    fun isSupportUnInstallAppOnPhone(): Boolean {
        L.d(TAG, "isSupportUnInstallAppOnPhone: $supportUnInstallAppOnPhone")
        return supportUnInstallAppOnPhone
    }

    /**
     * This is the only getter without a log call; it returns the flag as stored.
     */
    fun isSupportVirtualLauncher(): Boolean {
        return supportVirtualLauncher
    }
}
