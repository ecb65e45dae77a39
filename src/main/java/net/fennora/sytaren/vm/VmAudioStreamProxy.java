/*
 * Receives audio from the SDK through the AudioStreamProxy callbacks. onAudioConnect stores the
 * track parameters and registers a receiver for mute broadcasts. onWriteBuffer creates and starts
 * the AudioTrack on the first unmuted write, then writes each frame. Every write also reschedules
 * a pause message on a main-looper handler, so the playing flag turns false 500 ms after writes
 * stop, and each change is broadcast with its send time. Mute is held in a static flag shared by
 * all instances.
 */
package net.fennora.sytaren.vm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtator.sdk.interfaces.AudioStreamProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.util.AppDebugInfo;

public class VmAudioStreamProxy implements AudioStreamProxy {
    private static final String TAG = "VmAudioStreamProxy";
    /**
     * Static and volatile: set by the receiver on the main thread and read by the writing thread.
     */
    private static volatile boolean MUTED = false;
    private static final int MSG_PAUSE = 1;
    private static final int MSG_PLAY = 2;
    /**
     * Bound to the main looper, so playing-flag changes and their broadcasts all run on the main
     * thread.
     */
    private Handler handler = new PlayingHandler(MainApplication.getInstance().getMainLooper());
    private AtomicBoolean playing = new AtomicBoolean(false);
    @Nullable
    private AudioTrack audioTrack;
    @Nullable
    private AudioConfig audioConfig;

    public static AtomicBoolean getPlaying(VmAudioStreamProxy proxy) {
        return proxy.playing;
    }

    /**
     * The elapsed-realtime stamp travels as an extra next to the playing state.
     */
    private void broadcastPlaying(boolean playing) {
        long sendTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent("com.carbit.vm.playing");
        intent.putExtra("sendTime", sendTime);
        intent.putExtra("playing", playing);
        MainApplication.getInstance().sendBroadcast(intent);
        Log.e(TAG, "sendBroadcast: com.carbit.vm.playing, playing=" + playing + " ,sendTime=" + sendTime + " ,intent=" + intent);
    }

    public static void dispatchPlaying(VmAudioStreamProxy proxy, boolean playing) {
        proxy.broadcastPlaying(playing);
    }

    public class PlayingHandler extends Handler {
        public PlayingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Log.d(TAG, "handleMessage: " + msg.what);
            // Each message sets the flag, then broadcasts the value just set.
            switch (msg.what) {
                case MSG_PAUSE:
                    getPlaying(VmAudioStreamProxy.this).set(false);
                    dispatchPlaying(VmAudioStreamProxy.this, getPlaying(VmAudioStreamProxy.this).get());
                    break;
                case MSG_PLAY:
                    getPlaying(VmAudioStreamProxy.this).set(true);
                    dispatchPlaying(VmAudioStreamProxy.this, getPlaying(VmAudioStreamProxy.this).get());
                    break;
            }
        }
    }

    /**
     * Holds the connect parameters so the track can be built later, on the first write, rather
     * than at connect time.
     */
    public static class AudioConfig {
        public final int streamType;
        public final int sampleRateInHz;
        public final int channelConfig;
        public final int audioFormat;
        public final int bufferSizeInBytes;
        public final int mode;

        public AudioConfig(int type, int rate, int config, int format, int buffer, int mode) {
            this.streamType = type;
            this.sampleRateInHz = rate;
            this.channelConfig = config;
            this.audioFormat = format;
            this.bufferSizeInBytes = buffer;
            this.mode = mode;
        }

        public @NonNull
        AudioTrack createAudioTrack() {
            return new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
        }
    }

    /**
     * 音频连接回调
     *
     * @param streamType          流类型
     * @param sampleRateInHz      采样率
     * @param channelConfig       通道配置
     * @param audioFormat         音频格式
     * @param bufferSizeInBytes   缓冲区大小
     * @param mode                模式
     * @throws Exception e
     */
    @Override
    public void onAudioConnect(int streamType,
                               int sampleRateInHz,
                               int channelConfig,
                               int audioFormat,
                               int bufferSizeInBytes,
                               int mode) throws Exception {
        Log.d(TAG, "onAudioConnect: streamType=" + streamType
                + " ,sampleRateInHz=" + sampleRateInHz
                + " ,channelConfig=" + channelConfig
                + " ,audioFormat=" + audioFormat
                + " ,bufferSizeInBytes=" + bufferSizeInBytes
                + " ,mode=" + mode
                + " ,thread=" + AppDebugInfo.getProcessInfo());
        // Drops any track from an earlier connection; the next write builds one from the new
        // config.
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        audioConfig = new AudioConfig(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.carbit.vm.mute");
        // Not exported, so only broadcasts from this app's own package reach the mute receiver.
        MainApplication.getInstance().registerReceiver(muteReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        Log.d(TAG, "onAudioConnect: registerReceiver " + muteReceiver);
    }

    /**
     * 播放一帧音频
     *
     * @param buffer       缓存内容
     * @param buffer_offet 缓存偏移
     * @param buffer_size  缓存长度
     * @return 写入的字节数，静音或未连接时为0
     * @throws Exception e
     */
    @Override
    public int onWriteBuffer(byte[] buffer, int buffer_offet, int buffer_size) throws Exception {
        // A play message is sent only on a transition from not playing; removing queued copies
        // first keeps at most one pending.
        if (!getPlaying(this).get()) {
            handler.removeMessages(MSG_PLAY);
            handler.sendEmptyMessage(MSG_PLAY);
        }
        // Debounce example: writes at 0 ms and 300 ms leave one pause due at 800 ms; a write at
        // 700 ms pushes it to 1,200 ms.
        handler.removeMessages(MSG_PAUSE);
        handler.sendEmptyMessageDelayed(MSG_PAUSE, 500);
        // Checked after the playing bookkeeping, so muted audio still counts as playing but
        // reports 0 bytes written.
        if (MUTED)
            return 0;
        // Before onAudioConnect, audioConfig is null, so no track exists and the method returns 0.
        if (audioTrack == null && audioConfig != null) {
            audioTrack = audioConfig.createAudioTrack();
            audioTrack.play();
            Log.d(TAG, "onWriteBuffer: mAudioTrack play() buffer:" + (buffer != null ? buffer.length : 0) + ", off:" + buffer_offet + ", size:" + buffer_size);
        }
        if (audioTrack != null)
            return audioTrack.write(buffer, buffer_offet, buffer_size);
        return 0;
    }

    public void setMute(boolean mute) {
        MUTED = mute;
        Log.d(TAG, "setVmMute: " + mute);
    }

    public BroadcastReceiver muteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to a send time of 0 and to unmuted.
            long sendTime = intent.getLongExtra("sendTime", 0);
            boolean mute = intent.getBooleanExtra("mute", false);
            setMute(mute);
            Log.d(TAG, "onReceive: mute=" + mute + " ,sendTime=" + sendTime);
        }
    };
}
