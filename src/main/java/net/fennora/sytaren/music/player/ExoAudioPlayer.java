package net.fennora.sytaren.music.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.CarbitRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.utils.L;

/**
 * ExoPlayer-based BaseAudioPlayer; MusicService keeps one per source type ("local", "xmly",
 * "radio"). All player calls run on the main thread; progress is reported once a second through
 * BaseAudioPlayer's update loop.
 */
public class ExoAudioPlayer extends BaseAudioPlayer implements Player.Listener {
    private static final String TAG = "ExoAudioPlayer";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mType;
    private final ECP_AUDIO_TYPE mAudioType;
    @NonNull
    private final PlayerStates mStates = new PlayerStates();
    @Nullable
    private SimpleExoPlayer mPlayer;
    @Nullable
    private PlayerEvents mEvents;
    @Nullable
    private String mSourcePath;
    private boolean mPrepared;
    private boolean mPlayed;
    private boolean mLoading;
    private int mFreezeCount;
    private long mLastPosition;
    private float mVolume = 1f;
    private float mVolumeRate = 1f;

    public ExoAudioPlayer(ECP_AUDIO_TYPE audioType, String type) {
        mContext = MainApplication.getInstance();
        mAudioType = audioType;
        mType = type;
        runOnMain(this::ensurePlayer);
    }

    private void runOnMain(@NonNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    @NonNull
    private SimpleExoPlayer ensurePlayer() {
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(mContext, new CarbitRenderersFactory(mContext, mAudioType))
                    .setLooper(Looper.getMainLooper())
                    .build();
            mPlayer.addListener(this);
            mPlayer.setVolume(mVolume * mVolumeRate);
            mStates.set(PlayerStates.IDLE);
        }
        return mPlayer;
    }

