package net.fennora.sytaren.music.manager;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_MUSIC_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

/**
 * Publishes the state of the app's own music player: a MediaSession (metadata and playback state,
 * so that system media controls and bluetooth see it) and the music info sent to the car over the
 * PXC link.
 */
public class CustomAudioManager {
    private static final String TAG = "CustomAudioManager";
    /**
     * Car-side page of the music screen.
     */
    private static final int MUSIC_PAGE = 14;

    private static volatile CustomAudioManager sInstance;

    @Nullable
    private Context mContext;
    @Nullable
    private MediaSession mMediaSession;
    @Nullable
    private MusicPlaying mMusicPlaying;
    private boolean mOldEasyConnect;
    private int mState = PlaybackState.STATE_NONE;
    private long mPosition;

    private CustomAudioManager() {
    }

    @NonNull
    public static CustomAudioManager get() {
        if (sInstance == null) {
            synchronized (CustomAudioManager.class) {
                if (sInstance == null) {
                    sInstance = new CustomAudioManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Creates the media session once; later calls keep the first one.
     */
    public synchronized void initContext(@NonNull Context context) {
        mContext = context.getApplicationContext();
        if (mMediaSession == null) {
            try {
                mMediaSession = new MediaSession(mContext, TAG);
                mMediaSession.setCallback(new MediaSession.Callback() {
                    @Override
                    public void onPlay() {
                        if (mMusicPlaying != null) {
                            mMusicPlaying.playResume("MEDIA_SESSION");
                        }
                    }

                    @Override
                    public void onPause() {
                        if (mMusicPlaying != null) {
                            mMusicPlaying.playPause("MEDIA_SESSION");
                        }
                    }

                    @Override
                    public void onSkipToNext() {
                        if (mMusicPlaying != null) {
                            mMusicPlaying.playNext("MEDIA_SESSION");
                        }
                    }

                    @Override
                    public void onSkipToPrevious() {
                        if (mMusicPlaying != null) {
                            mMusicPlaying.playPrev("MEDIA_SESSION");
                        }
                    }
                });
                mMediaSession.setActive(true);
            } catch (Exception e) {
                L.e(TAG, e);
                mMediaSession = null;
            }
        }
    }

    public void setMusicPlaying(@Nullable MusicPlaying musicPlaying) {
        mMusicPlaying = musicPlaying;
    }

    /**
     * Remembers whether an older easy-connect accessory is attached; while it is, the car receives
     * no music info from here.
     */
    public void onOldEasyConnect(boolean isAccessoryConnected) {
        L.d(TAG, "onOldEasyConnect " + isAccessoryConnected);
        mOldEasyConnect = isAccessoryConnected;
    }

    public void pauseAllMusic(String reason) {
        L.d(TAG, "pauseAllMusic: " + reason);
        MusicPlaying playing = mMusicPlaying != null ? mMusicPlaying : MusicPlayingManager.get().getMusicPlaying();
        if (playing != null && MusicServiceManager.get().isPlaying()) {
            playing.playPause(reason);
        }
        updatePlaybackState(PlaybackState.STATE_PAUSED, mPosition);
    }

    public void updatePlaybackPosition(long position) {
        mPosition = position;
        if (mState == PlaybackState.STATE_PLAYING) {
            updatePlaybackState(mState, position);
        }
    }

    public synchronized void updatePlaybackState(int state, long position) {
        mState = state;
        mPosition = position;
        if (mMediaSession == null) {
            return;
        }
        PlaybackState playbackState = new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE
                        | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_SKIP_TO_NEXT
                        | PlaybackState.ACTION_SKIP_TO_PREVIOUS)
                .setState(state, position, state == PlaybackState.STATE_PLAYING ? 1.0f : 0f,
                        SystemClock.elapsedRealtime())
                .build();
        mMediaSession.setPlaybackState(playbackState);
    }

    /**
     * Sends the track with the given PlaybackState to the car.
     */
    public void sendMusicStateByPXC(int state, @Nullable AudioInfo info, @Nullable AudioAlbum album, long duration) {
        int status;
        if (state == PlaybackState.STATE_PLAYING) {
            status = ECP_P2C_MUSIC_INFO.ECP_MUSIC_STATUS_PLAYING;
        } else if (state == PlaybackState.STATE_STOPPED) {
            status = ECP_P2C_MUSIC_INFO.ECP_MUSIC_STATUS_STOPPED;
        } else {
            status = ECP_P2C_MUSIC_INFO.ECP_MUSIC_STATUS_PAUSED;
        }
        sendMusicInfo(info, album, duration, status);
    }

    /**
     * Publishes the track as the session's metadata and sends it to the car, as playing when
     * isPlaying is set and otherwise with the pending status.
     */
    public synchronized void sendPlayingAudioInfo(@NonNull AudioInfo info, @NonNull AudioAlbum album, long duration, boolean isPlaying) {
        if (mMediaSession != null) {
            MediaMetadata.Builder builder = new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, info.getTitle())
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, info.getArtist())
                    .putString(MediaMetadata.METADATA_KEY_ALBUM, album.getName())
                    .putLong(MediaMetadata.METADATA_KEY_DURATION, duration);
            mMediaSession.setMetadata(builder.build());
        }
        sendMusicInfo(info, album, duration, isPlaying ? ECP_P2C_MUSIC_INFO.ECP_MUSIC_STATUS_PLAYING
                : ECP_P2C_MUSIC_INFO.ECP_MUSIC_STATUS_PENDING);
    }

    private void sendMusicInfo(@Nullable AudioInfo info, @Nullable AudioAlbum album, long duration, int status) {
        if (info == null || mOldEasyConnect) {
            return;
        }
        Context context = mContext != null ? mContext : MainApplication.getInstance();
        if (context == null) {
            return;
        }
        try {
            ECP_P2C_MUSIC_INFO musicInfo = new ECP_P2C_MUSIC_INFO(context);
            musicInfo.setTitle(info.getTitle());
            musicInfo.setArtist(info.getArtist());
            musicInfo.setAlbum(album != null ? album.getName() : "");
            musicInfo.setLength(duration);
            musicInfo.setPlayStats(status);
            musicInfo.setPage(MUSIC_PAGE);
            PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(musicInfo);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public synchronized void destroy() {
        if (mMediaSession != null) {
            mMediaSession.setActive(false);
            mMediaSession.release();
            mMediaSession = null;
        }
        mMusicPlaying = null;
        mState = PlaybackState.STATE_NONE;
    }
}
