package net.fennora.sytaren.music.manager

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import java.io.File
import net.fennora.sytaren.CBThreadPoolExecutor
import net.fennora.sytaren.RunnableWithParameter
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.common.base.MediaProjectService
import net.fennora.sytaren.common.base.mirror.DialogFactory
import net.fennora.sytaren.common.base.mirror.Layer
import net.fennora.sytaren.common.base.mirror.LayerManager
import net.fennora.sytaren.common.base.mirror.MToast
import net.fennora.sytaren.common.base.mirror.MirrorCheckedDialog
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog
import net.fennora.sytaren.common.dialog.StandardCheckedDialog
import net.fennora.sytaren.common.dialog.StandardNoTitleDialog
import net.fennora.sytaren.common.dialog.VirtualDialogFactory
import net.fennora.sytaren.common.eventbus.EventCenter
import net.fennora.sytaren.common.inter.StandardOnActionListener
import net.fennora.sytaren.common.utils.SytarenDialogUtil
import net.fennora.sytaren.common.utils.PhoneListenerUtils
import net.fennora.sytaren.common.utils.SpMusicUtil
import net.fennora.sytaren.music.MusicPlayerStatusManager
import net.fennora.sytaren.music.MusicService
import net.fennora.sytaren.music.R
import net.fennora.sytaren.music.constant.EventConstants
import net.fennora.sytaren.music.data.model.AudioAlbum
import net.fennora.sytaren.music.data.model.AudioInfo
import net.fennora.sytaren.music.data.model.ReplaceMusicSourcesEvent
import net.fennora.sytaren.music.data.source.MusicSource
import net.fennora.sytaren.music.data.source.http.HttpSource
import net.fennora.sytaren.music.data.source.local.LoadSource
import net.fennora.sytaren.music.data.source.local.QPlayController
import net.fennora.sytaren.music.player.PlayerEvents
import net.fennora.sytaren.music.presenter.MusicHomePresenter
import net.fennora.sytaren.music.presenter.PlayingPresenter
import net.fennora.sytaren.music.presenter.XMLYPlayingCallback
import net.fennora.sytaren.music.qq.QQMusicApi
import net.fennora.sytaren.music.qq.QQMusicController
import net.fennora.sytaren.music.utils.AlgoUtils
import net.fennora.sytaren.music.utils.CBMusicUtils
import net.fennora.sytaren.music.utils.MusicUtils
import net.fennora.sytaren.music.utils.TrafficRemindManager
import net.fennora.sytaren.music.view.PlayingCallBack
import net.fennora.sytaren.music.xmly.XMLYManager
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_INTERRUPT
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_MUSIC_DATA
import net.fennora.sytaren.sdk_communication.PXCForCar
import net.fennora.sytaren.sdk_communication.PXCService
import net.fennora.sytaren.utils.GsonUtils
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.NetUtils
import net.fennora.sytaren.utils.PermissionCheck
import org.greenrobot.eventbus.EventBus

/**
 * Registered with MusicPlayerStatusManager as a focus-loss listener in init(), so a play job still
 * waiting in the pool can be dropped when music focus goes away. init() must run before any
 * playback, since it is also what hands mPlayerEvents to MusicServiceManager.
 */
class MusicPlaying : MusicPlayerStatusManager.OnMusicFocusLossListener {

    /**
     * Application context from MainApplication, used for every SpMusicUtil access, string lookup
     * and dialog; being the application context it outlives any screen.
     */
    internal val context: Application = MainApplication.getInstance()
    /**
     * The current queue. Restoring from the store (audioInfoList, getPlayingAudioInfo) assigns a
     * new list, while setAudioInfoList, removeAudioInfo, reset and checkAndSetMusicType change
     * this list in place.
     */
    internal var playingList: MutableList<AudioInfo> = mutableListOf()
    /**
     * Copy of the queue taken before each replacement by setAudioInfoList, startPlaying and
     * onEnterClick; undoPlayList puts it back when a change is rolled back.
     */
    private val prePlayingList = mutableListOf<AudioInfo>()
    /**
     * Index of the current item. In Order and Single mode it indexes playingList; in Random mode
     * the play paths keep it as a step in playingPositon, which safeFixPlayPosition maps to a list
     * index. currentPosition sets it to -1 when the current track is no longer in the list.
     */
    internal var position = 0
    internal var mPlayingAudioInfo: AudioInfo? = null
    /**
     * Together with mPrePosition and mPrePlayingAlbum, the track, album and position before the
     * latest change, which onCancleClick and undoPlayList restore.
     */
    private var mPrePlayingAudioInfo : AudioInfo? = null
    internal var mLastSongId: String? = null
    internal var mPlayingAlbum: AudioAlbum? = null
    /**
     * Listeners told about playing state. Entries are added and removed only through posts to
     * mMainHandler, and most notifications are posted there too, so changes and iteration mostly
     * happen on the main thread; entries may be null, hence the ?. calls.
     */
    internal val callBackList = ArrayList<PlayingCallBack?>()
    private var mPrePosition = 0
    private var mPrePlayingAlbum : AudioAlbum? = null

    /**
     * Current play mode; reloaded from the per-type code by getPlayModel, setAudioAlbum and
     * getPlayingAudioInfo, and changed by the switch methods.
     */
    private var model: MusicPlayModel = MusicPlayModel.Order
    private var playingPresenter: PlayingPresenter? = null
    private var dialog: MirrorCheckedDialog? = null

    private var remindDialog: StandardCheckedDialog? = null
    /**
     * Random play order: entry i is the list index played at step i. Rebuilt by
     * AlgoUtils.getRandoms when the list or mode changes, and persisted per type for local, xmly
     * and qplay; radio has no key for it.
     */
    private var playingPositon: MutableList<Int> = mutableListOf()

    /**
     * True while a load-more request from manualPlayingNext or autoPlayNext is pending; a second
     * near-end advance during that time is dropped instead of starting another load.
     */
    private var isLoadingMore = false

    /**
     * Handler on the main looper; handles the loading timeout and the radio retry, and carries
     * most callback notifications.
     */
    internal var mMainHandler: Handler = MainHandler()

    companion object {
        // Budget for skipping tracks whose format is not supported: each skip passes maxDeep - 1
        // on, and a call with 0 stops. Starting at 5, startPlayAudioInfo runs with budgets 5, 4,
        // 3, 2, 1 and 0, so at most six tracks are tried before autoPlayNext(0) gives up.
        const val MAX_DEEP = 5
        private const val TAG = "MusicPlaying"
        // The loading view shown by showDialog is closed when the message with code
        // TIME_OUT_DURATION_WHAT arrives 9000 ms later, unless dismissLoadingDialog removed that
        // message first.
        private const val TIME_OUT_DURATION = 9000L
        private const val TIME_OUT_DURATION_WHAT = 1888
        // Interval and message code for the radio resume retry handled by MainHandler.
        internal const val HLS_EXCEPTION_RETRY_DURATION = 1000L
        internal const val HLS_EXCEPTION_RETRY = 1889
        // Source-change listeners shared by all instances through the companion;
        // addMusicChangeListener, removeMusicChangeListener and setCurrentMusicType lock on this
        // list itself, while getSourceList hands out the same list without the lock.
        private val sourceList = arrayListOf<MusicPlayingManager.MusicSourceListener>()

        // Flag shared by all instances; setHlsError and getHlsError reach it statically and
        // isHlsError reads the same value.
        private var hlsError: Boolean = false

        fun getSourceList(): ArrayList<MusicPlayingManager.MusicSourceListener> {
            return sourceList
        }

        fun getHlsError(): Boolean {
            return hlsError
        }

        fun setHlsError(error: Boolean) {
            hlsError = error
        }

        // Shallow copy: a new list holding the same AudioInfo objects. undoPlayList passes a copy
        // because setAudioInfoList clears prePlayingList and refills it with the current queue
        // before reading its argument, so passing prePlayingList itself would lose the old queue.
        private fun cloneList(src: List<AudioInfo>): List<AudioInfo> {
            val dst = ArrayList<AudioInfo>(src.size)
            for (audioInfo in src) {
                dst.add(audioInfo)
            }
            return dst
        }

        fun showToast(text: String) {
            MToast.show(text)
        }

        fun showToast(context: Context, text: String) {
            MToast.show(context, text)
        }
    }

