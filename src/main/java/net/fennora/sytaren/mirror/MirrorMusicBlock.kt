/*
 * Shows the current track's title, singer, cover, progress and play/pause icon on a home-screen
 * card, and turns taps on the card and its prev, play/pause and next buttons into playback
 * commands. Each step first checks MediaSourceHelper. When the VM media source is active, state
 * arrives through the VmManager music-info callback and commands go out through
 * VmManager.mediaDispatch. Otherwise a MirrorPlayBarPresenter drives the card through the IPlaying
 * callbacks (playingInfo, the QQ-style onSongChanged/onStateChanged, and the progress methods).
 * The constructor builds and starts the presenter, onResume registers the listeners, and onDestroy
 * removes them and tears the presenter down, so onResume and onDestroy should be called as a pair.
 * Subclasses change the card through layoutId, initView, vNameText, isShowMusicTypeList,
 * showVSinger and isCircleCover.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.tencent.qqmusic.third.api.contract.Data
import net.fennora.sytaren.MobclickAgent
import net.fennora.sytaren.bridge.VMBridge
import net.fennora.sytaren.common.base.mirror.MToast
import net.fennora.sytaren.common.field.NewMotion
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.presenter.VmMusicInfoStatusCallbackHelper
import net.fennora.sytaren.music.MusicPlayerStatusManager
import net.fennora.sytaren.music.data.model.AudioInfo
import net.fennora.sytaren.music.manager.MusicPlaying
import net.fennora.sytaren.music.manager.MusicPlayingManager
import net.fennora.sytaren.music.manager.MusicServiceManager
import net.fennora.sytaren.music.presenter.MirrorPlayBarPresenter
import net.fennora.sytaren.music.qplay.QPlayConstants
import net.fennora.sytaren.music.qq.QQConstant
import net.fennora.sytaren.music.utils.CBMusicUtils
import net.fennora.sytaren.music.view.IPlaying
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.MediaSourceHelper
import net.fennora.sytaren.vm.VmManager
import net.fennora.custom.home.CustomHomeSdk
import net.fennora.custom.home.palace_grid.PalaceGrid
import net.fennora.custom.home.palace_grid.PalaceGridItem

/**
 * layoutId is inflated into this view in init, so it must name a layout with tv_name, iv_pre,
 * iv_play_or_pause and iv_next; tv_singer, bg_cover, iv_cover and iv_progress may be absent, which
 * is why their fields are nullable and null-checked at each use.
 */