    @NonNull
    private MediaSource buildMediaSource(@NonNull Uri uri) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(mContext, "Sytaren"))
                .setAllowCrossProtocolRedirects(true);
        DataSource.Factory factory = new DefaultDataSourceFactory(mContext, httpFactory);
        MediaItem item = MediaItem.fromUri(uri);
        if (Util.inferContentType(uri) == C.TYPE_HLS) {
            return new HlsMediaSource.Factory(factory).createMediaSource(item);
        }
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(item);
    }

    private void start(@Nullable AudioInfo audioInfo, boolean playWhenReady) {
        if (audioInfo == null || audioInfo.getPlay_url() == null) {
            L.e(TAG, mType + ": nothing to play");
            if (mEvents != null) {
                mEvents.onError(-1);
            }
            return;
        }
        String url = audioInfo.getPlay_url();
        runOnMain(() -> {
            try {
                SimpleExoPlayer player = ensurePlayer();
                updateHandler.removeMessages(MSG_PLAY_UPDATE);
                mSourcePath = url;
                mPrepared = false;
                mPlayed = false;
                mFreezeCount = 0;
                mLastPosition = 0;
                mLoading = false;
                mStates.set(PlayerStates.BUFFERING);
                player.setMediaSource(buildMediaSource(Uri.parse(url)));
                player.setPlayWhenReady(playWhenReady);
                player.prepare();
            } catch (Exception e) {
                L.e(TAG, e);
                mStates.set(PlayerStates.ERROR);
                if (mEvents != null) {
                    mEvents.onError(-9999);
                }
            }
        });
    }

    @NonNull
    @Override
    public PlayerStates getStates() {
        return mStates;
    }

    @Override
    public void setEventsListener(PlayerEvents events) {
        mEvents = events;
    }

    @Override
    public void updateEvents() {
        SimpleExoPlayer player = mPlayer;
        if (player == null) {
            return;
        }
        long total = Math.max(player.getDuration(), 0);
        long current = player.getCurrentPosition();
        int percent = total == 0 ? 0 : (int) (current * 100 / total);
        if (mEvents != null) {
            mEvents.onPlayUpdate(mSourcePath, percent, current, total);
            mEvents.onBuffering(MusicUtils.isHttpUrl(mSourcePath) ? player.getBufferedPercentage() : 100);
        }
        // three ticks without progress while buffering count as loading
        mFreezeCount = current == mLastPosition ? mFreezeCount + 1 : 0;
        boolean buffering = player.getPlaybackState() == Player.STATE_BUFFERING;
        if (mFreezeCount >= 3 && !mLoading && buffering) {
            mLoading = true;
            if (mEvents != null) {
                mEvents.onLoading(true);
            }
        } else if (mFreezeCount == 0 && mLoading && !buffering) {
            mLoading = false;
            if (mEvents != null) {
                mEvents.onLoading(false);
            }
        }
        mLastPosition = current;
    }

    @Override
    public void prepare(AudioInfo audioInfo) {
        start(audioInfo, false);
    }

    @Override
    public void play(AudioInfo audioInfo) {
        start(audioInfo, true);
    }

    @Override
    public void stop() {
        runOnMain(() -> {
            updateHandler.removeMessages(MSG_PLAY_UPDATE);
            if (mPlayer != null) {
                mPlayer.stop();
            }
            mStates.set(PlayerStates.STOPPED);
            if (mEvents != null) {
                mEvents.onStop();
            }
        });
    }

    @Override
    public void resume() {
        runOnMain(() -> {
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(true);
            }
        });
    }

    @Override
    public void pause() {
        runOnMain(() -> {
            updateHandler.removeMessages(MSG_PLAY_UPDATE);
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(false);
            }
            mStates.set(PlayerStates.PREPARED);
            if (mEvents != null) {
                mEvents.onPause(mType);
            }
        });
    }

    @Override
    public void reset() {
        runOnMain(() -> {
            updateHandler.removeMessages(MSG_PLAY_UPDATE);
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.clearMediaItems();
            }
            mStates.set(PlayerStates.STOPPED);
            mPrepared = false;
            mPlayed = false;
            mFreezeCount = 0;
            mLastPosition = 0;
            mLoading = false;
        });
    }

    /**
     * position is a percentage of the track.
     */
    @Override
    public void seek(int position) {
        runOnMain(() -> {
            if (mPlayer != null && mPlayer.getDuration() > 0) {
                mPlayer.seekTo(mPlayer.getDuration() * position / 100);
            }
        });
    }

    @Override
    public void release() {
        runOnMain(() -> {
            updateHandler.removeMessages(MSG_PLAY_UPDATE);
            if (mPlayer != null) {
                mPlayer.removeListener(this);
                mPlayer.release();
                mPlayer = null;
            }
            mStates.set(PlayerStates.STOPPED);
        });
    }

    @Override
    public void setVolume(float volume) {
        mVolume = volume;
        runOnMain(() -> {
            if (mPlayer != null && mStates.get() != PlayerStates.ERROR) {
                mPlayer.setVolume(mVolume * mVolumeRate);
            }
        });
    }

    @Override
    public void setVolumeChangeRate(float rate) {
        mVolumeRate = rate;
        setVolume(mVolume);
    }

    @Override
    public void seekTo(long pos) {
        runOnMain(() -> {
            if (mPlayer != null) {
                mPlayer.seekTo(pos);
            }
        });
    }

    @Override
    public long getDuration() {
        return mPlayer != null ? Math.max(mPlayer.getDuration(), 0) : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    /**
     * A new item is taken only once the current one has been prepared or failed.
     */
    @Override
    public boolean isReadyChangeItem() {
        return mPrepared || mStates.get() != PlayerStates.BUFFERING;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        SimpleExoPlayer player = mPlayer;
        if (player == null) {
            return;
        }
        switch (state) {
            case Player.STATE_ENDED:
                updateHandler.removeMessages(MSG_PLAY_UPDATE);
                mStates.set(PlayerStates.STOPPED);
                if (mEvents != null) {
                    mEvents.onCompletion(player.getCurrentPosition(), player.getDuration());
                }
                break;
            case Player.STATE_READY:
                if (!mPrepared) {
                    mPrepared = true;
                    if (mEvents != null) {
                        mEvents.onStart(player.getDuration());
                    }
                }
                onPlayWhenReadyChanged(player.getPlayWhenReady(), Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
                break;
            case Player.STATE_BUFFERING:
                mStates.set(PlayerStates.BUFFERING);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        SimpleExoPlayer player = mPlayer;
        if (player == null || player.getPlaybackState() != Player.STATE_READY) {
            return;
        }
        if (playWhenReady) {
            if (!mPlayed) {
                mPlayed = true;
                if (mEvents != null) {
                    mEvents.onPlay();
                }
            }
            mStates.set(PlayerStates.PLAYING);
            if (mEvents != null) {
                mEvents.onResume();
            }
            updateHandler.removeMessages(MSG_PLAY_UPDATE);
            updateHandler.sendEmptyMessageDelayed(MSG_PLAY_UPDATE, MSG_PLAY_DELAY_TIME / 5);
        } else if (mStates.get() != PlayerStates.STOPPED) {
            mStates.set(PlayerStates.PREPARED);
        }
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        L.e(TAG, error, "onPlayerError " + mType);
        updateHandler.removeMessages(MSG_PLAY_UPDATE);
        mStates.set(PlayerStates.ERROR);
        if (mEvents != null) {
            mEvents.onError(-9999);
        }
    }
}
