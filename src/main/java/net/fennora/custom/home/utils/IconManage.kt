/*
 * Holds a shared, mutable list of icons and calls each registered listener after every insertion,
 * passing NOTIFY_ALL and the new icon count instead of the changed position.
 */
package net.fennora.custom.home.utils

import net.fennora.custom.home.model.IconData

object IconManage {

    const val NOTIFY_ALL = -1

    val icons = mutableListOf<IconData>()
    val onIconsChangeListeners = mutableListOf<OnIconsChangeListener>()

    fun addIcon(iconData: IconData) {
        icons.add(iconData)
        onIconsChangeListeners.forEach {
            it.onIconsChange(NOTIFY_ALL, icons.size)
        }
    }

    fun addIcon(index: Int, iconData: IconData) {
        icons.add(index, iconData)
        onIconsChangeListeners.forEach {
            it.onIconsChange(NOTIFY_ALL, icons.size)
        }
    }

}
