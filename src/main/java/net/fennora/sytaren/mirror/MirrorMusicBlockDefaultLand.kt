/*
 * Builds a landscape music block that shows the active audio source as an icon and offers four
 * source items (qplay, xmly, radio, local) as a single-choice group. Picking an item goes through
 * the radio group callback into one click listener. That listener pauses any VM media, updates the
 * icon and selection with applyMusicType, starts the source through its play method and hides the
 * selection menu. Each play method records the new type on the shared MusicPlayingManager state
 * and calls play, which either resumes through the presenter or opens the matching card. While
 * MediaSourceHelper reports a VM source, the icon shows that app's icon and no item stays
 * selected.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.config.KeyConfig
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.music.data.source.local.QPlayController
import net.fennora.sytaren.music.manager.MusicPlayingManager
import net.fennora.sytaren.music.manager.MusicServiceManager
import net.fennora.sytaren.music.qq.QQMusicApi
import net.fennora.sytaren.utils.AppIconCacheContainer
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.MediaSourceHelper
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.sytaren.utils.RadioGroupUtil
import net.fennora.sytaren.view.MusicSourceItemView
import net.fennora.sytaren.vm.VmManager

class MirrorMusicBlockDefaultLand @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    layoutId: Int = R.layout.mirror_music_block_default_land
) : MirrorMusicBlock(context, attrs, defStyleAttr, layoutId) {

    private val logTag = "MirrorMusicBlockDefault"
    /**
     * Menu holding the four source items; every path in this class only ever hides it.
     */
    private lateinit var sourceSelection: View

    private lateinit var qqMusic: MusicSourceItemView
    private lateinit var xmly: MusicSourceItemView
    private lateinit var fmRadio: MusicSourceItemView
    private lateinit var localMusic: MusicSourceItemView
    private lateinit var musicIcon: ImageView
    private lateinit var clickListener: OnClickListener
    /**
     * Stays null until initView runs, so applyMusicType changes only the icon if it is called
     * earlier.
     */
    var musicRadioGroup: RadioGroupUtil? = null

    override fun initView() {
        isCircleCover = false

        // Created before the radio group callback is registered, because dispatchViewClick reads
        // this lateinit field and would throw if a selection fired first.
        clickListener = OnClickListener { v ->
            if (MediaSourceHelper.getInstance().isVMMediaSource) {
                VmManager.getInstance().mediaDispatch("pause")
            }
            when(v?.id){
                R.id.qq_music -> {
                    applyMusicType("qplay")
                    playQQMusic()
                }
                R.id.xmly -> {
                    applyMusicType("xmly")
                    playXmly()
                }
                R.id.fm_radio -> {
                    applyMusicType("radio")
                    playFmRadio()
                }
                R.id.local_music -> {
                    applyMusicType("local")
                    playLocalMusic()
                }
            }
            // Runs for every click, including ids outside the four items, so the menu closes
            // whatever was chosen.
            sourceSelection.visibility = View.INVISIBLE
        }
        sourceSelection = findViewById(R.id.source_selection)
        OutlineProvider.clipRoundRect(sourceSelection, resources.getDimension(R.dimen.r_3))
        qqMusic = findViewById(R.id.qq_music)
        qqMusic.setImageRes( R.drawable.theme_ivi_home_ic_qqmusic)
        xmly = findViewById(R.id.xmly)
        xmly.setImageRes( R.drawable.theme_ivi_home_ic_himalaya)
        fmRadio = findViewById(R.id.fm_radio)
        fmRadio.setImageRes( R.drawable.theme_ivi_home_ic_radio)
        localMusic = findViewById(R.id.local_music)
        localMusic.setImageRes( R.drawable.theme_ivi_home_ic_localmusic)
        musicRadioGroup = RadioGroupUtil(qqMusic, xmly, fmRadio, localMusic)
        musicRadioGroup?.setOnViewSelected { view -> dispatchViewClick(view) }

        musicIcon = findViewById(R.id.music_icon)
        // Keeps a cover view already set by the base class and only falls back to musicIcon when
        // there is none.
        if (getVCover() == null) {
            setVCover(musicIcon)
        }
        OutlineProvider.clipRoundRect(musicIcon, resources.getDimension(R.dimen.r_3))

        // A VM source wins over the stored type: its app icon is shown and the local type is not
        // applied.
        if (MediaSourceHelper.getInstance().isVMMediaSource) {
            showVmSourceIcon()
        } else {
            var musicPlaying = MusicPlayingManager.get().musicPlaying
            musicPlaying?.apply {
                var currentMusicType = currentMusicType
                // Only a stored "local" type is checked against configuration; the other types are
                // applied as stored.
                if (currentMusicType == "local") {
                    if (!KeyConfig.sdkConfig().supportLocalMusic()) {
                        L.d(logTag, "currentMusicType: 默认的音乐类型不存在， 重新查找")
                        // Falls back to the first supported type, in the order radio, xmly, qplay,
                        // or to an empty string; for example, with no local support and radio
                        // supported, "local" becomes "radio".
                        currentMusicType = when {
                            KeyConfig.sdkConfig().supportLocalMusic() -> "local"
                            KeyConfig.get().supportRadio() -> "radio"
                            KeyConfig.get().supportXMLY() -> "xmly"
                            QQMusicApi.getInstance(MainApplication.getInstance())
                                .supportQQMusic() -> "qplay"
                            else -> ""
                        }
                    }
                }
                L.d(logTag, "currentMusicType: $currentMusicType")

                // An empty type becomes "qplay" and is also written back through
                // checkAndSetMusicType on the apply receiver, so the stored state matches the
                // icon.
                currentMusicType = when {
                    TextUtils.isEmpty(currentMusicType) -> "qplay".also { checkAndSetMusicType(
                        it
                    ) }
                    else -> currentMusicType
                }
                applyMusicType(currentMusicType)
            }

        }
    }

    /**
     * Sets the icon before the null check on the group, so the icon still changes when the group
     * is missing; an unknown type changes nothing.
     */
    private fun applyMusicType(musicPlaying: String) {
        L.d(logTag, "3.1 setMusicIconImageResource: musicPlaying = $musicPlaying")
        when {
            "qplay" == musicPlaying -> {
                musicIcon.setImageResource(R.drawable.theme_ivi_home_ic_qqmusic)
                musicRadioGroup ?: return
                musicRadioGroup?.selectedView(qqMusic)
            }
            "xmly" == musicPlaying -> {
                musicIcon.setImageResource(R.drawable.theme_ivi_home_ic_himalaya)
                musicRadioGroup ?: return
                musicRadioGroup?.selectedView(xmly)
            }
            "radio" == musicPlaying -> {
                musicIcon.setImageResource(R.drawable.theme_ivi_home_ic_radio)
                musicRadioGroup ?: return
                musicRadioGroup?.selectedView(fmRadio)
            }
            "local" == musicPlaying -> {
                musicIcon.setImageResource(R.drawable.theme_ivi_home_ic_localmusic)
                musicRadioGroup ?: return
                musicRadioGroup?.selectedView(localMusic)
            }
        }
    }

    private fun setIconBitmap(bitmap: Bitmap) {
        musicIcon.setImageBitmap(bitmap)
    }

    /**
     * 多媒体源单击点击选择音源监听
     */
    private fun dispatchViewClick(view: View?) {
        L.d(logTag, "onMusicViewSelected = $view")
        clickListener.onClick(view)
    }

    /**
     * The early return lets callers call this without checking the source type first.
     */
    private fun showVmSourceIcon() {
        if (!MediaSourceHelper.getInstance().isVMMediaSource) {
            return
        }
        val vmSourcePackName = MediaSourceHelper.getInstance().getVMSourcePackName()
        AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, vmSourcePackName,
            { bitmap -> setIconBitmap(bitmap) }, true, null)
        // Clears the selection so none of the four local items looks active while a VM app plays.
        musicRadioGroup?.removeSelected()
    }

    /**
     * With title "A" and singer "B", the text is "A - B"; a null or empty singer leaves only the
     * title, which may itself be null.
     */
    override fun vNameText(view: TextView, title: String?, singer: String?): Boolean {
        L.d(logTag, "title = $title ,singer = $singer")
        val name = if (TextUtils.isEmpty(singer)) {
            title
        } else {
            String.format("%s - %s", title, singer)
        }
        view.text = name
        return true
    }

    /**
     * 隐藏选择音源菜单列表，
     * @return 返回关闭结果
     */
    override fun isShowMusicTypeList(): Boolean {
        return if (sourceSelection.visibility == View.VISIBLE) {
            sourceSelection.visibility = View.INVISIBLE
            true
        } else {
            false
        }
    }

    override fun onMediaSourceChange() {
        super.onMediaSourceChange()
        if (MediaSourceHelper.getInstance().isVMMediaSource) {
            showVmSourceIcon()
        } else {
            // 上层音源改为本地音源的时候关闭音乐类型选择菜单，并且获取其他音源显示
            MediaSourceHelper.getInstance().localSource
            isShowMusicTypeList()
        }
    }

    /**
     * Closes any menu left open when the block comes back into view.
     */
    override fun onResume() {
        super.onResume()
        isShowMusicTypeList()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        isShowMusicTypeList()
    }

    /**
     * 播放FM收音机
     */
    fun playFmRadio() {
        val musicPlaying = MusicPlayingManager.get().musicPlaying
        // 判断是否有车机的音源，如果有，继续播放
        if (!MediaSourceHelper.getInstance().isVMMediaSource) {
            if (TextUtils.equals("radio", musicPlaying.currentMusicType))
                return
        }
        // Pauses the running track before the type changes, so two sources never play at once.
        if (MusicServiceManager.get().isPlaying) {
            mPresenter?.pausePlayingMusic("BTN_CLICK")
        }
        // The type is stored before play, which reads the updated musicPlaying state through the
        // presenter.
        musicPlaying.checkAndSetMusicType("radio")
        play("radio")
    }

    /**
     * 播放本地音乐
     */
    fun playLocalMusic() {
        val musicPlaying = MusicPlayingManager.get().musicPlaying
        // 判断是否有车机的音源，如果有，继续播放
        if (!MediaSourceHelper.getInstance().isVMMediaSource) {
            // Same guard as playFmRadio: a repeat of "local" is ignored unless a VM source is
            // active.
            if (TextUtils.equals("local", musicPlaying.currentMusicType))
                return
        }
        if (MusicServiceManager.get().isPlaying) {
            mPresenter?.pausePlayingMusic("BTN_CLICK")
        }
        musicPlaying.checkAndSetMusicType("local")
        play("local")
    }

    /**
     * 播放qq音乐
     */
    fun playQQMusic() {
        val musicPlaying = MusicPlayingManager.get().musicPlaying
        // 判断是否有车机的音源，如果有，继续播放
        if (!MediaSourceHelper.getInstance().isVMMediaSource) {
            // Same guard as playFmRadio: a repeat of "qplay" is ignored unless a VM source is
            // active.
            if (TextUtils.equals("qplay", musicPlaying.currentMusicType))
                return
        }
        if (MusicServiceManager.get().isPlaying) {
            mPresenter?.pausePlayingMusic("BTN_CLICK")
        }
        musicPlaying.checkAndSetMusicType("qplay")
        play("qplay")
    }

    /**
     * 播放喜马拉雅
     */
    fun playXmly() {
        val musicPlaying = MusicPlayingManager.get().musicPlaying
        L.d(logTag, "playXmly: musicPlaying = $musicPlaying")
        // 判断是否有车机的音源，如果有，继续播放
        if (!MediaSourceHelper.getInstance().isVMMediaSource) {
            // Same guard as playFmRadio, with extra logging: a repeat of "xmly" is ignored unless
            // a VM source is active.
            if (TextUtils.equals(
                    "xmly",
                    musicPlaying.currentMusicType
                )
            ) {
                L.d(logTag, "playXmly: musicPlaying  00  ")
                return
            }
        }
        L.d(logTag, "playXmly: musicPlaying  11  " + MusicServiceManager.get().isPlaying)
        if (MusicServiceManager.get().isPlaying) {
            mPresenter?.pausePlayingMusic("BTN_CLICK")
        }
        musicPlaying.checkAndSetMusicType("xmly")
        play("xmly")

    }

    /**
     * Does nothing beyond forceReplace when mPresenter is null.
     */
    fun play(currentMusicType: String) {
        L.d(logTag, "playXmly: musicPlaying  22  $currentMusicType")
        // Switches the media source helper to the chosen type before any playback is requested.
        MediaSourceHelper.getInstance().forceReplace(currentMusicType)
        mPresenter?.apply {
            // 获取歌曲时间
            super.playingInfo(false)
            getTotalTime()
            getCurrentTime()

            // When QQ playback is chosen but QQ music is not installed, the QQ card's top action
            // runs and playback is skipped.
            if (isQQMusicPlay) {
                // 若qq音乐未安装
                if (!QPlayController.isQQMusicInstalled(context)) {
                    MirrorQQMusicCard.topClick(context)
                    return
                }
            }
            // A non-QQ type with an empty audio list opens that type's card instead of playing;
            // "qplay" has no case here, so it does nothing in this branch.
            if (!this.isQQMusicPlay && MusicPlayingManager.get().musicPlaying?.audioInfoList?.size!! == 0) {
                when (currentMusicType) {
                    "radio" -> MirrorRadioCard.topClick()

                    "local" -> MirrorNativeMusicCard.topClick()

                    "xmly" -> {
                        L.d(logTag, "playXmly: musicPlaying  33  ")
                        MirrorXmlyMusicCard.topClick()
                    }
                }
            } else {
                // Reached for QQ playback with the app installed, or for any type that already has
                // audio items.
                mPresenter?.playOrResume("BTN_CLICK")
            }
        }

    }
}
