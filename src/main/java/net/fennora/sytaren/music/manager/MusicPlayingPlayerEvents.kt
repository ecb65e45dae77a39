/*
 * Turns player events into UI callbacks, saved progress, media-session state and car-link messages
 * for the MusicPlaying instance it wraps. Each handler reads the current album and audio info from
 * playing, posts PlayingCallBack calls to the main thread and reports the new state through
 * CustomAudioManager. onPlayUpdate saves progress under preference keys chosen by album source,
 * and onPlay and onStart read those keys back to restore a position or percentage. The local state
 * value is set to 4 by pause and stop and to 3 by resume. onPlayUpdate uses it to resynchronise
 * when the player is in fact still playing.
 */
package net.fennora.sytaren.music.manager

import android.media.session.PlaybackState
import android.text.TextUtils
import java.io.File
import net.fennora.sytaren.CBThreadPoolExecutor
import net.fennora.sytaren.common.utils.SpMusicUtil
import net.fennora.sytaren.music.MusicPlayerStatusManager
import net.fennora.sytaren.music.R
import net.fennora.sytaren.music.data.source.db.DbSource
import net.fennora.sytaren.music.player.PlayerEvents
import net.fennora.sytaren.music.player.PlayerStates
import net.fennora.sytaren.music.utils.CBMusicUtils
import net.fennora.sytaren.music.view.PlayingCallBack
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_INTERRUPT
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_MUSIC_DATA
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_STOP
import net.fennora.sytaren.sdk_communication.PXCService
import net.fennora.sytaren.utils.GsonUtils
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.PermissionCheck

private const val TAG = "MusicPlaying"

/**
 * Implements PlayerEvents for one MusicPlaying, reading and changing its fields directly rather
 * than keeping its own copy of the playlist or current item.
 */