    /**
     * Handler bound to the main looper, so handleMessage and every post through mMainHandler run
     * on the main thread whatever thread sent them.
     */
    inner class MainHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Loading timeout: closes both loading views and schedules the same message again
            // TIME_OUT_DURATION later.
            if (msg.what == TIME_OUT_DURATION_WHAT) {
                dismissLoadingDialog()
                mMainHandler.sendEmptyMessageDelayed(TIME_OUT_DURATION_WHAT, TIME_OUT_DURATION)
            } else if (msg.what == HLS_EXCEPTION_RETRY) {
                L.d(TAG, "HLS_EXCEPTION_RETRY " + currentMusicType)
                if (!MusicServiceManager.get().isPlaying() && "radio" == (currentMusicType)) {
                    if (NetUtils.isOpenNetWork(context)) {
                        L.d(TAG, "HLS_EXCEPTION_RETRY, playresume")
                        playResume("AUTO_PLAYING")
                        sendEmptyMessageDelayed(HLS_EXCEPTION_RETRY, HLS_EXCEPTION_RETRY_DURATION)
                    } else {
                        L.d(TAG, "skip resume music when net is not available")
                    }
                }
            }
        }
    }

    /**
     * One shared job for every startPlaying call: setParameter stores the A2DP flag and origin
     * just before execute, so a later call overwrites them for a job that has not run yet.
     * onMusicAudioFocusLoss works on this same instance.
     */
    private val playRunnable = object : RunnableWithParameter<Pair<Boolean, String>> {

        private var sendA2dp = false
        private var from = ""

        override fun setParameter(from: Pair<Boolean, String>) {
            this.from = from.second
            sendA2dp = from.first
        }

        override fun getParameter(): Pair<Boolean, String> {
            return Pair(sendA2dp, from)
        }

        // Runs on a pool thread. It reads the current track when it runs rather than when it was
        // queued, sends the A2DP acquire command first when startPlaying asked for it, then hands
        // the track and origin to MusicServiceManager.play.
        override fun run() {
            L.d(TAG, "sendA2dp = " + sendA2dp)
            if (sendA2dp) {
                val pxc  = PXCService.getInstance(context).pxcForCar
                pxc.sendAcquireBtA2dpCommand("startPlaying music", MusicPlayerStatusManager.isOriginalPlaying())
            }
            val playInfo = getMPlayingAudioInfo()
            if (playInfo != null) {
                L.d(TAG, "reset begin--------")
                MusicServiceManager.get().play(playInfo, from)
                L.d(TAG, "reset end--------")
            }
            // Only with an album: callbacks are queued on the main thread, and MUSIC_START_PLAYING
            // is posted on EventBus from this pool thread right after they are queued, not after
            // they have run.
            mPlayingAlbum?.let { album ->
                L.d(
                    TAG, ("startPlaying() mode:" + model.toString() + " position : " + getPosition())
                )
                mMainHandler.post {
                    for (callBack in callBackList) {
                        callBack?.playingBegin(album, getMPlayingAudioInfo())
                        // In Random mode position is a step in playingPositon, so the real list
                        // index comes from currentPosition; in the other modes position already is
                        // the list index.
                        if (model == MusicPlayModel.Random) {
                            callBack?.playingPosition(currentPosition)
                        } else {
                            callBack?.playingPosition(getPosition())
                        }
                    }
                }
                EventBus.getDefault().post(EventConstants.MUSIC_START_PLAYING.VALUE)
            }
        }
    }

    /**
     * Player event sink built around this instance; init hands it to MusicServiceManager, and
     * playResume and realPlayPauseOrResume call it directly to report a resume or a pause.
     */
    private val mPlayerEvents: PlayerEvents = MusicPlayingPlayerEvents(this)

    /**
     * Reads the mode code stored for the given type (case-insensitive; unknown types use the local
     * key, a missing code gives 0) and also stores the result in model. Example: with
     * SP_XMLY_PLAYING_MODEL holding 2, getPlayModel("XMLY") sets and returns Random.
     */
    fun getPlayModel(type: String): MusicPlayModel {
        val code = if ("qplay".equals(type, true)) {
            SpMusicUtil.getInt(context, "SP_QQ_PLAYING_MODEL", 0)
        } else if ("local".equals(type, true)) {
            SpMusicUtil.getInt(context, "SP_PLAYING_MODEL", 0)
        } else if ("xmly".equals(type, true)) {
            SpMusicUtil.getInt(context, "SP_XMLY_PLAYING_MODEL", 0)
        } else if ("radio".equals(type, true)) {
            SpMusicUtil.getInt(context, "SP_RADIO_PLAYING_MODEL", 0)
        } else {
            SpMusicUtil.getInt(context, "SP_PLAYING_MODEL", 0)
        }
        model = MusicPlayModel.parseFrom(code)
        return model
    }

    /**
     * Same lookup for currentMusicType, which is read from the store on each call.
     */
    fun getPlayModel(): MusicPlayModel {
        val type = currentMusicType
        val code = if ("qplay".equals(type, true)) {
            SpMusicUtil.getInt(context, "SP_QQ_PLAYING_MODEL", 0)
        } else if ("local".equals(type, true)) {
            SpMusicUtil.getInt(context, "SP_PLAYING_MODEL", 0)
        } else if ("xmly".equals(type, true)) {
            SpMusicUtil.getInt(context, "SP_XMLY_PLAYING_MODEL", 0)
        } else if ("radio".equals(type, true)) {
            SpMusicUtil.getInt(context, "SP_RADIO_PLAYING_MODEL", 0)
        } else {
            SpMusicUtil.getInt(context, "SP_PLAYING_MODEL", 0)
        }
        model = MusicPlayModel.parseFrom(code)
        return model
    }

    /**
     * Label for the callbacks: the mode's toString when an album is set, otherwise the fixed Order
     * label.
     */
    private fun getPlayModelText(): String {
        return mPlayingAlbum?.let { _ ->
            model.toString()
        } ?: "顺序播放"
    }

    fun getPlayingPresenter(): PlayingPresenter? {
        return playingPresenter
    }

    fun getPosition(): Int {
        return position
    }

    /**
     * Real list index of the current track, found by equality. Returns 0 when there is no album or
     * no track. When the track is missing from the list it also sets position to -1 as a side
     * effect and returns -1; setAudioInfoList(list) passes this value on.
     */
    val currentPosition: Int
        get() {
            mPlayingAlbum?.let { _ ->
                mPlayingAudioInfo?.let { audioInfo ->
                    val index: Int = playingList.indexOfFirst { it == audioInfo }
                    if (index >= 0) {
                        return index
                    } else {
                        position = -1
                        L.i(TAG, "currentPosition get, position:$position")
                        return position
                    }
                }
            }
            return 0
        }

    /**
     * Read from the store on every access, so it always reflects the last setCurrentMusicType; the
     * !! throws if the store returns null despite the empty default.
     */
    val currentMusicType: String
        get() = SpMusicUtil.getString(context, "SP_MUSIC_PLAYED_TYPE", "")!!


    /**
     * Reads the saved current track for "local", "xmly" or "radio" only; the match is
     * case-sensitive and any other value, "qplay" included, returns null. A missing or unparsable
     * entry is caught and also gives null.
     */
    fun getAudioInfoByType(source: String): AudioInfo? {
        try {
            val key = when (source) {
                "local" -> "SP_PLAYING_INFO"
                "xmly" -> "SP_XMLY_PLAYING_INFO"
                "radio" -> "SP_RADIO_PLAYING_INFO"
                else -> return null
            }
            val json = SpMusicUtil.getString(context, key, null)
            return GsonUtils.fromJson(json, AudioInfo::class.java)
        } catch (e: Exception) {
            L.e(TAG, e)
        }
        return null
    }

    /**
     * Returns the queue, first loading it from the played type's key when it is empty. A blank
     * stored string leaves the empty list in place; a parse failure replaces it with a new empty
     * list. Unknown types read the local key.
     */
    val audioInfoList: List<AudioInfo>
        get() {
            if (playingList.isEmpty()) {
                try {
                    val type = currentMusicType
                    val audioListStr = when {
                        "qplay".equals(type, true) -> SpMusicUtil.getString(
                            context,
                            "SP_QQ_PLAYING_LIST",
                            ""
                        )
                        "local".equals(type, true) -> SpMusicUtil.getString(
                            context,
                            "SP_PLAYING_LIST",
                            ""
                        )
                        "xmly".equals(type, true) -> SpMusicUtil.getString(
                            context,
                            "SP_XMLY_PLAYING_LIST",
                            ""
                        )
                        "radio".equals(type, true) -> SpMusicUtil.getString(
                            context,
                            "SP_RADIO_PLAYING_LIST",
                            ""
                        )
                        else -> SpMusicUtil.getString(
                            context,
                            "SP_PLAYING_LIST",
                            ""
                        )
                    }
                    if (!audioListStr.isNullOrBlank()) {
                        playingList = CBMusicUtils.removeNullObject(
                            GsonUtils.parseArray(
                                audioListStr,
                                AudioInfo::class.java
                            )
                        )
                    }
                } catch (ignored: Exception) {
                    playingList = ArrayList()
                }
            }
            return playingList
        }

    /**
     * Store-only read of a type's saved queue that leaves playingList alone; null entries are
     * dropped, and a blank string or a parse error gives a new empty list.
     */
    fun getAudioListByType(source: String): List<AudioInfo> {
        try {
            val audioListStr = when {
                "qplay".equals(source, true) -> SpMusicUtil.getString(
                    context,
                    "SP_QQ_PLAYING_LIST",
                    ""
                )
                "local".equals(source, true) -> SpMusicUtil.getString(
                    context,
                    "SP_PLAYING_LIST",
                    ""
                )
                "xmly".equals(source, true) -> SpMusicUtil.getString(
                    context,
                    "SP_XMLY_PLAYING_LIST",
                    ""
                )
                "radio".equals(source, true) -> SpMusicUtil.getString(
                    context,
                    "SP_RADIO_PLAYING_LIST",
                    ""
                )
                else -> SpMusicUtil.getString(
                    context,
                    "SP_PLAYING_LIST",
                    ""
                )
            }
            if (!audioListStr.isNullOrBlank()) {
                return CBMusicUtils.removeNullObject(
                    GsonUtils.parseArray(
                        audioListStr,
                        AudioInfo::class.java
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return arrayListOf()
    }

    /**
     * Keeps history entries whose id differs from audioInfo's id. Kotlin's nullable equals treats
     * two nulls as equal, so when audioInfo is null the entries with a null id are the ones
     * dropped.
     */
    private fun removeDuplicationRdioHistory(audioInfo: AudioInfo?, history: List<AudioInfo>): ArrayList<AudioInfo> {
        val results = ArrayList<AudioInfo>(history.size)
        for (item in history) {
            if (audioInfo?.id.equals(item.id)) {
                continue
            }
            results.add(item)
        }
        return results
    }

    /**
     * Persists the current track and position under the keys of the played type; does nothing
     * without an album. Called from startPlaying after focus is granted and before the play job is
     * queued.
     */
    private fun saveMusic() {
        mPlayingAlbum?.let { album ->
            val source = currentMusicType
            if ("qplay".equals(source, true)) {
                SpMusicUtil.put(context, "SP_QQ_PLAYING_INFO", GsonUtils.toJson(mPlayingAudioInfo))
                SpMusicUtil.put(context, "SP_QQ_PLAYING_INFO_POSITION", getPosition())
            } else if ("local".equals(source, true)) {
                SpMusicUtil.put(context, "SP_PLAYING_INFO", GsonUtils.toJson(mPlayingAudioInfo))
                SpMusicUtil.put(context, "SP_PLAYING_INFO_POSITION", getPosition())
            } else if ("xmly".equals(source, true)) {
                SpMusicUtil.put(context, "SP_XMLY_PLAYING_INFO", GsonUtils.toJson(mPlayingAudioInfo))
                SpMusicUtil.put(context, "SP_XMLY_PLAYING_INFO_POSITION", getPosition())
            } else if ("radio".equals(source, true)) {
                SpMusicUtil.put(context, "SP_RADIO_PLAYING_INFO", GsonUtils.toJson(mPlayingAudioInfo))
                SpMusicUtil.put(context, "SP_RADIO_PLAYING_INFO_POSITION", getPosition())
                // Radio history, newest first, each id once, trimmed back to ten. Example: ten
                // stored and the current station not among them: inserting makes eleven and
                // removeAt(10) drops the oldest. If the station was already stored, it is removed
                // and put at the front, so the size stays ten.
                val json = GsonUtils.parseArray(
                        SpMusicUtil.getString(context, "SP_RADIO_PLAYING_HISTORY_LIST", ""),
                        AudioInfo::class.java
                )
                // When the parsed history is null or empty, it restarts with the current station
                // alone.
                if (json != null && json.size > 0) {
                    val infoList = removeDuplicationRdioHistory(getPlayingAudioInfo(), json)
                    getPlayingAudioInfo()?.let { infoList.add(0, it) }
                    if (infoList.size > 10) {
                        infoList.removeAt(10)
                    }
                    SpMusicUtil.put(context, "SP_RADIO_PLAYING_HISTORY_LIST", GsonUtils.toJson(infoList))
                } else {
                    val infoList = ArrayList<AudioInfo>()
                    getPlayingAudioInfo()?.let { infoList.add(it) }
                    SpMusicUtil.put(context, "SP_RADIO_PLAYING_HISTORY_LIST", GsonUtils.toJson(infoList))
                }
            }
            // For any source but local: an http play URL shows the loading view on the main
            // thread, and the track is also stored with the album id as key, one entry per album.
            if (!"local".equals(album.source, true)) {
                if (MusicUtils.isHttpUrl(mPlayingAudioInfo?.play_url)) {
                    mMainHandler.post {
                        showDialog()
                    }
                }
                val key = album.id
                SpMusicUtil.put(context, key, GsonUtils.toJson(mPlayingAudioInfo))
            }
            L.d(TAG, ("saveMusic() mode:" + model + " position : " + getPosition()))
        }
    }

    private fun doAsyncTask() {
    }

    /**
     * Must run before playback. It installs mPlayerEvents in MusicServiceManager, defaults the
     * played type to "local" when none is stored (which also notifies source listeners), links
     * CustomAudioManager and registers for focus loss. The CustomAudioManager context setup is
     * posted, so it runs on the main thread after this call has queued it.
     */
    fun init() {
        L.i(TAG, "---------init---------")
        MusicServiceManager.get().setPlayEvents(mPlayerEvents)
        mMainHandler.post {
            CustomAudioManager.get().initContext(context)
        }
        if (TextUtils.isEmpty(
                        SpMusicUtil.getString(
                                context, "SP_MUSIC_PLAYED_TYPE", ""
                        )
                )
        ) {
            setCurrentMusicType("local")
        }
        CustomAudioManager.get().setMusicPlaying(this)
        MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).addOnMusicFocusLossListener(this)
    }

    /**
     * Shown instead of playing while a call is incoming or outgoing.
     */
    private fun dealPlayWhenPhoneOn(from: String) {
        showToast(context.getString(R.string.music_error_play_toast))
        L.d(TAG, "$from -- Phone coming.")
    }

    /**
     * Closes both loading views (mirror and normal) and cancels a pending timeout, so the timeout
     * message only fires when nothing closed the view first.
     */
    internal fun dismissLoadingDialog() {
        MirrorLoadingUtils.dismiss()
        SytarenDialogUtil.dismiss()
        mMainHandler.removeMessages(TIME_OUT_DURATION_WHAT)
    }

    /**
     * Volume percent of the current album: the rate stored as MUSIC_VOLUME_<album id>, default
     * 1.0, times 100 and truncated. Example: a stored 0.5 gives 50; no album gives 0.
     * setVolumeChangeRate writes the same key.
     */
    fun getVolume(): Int {
        mPlayingAlbum?.let { audioAlbum ->
            val volume: Float = SpMusicUtil.getFloat(context,
                    "MUSIC_VOLUME_" + audioAlbum.id, 1.0f)
            return (volume * 100).toInt()
        } ?: return 0
    }

    /**
     * Rolls back after the data-use dialog is declined: marks playback not wanted, tells callbacks
     * it paused, clears the dialog pause, then restores state. A list tap that moved to a
     * different album restores the whole previous queue through undoPlayList; any other case only
     * puts back the previous track, album and position.
     */
    internal fun onCancleClick(isClickList: Boolean) {
        var isSameAlbum = false
        MusicPlayerStatusManager.setOriginalPlaying(false, "MOBILE_CANCEL")
        mMainHandler.post {
            for (playingCallBack in callBackList) {
                playingCallBack?.playingPause(MusicPlayerStatusManager.isOriginalPlaying())
            }
        }
        MusicPlayerStatusManager.getInstance(context).resumePlayByDialog()
        // Same album means the previous album id equals the current one; a null on either side
        // counts as a different album.
        if (getPlayingAudioAlbum() != null && mPrePlayingAlbum != null && (mPrePlayingAlbum!!.id
                        == getPlayingAudioAlbum()?.id)) {
            isSameAlbum = true
        }
        if (isClickList && !isSameAlbum) {
            undoPlayList()
            // The snapshot is then set to what is now current, so the restored state is also what
            // a later rollback returns to.
            mPrePlayingAlbum = mPlayingAlbum
            mPrePlayingAudioInfo = mPlayingAudioInfo
        } else {
            if (mPrePlayingAudioInfo != null) {
                mPlayingAudioInfo = mPrePlayingAudioInfo
            }
            if (mPrePlayingAlbum != null) {
                mPlayingAlbum = mPrePlayingAlbum
            }
            position = mPrePosition
            L.i(TAG, "onCancleClick, position:$position")
        }
    }

    /**
     * Only acts when a snapshot queue exists. Restores the track, position and album
     * (setAudioAlbum also reloads the mode and saves the album), then the queue, then the played
     * type from the album source. setAudioInfoList in turn saves the queue being undone into
     * prePlayingList, and it may move position to where the restored track sits.
     */
    @Synchronized
    private fun undoPlayList() {
        if (prePlayingList.size > 0) {
            if (mPrePlayingAudioInfo != null) {
                mPlayingAudioInfo = mPrePlayingAudioInfo
            }
            position = mPrePosition
            L.i(TAG, "undoPlayList, position:$position")
            mPrePlayingAlbum?.let { setAudioAlbum(it) }
            // A copy is passed; see cloneList for why prePlayingList itself cannot be.
            setAudioInfoList(cloneList(prePlayingList), position)
            mMainHandler.post {
                for (playingCallBack in callBackList) {
                    playingCallBack?.playingBegin(mPlayingAlbum, getMPlayingAudioInfo())
                    playingCallBack?.onlyRefreshList(playingList)
                }
            }
            mPlayingAlbum?.source?.let { source ->
                when (source) {
                    "local" -> setCurrentMusicType("local")
                    "qplay" -> setCurrentMusicType("qplay")
                    "xmly" -> setCurrentMusicType("xmly")
                    "radio" -> setCurrentMusicType("radio")
                }
            }
        }
    }

    /**
     * Confirmation of the data-use dialog: snapshots the queue, album and track (position is not
     * snapshotted again here), clears the dialog pause, turns the dialog off for later plays when
     * the box was checked, and goes straight to startPlaying, skipping the network and dialog
     * checks of startPlayAudioInfo.
     */
    @Synchronized
    internal fun onEnterClick(isChecked: Boolean, from: String) {
        mPrePlayingAlbum = getPlayingAudioAlbum()
        mPrePlayingAudioInfo = mPlayingAudioInfo
        prePlayingList.clear()
        if (playingList.size > 0) {
            prePlayingList.addAll(playingList)
        }
        MusicPlayerStatusManager.getInstance(context).resumePlayByDialog()
        if (isChecked) {
            SpMusicUtil.put(context, "isShowMusicMobileDialog", false)
        }
        startPlaying(from)
        TrafficRemindManager.get().setDialogRemind(true)
    }

    /**
     * Final step of a play request; does nothing unless both a track and an album are set. It
     * syncs the played type to the album source, snapshots state for rollback, marks playback
     * wanted, prepares the car link, then requests music focus. With focus it saves and queues
     * playRunnable on the pool; without it, playback is marked not wanted again and nothing plays.
     */
    @Synchronized
    fun startPlaying(from: String) {
        mPlayingAudioInfo?.let { audioInfo ->
            mPlayingAlbum?.let { audioAlbum ->
                audioAlbum.source?.let { source ->
                    when (source) {
                        "local" -> setCurrentMusicType("local")
                        "qplay" -> setCurrentMusicType("qplay")
                        "xmly" -> setCurrentMusicType("xmly")
                        "radio" -> setCurrentMusicType("radio")
                    }
                }
                var sendA2dp = false

                // Snapshot taken before the play, for onCancleClick and undoPlayList.
                mPrePosition = position
                mPrePlayingAlbum = getPlayingAudioAlbum()
                mPrePlayingAudioInfo = mPlayingAudioInfo
                prePlayingList.clear()
                if (playingList.size > 0) {
                    prePlayingList.addAll(playingList)
                }
                // Set before the focus request, so state already says playing while focus is asked
                // for; reverted in the else branch when focus is refused.
                MusicPlayerStatusManager.setOriginalPlaying(true, from)

                val pxc: PXCForCar = PXCService.getInstance(context).pxcForCar
                // Only with a live car link. When pxc.isPhoneMusicAudioDownload2Car is true,
                // queued music data not yet sent is dropped and an interrupt is sent. Otherwise,
                // for the listed origins only, the Bluetooth play event is acquired, the track
                // info is sent, and the job is told to send the A2DP acquire command.
                if (pxc.isConnecting()) {
                    if (pxc.isPhoneMusicAudioDownload2Car) {
                        pxc.removeNotSendFromQueue(ECP_P2C_AUDIO_MUSIC_DATA::class.java)
                        val interrupt = ECP_P2C_AUDIO_INTERRUPT(context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC)
                        pxc.addSendCmdIfConnected(interrupt)
                    } else if (!pxc.isPhoneMusicAudioDownload2Car && ("BTN_CLICK".equals(
                                    from,
                                    true
                            ) || "ASR".equals(from, true) || "QPLAY".equals(
                                    from, true
                            ) || "WRC_CLICK".equals(from, true)
                                    || "ECP_EVENT".equals(from, true)
                                    || "AUTO_PLAYING".equals(from, true))
                    ) {
                        MusicService.acquireMusicPlayEventForBlueTooth()
                        mPlayingAlbum?.let { album ->
                            getMPlayingAudioInfo()?.let { info ->
                                CustomAudioManager.get().sendPlayingAudioInfo(info, album, info.duration, false)
                            }
                        }
                        L.d(TAG, "fix playbackstate")
                        sendA2dp = true
                    }
                }
                // Tracks of a local album are typed "local", so checks on audioInfo.type, such as
                // the network test in startPlayAudioInfo, treat them as local.
                if ("local".equals(audioAlbum.source, true)) {
                    audioInfo.type = "local"
                }
                // saveMusic runs before the job is queued, so the store already names the new
                // track when playback starts.
                if (MusicPlayerStatusManager.getInstance(context).requestMusicAudioFocus()) {
                    saveMusic()
                    playRunnable.setParameter(Pair(sendA2dp, from))
                    CBThreadPoolExecutor.getThreadPoolExecutor().execute(playRunnable)
                } else {
                    MusicPlayerStatusManager.setOriginalPlaying(false, "AUDIOFOCUS_LOSS")
                }
            }
        }
    }

    /**
     * Makes the given album current and moves the old one into the snapshot, then loads the album
     * source's mode and saves the album under its type. Any source other than qplay, local or
     * radio, xmly included, uses the XMLY keys, whereas the getPlayModel methods send unknown
     * types to the local keys.
     */
    fun setAudioAlbum(album: AudioAlbum) {
        mPrePlayingAlbum = mPlayingAlbum
        mPlayingAlbum = album
        if ("qplay".equals(album.source, true)) {
            val code = SpMusicUtil.getInt(context, "SP_QQ_PLAYING_MODEL", 0)
            model = MusicPlayModel.parseFrom(code)
            SpMusicUtil.put(context, "SP_QQ_PLAYING_ALBUM", GsonUtils.toJson(mPlayingAlbum))
        } else if ("local".equals(album.source, true)) {
            val code = SpMusicUtil.getInt(context, "SP_PLAYING_MODEL", 0)
            model = MusicPlayModel.parseFrom(code)
            SpMusicUtil.put(context, "SP_PLAYING_ALBUM", GsonUtils.toJson(mPlayingAlbum))
        } else if ("radio".equals(album.source, true)) {
            val code = SpMusicUtil.getInt(context, "SP_RADIO_PLAYING_MODEL", 0)
            model = MusicPlayModel.parseFrom(code)
            SpMusicUtil.put(context, "SP_RADIO_PLAYING_ALBUM", GsonUtils.toJson(mPlayingAlbum))
        } else {
            val code = SpMusicUtil.getInt(context, "SP_XMLY_PLAYING_MODEL", 0)
            model = MusicPlayModel.parseFrom(code)
            SpMusicUtil.put(context, "SP_XMLY_PLAYING_ALBUM", GsonUtils.toJson(mPlayingAlbum))
        }
    }

    /**
     * Plays a tapped list item. Needs a current track, a non-empty list and an album, and stops
     * for the xmly login check, a call or an index past the end. Tapping the very same object does
     * nothing. Saved progress is always cleared for local albums, and for other sources only when
     * the tapped item has the current track's id (ignoring case) while being a different object.
     */
    fun playingListplay(tempPosition: Int, from: String) {
        mPlayingAudioInfo?.let { playingAudioInfo ->
            if (playingList.size == 0 || mPlayingAlbum == null) return
            if (showLoginXMLY("xmly_login_playpause")) {
                return
            }
            if (PhoneListenerUtils.getInstance(context).isIncoming || PhoneListenerUtils.getInstance(context).isOutcoming) {
                dealPlayWhenPhoneOn("playingListplay")
                return
            }
            if (tempPosition >= playingList.size) return
            val audioInfo = playingList[tempPosition]
            if (playingAudioInfo === audioInfo) {
                return
            }
            if (!"local".equals(mPlayingAlbum?.source, true)) {
                if (audioInfo.id != null && audioInfo.id.equals(playingAudioInfo.id, true)) {
                    clearCurrentCache()
                }
            } else {
                clearCurrentCache()
            }
            // isClickList true lets a cancel restore the previous queue; isNext true makes an
            // unsupported item skip forward.
            startPlayAudioInfo(audioInfo, tempPosition, true, from, true, MAX_DEEP)
        }
    }

    /**
     * Like playingListplay but without needing a current track and without the same-item check, so
     * the current item can be started again; saved progress is always cleared.
     */
    fun realPlay(tempPosition: Int, from: String) {
        if (playingList.size != 0 && mPlayingAlbum != null) {
            if (showLoginXMLY("xmly_login_playpause")) {
                return
            }
            if (PhoneListenerUtils.getInstance(context).isIncoming || PhoneListenerUtils.getInstance(context).isOutcoming) {
                dealPlayWhenPhoneOn("play")
                return
            }
            if (tempPosition >= playingList.size) {
                L.d(TAG, "tempPosition >= playingList.size")
                return
            }
            clearCurrentCache()
            startPlayAudioInfo(playingList[tempPosition], tempPosition, true, from, true, MAX_DEEP)
            return
        }
        L.d(TAG, "playingList null or size == 0")
    }

    /**
     * Steps back one item. Stops for qplay with no network, an empty list or no album, a spent
     * budget, a call, or a service not ready to change item; otherwise it resets state for the
     * origin and clears saved progress before choosing the index.
     */
    private fun manualPlayingPrev(from: String, maxDeep: Int) {
        L.i(TAG, "manualPlayingPrev, position:$position")
        if ("qplay".equals(mPlayingAlbum?.source, true) &&
            !NetUtils.isOpenNetWork(context)) {
            showToast(context.getString(R.string.stander_network_avoid))
            return
        }
        if (playingList.size == 0 || mPlayingAlbum == null) return
        if (maxDeep == 0) {
            L.e(TAG, "max deep !")
            return
        }
        if (PhoneListenerUtils.getInstance(context).isIncoming || PhoneListenerUtils.getInstance(context).isOutcoming) {
            dealPlayWhenPhoneOn("manualPlayingPrev")
            return
        }
        if (!MusicServiceManager.get().isReadyChangeItem) {
            L.d(TAG, "skip play prev event")
            return
        }
        MusicPlayerStatusManager.tryReset(from)

        clearCurrentCache()
        var temp = position
        // getListPosition is position itself for local and the found index otherwise; at 0 or -1
        // it wraps to the last index. Example: 5 items at index 0 gives temp 4.
        if (getListPosition() <= 0) { //第一首或者没找到要播放的位置
            temp = playingList.size - 1
        } else {
            // temp < 0 only happens when getListPosition is above 0 while position is 0, that is
            // when position and the found index differ, as in Random mode where position is a step
            // in playingPositon.
            temp--
            if (temp < 0) {
                if (mPlayingAlbum != null && ("xmly".equals(mPlayingAlbum!!.source, true)
                                || ("radio".equals(mPlayingAlbum?.source, true)))) {
                    // For xmly or radio the list is refreshed first and the previous item is
                    // picked when the refresh reports back: on success from getPosition() - 1
                    // mapped through safeFixPlayPosition, on failure from the last index.
                    MusicSource.get().getRefresh(object : LoadSource.Refresh {
                        override fun autoRefreshSucess() {
                            val tempPostion = safeFixPlayPosition(getPosition() - 1)
                            val audioInfo = playingList[tempPostion]
                            startPlayAudioInfo(audioInfo, tempPostion, false, from, false, maxDeep - 1)
                        }

                        override fun autoRefreshFail() {
                            val tempPostion = safeFixPlayPosition(playingList.size - 1)
                            val audioInfo = playingList[tempPostion]
                            startPlayAudioInfo(audioInfo, tempPostion, false, from, false, maxDeep - 1)
                        }
                    })
                    return
                } else {
                    if (mPlayingAlbum != null && "qplay".equals(mPlayingAlbum!!.source, true)) {
                        // A qplay album whose id contains ONLINE_RADIO does not wrap: playback
                        // pauses and, when a presenter is set, each callback is asked on the main
                        // thread to request the album again.
                        if (mPlayingAlbum?.id != null && mPlayingAlbum?.id?.contains("ONLINE_RADIO") == true) {
                            MusicServiceManager.get().pause(from)
                            if (playingPresenter != null) {
                                mMainHandler.post {
                                    for (playingCallBack in callBackList) {
                                        playingCallBack?.requestAlbum(mPlayingAlbum?.id)
                                    }
                                }
                            } else {
                                doAsyncTask()
                            }
                            return
                        }
                    }
                    temp = playingList.size - 1
                }
            }
        }
        // The played item comes from the mapped index, but startPlayAudioInfo stores temp as
        // position, so in Random mode position stays a step in playingPositon. isNext false makes
        // an unsupported item keep stepping back, with one less budget.
        val tempPostion = safeFixPlayPosition(temp)
        val audioInfo = playingList[tempPostion]
        startPlayAudioInfo(audioInfo, temp, false, from, false, maxDeep - 1)
    }

    /**
     * Steps forward one item, with checks in the same order as manualPlayingPrev but no album
     * check and a fresh MAX_DEEP budget on each call.
     */
    private fun manualPlayingNext(from: String) {
        if ("qplay".equals(mPlayingAlbum?.source, true) &&
            !NetUtils.isOpenNetWork(context)) {
            showToast(context.getString(R.string.stander_network_avoid))
            return
        }
        L.d(TAG, ("manualPlayingNext() from: $from"))
        if (playingList.size == 0) return
        if (PhoneListenerUtils.getInstance(context).isIncoming ||
            PhoneListenerUtils.getInstance(context).isOutcoming) {
            dealPlayWhenPhoneOn("manualPlayingNext")
            return
        }
        if (!MusicServiceManager.get().isReadyChangeItem) {
            L.d(TAG, "skip play next event")
            return
        }
        MusicPlayerStatusManager.tryReset(from)
        clearCurrentCache()

        var temp = position
        // The current track was not found, so playback starts at the first index.
        if (getListPosition() < 0) { //播放第一首
            temp = 0
            manualPlayNextLastPositonExecute(temp, from)
        } else {
            temp++
            L.e(TAG, "------current--------" + temp + ", playingList.size:" + playingList.size)
            val musicType = currentMusicType
            val lastPosition = playingList.size - 1
            // Streamed lists are extended before their end: with more than six items and the next
            // index past lastPosition - 5, one load-more starts and the move waits for it.
            // lastPosition is taken before loading. Example: 20 items, at 16 gives temp 17, which
            // loads and then plays 17; at 19 gives temp 20 > 19, which wraps to 0 even if items
            // were added.
            if ("xmly" == musicType || "radio" == musicType) {
                if (lastPosition - 5 > 0 && temp > lastPosition - 5) {
                    if (isLoadingMore) return
                    MusicSource.get().getLoadMore(object : LoadSource.LoadMore {

                        override fun autoLoadSucess() {
                            isLoadingMore = false
                            if (temp > lastPosition) {
                                temp = 0
                            }
                            manualPlayNextLastPositonExecute(temp, from)
                        }

                        override fun autoLoadFail() {
                            isLoadingMore = false
                            if (temp > lastPosition) {
                                temp = 0
                            }
                            manualPlayNextLastPositonExecute(temp, from)
                        }
                    })
                    isLoadingMore = true
                    return
                }
                if (temp > lastPosition) {
                    temp = 0
                }
                manualPlayNextLastPositonExecute(temp, from)
            } else {
                // Past the end of a local or qplay list: an ONLINE_RADIO qplay album pauses and
                // asks for the album again; any other list wraps to the start as an automatic play
                // with a fresh budget, so the origin becomes AUTO_PLAYING.
                if (temp > lastPosition) {
                    if ("qplay" == musicType) {
                        if (mPlayingAlbum?.id != null && mPlayingAlbum?.id?.contains("ONLINE_RADIO") == true) {
                            MusicServiceManager.get().pause(from)
                            if (playingPresenter != null) {
                                mMainHandler.post {
                                    for (playingCallBack in callBackList) {
                                        playingCallBack?.requestAlbum(mPlayingAlbum?.id)
                                    }
                                }
                            } else {
                                doAsyncTask()
                            }
                            return
                        }
                    }
                    autoPlayNextLastPositonExecute(0, MAX_DEEP)
                    return
                }
                manualPlayNextLastPositonExecute(temp, from)
            }
        }
    }

    /**
     * @param maxDeep 最大递归深度
     */
    internal fun autoPlayNext(maxDeep: Int) {
        // Automatic advance; inside this class it runs when startPlayAudioInfo skips an
        // unsupported track forward, with maxDeep as the remaining budget. Non-local sources need
        // a network. Single mode replays the current item; other modes move on like
        // manualPlayingNext, but always as AUTO_PLAYING and with the budget lowered by one.
        if (maxDeep == 0) {
            L.e(TAG, "max deep !")
            return
        }
        if (!"local".equals(mPlayingAlbum?.source, true) &&
            !NetUtils.isOpenNetWork(context)) {
            showToast(context.getString(R.string.stander_network_avoid))
            return
        }
        if (showLoginXMLY("xmly_login_playpause")) {
            return
        }
        clearCurrentCache()
        var temp = position
        L.e(TAG, "------autoPlayNext--------:" + position + "---model---:" + model)
        // Every mode but Single: a track that is not found restarts at index 0; otherwise the next
        // index is chosen with the same near-end loading and wrapping as manualPlayingNext.
        if (model != MusicPlayModel.Single) {
            if (getListPosition() < 0) { //播放第一首
                temp = 0
                autoPlayNextLastPositonExecute(temp, maxDeep - 1)
            } else {
                // 电台列表只有一首时不自动播放下一首
                if ("radio".equals(mPlayingAlbum?.source, true)
                        && playingList.size == 1 && temp == 0) {
                    L.e(TAG, "return auto playNext because playingList only one")
                    return
                }
                temp++
                L.e(TAG, "------current--------" + temp + ", playingList.size:" + playingList.size)
                val musicType = currentMusicType
                val lastPosition = playingList.size - 1
                if ("xmly" == musicType || "radio" == musicType) {
                    if (lastPosition - 5 > 0 && temp > lastPosition - 5) {
                        if (isLoadingMore) return
                        MusicSource.get().getLoadMore(object : LoadSource.LoadMore {
                            override fun autoLoadSucess() {
                                isLoadingMore = false
                                if (temp > lastPosition) {
                                    temp = 0
                                }
                                autoPlayNextLastPositonExecute(temp, maxDeep - 1)
                            }

                            override fun autoLoadFail() {
                                isLoadingMore = false
                                if (temp > lastPosition) {
                                    temp = 0
                                }
                                autoPlayNextLastPositonExecute(temp, maxDeep - 1)
                            }
                        })
                        isLoadingMore = true
                        return
                    }
                    if (temp > lastPosition) {
                        temp = 0
                    }
                    autoPlayNextLastPositonExecute(temp, maxDeep - 1)
                } else {
                    // Past the end, an ONLINE_RADIO qplay album pauses with origin AUTO_PLAYING
                    // and asks for the album; every other list wraps to 0.
                    if (temp > lastPosition) {
                        if ("qplay" == musicType) {
                            if (mPlayingAlbum?.id != null && mPlayingAlbum?.id?.contains("ONLINE_RADIO") == true) {
                                MusicServiceManager.get().pause("AUTO_PLAYING")
                                if (playingPresenter != null) {
                                    mMainHandler.post {
                                        for (playingCallBack in callBackList) {
                                            playingCallBack?.requestAlbum(mPlayingAlbum?.id)
                                        }
                                    }
                                } else {
                                    doAsyncTask()
                                }
                                return
                            }
                        }
                        temp = 0
                    }
                    autoPlayNextLastPositonExecute(temp, maxDeep - 1)
                }
            }
        } else {
            // Single mode: a negative position is clamped to 0, and the same item is played again
            // with played_mills reset to 0 when its format is supported.
            if (position < 0) {
                position = 0
            }
            if (getPosition() < playingList.size) {
                val audioInfo = playingList[getPosition()]
                audioInfo.played_mills = 0L
                if (SpMusicUtil.checkLocalMusicFormatIsSupport(context, audioInfo.play_url)) {
                    startPlayAudioInfo(audioInfo, temp, false, "AUTO_PLAYING", true, maxDeep - 1)
                    return
                }
                temp++
                if (temp > playingList.size - 1) {
                    temp = 0
                }
                startPlayAudioInfo(audioInfo, temp, false, "AUTO_PLAYING", true, maxDeep - 1)
            }
        }
    }

    /**
     * Maps the step to a list index and plays it only when that index exists; an empty list maps
     * to 0, which is out of range, so nothing plays. position receives the unmapped temp.
     */
    private fun autoPlayNextLastPositonExecute(temp: Int, maxDeep: Int) {
        L.e(TAG, "autoPlayNextLastPositonExecute -----------------$temp max deep:$maxDeep")
        val tempPostion = safeFixPlayPosition(temp)
        if (tempPostion in 0 until playingList.size) {
            val audioInfo = playingList[tempPostion]
            startPlayAudioInfo(audioInfo, temp, false, "AUTO_PLAYING", true, maxDeep)
        } else {
            L.w(TAG, "tempPostion is:$tempPostion")
        }
    }

    /**
     * Plays the mapped item as a forward move with a full MAX_DEEP budget, keeping the caller's
     * origin.
     */
    private fun manualPlayNextLastPositonExecute(temp: Int, from: String) {
        val tempPostion = safeFixPlayPosition(temp)
        val audioInfo = playingList[tempPostion]
        startPlayAudioInfo(audioInfo, temp, false, from, true, MAX_DEEP)
    }

    // 将位置修正到列表范围内，随机模式下取随机序列中对应的位置
    private fun safeFixPlayPosition(temp: Int): Int {
        var tempPostion = temp
        // Random example: playingPositon [3, 0, 4, 1, 2] with 5 items maps step 2 to 4 and step 7
        // to 0. The modulo keeps a stale sequence inside a shorter list: entry 4 with 3 items
        // gives 1. Order and Single only fold out-of-range values to 0, so 5 with 5 items gives 0.
        if (model == MusicPlayModel.Random) {
            if (tempPostion >= playingPositon.size || tempPostion < 0) {
                tempPostion = 0
            } else {
                tempPostion = playingPositon[tempPostion] % playingList.size
            }
        } else {
            if (tempPostion >= playingList.size || tempPostion < 0) {
                tempPostion = 0
            }
        }
        return tempPostion
    }

    /**
     * Entry for playing an index: for the local type the permission check runs first and realPlay
     * runs from its callback, possibly later, while a refusal only shows
     * please_open_rw_storage_permission. Other types play at once.
     */
    fun play(tempPosition: Int, from: String) {
        if (currentMusicType == "local") {
            PermissionCheck.startCheckPermission(16) { given ->
                if (given) {
                    realPlay(tempPosition, from)
                } else {
                    MToast.show(R.string.please_open_rw_storage_permission)
                }
            }
        } else {
            realPlay(tempPosition, from)
        }
    }

    /**
     * Same permission gate as play, for the previous item.
     */
    fun playPrev(from: String) {
        if (currentMusicType == "local") {
            PermissionCheck.startCheckPermission(16) { given ->
                if (given) {
                    realPlayPrev(from)
                } else {
                    MToast.show(R.string.please_open_rw_storage_permission)
                }
            }
        } else {
            realPlayPrev(from)
        }
    }

    /**
     * Private overload used by startPlayAudioInfo to keep stepping back with the remaining budget.
     */
    private fun playPrev(from: String, maxDeep: Int) {
        manualPlayingPrev(from, maxDeep)
    }

    /**
     * checkCanPlay false stops only the origins BTN_CLICK, ECP_EVENT and BT_MESG, with a toast;
     * other origins go on. The xmly login check runs next, then the step back with a full budget.
     */
    fun realPlayPrev(from: String) {
        if (!MusicServiceManager.get().checkCanPlay()) {
            L.d(TAG, "skip playPrev")
            if ("BTN_CLICK".equals(from, true)
                || "ECP_EVENT".equals(from, true)
                || "BT_MESG".equals(from, true)) {
                showToast(context.getString(R.string.music_error_play_toast))
                return
            }
        }
        if (showLoginXMLY("xmly_login_pre")) {
            return
        }
        L.d(TAG, "realPlayPrev position = $position")
        playPrev(from, MAX_DEEP)
    }

    /**
     * Same permission gate as play, for the next item.
     */
    fun playNext(from: String) {
        if (currentMusicType == "local") {
            PermissionCheck.startCheckPermission(16) { given ->
                if (given) {
                    realPlayNext(from)
                } else {
                    MToast.show(R.string.please_open_rw_storage_permission)
                }
            }
        } else {
            realPlayNext(from)
        }
    }

    /**
     * Returns false when stopped by the checkCanPlay gate (for the three origins that show a
     * toast) or by the xmly login check, and true once the step is posted. For a qplay album
     * without a live connection it first calls startPlayAudioInfo(from, false), which for a qplay
     * track binds the service or prompts, and still posts the step, which runs later on the main
     * thread.
     */
    fun realPlayNext(from: String): Boolean {
        if (!MusicServiceManager.get().checkCanPlay()) {
            L.d(TAG, "skip playNext")
            if ("BTN_CLICK".equals(from, true)
                || "ECP_EVENT".equals(from, true)
                || "BT_MESG".equals(from, true)) {
                showToast(context.getString(R.string.music_error_play_toast))
                return false
            }
        }
        if ("qplay".equals(mPlayingAlbum?.source, true)
            && !QQMusicApi.getInstance(MainApplication.getInstance()).isConnected()) {
            startPlayAudioInfo(from, false)
        } else if (showLoginXMLY("xmly_login_next")) {
            return false
        }
        mMainHandler.post { manualPlayingNext(from) }
        return true
    }

    /**
     * Sets the flag on the current track and on every list entry with the same id; when these are
     * the same objects the second write repeats the first. Failures are caught.
     */
    fun setFavorite(audioInfo: AudioInfo, isFavorite: Boolean) {
        try {
            val playingInfo = getPlayingAudioInfo()
            if (playingInfo != null && playingInfo.id.equals(audioInfo.id)) {
                playingInfo.setIs_favourite(isFavorite)
            }
            for (audio in playingList) {
                if (audio.id.equals(audioInfo.id)) {
                    audio.setIs_favourite(isFavorite)
                }
            }
        } catch (e: Exception) {
            L.e(TAG, e)
        }
    }

    /**
     * Keeps the current index: currentPosition is the track's index in the old list. If the track
     * is not in it, currentPosition has already set position to -1, and the -1 argument is then
     * skipped by the position >= 0 check.
     */
    fun setAudioInfoList(audioList: List<AudioInfo>?) {
        setAudioInfoList(audioList, currentPosition)
    }

    /**
     * Uses the played type for the store key and keeps the current track.
     */
    fun setAudioInfoList(audioInfos: List<AudioInfo>?, position: Int) {
        setAudioInfoList(audioInfos, position, false,
                currentMusicType)
    }

    /**
     * Replaces the queue and saves it under type's key (local goes through removeNullObject; an
     * unknown type uses the local key). A null list is ignored and a negative position keeps the
     * old one. If the current track is in the new list, position moves to its index. With
     * isResetPlayingInfo the first item becomes current and callbacks are told, but nothing plays.
     */
    @Synchronized
    fun setAudioInfoList(audioInfos: List<AudioInfo>?, position: Int,
                         isResetPlayingInfo: Boolean, type: String) {
        if (audioInfos == null) {
            return
        }
        // Snapshot before the swap; undoPlayList restores from it.
        prePlayingList.clear()
        if (playingList.size > 0) {
            prePlayingList.addAll(playingList)
        }
        playingList.clear()
        playingList.addAll(audioInfos)

        if (position >= 0) {
            this.position = position
        }
        if ("qplay".equals(type, true)) {
            SpMusicUtil.put(context, "SP_QQ_PLAYING_LIST", GsonUtils.toJson(audioInfos))
        } else if ("local".equals(type, true)) {
            SpMusicUtil.put(context, "SP_PLAYING_LIST", GsonUtils.toJson(CBMusicUtils.removeNullObject(audioInfos)))
        } else if ("xmly".equals(type, true)) {
            SpMusicUtil.put(context, "SP_XMLY_PLAYING_LIST", GsonUtils.toJson(audioInfos))
        } else if ("radio".equals(type, true)) {
            SpMusicUtil.put(context, "SP_RADIO_PLAYING_LIST", GsonUtils.toJson(audioInfos))
        } else {
            SpMusicUtil.put(context, "SP_PLAYING_LIST", GsonUtils.toJson(audioInfos))
        }
        // Random mode needs a sequence sized to the new list, so a new one is built.
        if (model == MusicPlayModel.Random) {
            playingPositon =
                AlgoUtils.getRandoms(0, playingList.size - 1, position, playingList.size)
        }

        // For a local album getListPosition is position itself, so this only saves it again; for
        // other sources it moves position to where the current track now sits, e.g. index 7 of the
        // new list gives position 7 whatever was passed. The key is chosen by the track's own
        // type.
        mPlayingAudioInfo?.let { info ->
            val listPosition = getListPosition()
            if (listPosition >= 0) {
                setPosition(listPosition)
                if ("qplay".equals(info.type, true)) {
                    SpMusicUtil.put(context,
                            "SP_QQ_PLAYING_INFO_POSITION", getPosition())
                } else if ("local".equals(info.type, true)) {
                    SpMusicUtil.put(context,
                            "SP_PLAYING_INFO_POSITION", getPosition())
                } else if ("xmly".equals(info.type, true)) {
                    SpMusicUtil.put(context,
                            "SP_XMLY_PLAYING_INFO_POSITION", getPosition())
                } else if ("radio".equals(info.type, true)) {
                    SpMusicUtil.put(context,
                            "SP_RADIO_PLAYING_INFO_POSITION", getPosition())
                }
            }
        }
        if (isResetPlayingInfo && playingList.size > 0) {
            mPlayingAudioInfo = playingList[0]
            mMainHandler.post {
                for (playingCallBack in callBackList) {
                    playingCallBack?.playingBegin(getPlayingAudioAlbum(), getMPlayingAudioInfo())
                }
            }
        }
        L.i(TAG, "setAudioInfoList, position:$position")
    }

    /**
     * For a local album returns position without any lookup. Otherwise gives the first index of an
     * equal track, or -1 when the list is empty or lacks it; also -1 with no album or no current
     * track.
     */
    private fun getListPosition(): Int {
        mPlayingAlbum?.let { _ ->
            if ("local".equals(mPlayingAlbum?.source, true)) {
                return position
            }
            mPlayingAudioInfo?.let { audioInfo ->
                if (playingList.size != 0) {
                    val position: Int = playingList.indexOfFirst { it == audioInfo }
                    return position
                }
            }
        }
        return -1
    }

    /**
     * Mode switch from the player; does nothing with an empty list or a position past the end.
     * Callbacks are told on the main thread, and a toast shows unless isFromVoice. Random gets a
     * fresh sequence saved for local, xmly or qplay, and the mode code is saved under the album
     * source's key, with xmly and unknown sources on the XMLY key.
     */
    @Synchronized
    fun switchPlayModel(model: MusicPlayModel, isFromVoice: Boolean) {
        if (playingList.size != 0 && position <= playingList.size - 1) {
            this.model = model
            mMainHandler.post {
                for (playingCallBack in callBackList) {
                    playingCallBack?.playingModel(model, getPlayModelText())
                }
            }
            if (!isFromVoice) {
                showToast(model.toString())
            }
            if (model == MusicPlayModel.Random) {
                playingPositon.clear()
                playingPositon =
                    AlgoUtils.getRandoms(0, playingList.size - 1, position, playingList.size)
                if ("local".equals(mPlayingAlbum?.source, true)) {
                    SpMusicUtil.put(context, "SP_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
                } else if ("xmly".equals(mPlayingAlbum?.source, true)) {
                    SpMusicUtil.put(context, "SP_XMLY_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
                } else if ("qplay".equals(mPlayingAlbum?.source, true)) {
                    SpMusicUtil.put(context, "SP_QQ_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
                }
            }
            if ("qplay".equals(mPlayingAlbum?.source, true)) {
                SpMusicUtil.put(context, "SP_QQ_PLAYING_MODEL", model.mCode)
            } else if ("local".equals(mPlayingAlbum?.source, true)) {
                SpMusicUtil.put(context, "SP_PLAYING_MODEL", model.mCode)
            } else if ("radio".equals(mPlayingAlbum?.source, true)) {
                SpMusicUtil.put(context, "SP_RADIO_PLAYING_MODEL", model.mCode)
            } else {
                SpMusicUtil.put(context, "SP_XMLY_PLAYING_MODEL", model.mCode)
            }
        }
    }

    /**
     * Mode change for a given source. The code is saved only for local, xmly and radio; callbacks
     * get a null text and a toast always shows. Memory changes only when source equals the played
     * type (case-sensitive): Random builds and saves a new sequence, and Order turns position from
     * a sequence step back into a list index. Example: sequence [3, 0, 4, 1, 2] at step 2 gives
     * position 4.
     */
    @Synchronized
    fun switchPlayModel(context: Context, playMode: MusicPlayModel, source: String) {
        if ("local".equals(source, true)) {
            SpMusicUtil.put(context, "SP_PLAYING_MODEL", playMode.mCode)
        } else if ("xmly".equals(source, true)) {
            SpMusicUtil.put(context, "SP_XMLY_PLAYING_MODEL", playMode.mCode)
        } else if ("radio".equals(source, true)) {
            SpMusicUtil.put(context, "SP_RADIO_PLAYING_MODEL", playMode.mCode)
        }
        mMainHandler.post {
            for (playingCallBack in callBackList) {
                playingCallBack?.playingModel(playMode, null)
            }
        }
        showToast(context, playMode.toString())
        if (TextUtils.equals(source, currentMusicType)) {
            model = playMode
            if (playMode == MusicPlayModel.Random) {
                playingPositon.clear()
                playingPositon =
                    AlgoUtils.getRandoms(0, playingList.size - 1, position, playingList.size)
                if ("local".equals(source, true)) {
                    SpMusicUtil.put(context, "SP_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
                } else if ("xmly".equals(source, true)) {
                    SpMusicUtil.put(context, "SP_XMLY_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
                } else if ("qplay".equals(source, true)) {
                    SpMusicUtil.put(context, "SP_QQ_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
                }
            } else if (playMode == MusicPlayModel.Order) {
                if (playingPositon.size > position && position >= 0) {
                    position = playingPositon[position]
                    L.i(TAG, "switchPlayModel, position:$position")
                    if ("qplay".equals(source, true)) {
                        SpMusicUtil.put(context, "SP_QQ_PLAYING_INFO_POSITION", position)
                    } else if ("local".equals(source, true)) {
                        SpMusicUtil.put(context, "SP_PLAYING_INFO_POSITION", position)
                    } else if ("xmly".equals(source, true)) {
                        SpMusicUtil.put(context, "SP_XMLY_PLAYING_INFO_POSITION", position)
                    } else if ("radio".equals(source, true)) {
                        SpMusicUtil.put(context, "SP_RADIO_PLAYING_INFO_POSITION", position)
                    }
                }
            }
        }
    }

    /**
     * Forces Random without checking the list, then builds a new sequence; model and sequence are
     * saved only for local, xmly or qplay albums, so a radio album keeps neither.
     */
    @Synchronized
    fun switchRandomPlayModel(isFromVoice: Boolean) {
        model = MusicPlayModel.Random
        mMainHandler.post {
            for (playingCallBack in callBackList) {
                playingCallBack?.playingModel(model, getPlayModelText())
            }
        }
        if (!isFromVoice) {
            showToast(model.toString())
        }
        playingPositon.clear()
        playingPositon =
                AlgoUtils.getRandoms(0, playingList.size - 1, position, playingList.size)
        if ("local".equals(mPlayingAlbum?.source, true)) {
            SpMusicUtil.put(context, "SP_PLAYING_MODEL", model.mCode)
            SpMusicUtil.put(context, "SP_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
        } else if ("xmly".equals(mPlayingAlbum?.source, true)) {
            SpMusicUtil.put(context, "SP_XMLY_PLAYING_MODEL", model.mCode)
            SpMusicUtil.put(context, "SP_XMLY_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
        } else if ("qplay".equals(mPlayingAlbum?.source, true)) {
            SpMusicUtil.put(context, "SP_QQ_PLAYING_MODEL", model.mCode)
            SpMusicUtil.put(context, "SP_QQ_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
        }
    }

    /**
     * Returns the album, first loading it from the played type's key when none is held. An unknown
     * type, a missing entry or a parse error leaves it null, and the load is tried again on the
     * next call.
     */
    fun getPlayingAudioAlbum(): AudioAlbum? {
        val type = currentMusicType
        if (mPlayingAlbum == null) {
            try {
                mPlayingAlbum = if ("qplay".equals(type, true)) {
                    GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_QQ_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                } else if ("local".equals(type, true)) {
                    GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                } else if ("xmly".equals(type, true)) {
                    GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_XMLY_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                } else if ("radio".equals(type, true)) {
                    GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_RADIO_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                L.e(TAG, e)
            }
        }
        return mPlayingAlbum
    }

    /**
     * Store-only read of a type's saved album that does not set mPlayingAlbum; unknown types and
     * errors give null.
     */
    fun getPlayingAudioAlbumByType(type: String): AudioAlbum? {
        try {
            return if ("qplay".equals(type, true)) {
                GsonUtils.fromJson(
                    SpMusicUtil.getString(context, "SP_QQ_PLAYING_ALBUM", ""),
                    AudioAlbum::class.java
                )
            } else if ("local".equals(type, true)) {
                GsonUtils.fromJson(
                    SpMusicUtil.getString(context, "SP_PLAYING_ALBUM", ""),
                    AudioAlbum::class.java
                )
            } else if ("xmly".equals(type, true)) {
                GsonUtils.fromJson(
                    SpMusicUtil.getString(context, "SP_XMLY_PLAYING_ALBUM", ""),
                    AudioAlbum::class.java
                )
            } else if ("radio".equals(type, true)) {
                GsonUtils.fromJson(
                    SpMusicUtil.getString(context, "SP_RADIO_PLAYING_ALBUM", ""),
                    AudioAlbum::class.java
                )
            } else {
                null
            }
        } catch (e: Exception) {
            L.e(TAG, e)
        }
        return null
    }

    fun getMPlayingAudioInfo(): AudioInfo? {
        return mPlayingAudioInfo
    }

    fun getMPrePlayingAudioInfo(): AudioInfo? {
        return mPrePlayingAudioInfo
    }

    /**
     * Saved position for a type, 0 when absent; local and unknown types share the local key.
     */
    fun getPlayingPositionByType(type: String): Int {
        try {
            return if ("qplay".equals(type, true)) {
                SpMusicUtil.getInt(context, "SP_QQ_PLAYING_INFO_POSITION", 0)
            } else if ("xmly".equals(type, true)) {
                SpMusicUtil.getInt(context, "SP_XMLY_PLAYING_INFO_POSITION", 0)
            } else if ("radio".equals(type, true)) {
                SpMusicUtil.getInt(context, "SP_RADIO_PLAYING_INFO_POSITION", 0)
            } else {
                SpMusicUtil.getInt(context, "SP_PLAYING_INFO_POSITION", 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Main restorer, in three steps. When the queue is empty, position, album, mode, track and
     * list are loaded from the played type's keys and the snapshot fields copy them. In Random
     * mode without a sequence, the saved one for the album source is loaded. Then, with a list and
     * album, position is read from the store again, a track is chosen if none is set, and that
     * track is saved. Returns null without a list or album.
     */
    @Synchronized
    fun getPlayingAudioInfo(): AudioInfo? {
        val type = currentMusicType
        if (playingList.isEmpty()) {
            try {
                var listStr: String? = ""
                var playModelInt = 0
                if ("qplay".equals(type, true)) {
                    listStr = SpMusicUtil.getString(context, "SP_QQ_PLAYING_LIST", "")
                    position = SpMusicUtil.getInt(context, "SP_QQ_PLAYING_INFO_POSITION", 0)
                    mPlayingAlbum = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_QQ_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                    playModelInt = SpMusicUtil.getInt(context, "SP_QQ_PLAYING_MODEL", 0)
                    mPlayingAudioInfo = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_QQ_PLAYING_INFO", ""),
                        AudioInfo::class.java
                    )
                } else if ("local".equals(type, true)) {
                    listStr = SpMusicUtil.getString(context, "SP_PLAYING_LIST", "")
                    position = SpMusicUtil.getInt(context, "SP_PLAYING_INFO_POSITION", 0)
                    mPlayingAlbum = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                    playModelInt = SpMusicUtil.getInt(context, "SP_PLAYING_MODEL", 0)
                    mPlayingAudioInfo = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_PLAYING_INFO", ""),
                        AudioInfo::class.java
                    )
                } else if ("xmly".equals(type, true)) {
                    listStr = SpMusicUtil.getString(context, "SP_XMLY_PLAYING_LIST", "")
                    position = SpMusicUtil.getInt(context, "SP_XMLY_PLAYING_INFO_POSITION", 0)
                    mPlayingAlbum = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_XMLY_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                    playModelInt = SpMusicUtil.getInt(context, "SP_XMLY_PLAYING_MODEL", 0)
                    mPlayingAudioInfo = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_XMLY_PLAYING_INFO", ""),
                        AudioInfo::class.java
                    )
                } else if ("radio".equals(type, true)) {
                    listStr = SpMusicUtil.getString(context, "SP_RADIO_PLAYING_LIST", "")
                    position = SpMusicUtil.getInt(context, "SP_RADIO_PLAYING_INFO_POSITION", 0)
                    mPlayingAlbum = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_RADIO_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                    playModelInt = SpMusicUtil.getInt(context, "SP_RADIO_PLAYING_MODEL", 0)
                    mPlayingAudioInfo = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_RADIO_PLAYING_INFO", ""),
                        AudioInfo::class.java
                    )
                } else {
                    listStr = SpMusicUtil.getString(context, "SP_PLAYING_LIST", "")
                    position = SpMusicUtil.getInt(context, "SP_PLAYING_INFO_POSITION", 0)
                    mPlayingAlbum = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                    playModelInt = SpMusicUtil.getInt(context, "SP_PLAYING_MODEL", 0)
                    mPlayingAudioInfo = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_PLAYING_INFO", ""),
                        AudioInfo::class.java
                    )
                }
                // The snapshot equals the restored state, so a rollback right after a cold start
                // lands on the same state.
                mPrePlayingAudioInfo = mPlayingAudioInfo
                mPrePosition = position
                mPrePlayingAlbum = mPlayingAlbum
                model = MusicPlayModel.parseFrom(playModelInt)
                L.i(TAG, "playingAudioInfo get, position:$position")

                if (!listStr.isNullOrBlank()) {
                    val fromJson: MutableList<AudioInfo> = CBMusicUtils.removeNullObject(
                            GsonUtils.parseArray(
                                    listStr,
                                    AudioInfo::class.java
                            )
                    )
                    playingList = fromJson
                }
            } catch (e: Exception) {
                L.e(TAG, e)
            }
        }

        // Radio has no random list key, so for a radio album the sequence stays empty here and is
        // rebuilt below whenever the list is not empty.
        if (playingPositon.isEmpty() && model == MusicPlayModel.Random) {
            try {
                var randomString: String? = ""

                if ("local" == mPlayingAlbum?.source) {
                    randomString = SpMusicUtil.getString(context, "SP_PLAYING_RANDOM_LIST", "")
                    if (!randomString.isNullOrBlank()) {

                        val random: MutableList<Int> = GsonUtils.parseArray(
                                randomString,
                                Int::class.java
                        )
                        playingPositon = random
                    }
                } else if ("xmly" == mPlayingAlbum?.source) {
                    randomString = SpMusicUtil.getString(context, "SP_XMLY_PLAYING_RANDOM_LIST", "")
                    if (!randomString.isNullOrBlank()) {

                        val random: MutableList<Int> = GsonUtils.parseArray(
                                randomString,
                                Int::class.java
                        )
                        playingPositon = random
                    }
                } else if ("qplay" == mPlayingAlbum?.source) {
                    randomString = SpMusicUtil.getString(context, "SP_QQ_PLAYING_RANDOM_LIST", "")
                    if (!randomString.isNullOrBlank()) {

                        val random: MutableList<Int> = GsonUtils.parseArray(
                                randomString,
                                Int::class.java
                        )
                        playingPositon = random
                    }
                }
                // A sequence whose length differs from the list is rebuilt; for example a saved
                // sequence of 8 with 10 list items is replaced by a new one from getRandoms for 10
                // items.
                if (playingPositon.size != playingList.size) {
                    L.d(TAG, "playingPositon.size()!=playingList.size()-->playingPositon.size()=" + playingPositon.size + ",playingList.size()=" + playingList.size)
                    playingPositon = AlgoUtils.getRandoms(0, playingList.size - 1, position, playingList.size)
                }
            } catch (e: Exception) {
                L.e(TAG, e)
            }
        }
        // position is read from the store on every call that has a list and album, replacing an
        // in-memory value that was not yet saved; an unknown type keeps it.
        if (playingList.isNotEmpty() && mPlayingAlbum != null) {
            if ("qplay".equals(type, true)) {
                position = SpMusicUtil.getInt(context, "SP_QQ_PLAYING_INFO_POSITION", 0)
            } else if ("local".equals(type, true)) {
                position = SpMusicUtil.getInt(context, "SP_PLAYING_INFO_POSITION", 0)
            } else if ("xmly".equals(type, true)) {
                position = SpMusicUtil.getInt(context, "SP_XMLY_PLAYING_INFO_POSITION", 0)
            } else if ("radio".equals(type, true)) {
                position = SpMusicUtil.getInt(context, "SP_RADIO_PLAYING_INFO_POSITION", 0)
            }
            mPrePosition = position

            // In Random mode a missing track resolves to playingList[0] in every branch.
            if (model == MusicPlayModel.Random) {
                if (mPlayingAudioInfo == null && playingList.size > 0) {
                    if (position > (playingPositon.size - 1)) {
                        mPlayingAudioInfo = playingList[0]
                    } else if (position > 0 && position > (playingPositon.size - 1)
                            && playingPositon[position] > 0) {
                        mPlayingAudioInfo = playingList[playingPositon[position]]
                    } else {
                        mPlayingAudioInfo = playingList[0]
                    }
                }
            } else {
                // Order and Single: a position inside the list picks that item, anything else the
                // first. Example: 5 items, position 3 gives item 3; position 7 gives item 0.
                if (mPlayingAudioInfo == null && playingList.size > 0) {
                    if (position > (playingList.size - 1)) {
                        mPlayingAudioInfo = playingList[0]
                    } else if (position > 0) {
                        mPlayingAudioInfo = playingList[position]
                    } else {
                        mPlayingAudioInfo = playingList[0]
                    }
                }
            }

            // The chosen track is saved so the next cold start finds it; a null play_url is only
            // reported.
            if (mPlayingAudioInfo != null) {
                L.i(TAG, "is_favourite: " + mPlayingAudioInfo!!.is_favourite() + " , position = " + getPosition())
                if (mPlayingAudioInfo!!.play_url == null) {
                    L.e(TAG, "error play list = $playingList, position = " + getPosition())
                }
                if ("qplay".equals(type, true)) {
                    SpMusicUtil.put(context,
                            "SP_QQ_PLAYING_INFO", GsonUtils.toJson(mPlayingAudioInfo))
                } else if ("local".equals(type, true)) {
                    SpMusicUtil.put(context,
                            "SP_PLAYING_INFO", GsonUtils.toJson(mPlayingAudioInfo))
                } else if ("xmly".equals(type, true)) {
                    SpMusicUtil.put(context,
                            "SP_XMLY_PLAYING_INFO", GsonUtils.toJson(mPlayingAudioInfo))
                } else if ("radio".equals(type, true)) {
                    SpMusicUtil.put(context,
                            "SP_RADIO_PLAYING_INFO", GsonUtils.toJson(mPlayingAudioInfo))
                }
            }
            return mPlayingAudioInfo
        }
        return null
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setPlayingPresenter(playingPresenter: PlayingPresenter?) {
        this.playingPresenter = playingPresenter
    }

    /**
     * Removes the first equal entry and saves the list for the four known types. position drops by
     * one when at or after the removed index, never below 0. A local example: position 4 of 6,
     * remove index 4, then position 3 and manualPlayingNext plays the new index 4, the item that
     * followed. For other sources the removed track is no longer found, so the move starts at
     * index 0. Returns whether anything was removed.
     */
    @Synchronized
    fun removeAudioInfo(info: AudioInfo, clickPosition: Int): Boolean {
        val isCurrentSheet = position == clickPosition
        val isPlaying = MusicServiceManager.get().isPlaying()
        val isContain = playingList.contains(info)
        if (isContain) {
            val type = currentMusicType
            playingList.remove(info)
            if ("qplay".equals(type, true)) {
                SpMusicUtil.put(context, "SP_QQ_PLAYING_LIST", GsonUtils.toJson(playingList))
            } else if ("local".equals(type, true)) {
                SpMusicUtil.put(context, "SP_PLAYING_LIST", GsonUtils.toJson(CBMusicUtils.removeNullObject(playingList)))
            } else if ("xmly".equals(type, true)) {
                SpMusicUtil.put(context, "SP_XMLY_PLAYING_LIST", GsonUtils.toJson(playingList))
            } else if ("radio".equals(type, true)) {
                SpMusicUtil.put(context, "SP_RADIO_PLAYING_LIST", GsonUtils.toJson(playingList))
            }
            if (position >= clickPosition) position--
            if (position < 0) position = 0
            L.e(TAG, "------removeAudioInfo-----model---:$model")
            if (model == MusicPlayModel.Random) {
                playingPositon.clear()
                playingPositon = AlgoUtils.getRandoms(0, playingList.size - 1, position, playingList.size)
                if ("local".equals(type, true)) {
                    SpMusicUtil.put(context, "SP_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
                } else if ("xmly".equals(type, true)) {
                    SpMusicUtil.put(context, "SP_XMLY_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
                } else if ("qplay".equals(type, true)) {
                    SpMusicUtil.put(context, "SP_QQ_PLAYING_RANDOM_LIST", GsonUtils.toJson(playingPositon))
                }
            }
            // When playback was not running before the removal, the move to the next item is
            // followed by a pause; an emptied list clears the callbacks and stops the service.
            if (isCurrentSheet) {
                if (playingList.size > 0) {
                    manualPlayingNext("DELETE_NEXT_CLICK")
                    if (!isPlaying) {
                        playPause("DELETE_NEXT_PAUSE_CLICK")
                    }
                } else {
                    mMainHandler.post {
                        for (playingCallBack in callBackList) {
                            playingCallBack?.clearAllPlayingStatus()
                        }
                    }
                    MusicServiceManager.get().stop("DELETE_STOP_CLICK")
                }
            }
            mMainHandler.post {
                for (playingCallBack in callBackList) {
                    playingCallBack?.onlyRefreshList(playingList)
                }
            }
            L.i(TAG, "removeAudioInfo, position:$position")
            return true
        } else {
            return false
        }
    }

    /**
     * Forgets the queue for every type: memory goes back to an empty list, no track or album,
     * position 0 and Order, and the per-type track, list, album, position, mode and progress keys
     * are removed. The played type, the random sequences, the radio history and playingPositon in
     * memory are not touched. Callbacks clear their state on the main thread.
     */
    @Synchronized
    fun reset() {
        playingList.clear()
        prePlayingList.clear()
        mPlayingAudioInfo = null
        mPrePlayingAudioInfo = null
        mPlayingAlbum = null
        mPrePlayingAlbum = null
        position = 0
        L.i(TAG, "reset, position:$position")
        model = MusicPlayModel.Order
        SpMusicUtil.remove(context, "SP_PLAYING_INFO")
        SpMusicUtil.remove(context, "SP_QQ_PLAYING_INFO")
        SpMusicUtil.remove(context, "SP_XMLY_PLAYING_INFO")
        SpMusicUtil.remove(context, "SP_RADIO_PLAYING_INFO")
        SpMusicUtil.remove(context, "SP_PLAYING_LIST")
        SpMusicUtil.remove(context, "SP_QQ_PLAYING_LIST")
        SpMusicUtil.remove(context, "SP_XMLY_PLAYING_LIST")
        SpMusicUtil.remove(context, "SP_RADIO_PLAYING_LIST")
        SpMusicUtil.remove(context, "SP_PLAYING_ALBUM")
        SpMusicUtil.remove(context, "SP_QQ_PLAYING_ALBUM")
        SpMusicUtil.remove(context, "SP_XMLY_PLAYING_ALBUM")
        SpMusicUtil.remove(context, "SP_RADIO_PLAYING_ALBUM")
        SpMusicUtil.remove(context, "SP_PLAYING_INFO_POSITION")
        SpMusicUtil.remove(context, "SP_QQ_PLAYING_INFO_POSITION")
        SpMusicUtil.remove(context, "SP_XMLY_PLAYING_INFO_POSITION")
        SpMusicUtil.remove(context, "SP_RADIO_PLAYING_INFO_POSITION")
        SpMusicUtil.remove(context, "SP_PLAYING_MODEL")
        SpMusicUtil.remove(context, "SP_QQ_PLAYING_MODEL")
        SpMusicUtil.remove(context, "SP_XMLY_PLAYING_MODEL")
        SpMusicUtil.remove(context, "SP_RADIO_PLAYING_MODEL")
        SpMusicUtil.remove(context, "SP_PLAYING_INFO_PERCENT")
        SpMusicUtil.remove(context, "SP_QQ_PLAYING_INFO_PERCENT")
        SpMusicUtil.remove(context, "SP_XMLY_PLAYING_INFO_PERCENT")
        SpMusicUtil.remove(context, "SP_PLAYING_INFO_CURRENT_TMS")
        SpMusicUtil.remove(context, "SP_QQ_PLAYING_INFO_CURRENT_TMS")
        SpMusicUtil.remove(context, "SP_PLAYING_INFO_TOTAL_TMS")
        SpMusicUtil.remove(context, "SP_QQ_PLAYING_INFO_TOTAL_TMS")
        SpMusicUtil.remove(context, "SP_XMLY_PLAYING_INFO_TOTAL_TMS")
        mMainHandler.post {
            for (playingCallBack in callBackList) {
                playingCallBack?.clearAllPlayingStatus()
            }
        }
    }

    /**
     * Seeks by percent, then, while pxcForCar.isPhoneMusicAudioDownload2Car is true, drops unsent
     * music data and sends an interrupt, as startPlaying does.
     */
    fun seek(percent: Int) {
        MusicServiceManager.get().seek(percent)
        val pxcService = PXCService.getInstance(context)
        if (pxcService.pxcForCar.isPhoneMusicAudioDownload2Car) {
            pxcService.pxcForCar.removeNotSendFromQueue(ECP_P2C_AUDIO_MUSIC_DATA::class.java)
            val interrupt = ECP_P2C_AUDIO_INTERRUPT(context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC)
            pxcService.pxcForCar.addSendCmdIfConnected(interrupt)
        }
    }

    fun seekTo(current: Long) {
        MusicServiceManager.get().seekTo(current)
    }

    /**
     * First stage of a play: stores the index and track before any check, so even a skipped item
     * becomes current. A supported format clears saved progress and moves to the second stage. An
     * unsupported one shows a toast and, with more than one item, skips forward through
     * autoPlayNext or back through playPrev with the same budget.
     */
    private fun startPlayAudioInfo(audioInfo: AudioInfo, tempPosition: Int, isClickList: Boolean, from: String, isNext: Boolean, maxDeep: Int) {
        L.d(TAG, "startPlayAudioInfo() position:" + tempPosition + " audiioInfo:" + audioInfo
                + " mPlayingAlbum.id:" + mPlayingAlbum?.id)
        position = tempPosition
        mPrePlayingAudioInfo = mPlayingAudioInfo
        mPlayingAudioInfo = audioInfo
        if (!SpMusicUtil.checkLocalMusicFormatIsSupport(context, audioInfo.play_url)) {
            L.d(TAG, "skip unsupport:" + audioInfo.play_url)
            showToast(context.resources.getString(R.string.playing_error)
                + ":" + context.resources.getString(R.string.playing_error_format_not_support_2))
            // Example of a forward skip: a call with budget 3 goes to autoPlayNext(3), which plays
            // the next item with budget 2.
            if (playingList.size > 1) {
                if (isNext) {
                    autoPlayNext(maxDeep)
                } else {
                    playPrev(from, maxDeep)
                }
            } else {
                // With a single item it marks playback not wanted, saves that item as current and
                // tells callbacks it began, so the player shows it without playing it.
                MusicPlayerStatusManager.setOriginalPlaying(false, "AUDIOFOCUS_LOSS")
                val type = currentMusicType
                if ("qplay".equals(type, true)) {
                    SpMusicUtil.put(context, "SP_QQ_PLAYING_INFO", GsonUtils.toJson(audioInfo))
                    SpMusicUtil.put(context, "SP_QQ_PLAYING_INFO_POSITION", tempPosition)
                } else if ("local".equals(type, true)) {
                    SpMusicUtil.put(context, "SP_PLAYING_INFO", GsonUtils.toJson(audioInfo))
                    SpMusicUtil.put(context, "SP_PLAYING_INFO_POSITION", tempPosition)
                } else if ("xmly".equals(type, true)) {
                    SpMusicUtil.put(context, "SP_XMLY_PLAYING_INFO", GsonUtils.toJson(audioInfo))
                    SpMusicUtil.put(context, "SP_XMLY_PLAYING_INFO_POSITION", tempPosition)
                } else if ("radio".equals(type, true)) {
                    SpMusicUtil.put(context, "SP_RADIO_PLAYING_INFO", GsonUtils.toJson(audioInfo))
                    SpMusicUtil.put(context, "SP_RADIO_PLAYING_INFO_POSITION", tempPosition)
                }
                mMainHandler.post {
                    for (playingCallBack in callBackList) {
                        playingCallBack?.playingBegin(mPlayingAlbum, audioInfo)
                    }
                }
            }
        } else {
            clearCurrentCache()
            startPlayAudioInfo(from, isClickList)
        }
    }

    /**
     * Drops the saved progress of the current source so the next track does not resume at the old
     * point; needs an album and a track. xmly also drops the <album id>-<track id> entry, and
     * radio or other sources keep everything.
     */
    private fun clearCurrentCache() {
        mPlayingAlbum?.let { audioAlbum ->
            mPlayingAudioInfo?.let { audioInfo ->
                if ("local".equals(audioAlbum.source, true)) {
                    SpMusicUtil.remove(context, "SP_PLAYING_INFO_PERCENT")
                    L.d(TAG, "clearCurrentCache -> remove key SP_PLAYING_INFO_CURRENT_TMS")
                    SpMusicUtil.remove(context, "SP_PLAYING_INFO_CURRENT_TMS")
                    SpMusicUtil.remove(context, "SP_PLAYING_INFO_TOTAL_TMS")
                } else if ("qplay".equals(audioAlbum.source, true)) {
                    SpMusicUtil.remove(context, "SP_QQ_PLAYING_INFO_PERCENT")
                    SpMusicUtil.remove(context, "SP_QQ_PLAYING_INFO_CURRENT_TMS")
                    SpMusicUtil.remove(context, "SP_QQ_PLAYING_INFO_TOTAL_TMS")
                } else if ("xmly".equals(audioAlbum.source, true)) {
                    SpMusicUtil.remove(context, "SP_XMLY_PLAYING_INFO_PERCENT")
                    SpMusicUtil.remove(context, "SP_XMLY_PLAYING_INFO_TOTAL_TMS")
                    L.e(TAG, "----clearCurrentCache-----" + audioAlbum.id + "-" + audioInfo.id)
                    SpMusicUtil.remove(context, "${audioAlbum.id}-${audioInfo.id}")

                }
            }
        }
    }

    /**
     * Second stage, checked in order: xmly and radio tracks with no URL, or with a token URL when
     * HttpSource says the access token needs refreshing, get a new URL first; a qplay track
     * without a connection binds the service or offers the install; non-local tracks need a
     * network and may raise the data-use dialog; everything that passes ends in startPlaying.
     */
    internal fun startPlayAudioInfo(from: String, isClickList: Boolean) {
        L.d(TAG, "startPlayAudioInfo2() position:" + position +
                ", mPlayingAudioInfo:" + mPlayingAudioInfo)
        MusicPlayerStatusManager.tryReset(from)
        val audioInfo = mPlayingAudioInfo
        if (audioInfo != null && ("xmly" == audioInfo.type || "radio" == audioInfo.type)) {
            // Tracks that are not free, not authorized and not a sample only get the purchase
            // toast; the play still continues.
            if (!getMPlayingAudioInfo()?.is_free()!!) {
                if (!getMPlayingAudioInfo()?.isIs_authorized()!!) {
                    if (!getMPlayingAudioInfo()?.isIs_sample()!!) {
                        MToast.show(R.string.xmly_buy)
                    }
                }
            }

            // Fetches a new URL: on the main thread it pauses, asks each MusicHomePresenter
            // callback for the URL by id, and once a non-empty one arrives stores it on the
            // current track and starts this stage again as BTN_CLICK.
            val playable = Runnable {
                CBThreadPoolExecutor.runOnMainThread {
                    MusicServiceManager.get().pause("BTN_CLICK")
                    for (playingCallBack in callBackList) {
                        if (playingCallBack is MusicHomePresenter) {
                            playingCallBack.requestPlayUrl(audioInfo.id) { playUrl ->
                                if (playUrl.isNotEmpty()) {
                                    getMPlayingAudioInfo()?.play_url = playUrl
                                    startPlayAudioInfo("BTN_CLICK", false)
                                }
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(audioInfo.play_url)) {
                playable.run()
                return
            }
            val playUrl = audioInfo.play_url
            val containsToken = playUrl != null && playUrl.contains("token=")
            val needRefreshAccessToken =
                HttpSource.needRefreshAccessToken(context)
            L.d(TAG, "startPlayAudioInfo() containsToken:$containsToken" +
                    ", needRefreshAccessToken:$needRefreshAccessToken")
            // Both conditions are needed: a URL without a token plays as is even when the token is
            // stale.
            if (containsToken && needRefreshAccessToken) {
                playable.run()
                return
            }
        }
        val qplayInfo = mPlayingAudioInfo
        // Without a connection nothing plays here: if QPlayController.isQQMusicInstalled is false
        // a dialog offers the download page, otherwise the service is bound and the method
        // returns, so a later call has to start the track.
        if (qplayInfo != null && "qplay".equals(qplayInfo.type, true)
            && !QQMusicApi.getInstance(MainApplication.getInstance()).isConnected()) {
                if (!QPlayController.isQQMusicInstalled(context)) {
                    mMainHandler.post {
                        val dialog = VirtualDialogFactory.create(StandardNoTitleDialog::class.java)
                        dialog?.let {
                            it.setContent(context.getString(R.string.music_qq_not_installed))
                            it.setEnterText(context.getString(R.string.music_qq_download))
                            it.setActionListener(object : StandardOnActionListener() {
                                override fun onEnterClick() {
                                    toGoogleStore(context)
                                }

                                override fun onCenterEnterClick() {}

                                override fun onCancelClick() {}
                            })
                            it.show()
                        }
                    }
                    return
                }
                QQMusicApi.getInstance(MainApplication.getInstance()).bindService()
                return
        }
        val onlineInfo = mPlayingAudioInfo
        // Every non-local type ends up here, qplay included. With no network there is a toast, and
        // for qplay the callbacks still get playingBegin so the player shows the chosen track.
        if (onlineInfo != null && "local" != onlineInfo.type) {
                if (!NetUtils.isOpenNetWork(context)) {
                    showToast(context.getString(R.string.stander_network_avoid))
                    if ("qplay" == mPlayingAudioInfo?.type) {
                        mMainHandler.post {
                            for (playingCallBack in callBackList) {
                                playingCallBack?.playingBegin(mPlayingAlbum, getMPlayingAudioInfo())
                            }
                        }
                    }
                    return
                }
                // The data-use dialog is wanted when TrafficRemindManager asks for it,
                // MusicUtils.isNetWork is true and the user has not ticked it off; an ASR origin
                // never gets it. pausePlayByDialog runs before it shows, startPlaying is not
                // called in this branch, and the listener receives from and isClickList.
                val shouldRemind = TrafficRemindManager.get().isNeedRemind &&
                        MusicUtils.isNetWork(context) &&
                        (SpMusicUtil.getBoolean(
                        context, "isShowMusicMobileDialog", true))
                if (shouldRemind && !"ASR".equals(from, true)) {
                    mMainHandler.post {
                        if (MediaProjectService.getInstance()
                                .isSplitScreenMode) {
                            // Split-screen mode uses the mirror dialog, otherwise the standard
                            // one; each field holds the last dialog of its kind created.
                            dialog = DialogFactory.createDialog(MirrorCheckedDialog::class.java)
                            dialog?.let {
                                it.setTitle(R.string.data_remind)
                                it.setContent(R.string.online_music_play_remind)
                                it.setEnterText(R.string.continue_to_do)
                                it.setActionListener(MirrorCheckedActionListener(this@MusicPlaying, from, isClickList))
                                if (!it.isShowing) {
                                    MusicPlayerStatusManager.getInstance(context).pausePlayByDialog()
                                    it.show()
                                }
                            }
                        } else {
                            remindDialog = VirtualDialogFactory.create(StandardCheckedDialog::class.java)
                            remindDialog?.let {
                                it.setTitle(R.string.data_remind)
                                it.setContent(R.string.online_music_play_remind)
                                it.setEnterText(R.string.continue_to_do)
                                it.setActionListener(StandardCheckedActionListener(this@MusicPlaying, from, isClickList))
                                if (!it.isShowing) {
                                    MusicPlayerStatusManager.getInstance(context).pausePlayByDialog()
                                    it.show()
                                }
                            }
                        }
                        L.e(TAG, "remindDialog_show")
                        if ("qplay" == getMPlayingAudioInfo()?.type) {
                            for (playingCallBack in callBackList) {
                                playingCallBack?.playingBegin(mPlayingAlbum, getMPlayingAudioInfo())
                            }
                        }
                    }
                } else {
                    // qplay shows the loading view before the play starts; showDialog also arms
                    // its 9000 ms timeout.
                    if (this.mPlayingAudioInfo != null && "qplay".equals(this.mPlayingAudioInfo!!.type, true)) {
                        mMainHandler.post {
                            showDialog()
                        }
                    }
                    startPlaying(from)
                }
        } else {
                if (this.mPlayingAudioInfo != null && "qplay".equals(this.mPlayingAudioInfo!!.type, true)) {
                    mMainHandler.post {
                        showDialog()
                    }
                }
                startPlaying(from)
        }
    }

    /**
     * Opens the store page of QQ Music, for the "not installed" dialog.
     */
    private fun toGoogleStore(context: Context) {
        // The intent carries FLAG_ACTIVITY_NEW_TASK because it starts from the application
        // context, which Android requires for an activity started outside an activity; a missing
        // store app or any other failure is caught.
        try {
            val intent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + QQMusicController.QQ_PCK)
            )
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            L.e(TAG, e)
        }
    }

    /**
     * Reads the shared companion flag.
     */
    fun isHlsError(): Boolean {
        return hlsError
    }

    /**
     * Unlike most notifications this one runs on the caller's thread, not through mMainHandler.
     */
    fun playingInfo() {
        for (callBack in callBackList) {
            callBack?.playingInfo()
        }
    }

    /**
     * Asks the pool to drop playRunnable, so a play queued just before the focus loss need not
     * start; always returns false.
     */
    override fun onMusicAudioFocusLoss(): Boolean {
        L.d(TAG, "onMusicAudioFocusLoss remove resume")
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(playRunnable)
        return false
    }

    /**
     * Same permission gate as play; the toggle then runs on a pool thread rather than the
     * caller's.
     */
    fun playPauseOrResume(from: String) {
        if (currentMusicType == "local") {
            PermissionCheck.startCheckPermission(16) { given ->
                if (given) {
                    CBThreadPoolExecutor.getThreadPoolExecutor().execute { realPlayPauseOrResume(from) }
                } else {
                    MToast.show(R.string.please_open_rw_storage_permission)
                }
            }
        } else {
            CBThreadPoolExecutor.getThreadPoolExecutor().execute { realPlayPauseOrResume(from) }
        }
    }
    
    /**
     * Pauses only when a list and album exist, the xmly login check passes and the service holds
     * info for the track's type; returns true only in that case.
     */
    fun playPause(from: String):Boolean {
        if (playingList.size != 0 && mPlayingAlbum != null) {
            if (showLoginXMLY("xmly_login_playpause")) {
                return false
            }
            if (MusicServiceManager.get().isContainInfo(mPlayingAudioInfo?.type)) {
                MusicServiceManager.get().pause(from)
                return true
            }
        }
        return false
    }

    /**
     * Resume without toggling. The two getters in the condition also restore queue, album and
     * track from the store when memory is empty, and read position again. If the service holds
     * this type, music focus is requested and the track resumed, with onResume reported only when
     * resume returns true; refused focus marks playback not wanted and reports a pause. Otherwise
     * the track is started from scratch.
     */
    fun playResume(from: String) {
        L.d(TAG, "playResume: from=$from")
        if (getPlayingAudioAlbum() != null && getPlayingAudioInfo() != null && mPlayingAlbum != null
                && playingList.size != 0) {
            if (showLoginXMLY("xmly_login_playpause")) {
                return
            }
            MusicPlayerStatusManager.tryReset(from)
            if (mPlayingAudioInfo == null) {
                if (position >= 0 && position < playingList.size) {
                    mPlayingAudioInfo = playingList[position]
                    startPlayAudioInfo(from, false)
                    return
                }
            }
            if (MusicServiceManager.get().isContainInfo(mPlayingAudioInfo?.type)) {
                if (MusicPlayerStatusManager.getInstance(context).requestMusicAudioFocus()) {
                    val audioInfo = mPlayingAudioInfo
                    if (MusicServiceManager.get().resume(audioInfo, from, audioInfo?.type)) {
                        mPlayerEvents.onResume()
                    }
                } else {
                    MusicPlayerStatusManager.setOriginalPlaying(false, "AUDIOFOCUS_LOSS")
                    mPlayerEvents.onPause(mPlayingAudioInfo?.type)
                }
            } else {
                startPlayAudioInfo(from, false)
            }
        }
    }

    /**
     * Play/pause toggle. Needs an album, no call, and passes the xmly login check only when
     * playback is not already wanted. isFocusLoss is read before tryReset runs. With no current
     * track but a valid position, that item is taken: if the service already has the same id it
     * only resumes, otherwise it starts from scratch.
     */
    fun realPlayPauseOrResume(from: String) {
        if (mPlayingAlbum == null) return
        if (PhoneListenerUtils.getInstance(context).isIncoming || PhoneListenerUtils.getInstance(context).isOutcoming) {
            dealPlayWhenPhoneOn("playPauseOrResume")
            return
        }
        if (!MusicPlayerStatusManager.isOriginalPlaying() && showLoginXMLY("xmly_login_playpause")) {
            return
        }

        val isFocusLoss: Boolean = MusicPlayerStatusManager.getInstance(context).isPauseByAudioShortFocus
        MusicPlayerStatusManager.tryReset(from)

        if (mPlayingAudioInfo == null && playingList.size > 0) {
            if (position >= 0 && position < playingList.size) {
                mPlayingAudioInfo = playingList[position]
                val audioInfo = mPlayingAudioInfo ?: return
                val playingAudio =
                    MusicServiceManager.get().getCurrentAudioInfo(audioInfo.type)
                if (TextUtils.equals(audioInfo.id, playingAudio?.id)) {
                    MusicServiceManager.get().resume(audioInfo, from, audioInfo.type)
                    return
                }
                startPlayAudioInfo(from, false)
                return
            }
        }
        mPlayingAudioInfo?.let { audioInfo ->
            if (MusicServiceManager.get().isContainInfo(audioInfo.type)) {
                // A same-type track whose id differs from the one loaded in the service means the
                // queue moved on, so it is started from scratch instead of resumed.
                val playingAudio = MusicServiceManager.get().getCurrentAudioInfo(audioInfo.type)
                if (playingAudio != null && "qplay".equals(playingAudio.type, true)
                    && "qplay".equals(audioInfo.type, true) && playingAudio.id != audioInfo.id) {
                    startPlayAudioInfo(from, false)
                    return
                } else if (playingAudio != null && "xmly".equals(playingAudio.type, true) &&
                        "xmly".equals(audioInfo.type, true) && playingAudio.id != audioInfo.id) {
                    startPlayAudioInfo(from, false)
                    return
                } else if (playingAudio != null && "radio".equals(playingAudio.type, true) &&
                        "radio".equals(audioInfo.type, true) && playingAudio.id != audioInfo.id) {
                    startPlayAudioInfo(from, false)
                    return
                }


                // Resume when the pause came from a short focus loss and nothing plays, or when
                // playback is not marked wanted; otherwise pause. Example: wanted and no focus
                // loss gives a pause; not wanted gives a resume once focus is granted.
                val isPauseByFocusLoss: Boolean = isFocusLoss && !MusicServiceManager.get().isPlaying()
                val isOriginalPause = !MusicPlayerStatusManager.isOriginalPlaying()
                L.d(TAG, "isOriginalPlaying = " + MusicPlayerStatusManager.isOriginalPlaying() + ", isFocusLoss = " + isFocusLoss
                                + ", isPauseByFocusLoss = " + isPauseByFocusLoss + ", isOriginPause = " + isOriginalPause)
                if (isPauseByFocusLoss || isOriginalPause) {
                    if (MusicPlayerStatusManager.getInstance(context).requestMusicAudioFocus()) {
                        if ("qplay".equals(audioInfo.type, true)) { //qq播放需要单独处理
                            if (!QQMusicApi.getInstance(MainApplication.getInstance()).isConnected()) {
                                startPlayAudioInfo(from, false)
                                return
                            }
                            // A qplay resume with no network only shows the toast.
                            if (!NetUtils.isOpenNetWork(context)) {
                                showToast(context.getString(R.string.stander_network_avoid))
                            } else {
                                MusicServiceManager.get().resume(audioInfo, from, audioInfo.type)
                            }
                        } else {
                            MusicServiceManager.get().resume(
                                audioInfo,
                                from,
                                audioInfo.type
                            )
                        }
                    } else {
                        // Focus refused: playback is marked not wanted and a pause is reported for
                        // the type.
                        MusicPlayerStatusManager.setOriginalPlaying(false, "AUDIOFOCUS_LOSS")
                        mPlayerEvents.onPause(audioInfo.type)
                    }
                } else {
                    MusicServiceManager.get().pause(from)
                }
            } else {
                // The service holds nothing for this type, so the track starts from scratch.
                startPlayAudioInfo(from, false)
                return
            }
        }
    }

    /**
     * Reports a pause for the current track's type through mPlayerEvents without touching the
     * service.
     */
    fun refreshMusicPauseStatue() {
        mPlayingAudioInfo?.let { audioInfo ->
            mPlayerEvents.onPause(audioInfo.type)
        }
    }

    /**
     * Saves the rate under the album's volume key, which getVolume reads back, passes it to the
     * service and sets the service volume to 1f.
     */
    fun setVolumeChangeRate(rate: Float) {
        mPlayingAlbum?.let { audioAlbum ->
            SpMusicUtil.put(context, "MUSIC_VOLUME_" + audioAlbum.id, rate)
        }
        MusicServiceManager.get().setVolumeChangeRate(rate)
        MusicServiceManager.get().setVolume(1f)
    }

    /**
     * Arms the 9000 ms timeout before showing anything, so it is armed even when nothing is shown.
     * In split-screen mode the loading view goes on the top layer, but not when there is no layer
     * or its TAG() is one of the two listed; otherwise the plain loading dialog is used.
     */
    fun showDialog() {
        mMainHandler.sendEmptyMessageDelayed(TIME_OUT_DURATION_WHAT, TIME_OUT_DURATION)
        if (MediaProjectService.getInstance().isSplitScreenMode) {
            val top: Layer = LayerManager.get().top ?: return
            if ("NaviLayer" == top.TAG() || "AMapLayer" == top.TAG()) {
                return
            }
            MirrorLoadingUtils.show(top.context)
        } else {
            SytarenDialogUtil.show(context, context.getString(R.string.loading))
        }
    }

    /**
     * True blocks the caller, and happens only for an xmly album that XMLYManager says cannot
     * play. Then split-screen mode also shows a notice on the main thread, and an EventCenter
     * carrying the action is posted on EventBus in every mode.
     */
    fun showLoginXMLY(action: String): Boolean {
        if ("xmly".equals(mPlayingAlbum?.source, true)
            && !XMLYManager.get().canPlay(MusicPlayingManager.get().musicPlaying, context)) {
            if (MediaProjectService.getInstance().isSplitScreenMode) {
                mMainHandler.post {
                    val loginDialog = DialogFactory.createDialog(MirrorStandardDialog::class.java)
                    loginDialog?.let {
                        it.setTitle(R.string.notice)
                        it.setContent(R.string.sync_in_phone)
                        it.setCenterEnterText(R.string.enter_ok)
                        it.show()
                    }
                }
            }
            val center = EventCenter(1400, action)
            EventBus.getDefault().post(center)
            return true
        }
        return false
    }

    /**
     * The add is posted to the main thread and checks for duplicates there, so contains() right
     * after this call may still be false without leading to a double entry.
     */
    fun registerPlayingCallBackOnly(callBack: PlayingCallBack) {
        L.d(TAG, "registerPlayingCallBack:" + callBack.javaClass.name + "@" + Integer.toHexString(callBack.hashCode()))

        mMainHandler.post {
            if (!callBackList.contains(callBack)) {
                callBackList.add(callBack)
            }
        }
    }

    /**
     * Adds the callback, then, when no track is held, loads position, album and track (not the
     * list) from the played type's keys and snapshots them. A local track whose file is gone or
     * whose URL is empty is dropped. The new callback then gets playingBegin and its length and
     * progress, as live or last values depending on whether the service is playing.
     */
    fun registerPlayingCallBack(callBack: PlayingCallBack) {
        registerPlayingCallBackOnly(callBack)
        if (mPlayingAudioInfo == null) {
            val type = currentMusicType
            try {
                if ("qplay".equals(type, true)) {
                    position = SpMusicUtil.getInt(context, "SP_QQ_PLAYING_INFO_POSITION", 0)
                    mPlayingAlbum = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_QQ_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                    mPlayingAudioInfo = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_QQ_PLAYING_INFO", ""),
                        AudioInfo::class.java
                    )
                } else if ("local".equals(type, true)) {
                    position = SpMusicUtil.getInt(context, "SP_PLAYING_INFO_POSITION", 0)
                    mPlayingAlbum = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                    mPlayingAudioInfo = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_PLAYING_INFO", ""),
                        AudioInfo::class.java
                    )
                } else if ("xmly".equals(type, true)) {
                    position = SpMusicUtil.getInt(context, "SP_XMLY_PLAYING_INFO_POSITION", 0)
                    mPlayingAlbum = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_XMLY_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                    mPlayingAudioInfo = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_XMLY_PLAYING_INFO", ""),
                        AudioInfo::class.java
                    )
                } else if ("radio".equals(type, true)) {
                    position = SpMusicUtil.getInt(context, "SP_RADIO_PLAYING_INFO_POSITION", 0)
                    mPlayingAlbum = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_RADIO_PLAYING_ALBUM", ""),
                        AudioAlbum::class.java
                    )
                    mPlayingAudioInfo = GsonUtils.fromJson(
                        SpMusicUtil.getString(context, "SP_RADIO_PLAYING_INFO", ""),
                        AudioInfo::class.java
                    )
                }
                mPrePosition = position
                mPrePlayingAlbum = mPlayingAlbum
                mPrePlayingAudioInfo = mPlayingAudioInfo
            } catch (e: Exception) {
                L.e(TAG, e)
            }
            
            // 针对本地文件被删除时的处理
            if (mPlayingAlbum != null && "local" == mPlayingAlbum!!.source) {
                getMPlayingAudioInfo()?.let { info ->
                    val playUrl = info.play_url
                    if (playUrl.isNullOrEmpty() || !File(playUrl).exists()) {
                        // 清空当前本地选中的歌曲数据
                        mPlayingAudioInfo = null
                        mPrePlayingAudioInfo = null
                    }
                }
            }
            
            if (mPlayingAudioInfo != null && mPlayingAlbum != null) {
                mMainHandler.post {
                    callBack.playingBegin(mPlayingAlbum, getMPlayingAudioInfo())
                }
            }
        }
        // Stored progress per type: xmly takes played seconds from MusicSource times 1000, so 95 s
        // becomes 95000 ms; radio always reports zeros.
        mPlayingAudioInfo?.let { audioInfo ->
            var playingMills: Long = 0
            var playingPercent = 0
            var currentTms: Long = 0
            if ("qplay".equals(getMPlayingAudioInfo()?.type, true)) {
                playingMills = SpMusicUtil.getLong(context, "SP_QQ_PLAYING_INFO_TOTAL_TMS", 0)
                playingPercent = SpMusicUtil.getInt(context, "SP_QQ_PLAYING_INFO_PERCENT", 0)
                currentTms = SpMusicUtil.getLong(context, "SP_QQ_PLAYING_INFO_CURRENT_TMS", 0)
            } else if ("local".equals(getMPlayingAudioInfo()?.type, true)) {
                playingMills = SpMusicUtil.getLong(context, "SP_PLAYING_INFO_TOTAL_TMS", 0)
                playingPercent = SpMusicUtil.getInt(context, "SP_PLAYING_INFO_PERCENT", 0)
                currentTms = SpMusicUtil.getLong(context, "SP_PLAYING_INFO_CURRENT_TMS", 0)
            } else if ("xmly".equals(getMPlayingAudioInfo()?.type, true)) {
                playingMills = SpMusicUtil.getLong(context, "SP_XMLY_PLAYING_INFO_TOTAL_TMS", 0)
                playingPercent = SpMusicUtil.getInt(context, "SP_XMLY_PLAYING_INFO_PERCENT", 0)
                currentTms = MusicSource.get().getPlayedSeconds(audioInfo.id) * 1000L
                L.d(TAG, "get xmly records from MusicSource $currentTms,$audioInfo")
            } else if ("radio".equals(getMPlayingAudioInfo()?.type, true)) {
                playingMills = 0
                playingPercent = 0
                currentTms = 0
            }
            mMainHandler.post {
                if (MusicServiceManager.get().isPlaying()) {
                    callBack.playingLength(playingMills)
                    callBack.playingProgress(currentTms, playingPercent)
                } else {
                    callBack.playingLastLength(playingMills)
                    callBack.playingLastProgress(currentTms, playingPercent)
                }
            }
        }
    }


    /**
     * callBack!! throws on a null argument before anything is removed; the removal itself is
     * posted to the main thread.
     */
    fun unRegisterPlayingCallBack(callBack: PlayingCallBack?) {
        callBack!!
        L.d(TAG, "unRegisterPlayingCallBack" + callBack.javaClass.name)
        mMainHandler.post { callBackList.remove(callBack) }
    }

    /**
     * A null listener is ignored.
     */
    fun addMusicChangeListener(listener: MusicPlayingManager.MusicSourceListener?) {
        if (listener != null) {
            synchronized(sourceList) {
                sourceList.add(listener)
            }
        }
    }

    /**
     * A null listener is ignored; removal holds the same lock as the add and the notification.
     */
    fun removeMusicChangeListener(listener: MusicPlayingManager.MusicSourceListener?) {
        synchronized(sourceList) {
            if (listener != null) {
                sourceList.remove(listener)
            }
        }
    }

    /**
     * Listeners hear the change while the lock is held and before the type is saved, so reading
     * currentMusicType inside sourceChanged still gives the old type. local and qplay are also
     * saved as the last type. xmly registers the XMLY callback once; every other type unregisters
     * it and calls its playEnd, even when it was not registered.
     */
    fun setCurrentMusicType(type: String) {
        synchronized(sourceList) {
            for (listener in sourceList) {
                listener.sourceChanged(type)
            }
        }
        SpMusicUtil.put(context, "SP_MUSIC_PLAYED_TYPE", type)
        if (TextUtils.equals(type, "local") || TextUtils.equals(type, "qplay")) {
            SpMusicUtil.put(context, "SP_MUSIC_LAST_TYPE", type)
        }
        if ("xmly" == type) {
            if (!callBackList.contains(XMLYPlayingCallback.get())) {
                L.d(TAG, "register xmly PlayingCallBack")
                registerPlayingCallBack(XMLYPlayingCallback.get())
            }
        } else {
            L.d(TAG, "unregister xmly PlayingCallBack")
            unRegisterPlayingCallBack(XMLYPlayingCallback.get())
            XMLYPlayingCallback.get().playEnd()
        }
    }

    /**
     * Only leaves qplay, switching to local; other types stay as they are.
     */
    fun changePlayingByVoiceStrategy() {
        if ("qplay" == currentMusicType) {
            checkAndSetMusicType("local")
        }
    }

    /**
     * Switches the played type; the same type, ignoring case, does nothing. The old player is
     * paused, the in-memory queue, sequence, track and album are cleared, getPlayingAudioInfo
     * reloads the new type's saved state, and a ReplaceMusicSourcesEvent is posted. The type must
     * be saved before the reload, since the reload reads it.
     */
    @Synchronized
    fun checkAndSetMusicType(mType: String) {
        val type = currentMusicType
        if (type.equals(mType, true)) {
            L.i(TAG, "music type is same")
        } else {
            if ("qplay".equals(type, true)) {
                QQMusicApi.getInstance(context).pause("BTN_CLICK")
            } else if (MusicServiceManager.get().isPlaying()) {
                MusicServiceManager.get().pause("BTN_CLICK")
            }
            setCurrentMusicType(mType)
            playingList.clear()
            prePlayingList.clear()
            playingPositon.clear()
            mPlayingAudioInfo = null
            mPrePlayingAudioInfo = null
            mPlayingAlbum = null
            mPrePlayingAlbum = null
            getPlayingAudioInfo()
            val event = ReplaceMusicSourcesEvent(mType)
            L.d(TAG, "event： $event")
            EventBus.getDefault().post(event)
        }
    }

    /**
     * The code is what gets persisted; parseFrom turns it back into an entry.
     */
    enum class MusicPlayModel(internal val mCode: Int) {
        Order(0),
        Single(1),
        Random(2);

        val code: Int
            get() = mCode

        /**
         * qplay cycles through two modes, Order to Single to Order, and Random (2) maps to 3 % 2 =
         * 1, Single. Other sources cycle Order to Single to Random to Order.
         */
        fun switchOrderNext(source: String): MusicPlayModel {
            return if ("qplay".equals(source, true)) parseFrom((mCode + 1) % 2) else parseFrom((mCode + 1) % 3)
        }

        /**
         * Same cycle chosen by a flag: three modes when random is supported, else two.
         */
        fun switchOrderNextQPlay(isSupportRandom: Boolean): MusicPlayModel {
            return if (isSupportRandom) parseFrom((mCode + 1) % 3) else parseFrom((mCode + 1) % 2)
        }

        /**
         * Display label used in toasts and callbacks; the entries only carry codes 0 to 2.
         */
        override fun toString(): String {
            return when (mCode) {
                1 -> "单曲循环"
                2 -> "随机播放"
                3 -> "正序"
                4 -> "倒序"
                else -> "顺序播放"
            }
        }

        companion object {
            /**
             * Unknown codes fall back to Order, e.g. parseFrom(7) gives Order.
             */
            fun parseFrom(value: Int): MusicPlayModel {
                return when (value) {
                    0 -> Order
                    1 -> Single
                    2 -> Random
                    else -> Order
                }
            }
        }
    }
}