abstract class MirrorMusicBlock @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
	layoutId : Int = 0
) : ConstraintLayout(
	context, attrs, defStyleAttr
),
	IPlaying, OnThemeChangedListener,
	VmMusicInfoStatusCallbackHelper.VmMusicCallback, MediaSourceHelper.MediaSourceChangeListener {
	/**
	 * Wraps this view so VM music updates reach onVmMusicInfo; it is added to VmManager in
	 * onResume and removed in onDestroy.
	 */
	private var musicInfoCallback: VMBridge.VmMusicInfoStatusCallback
	private val titleText: TextView
	/**
	 * While false the singer line stays GONE even when an artist is known; playingInfo,
	 * onSongChanged and onVmMusicInfo all read it.
	 */
	var showVSinger: Boolean = false
	private var singerText: TextView? = null
	private val prevButton: ImageView
	private val playPauseButton: ImageView
	private val nextButton: ImageView
	/**
	 * Gets a half-size copy of the theme's default cover as its background in onThemeChanged.
	 */
	private var coverBackground: View? = null
	private var vCover: ImageView? = null
	/**
	 * Chooses optionalCircleCrop for Glide loads and, for QQ songs, which fallback icon is shown
	 * on load error.
	 */
	var isCircleCover = true
	/**
	 * Whether this exists is passed to the presenter constructor; it is hidden while the VM source
	 * is active.
	 */
	private var progressBar: ProgressBar? = null
	/**
	 * Created near the end of init, so it is still null while initView runs.
	 */
	var mPresenter: MirrorPlayBarPresenter? = null

	/**
	 * Assigned last in init; it forwards source changes to onMediaSourceChange once onResume has
	 * registered it.
	 */
	private val mediaSourceListener: MediaSourceHelper.DefMediaSourceChangeListener

	/**
	 * 子类显示曲库列表时返回 true，此时卡片上的点击不做处理
	 */
	open fun isShowMusicTypeList() : Boolean {
		return false
	}

	override fun onTimerSchedule() {
	}

	/**
	 * Runs from this class's constructor after the views and click listeners are set but before
	 * the presenter exists, and before any subclass property initializers have run.
	 */
	open fun initView() {
	}

	fun getVCover(): ImageView? {
		return vCover
	}

	/**
	 * Replaces the cover target used by later playingInfo and onSongChanged calls; it does not
	 * reload the current cover.
	 */
	fun setVCover(vCover: ImageView?) {
		this.vCover = vCover
	}

	/**
	 * Undoes onResume's registrations, and calls onDetachedFromWindow then onDestroy on the
	 * presenter to mirror the onAttachedToWindow/init calls made in the constructor; mPresenter is
	 * not cleared.
	 */
	open fun onDestroy() {
		MediaSourceHelper.getInstance().removeListener(mediaSourceListener)
		VmManager.getInstance().removeMusicInfoStatusCallback(musicInfoCallback)
		mPresenter?.also {
			it.onDetachedFromWindow()
			it.onDestroy()
		}
	}

	/**
	 * Re-applies the current theme so icons pick up any theme change made while paused; when the
	 * VM source is active it asks VMBridge to resend music info, which arrives later through
	 * onVmMusicInfo.
	 */
	open fun onResume() {
		mPresenter?.init()
		onThemeChanged(ThemeManager.get().theme)
		MediaSourceHelper.getInstance().addListener(mediaSourceListener)
		VmManager.getInstance().addMusicInfoStatusCallback(musicInfoCallback)
		if (MediaSourceHelper.getInstance().isVMMediaSource()) {
			VMBridge.getImpl().refreshMusicInfo()
		}
	}

	override fun clearAllStatus() {
	}

	/**
	 * Counts the service as playing only when the player is not locked, and uses the non-"normal"
	 * play/pause drawables, unlike the other icon updates in this class.
	 */
	override fun initSuccess() {
		val theme: Theme = ThemeManager.get().theme
		val isPlaying: Boolean = MusicServiceManager.get().isPlaying() && !MusicPlayerStatusManager.isLocked()
		L.d(TAG, "initSuccess ： $isPlaying")
		val drawable: Drawable? = if (isPlaying) {
			theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_pause)
		} else {
			theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_play)
		}
		playPauseButton.setImageDrawable(drawable)
	}

	override fun onDisconnect() {
		L.d(TAG, "onDisconnect")
		playPauseButton.setImageDrawable(ThemeManager.get().theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_play_normal))
	}

	override fun onExecuteError(url: String?, code: Int) {
	}

	override fun onHlsException() {
	}

	override fun serverError() {
	}

	/**
	 * For the QQ path this reply arrives after onStateChanged calls presenter.getTotalTime.
	 */
	override fun onTotalTimeGet(time: Int) {
		if (progressBar != null) {
			L.d(TAG, "onTotalTimeGet: time = $time")
			progressBar!!.max = time
		}
	}

	override fun onCurrentTimeGet(time: Int) {
		if (progressBar != null) {
			L.d(TAG, "onCurrentTimeGet: time = $time")
			progressBar!!.progress = time
		}
	}

	/**
	 * Recolours the text, swaps the button drawables and resets the progress drawable. Unlike
	 * refreshPlayOrPause, the play/pause choice here reads only MusicServiceManager, without the
	 * lock or VM-source checks.
	 */
	override fun onThemeChanged(theme: Theme) {
		titleText.setTextColor(theme.color(R.color.c_t1))
		if (singerText != null) {
			singerText!!.setTextColor(theme.color(R.color.c_t5))
		}
		if (progressBar != null) {
			progressBar!!.progressDrawable = theme.drawable(
				context, R.drawable.theme_ivi_gatherhome_ic_progress_bg
			)
		}
		prevButton.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_prev_normal))
		val isPlaying: Boolean = MusicServiceManager.get().isPlaying()
		val drawable: Drawable? = if (isPlaying) {
			L.d(TAG, "onThemeChanged false")
			theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_pause_normal)
		} else {
			L.d(TAG, "onThemeChanged")
			theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_play_normal)
		}
		playPauseButton.setImageDrawable(drawable)
		nextButton.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_next_normal))

		if (null != coverBackground) {
			// A BitmapDrawable is scaled to half size, e.g. 400x300 becomes 200x150, unfiltered;
			// any other drawable type leaves the background unchanged.
			val drawable: Drawable = theme.drawable(context, R.drawable.theme_ivi_music_player_default)
			if (drawable is BitmapDrawable) {
				val bitmapDrawable: BitmapDrawable = drawable
				val width = bitmapDrawable.bitmap.width / 2.0f
				val height = bitmapDrawable.bitmap.height / 2.0f

				val newBitmap: Bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width.toInt(), height.toInt(), false)

				coverBackground!!.setBackground(BitmapDrawable(resources, newBitmap))
			}
		}
	}

	override fun isActive(): Boolean {
		return false
	}

	override fun onError(error: String?) {
	}

	/**
	 * Only a change to VISIBLE re-reads play state, so the icon catches up on changes made while
	 * the card was hidden.
	 */
	override fun onVisibilityChanged(changedView: View, visibility: Int) {
		super.onVisibilityChanged(changedView, visibility)
		L.d(TAG, hashCode().toString() + " onVisibilityChanged visibility = " + visibility)
		if (visibility == VISIBLE) {
			refreshPlayOrPause()
		}
	}

	/**
	 * Asks the presenter to reload track info, then redraws the icon for the new source; the
	 * progress bar stays INVISIBLE for the VM source, which reports no position here.
	 */
	override fun onMediaSourceChange() {
		val localSource: String = MediaSourceHelper.getInstance().localSource
		L.d(
			TAG,
			"onMediaSourceChange " + hashCode().toString() + " isVMMediaSource:" + MediaSourceHelper.getInstance()
				.isVMMediaSource() + " ,localSource:" + localSource
		)
		if (mPresenter != null) {
			mPresenter!!.refreshPlayInfo()
		}
		refreshPlayOrPause()
		if (progressBar != null) {
			progressBar!!.visibility = if (MediaSourceHelper.getInstance().isVMMediaSource()) INVISIBLE else VISIBLE
		}
	}

	override fun refreshList(list: List<AudioInfo>?) {
	}

	override fun onlyRefreshList(list: List<AudioInfo>?) {
	}

	override fun loadNoMore(current: Int) {
	}

	override fun setLoadingMoreList(current: Int) {
	}

	override fun updatePlayingListSuccess() {
	}

	override fun onPlayListChanged() {
	}

	/**
	 * QQ playback is skipped because its progress comes through onCurrentTimeGet, and a "radio"
	 * track keeps the bar at 0.
	 */
	override fun playingProgress(totalDuring: Long, currentDuring: Int) {
		if (progressBar != null) {
			L.d(TAG, "playingProgress: length = $totalDuring, progress = $currentDuring")
			if (mPresenter?.isQQMusicPlay == true) {
				return
			}
			if (TextUtils.equals(
					MusicPlayingManager.get().musicPlaying.currentMusicType,
					"radio"
				)
			) {
				progressBar!!.progress = 0
			} else {
				progressBar!!.progress = totalDuring.toInt()
			}
		}
	}

	override fun playingPosition(position: Int) {
		if (progressBar != null) {
			L.d(TAG, "playingPosition: position = $position")
			progressBar!!.progress = position
		}
	}

	override fun playingBufferProgress(bufferProgress: Int) {
	}

	override fun updateIsFavi(favi: Boolean) {
	}

	override fun onPlayNewSong() {
	}

	/**
	 * The audio-focus flag is ignored; the play icon is shown either way.
	 */
	override fun pause(fromPausedByAudioFocus: Boolean) {
		playPauseButton.setImageDrawable(ThemeManager.get().theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_play_normal))
	}

	/**
	 * A track in HLS error keeps the play icon even though playback was resumed.
	 */
	override fun resume() {
		val musicPlaying: MusicPlaying? = MusicPlayingManager.get().getMusicPlaying()
		if (null != musicPlaying && musicPlaying.isHlsError()) {
			L.d(TAG, "resume  pause state")
			playPauseButton.setImageDrawable(
				ThemeManager.get().theme.drawable(
					context, R.drawable.theme_ivi_gatherhome_ic_play_normal))
		} else {
			L.d(TAG, "resume  play state")
			playPauseButton.setImageDrawable(
				ThemeManager.get().theme.drawable(
					context, R.drawable.theme_ivi_gatherhome_ic_pause_normal))
		}
	}

	/**
	 * Long.toInt keeps only the low 32 bits, so a length beyond Int range would give a wrong max.
	 */
	override fun playingTotalLength(totalLength: Long) {
		if (progressBar != null) {
			L.d(TAG, "playingTotalLength: length = $totalLength")
			progressBar!!.max = totalLength.toInt()
		}
	}

	/**
	 * Returns without changes when no MusicPlaying exists. A missing audio info or an empty title
	 * resets the card to the "no song" text with the singer hidden and the bar at 0/0. The cover
	 * reloads only for the "local", "xmly" and "radio" types; any other type keeps the previous
	 * image.
	 */
	override fun playingInfo(fromCallback: Boolean) {
		L.d(TAG, "playingInfo: fromCallback = $fromCallback")
		val musicPlaying: MusicPlaying = MusicPlayingManager.get().musicPlaying ?: return
		val audioInfo: AudioInfo? = musicPlaying.getPlayingAudioInfo()
		L.d(TAG, "playingInfo ： $audioInfo")
		if (audioInfo == null || TextUtils.isEmpty(audioInfo.title)) {
			titleText.setText(R.string.no_song)
			singerText?.visibility = GONE
			if (progressBar != null) {
				progressBar!!.max = 0
				progressBar!!.progress = 0
			}
			return
		}
		// vNameText gets the first chance to fill the title; the raw title is used only when it
		// returns false.
		if (!vNameText(titleText, audioInfo.title, audioInfo.artist)) {
			titleText.text = audioInfo.title
		}
		if (singerText != null) {
			singerText!!.visibility = if (showVSinger) VISIBLE else GONE
			singerText!!.text = if (TextUtils.isEmpty(audioInfo.artist)) "" else audioInfo.artist
		}
		if (TextUtils.equals("local", musicPlaying.currentMusicType)) { // 本地曲库
			if (getVCover() != null) {
				CBMusicUtils.setLocalMusicCover(
					context,
					getVCover()!!,
					audioInfo,
					isCircleCover
				)
			}
		} else if (TextUtils.equals("xmly", musicPlaying.currentMusicType) || TextUtils.equals(
				"radio",
				musicPlaying.currentMusicType
			)
		) { // 喜马拉雅或电台
			if (getVCover() != null) getVCover()!!.setTag(null)
			if (vCover == null) return
			// The image URL prefers cover and falls back to albumCover when cover is empty; any
			// exception from starting the Glide load is swallowed and the old image stays.
			try {
				val cover: String? = audioInfo.cover
				if (isCircleCover) {
					Glide.with(context.applicationContext).asBitmap().optionalCircleCrop()
						.load(if (TextUtils.isEmpty(cover)) audioInfo.albumCover else cover)
						.into(vCover!!)
				} else {
					Glide.with(context.applicationContext).asBitmap()
						.load(if (TextUtils.isEmpty(cover)) audioInfo.albumCover else cover)
						.into(vCover!!)
				}
			} catch (e: Exception) {
			}
		}
	}

	/**
	 * Subclass hook: return true after setting titleText yourself to stop the plain title being
	 * applied. It is called from playingInfo, onSongChanged and onVmMusicInfo.
	 */
	open fun vNameText(titleText: TextView, songName: String?, artistName: String?): Boolean {
		return false
	}

	/**
	 * Handles QQ song updates. A null song shows "no song" but keeps the old cover image; a song
	 * without an album updates the text only; otherwise the album cover URL is loaded with a QQ
	 * icon as the error fallback.
	 */
	override fun onSongChanged(song: Data.Song?) {
		if (vCover != null) {
			vCover!!.tag = null
		}
		if (song == null) {
			titleText.setText(R.string.no_song)
			if (null != singerText) {
				singerText!!.visibility = GONE
			}
			return
		}
		L.d(TAG, "playingInfo(QQ) : " + song.title)
		if (!vNameText(titleText, song.title, song.singer?.title)) {
			titleText.text = song.title
		}
		if (null != singerText) {
			if (null == song.singer) {
				singerText!!.visibility = GONE
			} else {
				singerText!!.visibility = if (showVSinger) VISIBLE else GONE
				singerText!!.text = song.singer.title
			}
		}
		if (null == song.album) {
			return
		}
		val currentPlayCoverUrl: String? = song.album.getCoverUri()
		if (vCover == null) {
			return
		}
		if (isCircleCover) {
			Glide.with(context.applicationContext).asBitmap().load(currentPlayCoverUrl)
				.error(R.drawable.theme_ivi_cardhome_ic_qqmusic).optionalCircleCrop()
				.diskCacheStrategy(QPlayConstants.CARD_GLIDE_STRATEGY).into(vCover!!)
		} else {
			Glide.with(context.applicationContext).asBitmap().load(currentPlayCoverUrl)
				.error(R.drawable.theme_ivi_home_ic_qqmusic).diskCacheStrategy(
					QPlayConstants.CARD_GLIDE_STRATEGY).into(vCover!!)
		}
	}

	/**
	 * The VM source asks VMBridge directly, and the local source needs the service playing and the
	 * player unlocked; the result picks pause (playing) or play (stopped).
	 */
	private fun refreshPlayOrPause() {
		val isPlaying: Boolean
		val theme: Theme = ThemeManager.get().theme
		isPlaying = if (MediaSourceHelper.getInstance().isVMMediaSource()) {
			VMBridge.getImpl().isVmMusicPlaying()
		} else {
			MusicServiceManager.get().isPlaying() && !MusicPlayerStatusManager.isLocked()
		}
		L.d(
			TAG,
			this.hashCode().toString() + " isPlayVMMediaSource :" + MediaSourceHelper.getInstance()
				.isVMMediaSource() + " ,refreshPlayOrPause  isPlaying ： " + isPlaying
		)
		val playDrawable: Drawable? = if (isPlaying) {
			theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_pause_normal)
		} else {
			theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_play_normal)
		}
		playPauseButton.setImageDrawable(playDrawable)
	}

	/**
	 * Updates are dropped unless the VM source is active, so a late callback cannot overwrite
	 * local track info; the cover is never changed here.
	 */
	override fun onVmMusicInfo(musicInfo: VMBridge.VmMusicInfo, isPlay: Boolean) {
		L.d(TAG, "$this onVmMusicInfo = $musicInfo isPlay = $isPlay")
		if (MediaSourceHelper.getInstance().isVMMediaSource()) {
			progressBar?.visibility = INVISIBLE
			playPauseButton.setImageDrawable(
				ThemeManager.get().theme.drawable(
					context, if (isPlay) R.drawable.theme_ivi_gatherhome_ic_pause_normal
					else R.drawable.theme_ivi_gatherhome_ic_play_normal
				)
			)
			if (!vNameText(titleText, musicInfo.title, musicInfo.singer)) {
				titleText.text = musicInfo.title
			}
			if (singerText != null) {
				singerText!!.visibility = if (showVSinger) VISIBLE else GONE
				singerText!!.text = if (TextUtils.isEmpty(musicInfo.singer)) "" else musicInfo.singer
			}
		}
	}

	/**
	 * Acts only while the current music type is "qplay". With state 4 the title is compared before
	 * calling onSongChanged, so an unchanged song does not reload its cover; with no cached song
	 * the presenter is asked for it, and time is requested only when a bar exists.
	 */
	override fun onStateChanged(state: Int) {
		L.d(
			TAG,
			"isQQMusicPlayed = " + ("qplay" == MusicPlayingManager.get().musicPlaying?.currentMusicType) + ", state = " + state
		)
		if ("qplay" == MusicPlayingManager.get().musicPlaying?.currentMusicType) {
			val theme: Theme = ThemeManager.get().theme
			//状态为 4 时显示暂停图标，并刷新曲目信息和进度
			if (state == 4) {
				playPauseButton.setImageDrawable(
					theme.drawable(
						context, R.drawable.theme_ivi_gatherhome_ic_pause_normal
					)
				)
				if (QQConstant.CURRENT_PLAY_SONG != null) {
					if (!TextUtils.equals(
							titleText.text,
							QQConstant.CURRENT_PLAY_SONG!!.title
						)
					) {
						onSongChanged(QQConstant.CURRENT_PLAY_SONG!!)
					}
				} else {
					mPresenter?.getCurrentSong()
				}
				if (this.progressBar != null) {
					mPresenter?.getTotalTime()
					mPresenter?.getCurrentTime()
				}
			} else {
				playPauseButton.setImageDrawable(
					theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_play_normal))
			}
		}
	}

	override fun playingModel(newMode: MusicPlaying.MusicPlayModel?, modeText: String?) {
	}

	override fun onPlayModeChanged(mode: Int) {
	}

	init {
		View.inflate(context, layoutId, this)
		musicInfoCallback = VmMusicInfoStatusCallbackHelper(this)
		titleText = findViewById(R.id.tv_name)
		singerText = findViewById(R.id.tv_singer)
		prevButton = findViewById(R.id.iv_pre)
		playPauseButton = findViewById(R.id.iv_play_or_pause)
		nextButton = findViewById(R.id.iv_next)
		coverBackground = findViewById(R.id.bg_cover)
		vCover = findViewById(R.id.iv_cover)
		progressBar = findViewById(R.id.iv_progress)

		titleText.setText(R.string.no_song)
		if (null != singerText) {
			singerText!!.visibility = GONE
		}
		// Each button listener has the same order: stop if the type list is shown, log the action,
		// dispatch to VmManager for the VM source, and otherwise call the presenter only if
		// isPlayListNotEmpty.
		prevButton.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				if (isShowMusicTypeList()) {
					return
				}
				MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "音乐-上一曲")
				if (MediaSourceHelper.getInstance().isVMMediaSource()) {
					VmManager.getInstance().mediaDispatch("previous")
					return
				}
				if (isPlayListNotEmpty) {
					mPresenter?.prevous("BTN_CLICK")
				}
			}
		}
		)
		playPauseButton.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				if (isShowMusicTypeList()) {
					return
				}
				MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "音乐-播放暂停")
				if (MediaSourceHelper.getInstance().isVMMediaSource()) {
					// Reads the VM play state at click time to decide whether to send "pause" or
					// "play".
					VmManager.getInstance().mediaDispatch(
						if (VMBridge.getImpl().isVmMusicPlaying()) "pause" else "play"
					)
					return
				}
				if (isPlayListNotEmpty) {
					mPresenter?.pauseOrResume("BTN_CLICK")
				}
			}
		}
		)
		nextButton.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				if (isShowMusicTypeList()) {
					return
				}
				MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "音乐-下一曲")
				if (MediaSourceHelper.getInstance().isVMMediaSource()) {
					VmManager.getInstance().mediaDispatch("next")
					return
				}
				if (isPlayListNotEmpty) {
					mPresenter?.next("BTN_CLICK")
				}
			}
		}
		)
		setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				if (isShowMusicTypeList()) {
					return
				}
				MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "聚合-音乐")
				if (MediaSourceHelper.getInstance().isVMMediaSource()) {
					L.d(
						TAG, "card_click  musicPackName = " + MediaSourceHelper.getInstance().getVMSourcePackName()
					)
					// Looks up the launcher grid keyed by the VM package name plus "-twin" (e.g.
					// "pkg" becomes "pkg-twin"), builds its item class through the (Context,
					// PalaceGrid) constructor and clicks it; with no matching grid the tap does
					// nothing.
					val gridHashMap = CustomHomeSdk.registerCarPalaceGrids()
					val gridData = gridHashMap[String.format(
						"%s%s",
						MediaSourceHelper.getInstance().getVMSourcePackName(), "-twin"
					)]
					if (gridData != null) {
						val launchItem: PalaceGridItem = gridData.itemClass.getConstructor(
							Context::class.java,
							PalaceGrid::class.java
						).newInstance(context, gridData) as PalaceGridItem
						launchItem.performClick()
					}
					return
				}
				if (isPlayListNotEmpty) {
					mPresenter?.toPlayHome()
				}
			}
		})

		initView()
		// Passes whether a progress bar exists, then attaches and initialises the presenter right
		// away; onDestroy undoes both.
		mPresenter = MirrorPlayBarPresenter(context, this,
			progressBar != null
		)
		mPresenter!!.onAttachedToWindow()
		mPresenter!!.init()
		mediaSourceListener = MediaSourceHelper.DefMediaSourceChangeListener(this)
	}

	/**
	 * QQ playback counts as non-empty without looking at a list; otherwise the playing list must
	 * have at least one entry. A null presenter or an empty or missing list shows the empty-list
	 * toast each time and returns false.
	 */
	private val isPlayListNotEmpty: Boolean
		get() {
			if (mPresenter != null) {
				if (mPresenter!!.isQQMusicPlay) {
					return true
				}
				val audioInfoList: List<AudioInfo>? = MusicPlayingManager.get().getMusicPlaying()?.audioInfoList
				if ((audioInfoList?.size ?: 0) > 0) {
					return true
				}
			}
			MToast.show(R.string.empty_music_list)
			return false
		}

	companion object {
		private const val TAG = "MirrorMusicBlock"
	}
}
