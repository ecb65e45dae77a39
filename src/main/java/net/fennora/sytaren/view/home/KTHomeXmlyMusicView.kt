/*
 * Shows a home-screen music card for the "xmly" source and drives its playback through a
 * MusicHomePresenter. initViews inflates the card, restores the last saved track title from shared
 * preferences and wires three tap areas: open the xmly main fragment, play or pause, and skip to
 * the next track. The presenter reports playback through the IMusicHome callbacks. Only
 * playingInfo, playingPause and playingPlay change the card, and playingInfo and playingPlay
 * ignore events that are not from xmly. Edit mode turns off clicks on the three areas, and
 * onDestroy hands teardown to the presenter.
 */
package net.fennora.sytaren.view.home

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import net.fennora.sytaren.bridge.ActivityBridge
import net.fennora.sytaren.common.home.IHomeType
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager
import net.fennora.sytaren.common.utils.CToast
import net.fennora.sytaren.common.utils.KTUtils.ktClick
import net.fennora.sytaren.common.utils.SpMusicUtil
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.music.MusicPlayerStatusManager
import net.fennora.sytaren.music.data.model.AudioAlbum
import net.fennora.sytaren.music.data.model.AudioInfo
import net.fennora.sytaren.music.manager.MusicPlayingManager
import net.fennora.sytaren.music.presenter.MusicHomePresenter
import net.fennora.sytaren.music.ui.normal.xmly.main.XmlyMainFragment
import net.fennora.sytaren.music.view.IMusicHome
import net.fennora.sytaren.utils.GsonUtils
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.NetUtils

class KTHomeXmlyMusicView : AbstractKTHomeCardView, IMusicHome {
    private var topLayout: RelativeLayout? = null
    private var audioNameView: TextView? = null
    private var bottomLeftLayout: RelativeLayout? = null
    private var playPauseView: ImageView? = null
    private var bottomRightLayout: RelativeLayout? = null
    /**
     * Holds the text last set by applyAudioInfo. It stays empty until the presenter reports a
     * track.
     */
    private var title = ""

    constructor(context: Context) : super(context) {

        // Views are inflated before the presenter exists. The click lambdas read presenter only
        // when tapped, so they never see it unset. The type is set to "xmly" right after init so
        // the presenter serves this source.
        initViews()
        presenter = MusicHomePresenter()
        presenter.init(this, context)
        presenter.setType("xmly")
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        initViews()
        presenter = MusicHomePresenter()
        presenter.init(this, context)
        presenter.setType("xmly")
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        initViews()
        presenter = MusicHomePresenter()
        presenter.init(this, context)
        presenter.setType("xmly")
    }

    private fun initViews() {
        // Clearing first means a repeated inflate replaces the card's content instead of stacking
        // a second copy.
        removeAllViews()
        inflate(context, R.layout.view_home_music_kt_port, this)
        topLayout = findViewById(R.id.rl_top_music)
        audioNameView = findViewById(R.id.tv_audio_name)
        bottomLeftLayout = findViewById(R.id.rl_bottom_left_music)
        playPauseView = findViewById(R.id.iv_music_play_pause)
        bottomRightLayout = findViewById(R.id.rl_bottom_right_music)
        val suspendView = findViewById<ImageView>(R.id.iv_suspend)
        val muicIcon: ImageView = findViewById(R.id.iv_music)
        muicIcon.setImageResource(R.drawable.home_card_icon_xmly)
        val tvMusic: TextView = findViewById(R.id.tv_music)
        tvMusic.text = "喜马拉雅"

        // The cached track is stored as JSON under SP_XMLY_PLAYING_INFO. A parse exception is
        // logged, and the layout's default title text stays.
        try {
            val audioInfo = GsonUtils.fromJson<AudioInfo>(
                SpMusicUtil.getString(context, "SP_XMLY_PLAYING_INFO", ""),
                AudioInfo::class.java
            )
            // Posting queues the title update on the view's message queue instead of applying it
            // during construction.
            audioNameView?.post { showCachedTitle(audioInfo) }
        } catch (e: Exception) {
            L.e(TAG, e)
        }


        // The pause icon is set only when the shared player's type is xmly, original playback is
        // running and the player is not locked. Otherwise the layout's default icon stays.
        if (isXmlyPlaying() && MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked()) {
            playPauseView?.setImageResource(R.drawable.home_music_pause)
        }

        topLayout?.ktClick {
            IKTHomeCallBackmanager.getInstance().ikthOmeCallBack?.refreshHomeCardEditStatus(false)
            skipFragment(1)
        }

        bottomLeftLayout?.ktClick {
            // Without a network the tap ends with a toast, and nothing is played or opened.
            if (!NetUtils.isOpenNetWork(context)) {
                CToast.show(R.string.stander_network_avoid)
                return@ktClick
            }
            // Saved playing info means there is an xmly track to resume. The shared player's type
            // is set to "xmly" before toggling so the command targets this source. With no saved
            // info, the fragment opens so the user can pick something.
            if (!TextUtils.isEmpty(SpMusicUtil.getString(context, "SP_XMLY_PLAYING_INFO", null))) {
                val musicPlaying = MusicPlayingManager.get().musicPlaying
                IKTHomeCallBackmanager.getInstance().ikthOmeCallBack?.refreshHomeCardEditStatus(false)
                musicPlaying?.checkAndSetMusicType("xmly")
                presenter.playOrPause("BTN_CLICK")

            } else {
                skipFragment(1)
            }
        }
        bottomRightLayout?.ktClick {
            if (!NetUtils.isOpenNetWork(context)) {
                CToast.show(R.string.stander_network_avoid)
                return@ktClick
            }
            // Same network and saved-info checks as the play button, but this one advances to the
            // next track.
            if (!TextUtils.isEmpty(
                    SpMusicUtil.getString(
                        context, "SP_XMLY_PLAYING_INFO", null
                    )
                )
            ) {
                IKTHomeCallBackmanager.getInstance().ikthOmeCallBack?.refreshHomeCardEditStatus(false)
                val musicPlaying = MusicPlayingManager.get().musicPlaying
                musicPlaying?.checkAndSetMusicType("xmly")
                presenter.playNext("BTN_CLICK")

            } else {
                skipFragment(1)
            }
        }
    }

