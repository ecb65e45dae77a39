/*
 * Keeps three ExoAudioPlayer instances, one each for the "local", "xmly" and "radio" source types,
 * and points mMediaPlayer at the one the latest request selected, so the getters, seek, volume,
 * pause and stop calls act on that player. play() resets and picks a player by AudioInfo type,
 * then plays or only prepares depending on MusicPlayerStatusManager's lock and the caller's flag.
 * resume() picks a player by a type string and runs the actual resume on a background executor.
 * Both record the wanted playing state and stamp a start time. The constructor registers for
 * focus-loss callbacks; onDestroy unregisters and releases all players.
 */
package net.fennora.sytaren.music;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.RunnableWithParameter;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.CustomAudioManager;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.player.BaseAudioPlayer;
import net.fennora.sytaren.music.player.ExoAudioPlayer;
import net.fennora.sytaren.music.player.PlayerEvents;
import net.fennora.sytaren.music.player.PlayerStates;
import net.fennora.sytaren.music.utils.MusicStatUtils;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.tts.IFlytekTTS;
import net.fennora.sytaren.utils.L;

public class MusicService implements MusicPlayerStatusManager.OnMusicFocusLossListener {
    public static final String TAG = "MusicService";
    /**
     * The active player; it is always one of the three below or null, never a separately owned
     * instance.
     */
    @Nullable
    private BaseAudioPlayer mMediaPlayer = null;
    @Nullable
    private ExoAudioPlayer mExoAudioPlayer = null;
    @Nullable
    private ExoAudioPlayer mXmlyAudioPlayer = null;
    @Nullable
    private ExoAudioPlayer mRadioAudioPlayer = null;


    private Context mContext;
    /**
     * Wall-clock millis from the last setStartTime(); -1 means no start has been recorded.
     */
    private long playStartTime = -1;
    /**
     * Album key stamped with the start time: "LOCAL_MUSIC", "qplay" or the album's id.
     */
    @Nullable
    private String albumId = "";

    private PlayerEvents mPlayerEvents;

    /**
     * Last AudioInfo handed to play(), keyed by its type string, so each source remembers its own
     * current item.
     */
    private final @NonNull
    Map<String, AudioInfo> mAudioInfoMap = new HashMap<>();

    /**
     * A single shared instance, so run() uses whatever the latest setParameter stored; resume()
     * sets it just before each execute, and onMusicAudioFocusLoss cancels a pending delayed run.
     */
    private final RunnableWithParameter<Pair<BaseAudioPlayer, Boolean>> runnable = new RunnableWithParameter<Pair<BaseAudioPlayer, Boolean>>() {

        private BaseAudioPlayer audioPlayer;
        private boolean sendA2dp;

        @Override
        public void run() {
            L.d(TAG, "sendA2dp = " + sendA2dp);
            // When resume() decided the car link needs it, the A2DP request goes out before the
            // player resumes.
            if (sendA2dp) {
                PXCService.getInstance(mContext).getPXCForCar().sendAcquireBtA2dpCommand(
                        "resume play music",
                        MusicPlayerStatusManager.isOriginalPlaying());
            }
            if (audioPlayer != null) {
                audioPlayer.resume();
            }
        }

        @Override
        public Pair<BaseAudioPlayer, Boolean> getParameter() {
            return new Pair<>(audioPlayer, sendA2dp);
        }

        @Override
        public void setParameter(Pair<BaseAudioPlayer, Boolean> parameter) {
            this.audioPlayer = parameter.first;
            this.sendA2dp = parameter.second;
        }
    };

    public MusicService() {
        mContext = MainApplication.getInstance();
        initMediaPlayer();
        MusicPlayerStatusManager.getInstance(mContext).addOnMusicFocusLossListener(this);
    }

    private void clearStartTime() {
        playStartTime = -1;
        albumId = "";
    }