internal class MusicPlayingPlayerEvents constructor(private val playing: MusicPlaying) :
    PlayerEvents {
    /**
     * Written as 4 by onPause and onStop and as 3 by onResume. Only onPlayUpdate reads it,
     * checking for 4 to see that a pause was reported while the service still plays.
     */
    private val state = PlayerStates()
    /**
     * Checks that the local file still exists, picks a usable total length, saves progress for the
     * current source and pushes progress and length to every callback. A missing album returns
     * before any callback, so no progress is shown without one.
     */
    override fun onPlayUpdate(path: String?, percent: Int, currentms: Long, totalms: Long) {
        if (playing.mPlayingAudioInfo == null) {
            L.e(TAG, "mPlayingAudioInfo is null")
            return
        }
        val mPlayingAudioInfo = playing.mPlayingAudioInfo!!
        // This check uses the audio info's type, while the saving below uses the album's source.
        // For a local track, a null path or a deleted file skips to the next item instead of
        // reporting progress.
        if (TextUtils.equals(mPlayingAudioInfo!!.type, "local")) {
            if (path == null) {
                playing.autoPlayNext(5)
                return
            }
            val file = File(path)
            if (!file.exists()) {
                L.ps(TAG, "local file not exist, stop playing")
                playing.autoPlayNext(5)
                return
            }
        }
        var totalmsValue = totalms
        // A non-positive total falls back to the stored duration. For example, a stream reporting
        // 0 with a stored duration of 240000 is shown as 240000 ms long.
        if (totalmsValue <= 0) {
            totalmsValue = mPlayingAudioInfo.duration
        }
        if (playing.mPlayingAlbum == null) {
            return
        }
        val mPlayingAlbum = playing.mPlayingAlbum!!
        // 存储当前播放进度,判断是否为同一次播放
        if ("local".equals(mPlayingAlbum!!.source, ignoreCase = true)) {
            SpMusicUtil.put(playing.context, "SP_PLAYING_INFO_TOTAL_TMS", totalmsValue)
            SpMusicUtil.put(playing.context, "SP_PLAYING_INFO_PERCENT", percent)
            SpMusicUtil.put(playing.context, "SP_PLAYING_INFO_CURRENT_TMS", currentms)
        } else if ("qplay".equals(mPlayingAlbum!!.source, ignoreCase = true)) {
            SpMusicUtil.put(playing.context, "SP_QQ_PLAYING_INFO_TOTAL_TMS", totalmsValue)
            SpMusicUtil.put(playing.context, "SP_QQ_PLAYING_INFO_PERCENT", percent)
            SpMusicUtil.put(
                playing.context,
                "SP_QQ_PLAYING_INFO_CURRENT_TMS",
                currentms
            )
        } else if ("xmly".equals(mPlayingAlbum!!.source, ignoreCase = true)) {
            SpMusicUtil.put(playing.context, "SP_XMLY_PLAYING_INFO_TOTAL_TMS", totalmsValue)
            SpMusicUtil.put(playing.context, "SP_XMLY_PLAYING_INFO_PERCENT", percent)
        }
        // Copied into a val so the main-thread lambda captures a fixed value rather than the var.
        val total = totalmsValue

        // Runs on the main thread through CBThreadPoolExecutor, not mMainHandler. The HLS error
        // flag is cleared once for each callback, because every progress tick means the stream is
        // working.
        CBThreadPoolExecutor.runOnMainThread {
            for (back in playing.callBackList) {
                // 更新时间
                MusicPlaying.setHlsError(false)
                back?.playingProgress(currentms, percent)
                back?.playingLength(total)
            }
        }
        // 当发现MediaPlayer仍在播放的时候要把state状态调整为播放中。
        if (state.get() == 4 && MusicServiceManager.get().isPlaying) {
            if (!"radio".equals(mPlayingAlbum.name)) {
                CustomAudioManager.get().updatePlaybackPosition(currentms)
            }
            L.d(TAG, "onPlayUpdate change playing state when music is playing ")
            onResume()
        }
    }

    /**
     * Records the paused state and notifies callbacks with the current original-playing flag. It
     * then reports STATE_PAUSED to both the media session and the PXC channel, using the service's
     * current position and duration.
     */
    override fun onPause(type: String?) {
        L.d(
            TAG,
            "------onPause---------OriginalPlaying:" + MusicPlayerStatusManager.isOriginalPlaying() + ",type:" + type
        )
        state.set(4)
        playing.mMainHandler.post {
            L.d(TAG, "callBackList size: " + playing.callBackList.size)
            for (back in playing.callBackList) {
                back?.run {
                    L.d(
                        TAG,
                        "callBackList name: " + back!!.javaClass.name + "@" + Integer.toHexString(
                            back.hashCode()
                        )
                    )
                    back!!.playingPause(MusicPlayerStatusManager.isOriginalPlaying())
                }
            }
        }
        CustomAudioManager.get().updatePlaybackState(
            PlaybackState.STATE_PAUSED,
            MusicServiceManager.get().getCurrentPosition()
        )
        CustomAudioManager.get().sendMusicStateByPXC(
            PlaybackState.STATE_PAUSED,
            playing.mPlayingAudioInfo,
            playing.getPlayingAudioAlbum(),
            MusicServiceManager.get().getDuration()
        )
        val pxcService = PXCService.getInstance(playing.context)
        // Only runs while phone music is being streamed to the car. Queued but unsent music-data
        // commands are dropped so no stale audio follows the interrupt sent next.
        if (pxcService!!.pxcForCar.isPhoneMusicAudioDownload2Car) {
            pxcService!!.pxcForCar.removeNotSendFromQueue(ECP_P2C_AUDIO_MUSIC_DATA::class.java)
            val audio_type: ECP_AUDIO_TYPE? = ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC
            pxcService!!.pxcForCar.addSendCmdIfConnected(
                ECP_P2C_AUDIO_INTERRUPT(
                    playing.context,
                    audio_type!!
                )
            )
            // For qplay a stop command follows the interrupt. Any queued copy of it is removed
            // first, so it is queued at most once.
            if ("qplay".equals(type, ignoreCase = true)) {
                val audio_stop: ECP_P2C_AUDIO_STOP = ECP_P2C_AUDIO_STOP(playing.context)
                audio_stop!!.audioType = audio_type
                pxcService!!.pxcForCar.removeNotSendFromQueue(audio_stop)
                pxcService!!.pxcForCar.addSendCmdIfConnected(audio_stop)
            }
        }
    }

    /**
     * Same flow as onPause but reports STATE_STOPPED and always passes false to playingPause. It
     * sends no interrupt or stop command to the car.
     */
    override fun onStop() {
        L.e(TAG, "------onStop---------")
        state.set(4)
        playing.mMainHandler.post {
            for (back in playing.callBackList) {
                back?.run { back!!.playingPause(false) }
            }
        }
        // 音乐播放停止
        CustomAudioManager.get().updatePlaybackState(
            PlaybackState.STATE_STOPPED,
            MusicServiceManager.get().getCurrentPosition()
        )
        CustomAudioManager.get().sendMusicStateByPXC(
            PlaybackState.STATE_STOPPED,
            playing.mPlayingAudioInfo,
            playing.getPlayingAudioAlbum(),
            MusicServiceManager.get().getDuration()
        )
    }

    /**
     * Sets state 3 and posts playingResume, then playingBegin, to each callback so the UI shows
     * the current album and track. Afterwards it reports STATE_PLAYING over PXC, the track info
     * when both parts exist, and then the media-session state. It is called from onPlay and from
     * onPlayUpdate's resync.
     */
    override fun onResume() {
        L.d(TAG, "===onResume======")
        state.set(3)
        playing.mMainHandler.post {
            L.d(TAG, "callBackList size: " + playing.callBackList.size)
            for (back in playing.callBackList) {
                back?.run {
                    back!!.playingResume()
                    back!!.playingBegin(playing.mPlayingAlbum, playing.mPlayingAudioInfo)
                    L.d(
                        TAG,
                        "callBackList name: " + back!!.javaClass.name + "@" + Integer.toHexString(
                            back.hashCode()
                        )
                    )
                }
            }
        }

        // 音乐播放中
        CustomAudioManager.get().sendMusicStateByPXC(
            PlaybackState.STATE_PLAYING,
            playing.mPlayingAudioInfo,
            playing.getPlayingAudioAlbum(),
            MusicServiceManager.get().getDuration()
        )
        // sendPlayingAudioInfo is passed true here and false in onStart.
        if (playing.getPlayingAudioInfo() != null && playing.mPlayingAlbum != null) {
            CustomAudioManager.get()
                .sendPlayingAudioInfo(
                    playing.getPlayingAudioInfo()!!,
                    playing.mPlayingAlbum!!,
                    MusicServiceManager.get().getDuration(),
                    true
                )
        }
        CustomAudioManager.get().updatePlaybackState(
            PlaybackState.STATE_PLAYING,
            MusicServiceManager.get().getCurrentPosition()
        )
    }

    /**
     * Restores the saved position when a track starts, applies the per-album volume rate and ends
     * by calling onResume. If either the audio info or the album is null, nothing happens at all,
     * not even onResume.
     */
    override fun onPlay() {
        if (playing.mPlayingAudioInfo != null && playing.mPlayingAlbum != null) {
            val mPlayingAudioInfo = playing.mPlayingAudioInfo!!
            val mPlayingAlbum = playing.mPlayingAlbum!!
            val tempPercent: Int
            val tempPosition: Long
            // local and qplay read the percent and position that onPlayUpdate saved. Every other
            // source takes played seconds from DbSource instead.
            if ("local".equals(mPlayingAlbum.source, ignoreCase = true)) {
                L.d(TAG, "get tempPosition from SP_PLAYING_INFO_CURRENT_TMS")
                tempPercent = SpMusicUtil.getInt(playing.context, "SP_PLAYING_INFO_PERCENT", 0)
                tempPosition = SpMusicUtil.getLong(playing.context, "SP_PLAYING_INFO_CURRENT_TMS", 0L)
            } else if ("qplay".equals(mPlayingAlbum.source, ignoreCase = true)) {
                tempPercent = SpMusicUtil.getInt(playing.context, "SP_QQ_PLAYING_INFO_PERCENT", 0)
                tempPosition = SpMusicUtil.getLong(playing.context, "SP_QQ_PLAYING_INFO_CURRENT_TMS", 0L)
            } else {
                // Seconds are converted to milliseconds, so 90 played seconds becomes 90000.
                tempPosition = DbSource.get().getPlayedSeconds(mPlayingAudioInfo.id).toLong() * 1000
                val duration = mPlayingAudioInfo.duration
                val ratio = tempPosition.toDouble() / duration
                // 距结尾不足3秒视为已播完
                tempPercent = if (duration - tempPosition < 3000L) {
                    100
                } else {
                    ratio.toInt()
                }
            }
            L.d(
                TAG,
                "-----onPlay--------(playingAudioInfoDirectly = " + mPlayingAudioInfo.id + ", tempPercent = " +
                        tempPercent + ", tempPosition = " + tempPosition + ", duration = " + mPlayingAudioInfo.duration + ")"
            )
            L.d(TAG, "last played song id: " + playing.mLastSongId)
            // 同一首歌且未播完时恢复到上次的播放位置
            if ((TextUtils.isEmpty(playing.mLastSongId) || TextUtils.equals(playing.mLastSongId, mPlayingAudioInfo.id))
                && tempPercent >= 0 && tempPercent <= 99
            ) {
                MusicServiceManager.get().seekTo(tempPosition)
            }
            // Updated after the check, so the next onPlay compares against this track.
            playing.mLastSongId = mPlayingAudioInfo.id
            if (!"local".equals(mPlayingAlbum.source, ignoreCase = true)) {
                // Non-local albums read a rate stored under "MUSIC_VOLUME_" plus the album id,
                // with 1.0 as the default. The rate is applied before the volume is reset to full.
                val volumeRate = SpMusicUtil.getFloat(playing.context, "MUSIC_VOLUME_" + mPlayingAlbum.id, 1.0f)
                MusicServiceManager.get().setVolumeChangeRate(volumeRate)
                MusicServiceManager.get().setVolume(1.0f)
            }
            MusicPlaying.setHlsError(false)
            onResume()
        }
    }

    /**
     * Forwards the buffering percent to every callback on the main thread without changing state.
     */
    override fun onBuffering(percent: Int) {
        playing.mMainHandler.post {
            for (back in playing.callBackList) {
                back?.run { back!!.playingBufferProgress(percent) }
            }
        }
    }

    override fun onCompletion(currentms: Long, totalms: Long) {
        L.e(TAG, "------onCompletion---------")
        // With an album but an empty playlist there is nothing to advance to, so only a toast is
        // shown. Without an album, the code falls through to the advance step below.
        if (playing.mPlayingAlbum != null && playing.playingList!!.size == 0) {
            playing.mMainHandler.post {
                val error_list: String =
                    playing.context.getString(R.string.music_playing_list_error)
                MusicPlaying.showToast(error_list)
            }
            return
        }
        // 播放下一曲
        playing!!.mMainHandler.post {
            // Advances only while original playback is still flagged. onError clears that flag, so
            // an error stops auto-advance.
            if (MusicPlayerStatusManager.isOriginalPlaying()) {
                playing.autoPlayNext(5)
            } else {
                L.i(TAG, "music playing is stop")
            }
        }
    }

    /**
     * Shows or hides the loading dialog on the main thread, following the player's loading flag.
     */
    override fun onLoading(isLoading: Boolean) {
        playing.mMainHandler.post {
            if (isLoading) {
                playing.showDialog()
            } else {
                playing.dismissLoadingDialog()
            }
        }
    }

    /**
     * All work runs in one main-thread post. The first when updates stored lists for the current
     * item, and the second chooses the recovery action and the toast text. Original playing is
     * cleared first, for every code.
     */
    override fun onError(errorCode: Int) {
        L.ps(TAG, "onError() errorCode: $errorCode")
        playing.mMainHandler.post {
            MusicPlayerStatusManager.setOriginalPlaying(false, "AUDIOFOCUS_LOSS")
            playing.dismissLoadingDialog()
            var errorMsg: String = playing.context.resources!!
                .getString(R.string.playing_error)
            if (playing.mPlayingAudioInfo != null) {
                // This bookkeeping only runs while a current audio item exists. The recovery and
                // toast below still run without one.
                when (errorCode) {
                    -9999, -3 -> {
                        val type: String? = playing.currentMusicType
                        if ("local".equals(type, ignoreCase = true)) {
                            // Only the local type checks the permission before adding the URL to
                            // the unsupported list. Other types add it unconditionally.
                            if (!PermissionCheck.checkPermissionGrant(
                                    PermissionCheck.getRequestPermissions(16)
                                )
                            ) {
                                L.e(
                                    TAG,
                                    "skip addLocalMusicFileToUnsupportList it: " + playing.mPlayingAudioInfo
                                )
                            } else {
                                SpMusicUtil.addLocalMusicFileToUnsupportList(
                                    playing.context,
                                    playing.mPlayingAudioInfo!!.play_url
                                )
                            }
                        } else {
                            SpMusicUtil.addLocalMusicFileToUnsupportList(
                                playing.context,
                                playing.mPlayingAudioInfo!!.play_url
                            )
                        }
                        // The current playing list is saved under the key for its type. The local
                        // list has null entries removed first, and an unknown type saves nothing.
                        if ("qplay".equals(type, ignoreCase = true)) {
                            SpMusicUtil.put(
                                playing.context,
                                "SP_QQ_PLAYING_LIST",
                                GsonUtils.toJson(playing.playingList)
                            )
                        } else if ("local".equals(type, ignoreCase = true)) {
                            SpMusicUtil.put(
                                playing.context,
                                "SP_PLAYING_LIST",
                                GsonUtils.toJson(CBMusicUtils.removeNullObject(playing.playingList))
                            )
                        } else if ("xmly".equals(type, ignoreCase = true)) {
                            SpMusicUtil.put(
                                playing.context,
                                "SP_XMLY_PLAYING_LIST",
                                GsonUtils.toJson(playing.playingList)
                            )
                        } else if ("radio".equals(type, ignoreCase = true)) {
                            SpMusicUtil.put(
                                playing.context,
                                "SP_RADIO_PLAYING_LIST",
                                GsonUtils.toJson(playing.playingList)
                            )
                        }
                    }

                    -1 -> if (playing.position >= 0 && playing.position <= playing.playingList!!.size - 1) {
                        // The index must be inside 0..size-1; for a list of 3 that is 0 to 2. The
                        // entry is removed from playingList and also through removeAudioInfo.
                        playing.playingList!!.removeAt(playing.position)
                        playing.removeAudioInfo(playing.mPlayingAudioInfo!!, playing.position)
                    }

                    else -> {}
                }
            }
            // Stays empty for -9998, so that code shows no toast.
            var toastMsg = ""
            when (errorCode) {
                -9999 -> toastMsg = errorMsg + ":" + playing.context.resources!!.getString(
                    R.string.playing_error_unknown
                )

                -3 -> if (playing
                        .playingList!!
                        .size > 1
                ) {
                    // With more than one item the player skips ahead. A single-item list gets a
                    // different message and stays on the failed item.
                    toastMsg = errorMsg + ":" + playing
                        .context!!.resources!!
                        .getString(R.string.playing_error_format_not_support)
                    playing.autoPlayNext(5)
                } else {
                    toastMsg = errorMsg + ":" + playing
                        .context!!.resources!!
                        .getString(R.string.playing_error_format_not_support_2)
                }

                -9998 -> {
                    // Flags the HLS error, pauses, tells callbacks through onHlsException and
                    // schedules a HLS_EXCEPTION_RETRY message after HLS_EXCEPTION_RETRY_DURATION.
                    // onPlayUpdate and onPlay clear the flag again.
                    MusicPlaying.setHlsError(true)
                    // 需要停止播放清除内容
                    onPause(playing.currentMusicType)
                    // 通知停止播放
                    playing.mMainHandler.post {
                        for (back in playing.callBackList) {
                            back?.run { back!!.onHlsException() }
                        }
                    }
                    // 一段时间后重试
                    playing.mMainHandler.sendEmptyMessageDelayed(
                        MusicPlaying.HLS_EXCEPTION_RETRY,
                        MusicPlaying.HLS_EXCEPTION_RETRY_DURATION
                    )
                }

                -4 -> {
                    // Network failure pauses with the "HTTP_ERROR" reason and then runs onPause,
                    // which also updates the car link.
                    toastMsg = playing.context!!.resources!!.getString(R.string.stander_network_avoid)
                    playing.playPause("HTTP_ERROR")
                    onPause(playing.currentMusicType)
                }

                -2 -> {
                    // For xmly with an album, a paid and authorized album asks for a new URL. Any
                    // other xmly album shows the invalid-URL toast and skips, and a missing album
                    // shows only the generic error. Other sources always show the invalid-URL
                    // toast and skip.
                    if ("xmly".equals(
                            playing.currentMusicType,
                            ignoreCase = true
                        )
                    ) {
                        // 喜马拉雅
                        if (playing.mPlayingAlbum != null) {
                            if (playing.mPlayingAlbum?.isIs_paid()!! && playing.mPlayingAlbum?.isIs_authorized()!!) {
                                // 暂停播放并重新请求播放地址
                                for (back in playing.callBackList) {
                                    back?.run {
                                        back!!.playingBegin(
                                            playing.mPlayingAlbum, playing
                                                .mPlayingAudioInfo
                                        )
                                    }
                                    // A null current item skips the request for this callback
                                    // only.
                                    val audioInfo = playing.mPlayingAudioInfo ?: continue
                                    playing.mMainHandler.post {
                                        MusicServiceManager.get()
                                            .pause("BTN_CLICK")
                                        back?.run {
                                            back
                                                .requestPlayUrl(audioInfo.id) { playUrl ->
                                                    if (playUrl.length > 0) {
                                                        if (playing.mPlayingAudioInfo != null) {
                                                            playing.mPlayingAudioInfo!!
                                                                .play_url = playUrl
                                                        }
                                                        playing.startPlayAudioInfo(
                                                            "BTN_CLICK",
                                                            false
                                                        )
                                                    }
                                                }
                                        }
                                    }
                                }
                            } else {
                                toastMsg = errorMsg + ":" + playing
                                    .context!!.resources!!
                                    .getString(R.string.playing_error_url_invalid)
                                playing.autoPlayNext(5)
                            }
                        } else {
                            toastMsg = errorMsg
                        }
                    } else {
                        toastMsg = errorMsg + ":" + playing
                            .context!!.resources!!
                            .getString(R.string.playing_error_url_invalid)
                        playing.autoPlayNext(5)
                    }
                }

                -1 -> {
                    // The file-not-exist suffix is added to errorMsg itself. An empty playlist
                    // pauses, while a non-empty one moves to the next item.
                    errorMsg += ":" + playing
                        .context!!.resources!!
                        .getString(R.string.playing_error_file_not_exist)
                    if (playing!!.playingList!!.isEmpty()) {
                        playing.playPause("HTTP_ERROR")
                        onPause(playing.currentMusicType)
                    } else {
                        playing.autoPlayNext(5)
                    }
                    toastMsg = errorMsg
                }

                else -> toastMsg = errorMsg + ":" + playing.context.resources!!.getString(
                    R.string.playing_error_unknown
                )
            }
            if (!TextUtils.isEmpty(toastMsg)) {
                val msg: String = toastMsg
                MusicPlaying.showToast(msg)
            }
        }
    }

    /**
     * Records which source last played, finds the saved progress percent for that source, then on
     * the main thread hides the dialog, resets the progress UI at 0% and sends the track info. It
     * does nothing unless both the audio info and the album are set.
     */
    override fun onStart(duration: Long) {
        L.d(TAG, "-----onStart-------- duration:$duration")
        if (playing.mPlayingAudioInfo == null || playing.mPlayingAlbum == null) {
            return
        }

        SpMusicUtil.put(
            playing.context,
            "SP_MUSIC_PLAYED_TYPE",
            playing.mPlayingAlbum!!.source
        )

        // Despite its name, it holds a percentage from 0 upward, not a position.
        var tempPosition = 0
        if ("local".equals(
                playing.mPlayingAlbum!!.source,
                ignoreCase = true
            )
        ) {
            tempPosition = SpMusicUtil.getInt(
                playing.context,
                "SP_PLAYING_INFO_PERCENT",
                0
            )
        } else if ("qplay".equals(
                playing.mPlayingAlbum!!.source,
                ignoreCase = true
            )
        ) {
            tempPosition = SpMusicUtil.getInt(
                playing.context,
                "SP_QQ_PLAYING_INFO_PERCENT",
                0
            )
        } else if ("xmly".equals(
                playing.mPlayingAlbum!!.source,
                ignoreCase = true
            )
        ) {
            tempPosition = SpMusicUtil.getInt(
                playing.context,
                "SP_XMLY_PLAYING_INFO_PERCENT",
                0
            )
        } else {
            // Sources with no saved percent compute one from played_mills. For example, 30000 of
            // 120000 ms gives 25.
            tempPosition =
                ((playing.mPlayingAudioInfo!!.played_mills * 100.0 / playing.mPlayingAudioInfo!!.duration
                        ).toInt())
        }

        val temp = tempPosition
        val playingAudioInfo = playing.mPlayingAudioInfo!!
        val playingAudioAlbum = playing.mPlayingAlbum!!
        playing.mMainHandler.post {
            // Local items keep the loading dialog here; onLoading(false) hides it as usual.
            if (!"local".equals(playingAudioInfo!!.type, ignoreCase = true)) {
                playing.dismissLoadingDialog()
            }
            //如果是首次
            if (temp == 0) {
                for (back in playing.callBackList) {
                    back?.run { back!!.playingLength(duration) }
                    back?.run { back!!.playingProgress(0, 0) }
                }
            }
            // Passes the duration from this event rather than the service's duration, with false
            // where onResume passes true.
            CustomAudioManager.get().sendPlayingAudioInfo(
                playingAudioInfo!!,
                playingAudioAlbum!!,
                duration,
                false
            )
        }
    }
}
