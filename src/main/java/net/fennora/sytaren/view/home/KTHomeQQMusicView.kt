/*
 * Home-screen card that shows the current song with play/pause and next buttons for an external
 * music app, or a greyed "not installed" state when that app is missing. Construction runs
 * initViews, which inflates the layout, fills it from the cached current song and the controller's
 * play state, requests the state from the presenter, and registers an install listener that
 * re-runs updateViewState when the watched package is added or removed. The view is passed to
 * QQHomePresenter as its SongChangeListener and updates the title and icon in onSongChanged,
 * onStateChanged and onDisconnect. Button clicks act through the presenter when the controller is
 * connected; otherwise they store a deferred IConnectedAction and open QQMusicHomeFragment. The
 * owner must call onDestroy to release the presenter and unregister the listener, and onResume to
 * re-check installation.
 */
package net.fennora.sytaren.view.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.tencent.qqmusic.third.api.contract.Data

import net.fennora.sytaren.bridge.ActivityBridge
import net.fennora.sytaren.common.base.mirror.DialogFactory
import net.fennora.sytaren.common.base.mirror.LayerManager
import net.fennora.sytaren.common.base.mirror.MToast
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog
import net.fennora.sytaren.common.home.IHomeType
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager
import net.fennora.sytaren.common.utils.KTUtils.ktClick
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.music.data.source.local.QPlayController
import net.fennora.sytaren.music.manager.MusicServiceManager
import net.fennora.sytaren.music.presenter.QQHomePresenter
import net.fennora.sytaren.music.qq.IConnectedAction
import net.fennora.sytaren.music.qq.QQConstant
import net.fennora.sytaren.music.qq.QQMusicController
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer
import net.fennora.sytaren.music.ui.normal.QQMusicHomeFragment
import net.fennora.sytaren.thirdapp.entity.AppInfo
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver
import net.fennora.sytaren.utils.NetUtils

class KTHomeQQMusicView : AbstractKTHomeCardView, QQHomePresenter.SongChangeListener {
    /**
     * Property initializers run before any constructor body, so the presenter already exists when
     * initViews calls getPlayState; context here is the View's own context.
     */
    val presenter = QQHomePresenter(context, this)

    private val musicController: QQMusicController = QQMusicController.getInstance(context)
    private var titleView: TextView? = null

    private var iconView: ImageView? = null
    private var notInstalledView: View? = null
    private var songNameView: TextView? = null
    private var topLayout: RelativeLayout? = null
    private var bottomLeftLayout: RelativeLayout? = null
    private var bottomRightLayout: RelativeLayout? = null
    private var playPauseView: ImageView? = null
    private var nextView: ImageView? = null
    private var dividerView: View? = null
    /**
     * Kept so onDestroy can unregister the same instance that initViews registered.
     */
    private var installListener: InstallPackageAction? = null