    /**
     * Creates only the players that are missing or released, then selects the active one from the
     * saved preference; with the "" default, setMediaPlayer falls through to the xmly player.
     */
    private void initMediaPlayer() {

        if (mExoAudioPlayer == null || mExoAudioPlayer.getStates().isReleased()) {
            mExoAudioPlayer = new ExoAudioPlayer(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC,"local");
        }
        if (mXmlyAudioPlayer == null || mXmlyAudioPlayer.getStates().isReleased()) {
            mXmlyAudioPlayer = new ExoAudioPlayer(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC,"xmly");
        }
        if (mRadioAudioPlayer == null || mRadioAudioPlayer.getStates().isReleased()) {
            mRadioAudioPlayer = new ExoAudioPlayer(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC,"radio");
        }
        String path = SpMusicUtil.getString(mContext, "SP_MUSIC_PLAYED_TYPE", "");
        setMediaPlayer(path);
    }

    /**
     * Reports a missing file to the events listener as onError(-1) before returning false, so
     * callers only need to return.
     */
    private boolean isLocalFileExist(String play_url) {
        File file = new File(play_url);
        if (file.exists()) {
            return true;
        } else {
            if (mPlayerEvents != null) {
                mPlayerEvents.onError(-1);
            }
            L.d(TAG, "local file is not exist");
            return false;
        }
    }

    /**
     * "local" selects the local player, "radio" the radio player, and any other value, including
     * null or empty, selects the xmly player.
     */
    private void setMediaPlayer(String MusicPlayeredType) {
        if ("local".equalsIgnoreCase(MusicPlayeredType)) {
            mMediaPlayer = mExoAudioPlayer;
        } else {
            if ("radio".equalsIgnoreCase(MusicPlayeredType)) {
                mMediaPlayer = mRadioAudioPlayer;
            } else {
                mMediaPlayer = mXmlyAudioPlayer;
            }
        }
    }

    @Nullable
    public AudioInfo getCurrentAudioInfo(String type) {
        return mAudioInfoMap.get(type);
    }

