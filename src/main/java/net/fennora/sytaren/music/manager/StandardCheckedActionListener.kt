/*
 * Routes the two buttons of a StandardCheckedDialog to MusicPlaying, with from and isClickList
 * fixed when the listener is built.
 */
package net.fennora.sytaren.music.manager

import net.fennora.sytaren.common.dialog.StandardCheckedDialog

class StandardCheckedActionListener(private val playing: MusicPlaying, private val from: String, private val isClickList: Boolean) : StandardCheckedDialog.OnActionListener() {
    override fun onCancelClick(isChecked: Boolean) {
        playing.onCancleClick(isClickList)
    }

    /**
     * Forwards the checkbox state with from, unlike cancel, which ignores it.
     */
    override fun onEnterClick(isChecked: Boolean) {
        playing.onEnterClick(isChecked, from)
    }
}
