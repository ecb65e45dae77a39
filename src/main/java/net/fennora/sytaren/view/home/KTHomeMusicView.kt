/*
 * Home-screen music card that shows the saved track title and offers three tap areas: open the
 * local music list, toggle play/pause, or skip to the next track. Each constructor first inflates
 * the views and wires the clicks, then creates a MusicHomePresenter and binds it to this view. The
 * presenter reports playback through the playing* callbacks, which update the play/pause icon and
 * the title. Most of those updates are ignored unless the current music type is "local".
 * initSuccess registers the presenter callback and onDestroy releases the presenter.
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
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.common.utils.SpMusicUtil
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.music.MusicPlayerStatusManager
import net.fennora.sytaren.music.data.model.AudioAlbum
import net.fennora.sytaren.music.data.model.AudioInfo
import net.fennora.sytaren.music.manager.MusicPlayingManager
import net.fennora.sytaren.music.presenter.MusicHomePresenter
import net.fennora.sytaren.music.ui.normal.LocalFragment
import net.fennora.sytaren.music.view.IMusicHome
import net.fennora.sytaren.music.view.IMusicHomePresenter
import net.fennora.sytaren.utils.GsonUtils
import net.fennora.sytaren.utils.L

/**
 * @Description 音乐卡片
 */
class KTHomeMusicView : AbstractKTHomeCardView, IMusicHome {


    /**
     * Tapping this area opens the local music list, and topClick triggers the same tap from code.
     */
    private var topMusicView: RelativeLayout? = null

    private var audioNameView: TextView? = null
    private var bottomLeftView: RelativeLayout? = null
    private var playPauseView: ImageView? = null
    private var bottomRightView: RelativeLayout? = null
    /**
     * Holds the last title written by refreshTitle, and only refreshTitle reads it.
     */
    private var audioTitle: String = ""
    /**
     * Assigned after initViews in every constructor, so the click handlers built in initViews only
     * read it once a tap happens after construction.
     */
    private lateinit var presenter: IMusicHomePresenter


    private fun initViews() {
        // Clears any existing children so that inflating again never stacks two copies of the
        // layout.
        removeAllViews()
        View.inflate(context, R.layout.view_home_music_kt_land, this)
        topMusicView = findViewById<View>(R.id.rl_top_music) as RelativeLayout

        audioNameView = findViewById<View>(R.id.tv_audio_name) as TextView
        bottomLeftView = findViewById<View>(R.id.rl_bottom_left_music) as RelativeLayout
        playPauseView = findViewById<View>(R.id.iv_music_play_pause) as ImageView
        bottomRightView = findViewById<View>(R.id.rl_bottom_right_music) as RelativeLayout
        val iv_suspend = findViewById<View>(R.id.iv_suspend) as ImageView
        // Restores the title from the JSON saved in preferences; any exception from reading or
        // parsing is logged and the title stays as inflated.
        try {
            val audioInfo = GsonUtils.fromJson(
                SpMusicUtil.getString(context, "SP_PLAYING_INFO", ""),
                AudioInfo::class.java
            )
            // Posted so the text is set later on the view's queue; showTitle hides the label when
            // the info or its title is null or empty.
            audioNameView?.post {
                showTitle(this, audioInfo)
            }
        } catch (e: java.lang.Exception) {
            L.e(TAG, e)
        }
        // Shows the pause icon only when local music is active, original playback is on and the
        // player is not locked; otherwise the layout's default icon stays.
        if (isLocalMusicPlaying() && MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked()) {
            playPauseView?.setImageResource(R.drawable.home_music_pause)
        }

        with(KTUtils) {
            //顶部音频名称
            topMusicView.ktClick {
                // Leaves card edit mode before navigating away.
                IKTHomeCallBackmanager?.instance?.getIkthOmeCallBack()?.refreshHomeCardEditStatus(false)
                skipFragment(1)
            }
            bottomLeftView.ktClick {
                // A missing or empty saved entry means there is nothing to resume, so the list is
                // opened instead of playing.
                if (TextUtils.isEmpty(
                        SpMusicUtil.getString(
                            context,
                            "SP_PLAYING_INFO",
                            null
                        )
                    )
                ) {
                    skipFragment(1)
                } else {
                    // Switches the player to the local source, so later isLocalMusicPlaying checks
                    // pass and the callbacks update this card.
                    MusicPlayingManager.get().musicPlaying?.checkAndSetMusicType(
                        "local"
                    )


                    IKTHomeCallBackmanager?.instance?.getIkthOmeCallBack()
                        ?.refreshHomeCardEditStatus(false)
                    presenter.playOrPause("BTN_CLICK")
                }
            }
            bottomRightView.ktClick {
                if (TextUtils.isEmpty(
                        SpMusicUtil.getString(
                            context,
                            "SP_PLAYING_INFO",
                            null
                        )
                    )
                ) {
                    skipFragment(1)
                } else {
                    MusicPlayingManager.get().musicPlaying?.checkAndSetMusicType(
                        "local"
                    )
                    IKTHomeCallBackmanager?.instance?.getIkthOmeCallBack()
                        ?.refreshHomeCardEditStatus(false)
                    presenter.playNext("BTN_CLICK")
                }
            }
        }

    }

