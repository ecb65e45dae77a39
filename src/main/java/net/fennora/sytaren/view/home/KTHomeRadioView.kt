/*
 * Builds the home-screen radio card. It inflates a layout, shows the last saved radio title and
 * turns taps either into presenter calls or into opening the radio fragment. The
 * MusicHomePresenter, set to the "radio" type, reports playback back through the IMusicHome
 * callbacks, which update the title and the play/pause icon. enterEditStatus and cancelEditStatus
 * switch click handling of the three tap areas off and on. initSuccess registers the presenter's
 * callbacks, and onDestroy destroys the presenter.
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
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.common.utils.SpMusicUtil
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.music.MusicPlayerStatusManager
import net.fennora.sytaren.music.data.model.AudioAlbum
import net.fennora.sytaren.music.data.model.AudioInfo
import net.fennora.sytaren.music.manager.MusicPlayingManager
import net.fennora.sytaren.music.presenter.MusicHomePresenter
import net.fennora.sytaren.music.ui.normal.radio.RadioMainFragment
import net.fennora.sytaren.music.view.IMusicHome
import net.fennora.sytaren.utils.GsonUtils
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.NetUtils

/**
 * 首页电台，主要用来构造电台首页 view
 */
class KTHomeRadioView : AbstractKTHomeCardView, IMusicHome {

    private var topLayout: RelativeLayout? = null
    private var audioNameView: TextView? = null

    private var bottomLeftLayout: RelativeLayout? = null
    private var playPauseView: ImageView? = null

    private var bottomRightLayout: RelativeLayout? = null

    /**
     * Written only by setAudioInfoTitle, which copies back the text the title view actually shows.
     */
    private var currentTitle: String = ""


    /**
     * Assigned in every constructor right after initViews; the click lambdas that use it run only
     * on a later tap, so it is set by then.
     */
    internal lateinit var presenter : MusicHomePresenter

    /**
     * All three constructors run the same steps in the same order, so a change to one must be
     * repeated in the other two.
     */
    constructor(context: Context) : super(context) {
        initViews()
        this.presenter = MusicHomePresenter()
        presenter.init(this, getContext())
        presenter.setType("radio")
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews()
        this.presenter = MusicHomePresenter()
        presenter.init(this, getContext())
        presenter.setType("radio")
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initViews()
        this.presenter = MusicHomePresenter()
        presenter.init(this, getContext())
        presenter.setType("radio")
    }

    private fun initViews() {
        // Clearing the children first means the card holds only this layout's views.
        removeAllViews()
        inflate(context, R.layout.view_home_music_kt_land, this)
        topLayout = findViewById(R.id.rl_top_music) as RelativeLayout
        audioNameView = findViewById(R.id.tv_audio_name) as TextView
        bottomLeftLayout = findViewById(R.id.rl_bottom_left_music) as RelativeLayout
        playPauseView = findViewById(R.id.iv_music_play_pause) as ImageView

        bottomRightLayout = findViewById(R.id.rl_bottom_right_music) as RelativeLayout
        val suspendView: ImageView = findViewById(R.id.iv_suspend) as ImageView
        (findViewById(R.id.iv_music) as ImageView).setImageResource(R.drawable.home_card_icon_radio)
        (findViewById(R.id.tv_music) as TextView).setText(R.string.music_radio)

        try {
            // An empty default string is used when nothing is saved; a parse failure is caught and
            // logged, and the title keeps the layout's text.
            val audioInfo: AudioInfo? = GsonUtils.fromJson<AudioInfo>(SpMusicUtil.getString(context, "SP_RADIO_PLAYING_INFO", ""),
                    AudioInfo::class.java)
            // Posting defers the title update to a later pass of the UI thread's message queue.
            audioNameView?.post { refreshTitle(this@KTHomeRadioView, audioInfo) }
        } catch (e: Exception) {
            L.e(TAG, e)
        }

        // The pause icon is shown only when radio is the current type, original playback is on and
        // the player is not locked; otherwise the layout's default icon stays.
        if (isRadioPlaying() && MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked()) {
            playPauseView?.setImageResource(R.drawable.home_music_pause)
        }

        // A tap on the top area leaves edit mode and opens the radio fragment.
        KTUtils.ktClick(topLayout) {
            IKTHomeCallBackmanager.getInstance().ikthOmeCallBack?.refreshHomeCardEditStatus(false)
            skipFragment(1)
        }
        KTUtils.ktClick(bottomLeftLayout) {
            // Without a network only a toast is shown. With saved radio info, the current track is
            // tagged as radio and play/pause toggles. With nothing saved (null or "", both empty
            // to TextUtils.isEmpty), the radio fragment opens instead.
            if (!NetUtils.isOpenNetWork(getContext())) {
                CToast.show(R.string.stander_network_avoid)
            } else {
                if (!TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_INFO", null))) {
                    val audioPlaying = MusicPlayingManager.get().musicPlaying
                    IKTHomeCallBackmanager.getInstance().ikthOmeCallBack?.refreshHomeCardEditStatus(false)
                    audioPlaying?.checkAndSetMusicType("radio")
                    presenter.playOrPause("BTN_CLICK")
                } else {
                    skipFragment(1)
                }
            }
        }
        // Same checks as the left area, but a valid state skips to the next item instead of
        // toggling.
        KTUtils.ktClick(bottomRightLayout) {
            if (!NetUtils.isOpenNetWork(getContext())) {
                CToast.show(R.string.stander_network_avoid)
            } else {
                if (!TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_INFO", null))) {
                    IKTHomeCallBackmanager.getInstance().ikthOmeCallBack?.refreshHomeCardEditStatus(false)
                    val audioPlaying = MusicPlayingManager.get().musicPlaying
                    audioPlaying?.checkAndSetMusicType("radio")
                    presenter.playNext("BTN_CLICK")
                } else {
                    skipFragment(1)
                }
            }
        }
    }



