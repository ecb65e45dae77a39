/*
 * Confirming the StandardDialog calls QPlayController.downloadQQMusic with the context of the
 * given MusicPlaying; only the enter button is overridden.
 */
package net.fennora.sytaren.music.manager

import net.fennora.sytaren.common.dialog.StandardDialog
import net.fennora.sytaren.music.data.source.local.QPlayController

class QQMusicDownloadListener(private val playing: MusicPlaying) : StandardDialog.OnActionListener() {
    override fun onEnterClick() {
        QPlayController.downloadQQMusic(playing.context)
    }
}