    /**
     * Every constructor ends in initViews, so each way of creating the view inflates the layout
     * and registers the install listener.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet) {
        initViews()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        initViews()
    }

    override fun getIHomeType(): IHomeType {
        return IHomeType.QQ_MUSIC
    }

    override fun getItemView(): View {
        return this
    }

    private fun initViews() {
        // Clears existing children so the inflated layout is the card's only content.
        removeAllViews()
        inflate(context, R.layout.view_home_music_kt_land, this)
        topLayout = findViewById(R.id.rl_top_music)
        titleView = findViewById(R.id.tv_music)
        iconView = findViewById(R.id.iv_music)
        notInstalledView = findViewById(R.id.tv_not_install)
        songNameView = findViewById(R.id.tv_audio_name)
        bottomLeftLayout = findViewById(R.id.rl_bottom_left_music)
        playPauseView = findViewById(R.id.iv_music_play_pause)
        bottomRightLayout = findViewById(R.id.rl_bottom_right_music)
        nextView = findViewById(R.id.iv_music_next)
        dividerView = findViewById(R.id.view_divide)
        iconView?.setImageResource(R.drawable.home_card_icon_qq_music)
        titleView?.setText(R.string.music_qq_music)
        // The title is shown only when the app is installed and a cached current song exists;
        // otherwise the text view keeps its visibility from the layout.
        if (QQMusicController.isAppInstalled()) {
            val song = QQConstant.CURRENT_PLAY_SONG
            if (song != null) {
                songNameView?.visibility = View.VISIBLE
                songNameView?.setText(song.title)
            }
        }
        // Sets the first icon from the controller's state before the presenter is asked for the
        // state.
        if (musicController.isPlaying()) {
            playPauseView?.setImageResource(R.drawable.home_music_pause)
        } else {
            playPauseView?.setImageResource(R.drawable.home_music_play)
        }
        presenter.getPlayState()
        // Runs after the song and icon setup, so the install check has the last word on which
        // controls are visible.
        updateViewState()
        installListener = object : InstallPackageAction{
            override fun getInstallActionOrder(): Int {
                return 3
            }

            override fun onPackageAdd(appInfo: AppInfo) {
                handlePackage(appInfo)
            }

            override fun onPackageRemove(appInfo: AppInfo) {
                handlePackage(appInfo)
            }

            private fun handlePackage(info: AppInfo?) {
                // Only this package name, compared without regard to case, triggers a refresh; a
                // null info or any other package is ignored.
                if (info != null && "com.tencent.qqmusic".equals(info.package_name, ignoreCase = true)) {
                    updateViewState()
                }
            }
        }
        // Registered once per view instance; this registration is balanced only by onDestroy.
        InstallAppBroadcastReceiver.registInstallPackageListener(installListener!!)
        //未安装提示点击事件
        notInstalledView.ktClick{
            // Both the hint and the top area first ask the home callback to leave edit status,
            // then open the fragment or show the install dialog.
            IKTHomeCallBackmanager.instance.ikthOmeCallBack?.refreshHomeCardEditStatus(false)
            checkInstallSync(context)
        }
        //topLayout点击事件
        topLayout.ktClick{
            IKTHomeCallBackmanager.instance.ikthOmeCallBack?.refreshHomeCardEditStatus(false)
            checkInstallSync(context)
        }
        //bottomLeftLayout点击事件
        bottomLeftLayout.ktClick{
            // The network is checked only while nothing is playing: not playing and offline shows
            // a toast and stops, while playing and offline goes on to the next checks.
            if (!MusicServiceManager.get().isPlaying && !NetUtils.isOpenNetWork(context)) {
                MToast.show(R.string.stander_network_avoid)
                return@ktClick
            }
            // When the app is missing, every layer is replaced by QQMusicFragmentLayer and no
            // playback call is made.
            if (!QQMusicController.isAppInstalled()) {
                LayerManager.get().replaceAll(QQMusicFragmentLayer())
                return@ktClick
            }
            // When connected, the toggle runs at once; otherwise the same call is stored on the
            // controller and the fragment is opened, and the stored call passes 0 where the direct
            // call passes 2.
            if (musicController.isConnected) {
                presenter.playOrPause("BTN_CLICK", 2)
            } else {
                val action = IConnectedAction { presenter.playOrPause("BTN_CLICK", 0) }
                musicController.setConnectedAction(action)
                skipFragment(1)
            }
        }
        //bottomRightLayout点击事件
        bottomRightLayout.ktClick{
            // Same guard order as the play/pause button: network first, then installation, then
            // connection.
            if (!MusicServiceManager.get().isPlaying && !NetUtils.isOpenNetWork(context)) {
                MToast.show(R.string.stander_network_avoid)
                return@ktClick
            }
            if (!QQMusicController.isAppInstalled()) {
                LayerManager.get().replaceAll(QQMusicFragmentLayer())
                return@ktClick
            }
            if (musicController.isConnected) {
                presenter.next("BTN_CLICK")
            } else {
                // Deferred skip that the controller holds until a connection exists, while
                // skipFragment opens the music fragment.
                val action = IConnectedAction { presenter.next("BTN_CLICK") }
                musicController.setConnectedAction(action)
                skipFragment(1)
            }
        }
    }

    override fun getTopView(): View? {
        return topLayout
    }

    override fun topClick() {
        // Goes through performClick, so it runs the same handler as tapping the top area.
        topLayout?.performClick()
    }

    /**
     * Edit-status hooks do nothing for this card.
     */
    override fun enterEditStatus() {
    }