    /**
     * Undoes enterEditStatus by making all three tap areas clickable and long-clickable again.
     */
    override fun cancelEditStatus() {
        topLayout?.isClickable = true
        topLayout?.isLongClickable = true
        bottomLeftLayout?.isClickable = true
        bottomLeftLayout?.isLongClickable = true

        bottomRightLayout?.isClickable = true
        bottomRightLayout?.isLongClickable = true

    }

    override fun clearAllStatus() {
    }

    override fun enterEditStatus() {
        // Clears any pressed highlight so the card does not stay drawn as pressed while taps are
        // off.
        topLayout?.setPressed(false)
        topLayout?.isClickable = false
        topLayout?.isLongClickable = false
        bottomLeftLayout?.isClickable = false
        bottomLeftLayout?.isLongClickable = false

        bottomRightLayout?.isClickable = false
        bottomRightLayout?.isLongClickable = false
    }

    override fun getIHomeType(): IHomeType {
        return IHomeType.RADIO_MUSIC
    }

    override fun getItemView(): View {
        return this
    }

    override fun getTopView(): View? {
        return topLayout
    }

    /**
     * Hooks up the presenter's callbacks; onDestroy is the matching teardown.
     */
    override fun initSuccess() {
        presenter.registerCallBack()
    }

    fun onDestroy(){
        presenter.destroy()
    }

    override fun onHlsException() {

    }

    override fun onlyRefreshList(infoList: List<AudioInfo>?) {
    }

    override fun playingAlbumBmp(bmp: Bitmap?) {
    }

    override fun playingInfo(album: AudioAlbum?, info: AudioInfo?) {
        // Only albums whose source is "radio" update the title; other sources leave the card's
        // last radio title in place.
        if ("radio" == album?.source) {
            L.d(TAG, "playingInfo() ---------->")
            audioNameView?.post {
                setAudioInfoTitle(info, this)
            }
        }
    }

    /**
     * Shows the play icon for any pause, whatever the music type.
     */
    override fun playingPause(isSuspend: Boolean) {
        L.d(TAG, "playingPause() ---------->")
        playPauseView?.setImageResource(R.drawable.home_music_play)
    }

    override fun playingPlay() {
        // Unlike a pause, a play event switches the icon only when radio is current, so playback
        // of another type leaves the play icon showing.
        if (!isRadioPlaying()) {
            return
        }
        playPauseView?.setImageResource(R.drawable.home_music_pause)
    }

    override fun playingProgress(percent: Int) {
    }

    override fun playingQQConncected() {
    }

    override fun playingQQDisconnected() {
    }

    override fun playingQQDiscovered() {
    }

    override fun skipFragment(type: Int) {
        // Only type 1 opens the radio fragment, with "position" set to -1; any other type does
        // nothing.
        if (type == 1) {
            val location = IntArray(2)
            getLocationInWindow(location)
            val args = Bundle()
            args.putInt("position", -1)
            ActivityBridge.getImpl().replaceFragment(RadioMainFragment(), args)
        }
    }

    /**
     * Runs the same click handler as a real tap on the top area.
     */
    override fun topClick() {
        topLayout?.performClick()
    }

    companion object {
        val TAG :String = "KTHomeRadioView"

        private fun setAudioInfoTitle(audioInfo: AudioInfo?, homeRadioView: KTHomeRadioView) {
            // A null info leaves the view and currentTitle unchanged.
            if (audioInfo == null) return
            homeRadioView.audioNameView?.setText(audioInfo.getTitle())
            homeRadioView.currentTitle = homeRadioView.audioNameView?.text.toString()
            // An empty title hides the view instead of leaving a blank line.
            homeRadioView.audioNameView?.setVisibility(if (TextUtils.isEmpty(homeRadioView.currentTitle)) View.GONE else View.VISIBLE)
        }

        private fun refreshTitle(radioView: KTHomeRadioView, audioInfo: AudioInfo?) {
            // Unlike setAudioInfoTitle, a null info clears the text and hides the view, and
            // currentTitle is not touched.
            radioView.audioNameView?.text = audioInfo?.title
            radioView.audioNameView?.visibility = if (TextUtils.isEmpty(audioInfo?.title)) View.GONE else View.VISIBLE
        }
    }

    private fun isRadioPlaying(): Boolean {
        val audioPlaying = MusicPlayingManager.get().musicPlaying ?: return false
        // Compares without case, so "RADIO" or "Radio" also count; with no current music it
        // returns false.
        return "radio".equals(audioPlaying.currentMusicType, ignoreCase = true)
    }
}
