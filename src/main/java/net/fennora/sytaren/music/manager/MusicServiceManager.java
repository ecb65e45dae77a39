/*
 * Acts as the central playback facade, kept as a lazily built singleton that owns one
 * MusicService. It forwards play, pause, resume, seek, volume and state queries to that service,
 * and returns 0, false or null once the service has been released. Before starting playback it
 * checks the status manager, voice recognition, IM speech and phone-call state, and shows an error
 * toast for some sources when playback is blocked. unBindService tears the service down and drops
 * the singleton, so the next get() starts fresh.
 */
package net.fennora.sytaren.music.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.MusicService;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.local.LocalMusicController;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.player.PlayerEvents;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

/**
 * 整个音乐的控制器 如:service将服务绑定，MusicPlayer播放音乐,connection数据连接
 */
public class MusicServiceManager {

    public static final String TAG = "MusicServiceManager";
    // 控制器
    private static MusicServiceManager controller;
    private final MusicPlayerStatusManager musicPlayerStatusManager;
    /**
     * Millisecond timestamp of the last state log written by printState; it starts at 0 so the
     * first call logs.
     */
    private long time;
    private MusicService musicService;
    private final IMVoicePlayer imVoicePlayer;
    private final VoicePresenter voicePresenter;

    /**
     * The MusicService is created here, so the forwarding methods reach it right after get(),
     * before bindService runs.
     */
    private MusicServiceManager() {
        musicPlayerStatusManager = MusicPlayerStatusManager.getInstance(MainApplication.getInstance());
        time = 0;
        imVoicePlayer = IMVoicePlayer.getInstance(MainApplication.getInstance());
        voicePresenter = VoicePresenter.getPresenter();
        musicService = new MusicService();
    }

    public static MusicServiceManager get() {
        if (controller == null) {
            synchronized (MusicServiceManager.class) {
                if (controller == null) {
                    controller = new MusicServiceManager();
                }
            }
        }
        return controller;
    }

    /**
     * Limits state logging to about one line per 2000 ms: with time at 10000, a call at 11500 logs
     * nothing, while a call at 12100 logs and resets time to 12100.
     */
    private void printState() {
        if (System.currentTimeMillis() - time > 2000) {
            if (musicService == null || musicService.getStates() == null) {
                L.e(TAG, "music service null origin palying = " + MusicPlayerStatusManager.isOriginalPlaying());
            } else {
                L.d(TAG, "play state = " + musicService.getStates());
            }
            time = System.currentTimeMillis();
        }
    }

    /**
     * 绑定服务
     *
     * @param context context
     */
    public void bindService(@NonNull Context context) {
        L.d(TAG, "bindService");
        // 初始化音乐播放的信息列表
        MusicPlayingManager.get().init(context);
        // 开始本地音乐扫描
        LocalMusicController.get().init(context);
        // QPlay setup runs last, after the playing list and the local scan have been initialised.
        QPlayController.get().init(context);
    }

    /**
     * Checks the blockers in this order: status manager, active voice recognition, IM speech, then
     * an incoming or outgoing call. It logs and returns false at the first one that applies, and
     * allows playback only when none does.
     */
    public boolean checkCanPlay() {
        if (!musicPlayerStatusManager.canPlay()) {
            L.e(TAG, "cannot play ！");
            return false;
        }
        if (voicePresenter != null && voicePresenter.isAlive()) {
            L.e(TAG, "cannot play when VRing！");
            return false;
        }
        if (imVoicePlayer != null && imVoicePlayer.isSpeaking()) {
            L.e(TAG, "cannot play when im speaking!");
            return false;
        }
        boolean isPhoneIncoming = PhoneListenerUtils.getInstance(MainApplication.getInstance()).isIncoming();
        boolean isPhoneOutcoming = PhoneListenerUtils.getInstance(MainApplication.getInstance()).isOutcoming();
        if (isPhoneIncoming || isPhoneOutcoming) {
            L.e(TAG, "cannot play when phoning incoming: " + isPhoneIncoming + " outcoming: " + isPhoneOutcoming);
            return false;
        }
        return true;
    }

    public @Nullable AudioInfo getCurrentAudioInfo(String type) {
        if (musicService != null) {
            return musicService.getCurrentAudioInfo(type);
        }
        return null;
    }