    override fun cancelEditStatus() {
    }

    override fun onSongChanged(song: Data.Song?) {
        // A null song is ignored, so the previous title stays on screen.
        if (song != null) {
            songNameView?.visibility = View.VISIBLE
            songNameView?.text = song.title
        }
    }

    override fun onStateChanged(state: Int) {
        // Only state 4 shows the pause icon and syncs the title with the cached song; any other
        // value shows the play icon. If no song is cached, the method returns after changing the
        // icon.
        if (state == 4) {
            playPauseView?.setImageResource(R.drawable.home_music_pause)
            val song = QQConstant.CURRENT_PLAY_SONG ?: return
            // Rewrites the title only when it is empty or differs from the cached song's title.
            if (TextUtils.isEmpty(songNameView?.text) || !TextUtils.equals(songNameView?.text, song.title)) {
                songNameView?.text = song.title
                songNameView?.visibility = View.VISIBLE
            }
        } else {
            playPauseView?.setImageResource(R.drawable.home_music_play)
        }
    }

    override fun onDisconnect() {
        // Only the icon is reset; the last song title stays visible.
        playPauseView?.setImageResource(R.drawable.home_music_play)
    }

    private fun checkInstallSync(context: Context) {
        // This path checks installation through QPlayController with the given context, not
        // through QQMusicController.isAppInstalled.
        if (QPlayController.isQQMusicInstalled(context)) {
            skipFragment(1)
        } else {
            val dialog = DialogFactory.createDialog(MirrorStandardDialog::class.java)
            // If the factory returns null, no dialog appears, but the download below still starts.
            if (dialog != null) {
                dialog.setContent(R.string.not_install_qqmusic_hint)
                dialog.setCenterEnterText(R.string.enter_ok)
                dialog.show()
            }
            // The download is started whether or not a dialog was shown.
            QPlayController.downloadQQMusic(context)
        }
    }

    private fun updateViewState() {
        // Switches between two complete layouts: installed shows the controls and hides the hint,
        // and not installed hides the controls, greys the title and icon and shows the hint.
        if (QQMusicController.isAppInstalled()) {
            topLayout?.setBackgroundResource(R.drawable.selector_home_card_top)
            titleView?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            iconView?.setImageResource(R.drawable.home_card_icon_qq_music)
            bottomLeftLayout?.visibility = View.VISIBLE
            playPauseView?.visibility = View.VISIBLE
            bottomRightLayout?.visibility = View.VISIBLE
            nextView?.visibility = View.VISIBLE
            dividerView?.visibility = View.VISIBLE
            notInstalledView?.visibility = View.GONE
        } else {
            topLayout?.setBackgroundResource(R.drawable.home_card_top_disable)
            titleView?.setTextColor(Color.parseColor("#666666"))
            iconView?.setImageResource(R.drawable.home_card_icon_qq_music_disable)
            bottomLeftLayout?.visibility = View.GONE
            playPauseView?.visibility = View.GONE
            bottomRightLayout?.visibility = View.GONE
            nextView?.visibility = View.GONE
            dividerView?.visibility = View.GONE
            notInstalledView?.visibility = View.VISIBLE
        }
    }

    fun skipFragment(type: Int) {
        // Only type 1 does anything; other values are ignored.
        if (type == 1) {
            val location = IntArray(2)
            // The two-element array receives this view's x and y in its window and is passed to
            // the fragment under "LocationInWindow".
            getLocationInWindow(location)
            val bundle = Bundle()
            bundle.putIntArray("LocationInWindow", location)
            bundle.putInt("position", -1)
            ActivityBridge.getImpl().replaceFragment(QQMusicHomeFragment(), bundle)
        }
    }

    fun onDestroy() {
        // Releases the presenter first, then unregisters the listener only if one was created.
        presenter.onDestroy()
        if (installListener != null) {
            InstallAppBroadcastReceiver.unRegistInstallPackageListener(installListener!!)
        }
    }

    fun onResume() {
        // Re-checks installation so the card reflects packages that changed while it was not in
        // the foreground.
        updateViewState()
    }

    companion object {
        val TAG: String = "KTHomeQQMusicView"
    }
}
