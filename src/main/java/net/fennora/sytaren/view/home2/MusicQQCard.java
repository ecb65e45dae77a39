/*
 * Shows a home-screen card for the QQ music app, with install-aware styling, the current song
 * title and play/pause and next buttons. Two presenters work together here. QQHomePresenter gets
 * this card as its song/state listener and handles playback through QQMusicController, while a
 * MusicHomePresenter of type "qplay" gets the IMusicHome callbacks. Before any control acts,
 * ensureConnected checks that the app is installed and connected; if not, it opens the music page
 * and may queue the action until the connection is made. The card re-styles itself on package add
 * or remove and on resume, and updates its title on EventBus song-change events. onDestroy removes
 * every registration the constructor made.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.List;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.MirrorQQMusicCard;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.presenter.MusicHomePresenter;
import net.fennora.sytaren.music.presenter.QQHomePresenter;
import net.fennora.sytaren.music.qq.IConnectedAction;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.view.IMusicHome;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicQQCard extends AbstractHomeCardView implements IHomeCard, IMusicHome, QQHomePresenter.SongChangeListener {
    private TextView tvMusic;
    private ImageView ivIcon;
    private View clickView, viewLine, viewLineGy;
    private View cardBg;
    private TextView tvAudioName, tvNotInstall;
    private ImageView ivPlayPause, ivNext;
    /**
     * Static accessor used by the anonymous listeners to reach the private presenter.
     */
    public static QQHomePresenter getQqHomePresenter(MusicQQCard card) {
        return card.qqHomePresenter;
    }


    /**
     * Created in the constructor with this card as its SongChangeListener, so onSongChanged and
     * onStateChanged are driven from it.
     */
    @NonNull
    private final QQHomePresenter qqHomePresenter;
    @NonNull
    private final QQMusicController qqMusicController;

    public MusicQQCard(@NonNull Context context) {
        this(context, null);
    }

    public MusicQQCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicQQCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.qqHomePresenter = new QQHomePresenter(context, this);
        this.qqMusicController = QQMusicController.getInstance(context);
        inflate(context, R.layout.card_music_qq, this);
        cardBg = findViewById(R.id.view_card_bg);
        tvMusic = findViewById(R.id.tv_music);
        ivIcon = findViewById(R.id.iv_icon);
        // clickView and cardBg both look up view_card_bg, so they are the same view.
        clickView = findViewById(R.id.view_card_bg);
        tvAudioName = findViewById(R.id.tv_audio_name);
        ivPlayPause = findViewById(R.id.iv_music_play_pause);
        ivNext = findViewById(R.id.iv_music_next);
        viewLine = findViewById(R.id.view_line);
        tvNotInstall = findViewById(R.id.tv_not_install);
        // viewLineGy looks up the same id as viewLine, so setGyDefault and updateInstallState act
        // on one view.
        viewLineGy = findViewById(R.id.view_line);
        musicHomePresenter = new MusicHomePresenter();
        musicHomePresenter.init(this, getContext());
        musicHomePresenter.setType("qplay");
        setClickListeners();
        // Runs after every view lookup: the current song, the play state and the install styling
        // all write into these views.
        refreshCurrentSong();
        qqHomePresenter.getPlayState();
        updateInstallState();
        // Both registrations are undone in onDestroy; a card that is never destroyed stays
        // registered.
        InstallAppBroadcastReceiver.registInstallPackageListener(installPackageAction);

        EventBus.getDefault().register(this);
    }

    @Override
    public void playingPlay() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null && "qplay".equals(musicPlaying.getCurrentMusicType())) {
        }
    }

    /**
     * Both callbacks compare the package name case-insensitively, ignore a null info, and only
     * re-run the install styling.
     */
    private InstallPackageAction installPackageAction = new InstallPackageAction() {
        @Override
        public void onPackageAdd(AppInfo info) {
            if (info != null) {
                if ("com.tencent.qqmusic".equalsIgnoreCase(info.getPackage_name())) {
                    refreshInstallState(MusicQQCard.this);
                }
            }
        }

        @Override
        public void onPackageRemove(AppInfo info) {
            if (info != null) {
                if ("com.tencent.qqmusic".equalsIgnoreCase(info.getPackage_name())) {
                    refreshInstallState(MusicQQCard.this);
                }
            }
        }

        @Override
        public int getInstallActionOrder() {
            return 3;
        }
    };

    /**
     * Toggles between the enabled and disabled look. Installed: normal background, icon and text
     * colour, and the divider shown. The play and next buttons are shown too, but only when the
     * device is not isMotorGy. Not installed: grey styling, buttons and divider hidden, and the
     * not-installed label shown.
     */
    private void updateInstallState() {
        if (QQMusicController.isAppInstalled()) {
            cardBg.setBackgroundResource(R.drawable.bg_home_card);
            ivIcon.setImageResource(R.drawable.icon_neutral_home_music_qq);
            tvMusic.setTextColor(ContextCompat.getColor(getContext(), R.color.C_Text_Main));
            if (!Config.isMotorGy()) {
                ivPlayPause.setVisibility(VISIBLE);
                ivNext.setVisibility(VISIBLE);
            }
            viewLine.setVisibility(VISIBLE);
            tvNotInstall.setVisibility(GONE);
        } else {
            cardBg.setBackgroundResource(R.drawable.bg_home_card_disable);
            tvMusic.setTextColor(Color.parseColor("#666666"));
            ivIcon.setImageResource(R.drawable.icon_neutral_home_music_qq_disable);
            ivPlayPause.setVisibility(GONE);
            ivNext.setVisibility(GONE);
            viewLine.setVisibility(GONE);
            tvNotInstall.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the title only when the app is installed and a current song is known; otherwise the
     * existing text and visibility are left as they are.
     */
    private void refreshCurrentSong() {
        if (Config.isMotorGy()) {
            return;
        }
        if (QQMusicController.isAppInstalled()) {
            if (QQConstant.CURRENT_PLAY_SONG != null) {
                tvAudioName.setVisibility(VISIBLE);
                tvAudioName.setText(QQConstant.CURRENT_PLAY_SONG.getTitle());
            }
        }
    }

    public static void refreshInstallState(MusicQQCard card) {
        card.updateInstallState();
    }

    private void setClickListeners() {
        // One listener serves both the background and the not-installed label, so tapping either
        // opens the page; ensureConnected opens it as well when it returns false.
        OnSingleClickListener clickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (ensureConnected(MusicQQCard.this, null)) {
                    skipFragment(1);
                }
            }
        };
        clickView.setOnClickListener(clickListener);
        tvNotInstall.setOnClickListener(clickListener);
        ivPlayPause.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                // Play/pause is blocked offline only when nothing is playing, so playback can
                // still be paused without network; next is blocked whenever the network is off.
                if (!MusicServiceManager.get().isPlaying() && !NetUtils.isOpenNetWork(getContext())) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }

                // The queued action calls playOrPause with 0, and the immediate path below uses 1;
                // the action is stored only when the app is installed but not connected.
                IConnectedAction connectedAction = new IConnectedAction() {
                    @Override
                    public void doAction() {
                        MusicQQCard.this.getQqHomePresenter(MusicQQCard.this).playOrPause("BTN_CLICK", 0);
                    }
                };
                if (ensureConnected(MusicQQCard.this, connectedAction)) {
                    MusicQQCard.this.getQqHomePresenter(MusicQQCard.this).playOrPause("BTN_CLICK", 1);
                }
            }
        });
        ivNext.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(getContext())) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }

                IConnectedAction connectedAction = new IConnectedAction() {
                    @Override
                    public void doAction() {
                        MusicQQCard.this.getQqHomePresenter(MusicQQCard.this).next("BTN_CLICK");
                    }
                };

                // When connected, next runs at once; otherwise ensureConnected opens the page and
                // may store the action above.
                if (ensureConnected(MusicQQCard.this, connectedAction)) {
                    MusicQQCard.this.getQqHomePresenter(MusicQQCard.this).next("BTN_CLICK");
                }
            }
        });
    }

    /**
     * Three outcomes. Installed and connected returns true and opens nothing. Installed but not
     * connected stores a non-null action on the controller, opens the page and returns false. Not
     * installed opens the page and returns false, ignoring the action.
     */
    public static boolean ensureConnected(MusicQQCard musicQQCard, IConnectedAction connectedAction) {
        final boolean isAppInstalled = QQMusicController.isAppInstalled();
        if (isAppInstalled) {
            if (musicQQCard.qqMusicController.isConnected()) {
                return true;
            } else {
                if (connectedAction != null) {
                    musicQQCard.qqMusicController.setConnectedAction(connectedAction);
                }
            }
        }
        musicQQCard.skipFragment(1);
        return false;
    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.QQ_MUSIC;
    }

    public MusicHomePresenter musicHomePresenter;

    /**
     * 清除状态.
     */
    @Override
    public void clearAllStatus() {

    }

    /**
     * 获取View高度
     */
    @Override
    public float getViewHeight() {
        // 110 dp in pixels; for example, at density 1.5 this is 165 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
    }

    @Override
    public void initSuccess() {
        // Registers the MusicHomePresenter callbacks only; the QQHomePresenter was already linked
        // in the constructor.
        musicHomePresenter.registerCallBack();
    }

    @Override
    public void onDestroy() {
        // Undoes the constructor's registrations: the install listener, the QQHomePresenter and
        // the EventBus subscription.
        if (musicHomePresenter != null) {
            musicHomePresenter.destroy();
        }
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(installPackageAction);
        qqHomePresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 置顶点击
     */
    @Override
    public void topClick() {
        if (clickView != null) {
            // Replays the shared click listener, so the connection check and page opening apply
            // here too.
            clickView.performClick();
        }
    }

    /**
     * 底部左侧点击
     */
    @Override
    public void bottomLeftClick() {

    }

    /**
     * 底部右侧点击
     */
    @Override
    public void bottomRightClick() {

    }

    /**
     * 刷新触发
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        // Re-styles on resume, so an install or removal missed while paused is picked up.
        updateInstallState();
    }

    @Override
    public void onlyRefreshList(List<AudioInfo> musics) {

    }

    @Override
    public void playingAlbumBmp(Bitmap bitmap) {

    }

    @Override
    public void playingInfo(AudioAlbum albumInfo, AudioInfo data) {

    }

    @Override
    public void playingProgress(int progress) {

    }

    @Override
    public void playingPause(boolean isInterrupt) {

    }

    @Override
    public void playingQQConncected() {

    }

    @Override
    public void playingQQDisconnected() {

    }

    @Override
    public void playingQQDiscovered() {

    }

    @Override
    public void onHlsException() {

    }

    @Override
    public void skipFragment(int position) {
        // Ignores position and opens the page through MirrorQQMusicCard with this card's context.
        MirrorQQMusicCard.topClick(getContext());
    }

    @Override
    public void onSongChanged(@Nullable Data.Song song) {
        if (Config.isMotorGy()) {
            return;
        }
        // A null song leaves the current title unchanged.
        if (song != null) {
            tvAudioName.setVisibility(VISIBLE);
            tvAudioName.setText(song.getTitle());
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (Config.isMotorGy()) {
            return;
        }
        // state 4 means playing
        if (state == 4) {
            ivPlayPause.setImageResource(R.drawable.icon_neutral_home_music_pause);
            // Fills a blank title from the shared current song once playback is reported, in case
            // no song-change callback has arrived yet.
            if (TextUtils.isEmpty(tvAudioName.getText())) {
                Data.Song song = QQConstant.CURRENT_PLAY_SONG;
                if (song != null) {
                    tvAudioName.setText(song.getTitle());
                    tvAudioName.setVisibility(VISIBLE);
                }
            }
        } else {
            ivPlayPause.setImageResource(R.drawable.icon_neutral_home_music_play);
        }
    }

    @Override
    public void onDisconnect() {
        // Losing the connection resets the button to the play icon.
        ivPlayPause.setImageResource(R.drawable.icon_neutral_home_music_play);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Object event) {
        // Matches events by their string form; any other event is ignored.
        if (event.toString().equals("event_qq_play_song_changed"))
            refreshCurrentSong();
    }

    public void setGyDefault() {
        // Hides the title, both buttons and the divider.
        tvAudioName.setVisibility(GONE);
        ivPlayPause.setVisibility(GONE);
        ivNext.setVisibility(GONE);
        viewLineGy.setVisibility(GONE);
    }
}
