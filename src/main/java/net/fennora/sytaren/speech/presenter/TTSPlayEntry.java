/*
 * Abstract base for one entry in the speech playback queue: subclasses supply the content head and
 * level, and override defaults such as volume, wait time, MP3 file and voice frames. Each entry
 * carries two flags, whether start was sent and whether status callbacks are cancelled, plus its
 * own set of status listeners. playMp3File plays the entry's MP3 file with a MediaPlayer and
 * reports the end to TTSPresenter on every path except the wait-and-listen case.
 */
package net.fennora.sytaren.speech.presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.tts.IMVoiceFrameCache;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.utils.L;

public abstract class TTSPlayEntry {
    /**
     * 是否发送了Entry Start 调用
     */
    private boolean sendStart = false;

    /**
     * 是否取消 OnStatusChange 回调
     */
    private boolean cancelCallback;

    /**
     * The list is synchronized, but compound steps (check then add, iteration) also lock on the
     * list itself, since its own lock covers only single calls.
     */
    private final List<TTSPresenter.IOnPlayStatusChange> playStatusListeners = Collections.synchronizedList(new ArrayList<>());

    @Nullable
    public abstract String ttsContentHead();

    /**
     * TTS 播放等级
     */
    @NonNull
    public abstract TTS_SPEAK_LEVEL playLevel();

    /**
     * 发送到语音引擎的音量
     */
    public int getVolume() {
        return 100;
    }

    public boolean playEndWav() {
        return false;
    }

    public boolean isVoiceStartEntry() {
        return false;
    }

    /**
     * 获取自定义对象
     */
    public Object getCustomObject() {
        return null;
    }

    @Nullable
    public String getMVMStartTips() {
        return null;
    }

    public int getMVMType() {
        return 0;
    }

    /**
     * 播放完TTS内容后等待多少秒
     */
    public int getWaitSecond() {
        // playMp3File checks only whether this is positive, so 1 and 30 take the same listening
        // branch there.
        return 0;
    }

    /**
     * 是否替换掉数字
     */
    public boolean replaceTTSNumber() {
        return false;
    }

    /**
     * 是否替换掉多音字
     */
    public boolean replaceTTSPinyinMistake() {
        return false;
    }

    public void setSendStart(boolean sendStart) {
        this.sendStart = sendStart;
    }

    public boolean isSendStart() {
        return sendStart;
    }

    public final void resetCancelEntryCallback() {
        cancelCallback = false;
    }

    public final void cancelEntryCallback() {
        cancelCallback = true;
    }

    public final boolean isCancelStatusChangeCallBack() {
        return cancelCallback;
    }

    public void onStartMVMListen() {
    }

    /**
     * 要播放的 mp3 文件
     */
    @Nullable
    public File getMp3File() {
        return null;
    }

    /**
     * @param index 帧的下标
     * 当前Entry 的音频文件读取一段数据.
     */
    @Nullable
    public IMVoiceFrameCache.VoiceFrame readOneVoiceFrame(int index) {
       return null;
    }

    public void stopPlay() {
    }

    @Override
    @NonNull
    public String toString() {
        // This calls both abstract methods, so subclass state they read must be set before the
        // entry is logged.
        return super.toString() + ":" + ttsContentHead() + ",level:" + playLevel();
    }

    public void onMVWCommand(String command, IProcessInterceptor interceptor) {}

    public void onEntryStartPlay() {}

    /** 添加状态的监控*/
    public void addOnPlayStatusChange(TTSPresenter.IOnPlayStatusChange listener) {
        synchronized (playStatusListeners) {
            // A listener already present is skipped, so adding it twice still yields one callback
            // per event.
            if (!playStatusListeners.contains(listener)) {
                playStatusListeners.add(listener);
            }
        }
    }

    /** 通知对应的播放状态的监控*/
    public void OnPlayStatusChangeEvent(TTSPresenter.TTSPlayStatus status) {
        synchronized (playStatusListeners) {
            // Listeners run on the caller's thread while the lock is held. A pool thread running a
            // queued removal waits until the loop ends.
            for (TTSPresenter.IOnPlayStatusChange change : playStatusListeners) {
                change.OnPlayStatusChange(this, status);
            }
        }
    }

    /** 移除对应的播放状态的监控*/
    public void removeOnPlayStatusChangeAsync(TTSPresenter.IOnPlayStatusChange listener) {
        // Removal is queued on the pool rather than done inline, so a listener may be removed from
        // inside its own callback. Until the task runs, the listener can still receive events.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            synchronized (playStatusListeners) {
                if (playStatusListeners.contains(listener)) {
                    playStatusListeners.remove(listener);
                }
            }
        });
    }

    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
        return 0;
    }

    public void playMp3File() {
        TTSPresenter presenter = TTSPresenter.getPresenter(MainApplication.getInstance());
        File file = getMp3File();
        // The player is created even when there is no file. It is released once playback ends.
        MediaPlayer mediaPlayer = new MediaPlayer();
        // With no file, End is reported at once and no Start is ever sent.
        if (file == null) {
            mediaPlayer.release();
            presenter.callTTSPlayEntryStatusChange(this, TTSPresenter.TTSPlayStatus.End);
        }else {
            try {
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(mp -> {
                    // A null or empty content head counts as empty here. Only then does this entry
                    // report Start itself.
                    if (TextUtils.isEmpty(ttsContentHead())) {
                        presenter.callTTSPlayEntryStatusChange(this, TTSPresenter.TTSPlayStatus.Start);
                    }
                    mp.start();
                });
                mediaPlayer.setOnCompletionListener(mp -> {
                    L.d("TTSPlayEntry", "mMediaPlayer...onComplete");
                    mp.release();
                    // Example: wait 3, queue size 0 and status Normal start listening, and only
                    // this entry's listeners get End. Queue size 1 falls through to the
                    // presenter's End.
                    if (getWaitSecond() > 0) {
                        int size = presenter.getTTSEntrySize();
                        if (size == 0 && presenter.getTtsStatus() == TTSPresenter.TTS_STATUS.Normal) {
                            presenter.startTTSMVM(this);
                            OnPlayStatusChangeEvent(TTSPresenter.TTSPlayStatus.End);
                            return;
                        }
                    }
                    presenter.callTTSPlayEntryStatusChange(this, TTSPresenter.TTSPlayStatus.End);
                });
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    presenter.callTTSPlayEntryStatusChange(this, TTSPresenter.TTSPlayStatus.End);
                    return false;
                });
                // setDataSource may throw IOException. prepareAsync returns at once, and playback
                // begins in the prepared listener.
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepareAsync();
            }catch (IOException e){
                // Releasing the player and reporting End here keeps the presenter from waiting on
                // an entry that will never play.
                L.e("TTSPlayEntry", e);
                mediaPlayer.release();
                presenter.callTTSPlayEntryStatusChange(this, TTSPresenter.TTSPlayStatus.End);
            }
        }
    }
}
