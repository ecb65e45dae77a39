/*
 * Extends ReactVideoView to send onVideoPlay and onVideoPause events to JavaScript after start and
 * pause. It also guards the player accessors against a null mMediaPlayer and ignores buffering
 * updates. For network sources, setSrc does not stream: it downloads the file into cache/rn_video,
 * sending the WebView cookie stored for that url. When the download completes, the listener calls
 * setSrc again with the local path marked non-network, and the parent class then loads it. Local
 * and asset sources pass straight to the parent.
 */
package com.dalviren.rn.react_pkg_fix.react_video

import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import android.webkit.URLUtil
import com.brentvatne.react.ReactVideoView
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.lanrifen.common.utils.CommonSimpleLog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * 修复 react-native-video 不调用播放跟暂停事件的问题
 */
class FixReactVideoView(val themedReactContext: ThemedReactContext) : ReactVideoView(themedReactContext) {

    val TAG = "FixReactVideoView"

    init {
        Log.d(TAG, ": init------>")

    }

    /**
     * When there is no player, it returns before super.start, so no onVideoPlay event reaches
     * JavaScript.
     */
    override fun start() {
        if (mMediaPlayer == null) {
            Log.e(TAG, "mMediaPlayer: error!")
            return
        }
        super.start()
        // The event is sent after super.start, targeted at this view's id. Any exception while
        // emitting is only printed, so playback itself is not undone.
        try {
            //手动发送 onVideoPlay 事件
            themedReactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                id,
                FixReactVideoView.Events.EVENT_VIDEO_PLAY.toString(),
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun pause() {
        if (mMediaPlayer == null) {
            Log.e(TAG, "pause: error!")
            return
        }
        super.pause()
        try {
            //手动发送 onVideoPause 事件
            themedReactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                id,
                FixReactVideoView.Events.EVENT_VIDE_PAUSE.toString(),
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns -1 as a sentinel when there is no player, instead of calling into a null
     * mMediaPlayer.
     */
    override fun getDuration(): Int {
        if (mMediaPlayer == null) {
            Log.e(TAG, "getDuration: error!")
            return -1
        }
        return super.getDuration()
    }

    override fun getCurrentPosition(): Int {
        if (mMediaPlayer == null) {
            Log.e(TAG, "getCurrentPosition: error!")
            return -1
        }
        return super.getCurrentPosition()
    }

    override fun seekTo(msec: Int) {
        if (mMediaPlayer == null) {
            Log.e(TAG, "seekTo: error!")
            return
        }
        super.seekTo(msec)
    }

    override fun isPlaying(): Boolean {
        if (mMediaPlayer == null) {
            Log.e(TAG, "isPlaying: error!")
            return false
        }
        return super.isPlaying()
    }

    /**
     * This empty override replaces the parent's buffering handling, so buffering percentages
     * produce nothing.
     */
    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
        // 不处理缓冲进度
    }

    override fun setSrc(
        uriString: String?, type: String?, isNetwork: Boolean, isAsset: Boolean,
        requestHeaders: ReadableMap?,
        expansionMainVersion: Int, expansionPatchVersion: Int
    ) {
        // This branch also ends the second pass, because the download listener calls back with
        // isNetwork set to false.
        if (!isNetwork) {
            super.setSrc(
                uriString,
                type,
                isNetwork,
                isAsset,
                requestHeaders,
                expansionMainVersion,
                expansionPatchVersion
            )
            return
        }
        // The cookie is looked up for the same url string that is later downloaded, so the request
        // carries the WebView session.
        val cookieManager = CookieManager.getInstance()
        val url = Uri.parse(uriString).buildUpon().build().toString()
        val cookie = cookieManager.getCookie(url)

        val extHeaders = HashMap<String, String>()
        // The header is added only when the WebView holds a cookie for this url, and otherwise the
        // map stays empty.
        if (cookie != null) {
            extHeaders["Cookie"] = cookie
        }

        val targetDir = File(context.cacheDir, "/rn_video")
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }

        // An empty url or one that URLUtil rejects as non-network ends here with only a log, and
        // the view keeps no source.
        if (TextUtils.isEmpty(url)) {
            CommonSimpleLog.d(TAG, "empty url")
            return
        }
        if (!URLUtil.isNetworkUrl(url)) {
            CommonSimpleLog.d(TAG, "illegal url! $url")
            return
        }
        val task = FileDownloader.getImpl().create(url)
        for (entry in extHeaders) {
            task.addHeader(entry.key, entry.value)
        }
        // The true flag makes the path a directory, so FileDownloader chooses the file name inside
        // rn_video.
        task.setPath(targetDir.absolutePath, true)
            .setListener(object : FileDownloadSampleListener() {
                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    CommonSimpleLog.d(TAG, "download pending : $url")
                    super.pending(task, soFarBytes, totalBytes)
                }

                // This re-enters setSrc with isNetwork false and isAsset true, so the cached file
                // goes to super.setSrc with the original headers and expansion values.
                override fun completed(task: BaseDownloadTask) {
                    CommonSimpleLog.d(TAG, "download completed : $url  -> ${task.path}")
                    setSrc(
                        task.targetFilePath, type, false, true,
                        requestHeaders, expansionMainVersion, expansionPatchVersion
                    )
                }

                // A failed download is only logged, and it does not fall back to streaming the
                // url.
                override fun error(task: BaseDownloadTask, e: Throwable) {
                    CommonSimpleLog.w(TAG, "download error : $url  -> ${e.message}")
                    e.printStackTrace()
                }

                override fun warn(task: BaseDownloadTask) {
                    CommonSimpleLog.w(TAG, "download warn : $url")
                }
            }).start()
    }

    /**
     * toString returns the JavaScript event name, which receiveEvent uses; EVENT_VIDEO_PLAY, for
     * example, becomes "onVideoPlay".
     */
    enum class Events(private val mName: String) {
        EVENT_VIDEO_PLAY("onVideoPlay"),
        EVENT_VIDE_PAUSE("onVideoPause"),

        EVENT_LOAD_START("onVideoLoadStart"),
        EVENT_LOAD("onVideoLoad"),
        EVENT_ERROR("onVideoError"),
        EVENT_PROGRESS("onVideoProgress"),
        EVENT_TIMED_METADATA("onTimedMetadata"),
        EVENT_SEEK("onVideoSeek"),
        EVENT_END("onVideoEnd"),
        EVENT_STALLED("onPlaybackStalled"),
        EVENT_RESUME("onPlaybackResume"),
        EVENT_READY_FOR_DISPLAY("onReadyForDisplay"),
        EVENT_FULLSCREEN_WILL_PRESENT("onVideoFullscreenPlayerWillPresent"),
        EVENT_FULLSCREEN_DID_PRESENT("onVideoFullscreenPlayerDidPresent"),
        EVENT_FULLSCREEN_WILL_DISMISS("onVideoFullscreenPlayerWillDismiss"),
        EVENT_FULLSCREEN_DID_DISMISS("onVideoFullscreenPlayerDidDismiss");

        override fun toString(): String {
            return mName
        }
    }
}