    /**
     * Reverses enterEditStatus so all three areas react to taps and long presses again.
     */
    override fun cancelEditStatus() {
        topMusicView?.isClickable = true
        topMusicView?.isLongClickable = true
        bottomLeftView?.isClickable = true
        bottomLeftView?.isLongClickable = true
        bottomRightView?.isClickable = true
        bottomRightView?.isLongClickable = true
    }


    override fun clearAllStatus() {
    }


    /**
     * Clears any pressed highlight on the top area and disables taps on every area while cards are
     * being edited.
     */
    override fun enterEditStatus() {
        topMusicView?.isPressed = false
        topMusicView?.isClickable = false
        topMusicView?.isLongClickable = false
        bottomLeftView?.isClickable = false
        bottomLeftView?.isLongClickable = false
        bottomRightView?.isClickable = false
        bottomRightView?.isLongClickable = false

    }

    override fun getIHomeType(): IHomeType {
        return IHomeType.MUSIC
    }

    override fun getItemView(): View {
        return this
    }

    override fun getTopView(): RelativeLayout? {
        return topMusicView
    }


    /**
     * The presenter sends no callbacks to this card until it is registered here.
     */
    override fun initSuccess() {
        presenter.registerCallBack()
    }


    fun onDestroy() {
        presenter.destroy()
    }

    constructor(context: Context) : super(context) {
        initViews()
        presenter = MusicHomePresenter()
        presenter.init(this, getContext())
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews()
        presenter = MusicHomePresenter()
        presenter.init(this, getContext())
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int
    ) : super(
        context, attributeSet, defStyle
    ) {
        initViews()
        presenter = MusicHomePresenter()
        presenter.init(this, getContext())
    }


    /**
     * 是否是本地音乐播放中
     */
    private fun isLocalMusicPlaying(): Boolean {
        // A null musicPlaying gives false; the type compare ignores case, so "LOCAL" also counts
        // as local.
        MusicPlayingManager.get().musicPlaying?.let {
            return (("local".equals(
                it.currentMusicType,
                ignoreCase = true
            )))
        }
        return false
    }


    companion object {
        val TAG: String = "KTHomeMusicView"
        /**
         * Unlike showTitle, this ignores a null info and keeps the current title; it also stores
         * the shown text in audioTitle and hides the label when it is empty.
         */
        private fun refreshTitle(info: AudioInfo?, view: KTHomeMusicView) {
            if (info != null) {
                view.audioNameView?.text = info.title
                view.audioTitle = view.audioNameView?.text.toString()
                view.audioNameView?.visibility =
                    if (TextUtils.isEmpty(view.audioTitle)) View.GONE else View.VISIBLE
            }
        }


        /**
         * A null info clears the text and hides the label, because TextUtils.isEmpty treats null
         * as empty.
         */
        private fun showTitle(view: KTHomeMusicView, info: AudioInfo?) {
            view.audioNameView?.text = info?.title
            view.audioNameView?.visibility =
                if (TextUtils.isEmpty(info?.title)) View.GONE else View.VISIBLE
        }
    }

    /**
     * 播放暂停
     */
    override fun playingPause(isSuspend: Boolean) {
        L.d(TAG, "playingPause() ---------->")
        // Switches to the play icon whatever the music type, unlike playingPlay, which only acts
        // for local music.
        playPauseView?.setImageResource(R.drawable.home_music_play)
    }

    override fun playingPlay() {
        // Ignores play events from non-local sources so the icon reflects only local playback.
        if (!isLocalMusicPlaying()) {
            return
        }
        playPauseView?.setImageResource(R.drawable.home_music_pause)
    }

    override fun playingInfo(album: AudioAlbum?, info: AudioInfo?) {
        if (!isLocalMusicPlaying()) {
            return
        }
        L.d(TAG, "playingInfo() ---------->")
        // Title changes are posted to the view's queue; events from non-local sources were already
        // dropped above.
        audioNameView?.post {
            refreshTitle(info, this)
        }


    }

    override fun playingProgress(percent: Int) {

    }

    override fun playingQQConncected() {

    }

    override fun playingQQDiscovered() {

    }


    override fun playingQQDisconnected() {

    }

    override fun onlyRefreshList(infoList: MutableList<AudioInfo>?) {
    }

    override fun playingAlbumBmp(bmp: Bitmap?) {

    }

    /**
     * Only type 1 is handled: it opens LocalFragment with this card's window position, e.g. [x, y]
     * in "LocationInWindow", and "position" set to -1.
     */
    override fun skipFragment(type: Int) {
        if (type == 1) {
            val location = IntArray(2)
            getLocationInWindow(location)
            val bundle = Bundle()
            bundle.putIntArray("LocationInWindow", location)
            bundle.putInt("position", -1)
            ActivityBridge.getImpl()
                .replaceFragment(LocalFragment(), bundle)
        }
    }

    override fun onHlsException() {
    }

    /**
     * Runs the same handler as tapping the top area, which opens the local music list.
     */
    override fun topClick() {
        topMusicView?.performClick()
    }
}
