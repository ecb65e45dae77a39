package com.lanrifen.commonui.dialog

/**
 * Answer of a single-choice BottomCommonSelDialog: the chosen row, or closed without a choice.
 */
interface CommonBottomSelectedDialogListener {
    fun onCancel()

    fun onSure(selectedIndex: Int)
}
