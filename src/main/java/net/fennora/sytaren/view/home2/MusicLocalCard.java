/*
 * Shows a home-screen card for local music: the stored track title, plus play/pause and next
 * buttons that drive a MusicHomePresenter set to the "local" type. The constructor builds the
 * views and wires the presenter and listeners. It then restores the title from the
 * "SP_PLAYING_INFO" preference and shows the pause icon if local playback is already running. The
 * presenter later reports playback through the IMusicHome callbacks, which update the title and
 * icon only while "local" is the current music type. Opening the full music page goes through
 * skipFragment, which hands off to MirrorNativeMusicCard.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.MirrorNativeMusicCard;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.presenter.MusicHomePresenter;
import net.fennora.sytaren.music.view.IMusicHome;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

public class MusicLocalCard extends AbstractHomeCardView implements IHomeCard, IMusicHome {
    private View cardBg, viewLine;
    private TextView tvAudioName;
    private ImageView ivPlayPause, ivNext;
    /**
     * Set only by the one- and two-argument constructors, after the chained constructor returns,
     * so it is still unset while the three-argument constructor runs; the click handlers read it
     * only when a click happens.
     */
    private Context mContext;

    public MusicLocalCard(@NonNull Context context) {
        this(context, null);
        mContext = context;
    }

    public MusicLocalCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public MusicLocalCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.card_music_local, this);
        cardBg = findViewById(R.id.view_card_bg);
        tvAudioName = findViewById(R.id.tv_audio_name);
        ivPlayPause = findViewById(R.id.iv_music_play_pause);
        ivNext = findViewById(R.id.iv_music_next);
        viewLine = findViewById(R.id.view_line);
        // The presenter is created and bound before setClickListeners, because the button handlers
        // call into it.
        presenter = new MusicHomePresenter();
        presenter.init(this, getContext());
        presenter.setType("local");
        presenter.bindSuccess();
        setClickListeners();
        // Restores the last title from the preference JSON; showAudioInfo accepts a null result
        // and then hides the title.
        showAudioInfo(GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_PLAYING_INFO", ""), AudioInfo.class));
        // The pause icon is shown only when all three hold: the current type is "local",
        // MusicPlayerStatusManager reports original playback, and it is not locked; otherwise the
        // layout's default icon stays.
        if (isLocalPlaying()) {
            if (MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked()) {
                ivPlayPause.setImageResource(R.drawable.icon_neutral_home_music_pause);
            }
        }
    }

    /**
     * Shows the title when data has a non-empty title and hides the view otherwise; returns at
     * once on isMotorGy devices, which keep whatever setGyDefault left.
     */
    private void showAudioInfo(AudioInfo data) {
        if (Config.isMotorGy()) {
            return;
        }
        try {
            if (data != null) {
                String title = data.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tvAudioName.setVisibility(VISIBLE);
                    tvAudioName.setText(title);
                    return;
                }
            }
            tvAudioName.setVisibility(GONE);
        } catch (Exception e) {
            L.e("MusicLocalCard", e);
        }
    }

    /**
     * True only when a MusicPlaying instance exists and its current type is exactly "local"; a
     * null instance counts as not playing.
     */
    private boolean isLocalPlaying() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return false;
        }
        if ("local".equals(musicPlaying.getCurrentMusicType())) {
            return true;
        }
        return false;
    }

    private void setClickListeners() {
        cardBg.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                skipFragment(1);
            }
        });
        // Both buttons pass the same "musicLock" key and 1000 argument to OnSingleClickListener,
        // so they share one single-click gate.
        findViewById(R.id.iv_music_play_pause).setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                String temp = SpMusicUtil.getString(getCardContext(MusicLocalCard.this), "SP_PLAYING_INFO", null);
                // An empty or missing stored track, whether null or "", means there is nothing to
                // resume, so the music page opens instead.
                if (TextUtils.isEmpty(temp)) {
                    skipFragment(1);
                } else {
                    // Marks the shared MusicPlaying state as "local" first, because isLocalPlaying
                    // and the callbacks below key on that type.
                    MusicPlayingManager.get().getMusicPlaying().checkAndSetMusicType("local");
                    presenter.playOrPause("BTN_CLICK");
                }
            }
        });
        findViewById(R.id.iv_music_next).setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                String temp = SpMusicUtil.getString(getCardContext(MusicLocalCard.this), "SP_PLAYING_INFO", null);
                if (TextUtils.isEmpty(temp)) {
                    skipFragment(1);
                } else {
                    MusicPlayingManager.get().getMusicPlaying().checkAndSetMusicType("local");
                    presenter.playNext("BTN_CLICK");
                }
            }
        });
    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.MUSIC;
    }

    /**
     * Public and created in the constructor; onDestroy still null-checks it before destroying.
     */
    public MusicHomePresenter presenter;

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
        // Converts 110 dp to pixels for the current screen; for example, at density 2.0 the card
        // height is 220 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
    }

    @Override
    public void initSuccess() {
        // Callback registration waits for this hook and is not done in the constructor, which only
        // calls bindSuccess.
        presenter.registerCallBack();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * 置顶点击
     */
    @Override
    public void topClick() {
        if (cardBg != null) {
            // Replays the background click, so it goes through the same single-click listener and
            // page opening as a tap.
            cardBg.performClick();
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
        if (presenter != null) {
            // Checks the local audio list on each resume, then fills the title only if it is still
            // blank after trimming.
            presenter.checkInitLocalAudioList();
        }
        if (tvAudioName != null && TextUtils.isEmpty(tvAudioName.getText().toString().trim())) {
            showAudioInfo(GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_PLAYING_INFO", ""), AudioInfo.class));
        }
    }

    @Override
    public void playingAlbumBmp(Bitmap bitmap) {

    }

    @Override
    public void onlyRefreshList(List<AudioInfo> musics) {

    }

    @Override
    public void playingInfo(AudioAlbum albumInfo, AudioInfo data) {
        // Shows track info only for local playback; for any other type the button is reset to the
        // play icon.
        if (isLocalPlaying()) {
            showAudioInfo(data);
        } else {
            ivPlayPause.setImageResource(R.drawable.icon_neutral_home_music_play);
        }
    }

    @Override
    public void playingProgress(int progress) {

    }

    @Override
    public void playingPause(boolean isInterrupt) {
        L.d("MusicLocalCard", "playingPause ");
        // Unlike playingPlay, this switches to the play icon whatever music type is current.
        ivPlayPause.setImageResource(R.drawable.icon_neutral_home_music_play);
    }

    @Override
    public void playingPlay() {
        // Play events from other music types are ignored, so this card shows pause only for local
        // playback.
        if (!isLocalPlaying()) return;
        ivPlayPause.setImageResource(R.drawable.icon_neutral_home_music_pause);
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
        // Ignores position and always opens the page through MirrorNativeMusicCard.
        MirrorNativeMusicCard.topClick();
    }

    public void setGyDefault() {
        // Hides the controls, the title and the divider, leaving only the card background.
        ivPlayPause.setVisibility(GONE);
        ivNext.setVisibility(GONE);
        tvAudioName.setVisibility(GONE);
        viewLine.setVisibility(GONE);
    }

    /**
     * Lets the anonymous listeners reach the private mContext; it returns null if the field was
     * never assigned.
     */
    public static Context getCardContext(MusicLocalCard card) {
        return card.mContext;
    }
}