    // Shows the title of the last saved playing info; hides the view when there is none.
    private fun showCachedTitle(audioInfo: AudioInfo?) {
        audioNameView?.text = audioInfo?.title
        audioNameView?.visibility = if (TextUtils.isEmpty(audioInfo?.title)) View.GONE else View.VISIBLE
    }

    /**
     * A null track is ignored, so the previous title stays. A track with an empty title hides the
     * text view.
     */
    private fun applyAudioInfo(audioInfo: AudioInfo?) {
        audioInfo?.let {
            audioNameView?.text = it.title
            title = audioNameView?.text.toString()
            audioNameView?.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        }
    }

    private fun isXmlyPlaying(): Boolean {
        // Returns false when the manager has no playing object. The type match ignores case, so
        // "XMLY" also counts.
        val musicPlaying = MusicPlayingManager.get().musicPlaying ?: return false
        return "xmly".equals(musicPlaying.currentMusicType, ignoreCase = true)
    }

    /**
     * Playback callbacks are registered only once the presenter reports that init succeeded.
     */
    override fun initSuccess() {
        presenter.registerCallBack()
    }

    override fun playingInfo(album: AudioAlbum?, audio: AudioInfo?) {
        // Album events from other sources are dropped. This match is case-sensitive, unlike
        // isXmlyPlaying.
        if ("xmly" == album?.source) {
            L.d(TAG, "playingInfo() ---------->")
            audioNameView?.post { applyAudioInfo(audio) }
        }
    }

    override fun onlyRefreshList(audios: List<AudioInfo>?) {
    }

    override fun playingPause(isSuspended: Boolean) {
        L.d(TAG, "playingPause() ---------->")
        // Every pause event resets the icon to play, without checking which source paused.
        playPauseView?.setImageResource(R.drawable.home_music_play)
    }

    override fun playingPlay() {
        // A play event from another source leaves this card's icon unchanged.
        if (!isXmlyPlaying()) {
            return
        }
        playPauseView?.setImageResource(R.drawable.home_music_pause)
    }

    override fun playingProgress(i: Int) {}

    override fun playingQQConncected() {}

    override fun playingQQDiscovered() {}

    override fun playingQQDisconnected() {}

    override fun playingAlbumBmp(bmp: Bitmap?) {}

    override fun clearAllStatus() {}

    override fun onHlsException() {}

    /**
     * Reuses the click listener set in initViews, so a programmatic tap opens the fragment.
     */
    override fun topClick() {
        topLayout?.performClick()
    }

    override fun getItemView(): View = this
    override fun getTopView(): View? = topLayout
    override fun getIHomeType(): IHomeType = IHomeType.XMLY_MUSIC

    /**
     * Turns off pressed state and short and long clicks on all three areas so taps do not start
     * playback or navigation while the card is edited.
     */
    override fun enterEditStatus() {
        topLayout?.isPressed = false
        topLayout?.isClickable = false
        topLayout?.isLongClickable = false
        bottomLeftLayout?.isClickable = false
        bottomLeftLayout?.isLongClickable = false
        bottomRightLayout?.isClickable = false
        bottomRightLayout?.isLongClickable = false
    }

    /**
     * Restores the clickability that enterEditStatus turned off. The pressed state is not touched.
     */
    override fun cancelEditStatus() {
        topLayout?.isClickable = true
        topLayout?.isLongClickable = true
        bottomLeftLayout?.isClickable = true
        bottomLeftLayout?.isLongClickable = true
        bottomRightLayout?.isClickable = true
        bottomRightLayout?.isLongClickable = true
    }

    fun onDestroy() {
        presenter.destroy()
    }


    /**
     * Has no initializer, so every constructor assigns it.
     */
    internal var presenter: MusicHomePresenter

    override fun skipFragment(position: Int) {
        // Only position 1 opens the xmly main fragment, which gets "position" set to -1. Any other
        // value does nothing.
        if (position == 1) {
            val outInt = IntArray(2)
            this.getLocationInWindow(outInt)
            val bundle = Bundle()
            bundle.putInt("position", -1)
            ActivityBridge.getImpl().replaceFragment(XmlyMainFragment(), bundle)
        }
    }

    companion object {
        /**
         * Tag used for this card's log output.
         */
        val TAG = "KTHomeXmlyMusicView"
    }
}
