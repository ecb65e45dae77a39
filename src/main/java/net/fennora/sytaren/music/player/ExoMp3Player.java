/*
 * Plays one media URI at a time through an ExoPlayer and reports progress, buffering, stalls,
 * start, play, resume, completion, stop and errors to a PlayerEvents listener, while keeping a
 * numeric PlayerStates value. The player is created and mostly driven by tasks posted to
 * UpdateHandler, so those steps run in the order they were posted on that handler's queue. The
 * constructor waits up to one second for the player to be created. play builds a source by
 * inferred content type and prepares it. The ExoPlayer callbacks then start a repeating
 * MSG_PLAY_UPDATE tick that calls updateEvents about once a second until stop, release, reset, an
 * error or the end of playback removes it.
 */
package net.fennora.sytaren.music.player;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.CarbitRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * MP3源在线播放类->基于Exo
 */
public class ExoMp3Player implements Player.Listener {
    /**
     * Serves both as the tick period in milliseconds and as the constructor's wait timeout; the
     * first tick after a ready-and-playing callback comes at 1000 / 5 = 200 ms.
     */
    public static final int MSG_PLAY_DELAY_TIME = 1000;
    /**
     * Shared by all instances and passed on when buildDataSourceFactory(true) is used.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Message codes handled by UpdateHandler.handleMessage.
     */
    private static final int MSG_PLAY_UPDATE = 7;
    private static final int MSG_SET_VOLUME = 8;
    private static final String TAG = "ExoMp3Player";
    private DataSource.Factory mediaDataSourceFactory;
    @Nullable
    private ExoPlayer player;
    private UpdateHandler updateHandler;
    @Nullable
    private PlayerEvents events = null;
    @NonNull
    private PlayerStates state = new PlayerStates();
    @Nullable
    private String sourcePath = null;
    private Context mContext;

    /**
     * Stall detection: count of consecutive ticks with an unchanged position, the position seen on
     * the last tick, and whether onLoading(true) has been sent.
     */
    private int freezeCount = 0;
    private long lastPosition = 0;
    private boolean isLoading = false;
    /**
     * Make onStart and onPlay fire once per prepare; play and reset clear them.
     */
    private boolean onPrepared = false;
    private boolean onPlayed = false;

    public ExoMp3Player(@NonNull Context context, ECP_AUDIO_TYPE audioType) {
        this.mContext = context;
        initExoPlayer(audioType);
    }

