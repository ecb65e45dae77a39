package com.rentafen.car_maintenance.tool

import android.os.Build

/**
 * 手机系统（厂商定制 ROM）种类，按 ROM 自己的系统属性判断，用于日志。
 */
enum class SystemKind(private val property: String?) {
    MIUI("ro.miui.ui.version.name"),
    EMUI("ro.build.version.emui"),
    HARMONY("hw_sc.build.platform.version"),
    COLOROS("ro.build.version.opporom"),
    FUNTOUCH("ro.vivo.os.version"),
    FLYME("ro.build.display.id"),
    OTHER(null);

    companion object {
        @JvmStatic
        fun getCurrent(): String {
            for (kind in values()) {
                val p = kind.property ?: break
                val v = prop(p)
                if (v.isNotEmpty() && (kind != FLYME || v.contains("Flyme", true))) return "${kind.name} $v"
            }
            return "${OTHER.name} ${Build.MANUFACTURER}"
        }

        private fun prop(key: String): String = try {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, key) as? String ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
