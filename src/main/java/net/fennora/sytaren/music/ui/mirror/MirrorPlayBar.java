package net.fennora.sytaren.music.ui.mirror;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.presenter.MirrorPlayBarPresenter;
import net.fennora.sytaren.music.view.IPlaying;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * Play bar at the bottom of the music fragment layers: cover, title, previous / play-pause / next
 * and a progress line. A tap on the cover or title opens the playing page. All work is done by
 * MirrorPlayBarPresenter; the bar builds its own child views.
 */
public class MirrorPlayBar extends LinearLayout implements IPlaying, OnThemeChangedListener {
    private static final String TAG = "MirrorPlayBar";

    private final ImageView vCover;
    private final TextView vTitle;
    private final ImageView vPrev;
    private final ImageView vPlayPause;
    private final ImageView vNext;
    private final ProgressBar vProgress;
    private final MirrorPlayBarPresenter mPresenter;
    private boolean mPlaying;

    public MirrorPlayBar(Context context) {
        this(context, null);
    }

    public MirrorPlayBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorPlayBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        vCover = new ImageView(context);
        vCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int coverSize = (int) (48 * getResources().getDisplayMetrics().density);
        row.addView(vCover, new LayoutParams(coverSize, coverSize));
        vTitle = new TextView(context);
        vTitle.setSingleLine(true);
        vTitle.setEllipsize(TextUtils.TruncateAt.END);
        vTitle.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(vTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        vPrev = new ImageView(context);
        vPlayPause = new ImageView(context);
        vNext = new ImageView(context);
        row.addView(vPrev, new LayoutParams(coverSize, coverSize));
        row.addView(vPlayPause, new LayoutParams(coverSize, coverSize));
        row.addView(vNext, new LayoutParams(coverSize, coverSize));
        vProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(vProgress, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * getResources().getDisplayMetrics().density)));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPresenter = new MirrorPlayBarPresenter(context, this, true);
        OnClickListener toPlayer = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPresenter.toPlayHome();
            }
        };
        vCover.setOnClickListener(toPlayer);
        vTitle.setOnClickListener(toPlayer);
        vPrev.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                mPresenter.prevous("BTN_CLICK");
            }
        });
        vPlayPause.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                mPresenter.pauseOrResume("BTN_CLICK");
            }
        });
        vNext.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                mPresenter.next("BTN_CLICK");
            }
        });
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.get().addThemeChangeListener(this);
        mPresenter.onAttachedToWindow();
        mPresenter.init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.get().removeThemeChangeListener(this);
        mPresenter.onDetachedFromWindow();
    }

    /**
     * Voice commands of the fragment layers: open the player, play, next, previous.
     */
    public boolean mvwSuccess(String text, @Nullable IProcessInterceptor interceptor) {
        if (MusicFragmentLayer.OPEN_SCREEN_PLAYER.matcher(text).matches()) {
            mPresenter.toPlayHome();
            return true;
        } else if (MusicFragmentLayer.NEXT.matcher(text).matches()) {
            mPresenter.next("ASR");
            return true;
        } else if (MusicFragmentLayer.PREVIOUS.matcher(text).matches()) {
            mPresenter.prevous("ASR");
            return true;
        } else if (MusicFragmentLayer.PLAY.matcher(text).matches() || "开始播放".equals(text)) {
            mPresenter.playOrResume("ASR");
            return true;
        }
        return false;
    }

    /**
     * The play key of the steering wheel: resumes the last played item.
     */
    public void wlModeKeyPlay() {
        mPresenter.playOrResume("WRC_CLICK");
    }

    public void onActivityResume() {
        mPresenter.refreshPlayInfo();
    }

    private void setPlaying(boolean playing) {
        mPlaying = playing;
        Theme theme = ThemeManager.get().getTheme();
        vPlayPause.setImageDrawable(theme.drawable(getContext(),
                playing ? R.drawable.theme_ivi_cardhome_ic_pause : R.drawable.theme_ivi_cardhome_ic_play));
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        vTitle.setTextColor(theme.color(R.color.c_t1));
        vPrev.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_prev_normal));
        vNext.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_next));
        setPlaying(mPlaying);
    }

    @Override
    public boolean isActive() {
        return isAttachedToWindow();
    }

    @Override
    public void initSuccess() {
        playingInfo(false);
    }

    @Override
    public void clearAllStatus() {
        vTitle.setText(R.string.no_song);
        vProgress.setMax(0);
        vProgress.setProgress(0);
        setPlaying(false);
    }

    @Override
    public void refreshList(List<AudioInfo> list) {
    }

    @Override
    public void onPlayListChanged() {
    }

    @Override
    public void playingPosition(int position) {
    }

    @Override
    public void playingInfo(boolean isFavi) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        AudioInfo info = musicPlaying != null ? musicPlaying.getPlayingAudioInfo() : null;
        if (info == null || TextUtils.isEmpty(info.getTitle())) {
            clearAllStatus();
            return;
        }
        vTitle.setText(TextUtils.isEmpty(info.getArtist()) ? info.getTitle() : info.getTitle() + " - " + info.getArtist());
        String cover = TextUtils.isEmpty(info.getCover()) ? info.getAlbumCover() : info.getCover();
        if (!TextUtils.isEmpty(cover)) {
            try {
                Glide.with(getContext().getApplicationContext()).asBitmap().load(cover).into(vCover);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
    }

    @Override
    public void updateIsFavi(boolean isFavi) {
    }

    @Override
    public void playingProgress(long currentPosition, int percent) {
        vProgress.setProgress((int) currentPosition);
    }

    @Override
    public void playingTotalLength(long totalLength) {
        vProgress.setMax((int) totalLength);
    }

    @Override
    public void playingModel(MusicPlaying.MusicPlayModel model, String modelName) {
    }

    @Override
    public void loadNoMore(int position) {
    }

    @Override
    public void setLoadingMoreList(int page) {
    }

    @Override
    public void onlyRefreshList(List<AudioInfo> list) {
    }

    @Override
    public void pause(boolean isUiStack) {
        setPlaying(false);
    }

    @Override
    public void resume() {
        setPlaying(true);
    }

    @Override
    public void playingBufferProgress(int percent) {
    }

    @Override
    public void onPlayNewSong() {
        playingInfo(false);
    }

    @Override
    public void onPlayModeChanged(int playMode) {
    }

    /**
     * QQ Music play state: 1 playing, anything else paused or stopped.
     */
    @Override
    public void onStateChanged(int state) {
        setPlaying(state == 1);
    }

    @Override
    public void onExecuteError(String command, int errorCode) {
        L.e(TAG, "onExecuteError " + command + " " + errorCode);
    }

    @Override
    public void onError(String errorMsg) {
        L.e(TAG, "onError " + errorMsg);
    }

    @Override
    public void onDisconnect() {
        setPlaying(false);
    }

    @Override
    public void onSongChanged(@Nullable Data.Song song) {
        if (song == null) {
            clearAllStatus();
            return;
        }
        vTitle.setText(song.getTitle());
        try {
            if (song.getAlbum() != null && !TextUtils.isEmpty(song.getAlbum().getCoverUri())) {
                Glide.with(getContext().getApplicationContext()).asBitmap().load(song.getAlbum().getCoverUri()).into(vCover);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @Override
    public void onCurrentTimeGet(int time) {
        vProgress.setProgress(time);
    }

    @Override
    public void onTotalTimeGet(int totalTime) {
        vProgress.setMax(totalTime);
    }

    @Override
    public void updatePlayingListSuccess() {
    }

    @Override
    public void serverError() {
    }

    @Override
    public void onHlsException() {
        setPlaying(false);
    }

    @Override
    public void onTimerSchedule() {
        mPresenter.getCurrentTime();
    }
}