    public long getCurrentPosition() {
        if (musicService != null) {
            return musicService.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (musicService != null) {
            return musicService.getDuration();
        }
        return 0;
    }

    /**
     * True only when a service exists and it has a current AudioInfo for this type.
     */
    public boolean isContainInfo(String type) {
        return musicService != null && musicService.getCurrentAudioInfo(type) != null;
    }

    public boolean isPlaying() {
        // A playing QQ Music controller counts as playing before the local service state is
        // examined, and buffering counts as playing too.
        if (QQMusicController.getInstance(MainApplication.getInstance()).isPlaying()) {
            return true;
        }
        printState();
        if (musicService != null && musicService.getStates() != null) {
            return musicService.getStates().isPlaying() || musicService.getStates().isBuffering();
        } else {
            return false;
        }
    }

    /**
     * Same as isPlaying(), except that buffering is not counted and no state is logged.
     */
    public boolean isPlayingWithoutBuffing() {
        if (QQMusicController.getInstance(MainApplication.getInstance()).isPlaying()) {
            return true;
        }
        if (musicService != null && musicService.getStates() != null) {
            return musicService.getStates().isPlaying();
        } else {
            return false;
        }
    }

    public boolean isReadyChangeItem() {
        if (musicService != null) {
            return musicService.isReadyChangeItem();
        }
        return false;
    }

    /**
     * 单纯的暂停
     *
     * @param from from
     */
    public void pause(String from) {
        if (musicService != null) {
            L.d(TAG, "pause() -> from: " + from);
            musicService.pause(from);
        }
    }

    /**
     * 开始播放
     *
     * @param audioInfo audioInfo
     */
    public void play(@NonNull AudioInfo audioInfo, String from) {
        // Local tracks need the storage permission first. Without it, the user is asked to grant
        // it, the split-screen mirror loader or the normal dialog is dismissed, and nothing plays.
        if ("local".equalsIgnoreCase(audioInfo.type)) {
            boolean hasPermission = PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16));
            if (!hasPermission) {
                if (MediaProjectService.getInstance().isSplitScreenMode()) {
                    MToast.show(R.string.please_grant_read_external_storage_permission);
                    MirrorLoadingUtils.dismiss();
                } else {
                    CToast.show(R.string.please_grant_read_external_storage_permission);
                    SytarenDialogUtil.dismiss();
                }
                return;
            }
        }
        // 是否可以操作的状态
        if (!MusicPlayerStatusManager.isLocked() && !checkCanPlay()) {
            L.d(TAG, "skip play when status not locked and can't play.");
            MusicPlayerStatusManager.setOriginalPlaying(false, from);
            // Only the BTN_CLICK, ECP_EVENT and BT_MESG sources show an error toast and dismiss
            // the loading UI; other sources stop with just the log.
            if ("BTN_CLICK".equalsIgnoreCase(from) || "ECP_EVENT".equalsIgnoreCase(from) ||
                    "BT_MESG".equalsIgnoreCase(from)) {
                if (MediaProjectService.getInstance().isSplitScreenMode()) {
                    MToast.show(R.string.music_error_play_toast);
                    MirrorLoadingUtils.dismiss();
                } else {
                    CToast.show(R.string.music_error_play_toast);
                    SytarenDialogUtil.dismiss();
                }
            }
            return;
        }
        if (musicService != null) {
            L.d(TAG, "play() audioInfo: " + audioInfo);
            // checkCanPlay() is evaluated again here, so the service learns whether playback is
            // currently allowed, which can be false when the lock let the call through.
            musicService.play(audioInfo, from, checkCanPlay());
        } else {
            L.e(TAG, "musicService == null");
        }
    }

    /**
     * 继续播放
     *
     * @param from      from
     * @param eventType eventType
     */
    public boolean resume(AudioInfo info, String from, String eventType) {
        // Unlike play, resume does not consult the status lock: it needs both a service and
        // checkCanPlay(), otherwise it returns false, showing a toast only for the BTN_CLICK,
        // ECP_EVENT and BT_MESG sources.
        if (musicService != null && checkCanPlay()) {
            L.d(TAG, "resume() -> from: " + from + " type: " + eventType);
            return musicService.resume(info, from, eventType);
        } else if ("BTN_CLICK".equalsIgnoreCase(from) || "ECP_EVENT".equalsIgnoreCase(from) ||
                "BT_MESG".equalsIgnoreCase(from)) {
            if (MediaProjectService.getInstance().isSplitScreenMode()) {
                MToast.show(R.string.music_error_play_toast);
            } else {
                CToast.show(R.string.music_error_play_toast);
            }
        }
        return false;
    }

    public void seek(int index) {
        if (musicService != null) {
            musicService.seek(index);
        }
    }

    public void seekTo(long seek) {
        if (musicService != null) {
            musicService.seekTo(seek);
        }
    }

    /**
     * The log line runs before the null check, so after release the events object is still logged
     * but never registered.
     */
    public void setPlayEvents(@NonNull PlayerEvents events) {
        L.i(TAG, "---------setPlayEvents----------" + events.toString());
        if (musicService != null) {
            musicService.setEventsListener(events);
        }
    }

    public void setVolume(float volume) {
        if (musicService != null) {
            musicService.setVolume(volume);
        }
    }

    public void setVolumeChangeRate(float rate) {
        if (musicService != null) {
            musicService.setVolumeChangeRate(rate);
        }
    }

    /**
     * 完全的停止
     *
     * @param from from
     */
    public void stop(String from) {
        if (musicService != null) {
            musicService.stop(from);
        }
    }

    /**
     * 解绑服务
     */
    public synchronized void unBindService() {
        // Acts only while a service exists: the service is destroyed, then this reference and the
        // singleton are cleared. A later get() builds a new manager and MusicService, while
        // callers still holding this instance get the null-guard defaults.
        if (musicService != null) {
            musicService.onDestroy();
            musicService = null;
            controller = null;
        }
    }

    public boolean isPlaying(String type) {
        // A qplay query is answered by QQMusicApi. Any other type counts as playing only while the
        // service is playing or buffering and MusicPlaying's current music type equals it, so
        // asking for local while another type is current returns false even during playback.
        if (TextUtils.equals(type, "qplay")) {
            return QQMusicApi.getInstance(MainApplication.getInstance()).isPlaying();
        }
        if (musicService != null && musicService.getStates() != null) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null && TextUtils.equals(type, musicPlaying.getCurrentMusicType())) {
                return musicService.getStates().isPlaying() || musicService.getStates().isBuffering();
            }
        }
        return false;
    }

}
