/*
 * Shows a music block with the current source's icon and lets the user switch between four sources
 * from a popup row. Tapping the icon shows the row. Tapping a source changes the icon and
 * highlight, hides the row, and switches playback. A switch pauses running playback, writes the
 * new type to the shared MusicPlaying object, then calls play(), which forces the media source and
 * either opens a source card or resumes through the presenter. initView must run first, because it
 * assigns every lateinit view the other methods use.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.music.data.source.local.QPlayController
import net.fennora.sytaren.music.manager.MusicPlaying
import net.fennora.sytaren.music.manager.MusicPlayingManager
import net.fennora.sytaren.music.manager.MusicServiceManager
import net.fennora.sytaren.utils.AppIconCacheContainer
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.MediaSourceHelper
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.custom.home.palace_grid.PalaceGrid

/**
 * The default layoutId must contain every view id that initView looks up, since the lateinit
 * fields are non-null and findViewById is called on each id.
 */
class MirrorMusicBlock3_2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layoutId: Int = R.layout.mirror_music_block_default_3_2
) : MirrorMusicBlock(context, attrs, defStyleAttr, layoutId) {

    private lateinit var qqMusic: LinearLayout
    private lateinit var xmly: LinearLayout
    private lateinit var fmRadio: LinearLayout
    private lateinit var localMusic: LinearLayout
    private lateinit var musicIcon: ImageView
    private lateinit var sourceSelection: LinearLayout
    private lateinit var clickListener: OnClickListener
    private val tag = "MirrorMusicBlockDefault"

    /**
     * Maps a type string to an icon and to a child index of sourceSelection. For example, "radio"
     * sets the radio drawable and gives index 2, so the third child is highlighted. Null or
     * unknown types leave both the icon and the highlight unchanged. The indices assume the
     * layout's children are ordered qplay, xmly, radio, local.
     */
    private fun setMusicIcon(musicPlaying: String?) {
        L.d(tag, "3.2 setMusicIconImageResource: musicPlaying = $musicPlaying")
        val index = when (musicPlaying) {
            "qplay" -> {
                musicIcon.setImageResource(R.drawable.theme_ivi_home_ic_qqmusic)
                0
            }
            "xmly" -> {
                musicIcon.setImageResource(R.drawable.theme_ivi_home_ic_himalaya)
                1
            }
            "radio" -> {
                musicIcon.setImageResource(R.drawable.theme_ivi_home_ic_radio)
                2
            }
            "local" -> {
                musicIcon.setImageResource(R.drawable.theme_ivi_home_ic_localmusic)
                3
            }
            else -> null
        }
        // Clearing every child's background before setting one keeps a single highlighted child.
        index?.also {
            for (i in 0 until sourceSelection.childCount) {
                sourceSelection.getChildAt(i).setBackgroundResource(0)
            }
            sourceSelection.getChildAt(it).setBackgroundResource(R.drawable.selection_bg)
        }
    }

    /**
     * Does nothing unless a VM media source is active. Otherwise the icon comes from that source's
     * package through the bitmap callback.
     */
    private fun updateVmSourceIcon() {
        if (!MediaSourceHelper.getInstance().isVMMediaSource()) return
        val packageName = MediaSourceHelper.getInstance().vmSourcePackName
        AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, packageName, { bitmap ->
            musicIcon.setImageBitmap(bitmap)
        }, false, null)

        // No highlight is left, because none of the four built-in sources is the active one.
        for (i in 0 until sourceSelection.childCount) {
            sourceSelection.getChildAt(i).setBackgroundResource(0)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun initView() {
        // Built before the views are looked up, but it reads sourceSelection only when clicked,
        // which is after initView has assigned it.
        clickListener = OnClickListener {
            MediaSourceHelper.getInstance().isVMMediaSource()
            when (it?.id) {
                R.id.qq_music -> {
                    setMusicIcon("qplay")
                    playQQMusic()
                }
                R.id.xmly -> {
                    setMusicIcon("xmly")
                    playXmly()
                }
                R.id.fm_radio -> {
                    setMusicIcon("radio")
                    playFmRadio()
                }
                R.id.local_music -> {
                    setMusicIcon("local")
                    playLocalMusic()
                }
            }
            // Runs for every click, so the row also hides when the id matches none of the four
            // sources.
            sourceSelection.visibility = View.INVISIBLE
        }
        sourceSelection = findViewById(R.id.source_selection)
        OutlineProvider.clipRoundRect(sourceSelection, resources.getDimension(R.dimen.r_3))

        qqMusic = findViewById(R.id.qq_music)
        OutlineProvider.clipRoundRect(findViewById<ImageView>(R.id.qq_music_image), resources.getDimension(R.dimen.r_3))
        qqMusic.setOnClickListener(clickListener)
        xmly = findViewById(R.id.xmly)
        OutlineProvider.clipRoundRect(findViewById<ImageView>(R.id.xmly_image), resources.getDimension(R.dimen.r_3))
        xmly.setOnClickListener(clickListener)
        fmRadio = findViewById(R.id.fm_radio)
        OutlineProvider.clipRoundRect(findViewById<ImageView>(R.id.fm_radio_image), resources.getDimension(R.dimen.r_3))
        fmRadio.setOnClickListener(clickListener)
        localMusic = findViewById(R.id.local_music)
        OutlineProvider.clipRoundRect(findViewById<ImageView>(R.id.local_music_image), resources.getDimension(R.dimen.r_3))
        localMusic.setOnClickListener(clickListener)
        musicIcon = findViewById(R.id.music_icon)
        OutlineProvider.clipRoundRect(musicIcon, resources.getDimension(R.dimen.r_3))
        // The icon only opens the row; hiding it is left to the source click listener.
        musicIcon.setOnClickListener {
            sourceSelection.visibility = View.VISIBLE
        }

        // A VM source takes precedence over the stored music type when choosing the startup icon.
        if (MediaSourceHelper.getInstance().isVMMediaSource()) {
            updateVmSourceIcon()
        } else {
            MusicPlayingManager.get().musicPlaying?.also {
                var currentMusicType: String? = it.currentMusicType
                L.d(tag, "currentMusicType: $currentMusicType")
                // A null or empty type defaults to "qplay" and is written back, so later
                // comparisons in the play methods see "qplay".
                if (TextUtils.isEmpty(currentMusicType)) {
                    it.checkAndSetMusicType("qplay")
                    currentMusicType = "qplay"
                }
                setMusicIcon(currentMusicType)
            }
        }
    }

    /**
     * Forces the media source to the given type, then decides through the presenter whether to
     * open a card or resume playback. Nothing happens after forceReplace if mPresenter is null.
     */
    fun play(currentMusicType: String) {
        MediaSourceHelper.getInstance().forceReplace(currentMusicType)
        mPresenter?.also { presenter ->
            super.playingInfo(false)
            val totalTime = presenter.getTotalTime()
            val currentTime = presenter.getCurrentTime()
            // If QQ Music is the chosen source but the app is not installed, its card is opened
            // instead of playing.
            if (presenter.isQQMusicPlay() && !QPlayController.isQQMusicInstalled(context)) {
                MirrorQQMusicCard.topClick(context)
            } else if (!presenter.isQQMusicPlay() && MusicPlayingManager.get().musicPlaying?.audioInfoList?.size!! == 0) {
                when (currentMusicType) {
                    "xmly" -> MirrorXmlyMusicCard.topClick()
                    "local" -> MirrorNativeMusicCard.topClick()
                    "radio" -> MirrorRadioCard.topClick()
                }
            } else {
                // Reached when QQ Music is installed and chosen, or when a non-QQ source already
                // has audio entries.
                mPresenter?.playOrResume("BTN_CLICK")
            }
        }
    }

    /**
     * Returns early if radio is already the current type, unless a VM source is active. In that
     * case reselecting radio still switches away from the VM source.
     */
    fun playFmRadio() {
        val musicPlaying: MusicPlaying = MusicPlayingManager.get().musicPlaying
        if (!MediaSourceHelper.getInstance().isVMMediaSource() &&
            TextUtils.equals("radio", musicPlaying.currentMusicType)
        ) return

        // Pauses the running playback before the type changes, so the old source stops before
        // play() starts the new one.
        if (MusicServiceManager.get().isPlaying()) {
            mPresenter?.pausePlayingMusic("BTN_CLICK")
        }
        PalaceGrid("radio", "", R.drawable.theme_ivi_home_ic_radio, PalaceGridItemLocal::class.java)
        // The new type is stored on the shared MusicPlaying object before play() runs.
        musicPlaying.checkAndSetMusicType("radio")
        play("radio")
    }

    /**
     * Same steps as playFmRadio with the "local" type: early return on reselect without a VM
     * source, pause, store the type, play.
     */
    fun playLocalMusic() {
        val musicPlaying: MusicPlaying = MusicPlayingManager.get().musicPlaying
        if (!MediaSourceHelper.getInstance().isVMMediaSource() &&
            TextUtils.equals("local", musicPlaying.currentMusicType)
        ) return

        if (MusicServiceManager.get().isPlaying()) {
            mPresenter?.pausePlayingMusic("BTN_CLICK")
        }
        PalaceGrid("localMusic", "", R.drawable.theme_ivi_home_ic_localmusic, PalaceGridItemLocal::class.java)
        musicPlaying.checkAndSetMusicType("local")
        play("local")
    }

    /**
     * Same steps with the "qplay" type. play() then checks whether QQ Music is installed.
     */
    fun playQQMusic() {
        val musicPlaying: MusicPlaying = MusicPlayingManager.get().musicPlaying
        if (!MediaSourceHelper.getInstance().isVMMediaSource() &&
            TextUtils.equals("qplay", musicPlaying.currentMusicType)
        ) return

        if (MusicServiceManager.get().isPlaying()) {
            mPresenter?.pausePlayingMusic("BTN_CLICK")
        }
        PalaceGrid("qqMusic", "", R.drawable.theme_ivi_home_ic_qqmusic, PalaceGridItemLocal::class.java)
        musicPlaying.checkAndSetMusicType("qplay")
        play("qplay")
    }

    /**
     * Same steps with the "xmly" type. An empty audio list makes play() open the xmly card.
     */
    fun playXmly() {
        val musicPlaying: MusicPlaying = MusicPlayingManager.get().musicPlaying
        if (!MediaSourceHelper.getInstance().isVMMediaSource() &&
            TextUtils.equals("xmly", musicPlaying.currentMusicType)
        ) return

        if (MusicServiceManager.get().isPlaying()) {
            mPresenter?.pausePlayingMusic("BTN_CLICK")
        }
        PalaceGrid("xmly", "", R.drawable.theme_ivi_home_ic_himalaya, PalaceGridItemLocal::class.java)
        musicPlaying.checkAndSetMusicType("xmly")
        play("xmly")
    }
}
