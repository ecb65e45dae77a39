/*
 * Mutable holder for a dark-mode value kept as a String; isDarkMode() returns it without parsing,
 * and setDarkMode() overwrites it.
 */
package com.dalviren.community.bean

class EnvModel(private var isDarkMode:String) {
    fun isDarkMode():String {
        return isDarkMode

    }
    fun setDarkMode(isDarkMode: String) {
        this.isDarkMode = isDarkMode
    }
}
