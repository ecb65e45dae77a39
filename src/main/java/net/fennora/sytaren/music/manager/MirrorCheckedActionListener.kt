/*
 * Routes the two buttons of a MirrorCheckedDialog to the shared MusicPlaying, fixing from and
 * isClickList when the listener is built.
 */
package net.fennora.sytaren.music.manager

import net.fennora.sytaren.common.base.mirror.MirrorCheckedDialog

class MirrorCheckedActionListener(private val playing: MusicPlaying, private val from: String, private val isClickList: Boolean) : MirrorCheckedDialog.OnActionListener() {
    /**
     * The checkbox state is dropped here; only isClickList reaches MusicPlaying.
     */
    override fun onCancelClick(isChecked: Boolean) {
        playing.onCancleClick(isClickList)
    }

    override fun onEnterClick(isChecked: Boolean) {
        playing.onEnterClick(isChecked, from)
    }
}
