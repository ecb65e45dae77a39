/*
 * Holds a storage name and the keys for big and small home layouts.
 */
package net.fennora.custom.home.utils

object SpConstants {
    const val SP_NAME = "CustomHomeSdk"

    // 大布局
    const val KEY_HOME_LAYOUT_BIG = "home_layout_big"
    // 小布局
    const val KEY_HOME_LAYOUT_SMALL = "home_layout_small"

}