    @NonNull
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    @NonNull
    private MediaSource buildMediaSource(@NonNull Uri uri) {
        // Util.inferContentType works from the URI, e.g. a .m3u8 path gives HLS and a plain file
        // path gives TYPE_OTHER, which is played progressively.
        @C.ContentType int type = Util.inferContentType(uri);
        MediaItem mediaMeta = new MediaItem.Builder().setUri(uri).build();
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaMeta);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaMeta);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaMeta);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaMeta);
            default: {
                // Any other type throws; play catches the exception and logs it, so nothing is
                // prepared.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private void initExoPlayer(ECP_AUDIO_TYPE type) {
        // The handler must exist before the creation task can be posted to it.
        updateHandler = new UpdateHandler(this);
        mediaDataSourceFactory = buildDataSourceFactory(true);
        CarbitRenderersFactory renderersFactory = new CarbitRenderersFactory(mContext, type);

        CountDownLatch countDownLatch = new CountDownLatch(1);
        updateHandler.post(() -> {
            // Create a player instance.
            player = new SimpleExoPlayer.Builder(mContext, renderersFactory).build();
            // Registering this class as listener is what lets the callbacks below drive state and
            // the tick.
            player.addListener(this);
            countDownLatch.countDown();
        });

        // await returns when the posted task counts down or after 1000 ms, whichever comes first;
        // on timeout or interrupt the constructor returns anyway and player stays null until the
        // task runs.
        synchronized (countDownLatch) {
            try {
                countDownLatch.await(MSG_PLAY_DELAY_TIME, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @NonNull
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        // Only the user agent, built by Util.getUserAgent with "Sytaren", is set on the HTTP
        // factory.
        dataSourceFactory.setUserAgent(Util.getUserAgent(mContext, "Sytaren"));
        return dataSourceFactory;
    }

    /**
     * Progress is a whole percent, e.g. position 30000 ms of 120000 ms gives 30000 * 100 / 120000
     * = 25; a zero duration gives 0.
     */
    private void updateEvents() {
        long curTime = 0, maxTime = 0;
        if (player != null) {
            maxTime = player.getDuration();
            curTime = player.getCurrentPosition();
        }
        int progress = maxTime == 0 ? 0 : (int) (curTime * 100 / maxTime);
        if (events != null) {
            events.onPlayUpdate(sourcePath, progress, curTime, maxTime);
        }

        // Sources that are not HTTP URLs always report 100.
        int buffering = 100;
        if (MusicUtils.isHttpUrl(sourcePath)) {
            buffering = player.getBufferedPercentage();
        }
        if (events != null) {
            events.onBuffering(buffering);
        }
        // After three ticks (about three seconds) with the same position while ExoPlayer is
        // buffering, onLoading(true) is sent once; it is cleared by the first tick whose position
        // moved while not buffering.
        if (lastPosition == curTime) {
            freezeCount ++;
        } else {
            freezeCount = 0;
        }
        if (freezeCount >= 3 && !isLoading && player.getPlaybackState() == Player.STATE_BUFFERING) {
            if (events != null) {
                events.onLoading(true);
            }
            isLoading = true;
        } else if (freezeCount == 0 && isLoading && player.getPlaybackState() != Player.STATE_BUFFERING) {
            if (events != null) {
                events.onLoading(false);
            }
            isLoading = false;
        }
        lastPosition = curTime;
        // Keeps the tick going from inside the update itself.
        updateHandler.sendEmptyMessageDelayed(MSG_PLAY_UPDATE, MSG_PLAY_DELAY_TIME);
    }

    public long getCurrentPosition() {
        // Reads the player directly on the calling thread and gives 0 before the player exists.
        return player != null ? player.getCurrentPosition() : 0;
    }

    @NonNull
    public PlayerStates getStates() {
        return state;
    }

    @NonNull
    public String getUserAgent(String applicationName) {
        String versionName;
        try {
            if(mContext == null){
                mContext = MainApplication.getInstance();
            }
            String packageName = mContext.getPackageName();
            PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") " + "ExoPlayerLib/2.18.0";
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        L.d(TAG, "onLoadingChanged-->isLoading:" + isLoading);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        L.d(TAG, "onPlaybackParametersChanged:" + playbackParameters);
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        L.e(TAG, error, "onPlayerError-->error:" + error.getMessage());
        // Stops the tick, reports error code -9999 and sets state 99, after which setVolume
        // ignores calls.
        updateHandler.removeMessages(MSG_PLAY_UPDATE);
        if (events != null) {
            events.onError(-9999);
        }
        state.set(99);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        L.d(TAG, "onPlayerStateChanged-->playWhenReady:" + playWhenReady + ",playbackState:" + playbackState);
        switch (playbackState) {
            case Player.STATE_ENDED:
                // On end the player is stopped first, then completion reports the position and
                // duration read after the stop.
                updateHandler.removeMessages(MSG_PLAY_UPDATE);
                if (player != null) {
                    player.stop();
                }
                if (events != null && player != null) {
                    events.onCompletion(player.getCurrentPosition(), player.getDuration());
                }
                return;
            case Player.STATE_READY:
                // onStart carries the duration and fires only on the first ready state after a
                // prepare.
                if (!onPrepared) {
                    if (events != null && player != null) {
                        events.onStart(player.getDuration());
                    }
                    onPrepared = true;
                }
                // onPlay fires only once per prepare, on the first ready state with playWhenReady
                // set.
                if (!onPlayed && playWhenReady) {
                    if (events != null) {
                        events.onPlay();
                    }
                    onPlayed = true;
                }
                // Every ready state with playWhenReady set reports onResume, sets state 3 and
                // schedules a tick after 200 ms; otherwise state 2 is set.
                if (playWhenReady) {
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                    state.set(3);
                    if (events != null) {
                        events.onResume();
                    }
                    updateHandler.sendEmptyMessageDelayed(MSG_PLAY_UPDATE, MSG_PLAY_DELAY_TIME / 5);
                } else {
                    state.set(2);
                }
                return;
            case Player.STATE_BUFFERING:
                // There is no break here, so buffering sets state 5 and then ends at the idle
                // case's break.
                state.set(5);
            case Player.STATE_IDLE:
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        L.d(TAG, "onPositionDiscontinuity:" + reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        L.d(TAG, "onRepeatModeChanged:" + repeatMode);
    }

    @Override
    public void onSeekProcessed() {
        L.d(TAG, "onSeekProcessed");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        L.d(TAG, "onShuffleModeEnabledChanged:" + shuffleModeEnabled);
    }

    public void onTimelineChanged(Timeline timeline, Object manifest) {
        L.d(TAG, "onTimelineChanged-->timeline:" + timeline + ",manifest:" + manifest);
    }

    /**
     * The URI is parsed and the source built on the calling thread; preparing is posted to the
     * handler, and the flags reset there so onStart and onPlay fire again. With a null player,
     * only sourcePath changes.
     */
    public void play(String url, boolean playWhenReady) {
        try {
            sourcePath = url;
            MediaSource mediaSource = buildMediaSource(Uri.parse(url));
            if (player != null) {
                updateHandler.post(() -> {
                    player.setPlayWhenReady(playWhenReady);
                    player.prepare(mediaSource);
                    onPrepared = false;
                    onPlayed = false;
                    state.set(5);
                });
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public void release() {
        // Posted, so it runs after any play, stop or volume task that was queued before it.
        updateHandler.post(()->{
            updateHandler.removeMessages(MSG_PLAY_UPDATE);
            if (player != null) {
                player.release();
            }
            state.set(4);
        });
    }

    public void reset() {
        // Pending ticks are cleared at once on the calling thread; the posted task then stops the
        // player and clears the per-prepare and stall fields without sending onStop.
        updateHandler.removeMessages(MSG_PLAY_UPDATE);
        updateHandler.post(()->{
            if (player != null) {
                player.stop();
            }
            state.set(4);
            onPrepared = false;
            onPlayed = false;

            freezeCount = 0;
            lastPosition = 0;
            isLoading = false;
        });
    }

    public void seekTo(long position) {
        L.d(TAG, "seekTo:" + position);
        // Runs on the calling thread rather than being posted.
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void setEventsListener(PlayerEvents playerEvents) {
        events = playerEvents;
    }

    public void setVolume(float volume) {
        // Dropped after an error has set state 99; otherwise the volume travels as a boxed Float
        // in msg.obj.
        if(state.get() == 99){
            return;
        }
        updateHandler.sendMessage(updateHandler.obtainMessage(MSG_SET_VOLUME, volume));
    }

    public void stop() {
        // Unlike reset, this sends onStop and leaves onPrepared, onPlayed and the stall fields as
        // they are.
        updateHandler.post(()->{
            updateHandler.removeMessages(MSG_PLAY_UPDATE);
            if (player != null) {
                player.stop();
            }
            state.set(4);
            if (events != null) {
                events.onStop();
            }
        });
    }

    @NonNull
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The HTTP factory from buildHttpDataSourceFactory is given to DefaultDataSourceFactory,
        // which it uses for HTTP URIs.
        return new DefaultDataSourceFactory(mContext, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Holds its owner only through a weak reference, so each message first checks whether the
     * owner still exists.
     */
    public static class UpdateHandler extends WeakReferenceHandler<ExoMp3Player> {
        public UpdateHandler(ExoMp3Player player) {
            super(player);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ExoMp3Player player = mWeakReferenceInstance.get();
            switch (msg.what) {
                case MSG_PLAY_UPDATE:
                    // Pending ticks are cleared and a new one scheduled before the update, so the
                    // loop keeps running even when the owner is gone.
                    removeMessages(MSG_PLAY_UPDATE);
                    sendEmptyMessageDelayed(MSG_PLAY_UPDATE, MSG_PLAY_DELAY_TIME);
                    if (player != null) {
                        player.updateEvents();
                    }
                    break;
                case MSG_SET_VOLUME:
                    // Applies the volume on the handler's queue, after any earlier posted work.
                    if (player != null && player.player != null) {
                        player.player.setVolume((Float) msg.obj);
                    }
                    break;
            }
        }
    }
}
