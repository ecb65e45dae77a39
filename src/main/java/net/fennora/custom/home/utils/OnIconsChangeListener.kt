package net.fennora.custom.home.utils

/** Told when IconManage's icon list changes: the position changed (IconManage.NOTIFY_ALL for the whole list) and the new size. */
interface OnIconsChangeListener {
    fun onIconsChange(position: Int, size: Int)
}