    public long getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Nullable
    public PlayerStates getStates() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getStates();
        }
        return null;
    }

    public boolean isReadyChangeItem() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isReadyChangeItem();
        }
        return false;
    }

    /**
     * Players are released and nulled but never recreated here, so after this call play() and
     * resume() find no player and do nothing beyond logging or bookkeeping.
     */
    public void onDestroy() {
        mAudioInfoMap.clear();
        if (mExoAudioPlayer != null) {
            mExoAudioPlayer.release();
            mExoAudioPlayer = null;
        }
        if (mXmlyAudioPlayer != null) {
            mXmlyAudioPlayer.release();
            mXmlyAudioPlayer = null;
        }
        if (mRadioAudioPlayer != null) {
            mRadioAudioPlayer.release();
            mRadioAudioPlayer = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer = null;
        }
        MusicPlayerStatusManager.getInstance(mContext).removeOnMusicFocusLossListener(this);
        L.d(TAG, "onDestroy");
    }

    /**
     * Cancels any delayed resume queued by resume(), so a resume cannot start after focus was
     * lost.
     */
    @Override
    public boolean onMusicAudioFocusLoss() {
        L.d(TAG, "onMusicAudioFocusLoss remove resume");
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(runnable);
        return false;
    }

    public void pause(String from) {
        // The intended state is cleared before the player pauses; stop() does the same after
        // stopping.
        MusicPlayerStatusManager.setOriginalPlaying(false, from);
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        //设置原始播放状态
    }

    /**
     * Only the player whose type matches audioInfo is reset. An unrecognised type leaves the
     * previous mMediaPlayer in place and musicFrom null.
     */
    public void play(@Nullable AudioInfo audioInfo, String from, boolean startPlay) {
        L.e(TAG, "play from ==========" + from + "===========" + "startPlay:" + startPlay);
        if (audioInfo == null) {
            L.e(TAG, ",audioInfo is null");
            return;
        }
        //再次播放 if是否在播放
        if ("AUDIOFOCUS_GAIN".equalsIgnoreCase(from)) {
            if (mMediaPlayer != null && mMediaPlayer.getStates().isPlaying()) {
                L.d(TAG, from + " ,return");
                return;
            }
        }

        //播放下一首的时候重置播放器
        if(mExoAudioPlayer != null){
            if("local".equalsIgnoreCase(audioInfo.getType())){
                mExoAudioPlayer.reset();
            }
        }
        if(mXmlyAudioPlayer != null){
            if("xmly".equalsIgnoreCase(audioInfo.getType())){
                mXmlyAudioPlayer.reset();
            }
        }
        if(mRadioAudioPlayer != null){
            if("radio".equalsIgnoreCase(audioInfo.getType())){
                mRadioAudioPlayer.reset();
            }
        }

        String musicFrom = null;//音乐来源

        //文件夹不存在 return
        if ("local".equalsIgnoreCase(audioInfo.getType())) {//本地音乐
            // A missing local file stops here with onError(-1); the info map and start time are
            // left unchanged.
            if (!isLocalFileExist(audioInfo.getPlay_url())) {
                return;
            }
            mMediaPlayer = mExoAudioPlayer;
            musicFrom = "本地音乐";
            L.d(TAG, "Player:MediaPlayer,url:" + audioInfo.getPlay_url());
        } else  if ("radio".equalsIgnoreCase(audioInfo.getType())) {//收音机
            mMediaPlayer = mRadioAudioPlayer;
            musicFrom = "网络电台";
            L.d(TAG, "Player:Radio,ID:" + audioInfo.getId());
        } else if ("xmly".equalsIgnoreCase(audioInfo.getType())){//喜马拉雅
            mMediaPlayer = mXmlyAudioPlayer;
            musicFrom = "喜马拉雅";
            L.d(TAG, "Player:Xmly,url:" + audioInfo.getPlay_url());
        }

        //于一个有效的播放状态
        boolean wantToPlay = MusicPlayerStatusManager.setOriginalPlaying(true, from);
        L.d(TAG, "MusicService->play->isLocked:" + MusicPlayerStatusManager.isLocked() + ",dump:" + MusicPlayerStatusManager.dump());

        if (mMediaPlayer != null) {
            // When locked or startPlay is false, the item is only prepared and listeners are told
            // it is paused. The toast is shown only for a button click, using MToast in
            // split-screen mode and CToast otherwise.
            if (!MusicPlayerStatusManager.isLocked() && startPlay) {
                mMediaPlayer.play(audioInfo);
                MusicStatUtils.onEvent(MainApplication.getInstance(), musicFrom);
            } else {
                mMediaPlayer.prepare(audioInfo);
                if (mPlayerEvents != null) {
                    mPlayerEvents.onPause(audioInfo.getType());
                }
                if ("BTN_CLICK".equalsIgnoreCase(from)) {
                    if (MediaProjectService.getInstance().isSplitScreenMode()) {
                        MToast.show(R.string.music_error_play_toast);
                    } else {
                        CToast.show(R.string.music_error_play_toast);
                    }
                }
            }
        } else {
            L.e(TAG, "mMediaPlayer is null");
        }
        // Recorded even when nothing played or mMediaPlayer was null.
        mAudioInfoMap.put(audioInfo.getType(), audioInfo);
        if (wantToPlay) {
            setStartTime(audioInfo);
        }
    }

    /**
     * With null info, an existing start time is kept; a non-null info always restarts the clock.
     * Any exception is logged rather than propagated.
     */
    private void setStartTime(@Nullable AudioInfo audioInfo) {
        try {
            if (audioInfo == null) {
                if (playStartTime != -1) {
                    return;
                }
            } else {
                if (playStartTime != -1 && !TextUtils.isEmpty(this.albumId)) {
                }
            }
            setStartTime();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * If no MusicPlaying exists, only the time is updated and albumId keeps its previous value.
     */
    private void setStartTime() {
        L.d(TAG, "setStartTime");
        this.playStartTime = System.currentTimeMillis();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        AudioAlbum audioAlbum;
        if (musicPlaying != null) {
            if ((audioAlbum = musicPlaying.getPlayingAudioAlbum()) != null) {
                if ("local".equals(audioAlbum.getSource())) {
                    this.albumId = "LOCAL_MUSIC";
                } else if ("qplay".equals(audioAlbum.getSource())) {
                    this.albumId = "qplay";
                } else {
                    this.albumId = audioAlbum.getId();
                }
            } else {
                albumId = "LOCAL_MUSIC";
            }
        }
    }

    /**
     * audioInfo must be non-null for the "local" type because its play_url is read. Returns false
     * only when the file is missing or the status manager is locked and a listener was notified;
     * otherwise true, even with no player.
     */
    public boolean resume(AudioInfo audioInfo, String from, String MusicPlayeredType) {
        //文件夹不存在 return
        if ("local".equalsIgnoreCase(MusicPlayeredType)) {
            if (!isLocalFileExist(audioInfo.getPlay_url())) {
                return false;
            }
        }

        setMediaPlayer(MusicPlayeredType);
        boolean wantToPlay = MusicPlayerStatusManager.setOriginalPlaying(true, from);
        boolean invokeCallback = true;
        if (mMediaPlayer != null) {
            if (!MusicPlayerStatusManager.isLocked()) {
                boolean sendA2dp = false;
                PXCForCar pxcForCar = PXCService.getInstance(mContext).getPXCForCar();
                // The silent track and A2DP request are sent only while the car is connected,
                // phone audio is not already routed to the car, and the request came from one of
                // the five listed sources.
                if (pxcForCar.isConnecting() && !pxcForCar.isPhoneMusicAudioDownload2Car()) {
                    if ("BTN_CLICK".equalsIgnoreCase(from)
                            || "ASR".equalsIgnoreCase(from)
                            || "WRC_CLICK".equalsIgnoreCase(from)
                            || "ECP_EVENT".equalsIgnoreCase(from)
                            || "AUTO_PLAYING".equalsIgnoreCase(from)) {
                        long startTime = System.currentTimeMillis();
                        // Plays a short silent clip so the phone raises a music-playback event
                        // over Bluetooth before the resume command.
                        acquireMusicPlayEventForBlueTooth();
                        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                        if (musicPlaying != null) {
                            AudioAlbum musicAlbum = musicPlaying.getPlayingAudioAlbum();
                            if (musicAlbum != null) {
                                CustomAudioManager.get().sendPlayingAudioInfo(audioInfo, musicAlbum, audioInfo.duration, false);
                            }
                        }
                        L.d(TAG, "resume cost:" + (System.currentTimeMillis() - startTime));
                        sendA2dp = true;
                    }
                }
                // The parameter must be set before execute, since run() reads the shared fields
                // when it executes.
                runnable.setParameter(new Pair<>(mMediaPlayer, sendA2dp));
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(runnable);
            } else if (mPlayerEvents != null) {
                L.d(TAG, MusicPlayerStatusManager.dump());
                invokeCallback = false;
                mPlayerEvents.onPause(MusicPlayeredType);
            }
            if (wantToPlay) {
                setStartTime(null);
            }
        }
        return invokeCallback;
    }

    public void seek(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seek(position);
        }
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    public void setEventsListener(PlayerEvents events) {
        if (mExoAudioPlayer != null) {
            mExoAudioPlayer.setEventsListener(events);
        }
        if (mXmlyAudioPlayer != null){
            mXmlyAudioPlayer.setEventsListener(events);
        }
        if (mRadioAudioPlayer != null) {
            mRadioAudioPlayer.setEventsListener(events);
        }
        mPlayerEvents = events;
    }

    public void setVolume(float offset) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(offset);
        }
    }

    public void setVolumeChangeRate(float rate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolumeChangeRate(rate);
        }
    }

    public void stop(String from) {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        MusicPlayerStatusManager.setOriginalPlaying(false, from);
        //设置原始播放状态
    }

    /**
     * A freshly allocated byte array is all zeros, so this plays silence: 100 bytes of 16-bit mono
     * PCM is 50 samples, about 6.25 ms at 8000 Hz.
     */
    public static void acquireMusicPlayEventForBlueTooth() {
        byte[] tempBuffer = new byte[100];
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, tempBuffer.length,
                AudioTrack.MODE_STREAM);
        try {
            audioTrack.play();
            audioTrack.write(tempBuffer, 0, tempBuffer.length);
            IFlytekTTS.blockUntilCompletion(audioTrack, 50, null);
            L.d(TAG, "MutePlay start new audioTrack");

        } catch (IllegalStateException e) {
            L.e(TAG, e);
        }finally{
            // Stop and release run in finally so the native track is freed even if play or write
            // throws IllegalStateException.
            audioTrack.stop();
            audioTrack.release();
        }
    }

}
