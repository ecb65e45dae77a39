/*
 * Holds the shared voice-chat audio format (8000 Hz, mono, 16-bit PCM, 160-sample frames) and
 * builds a streaming AudioTrack and an AudioRecord from it. Each is sized by the platform's
 * minimum buffer for that same format, so capture and playback agree.
 */
package net.fennora.sytaren.speech.qchat;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;

public class VoiceConfig {
    /**
     * At 8000 Hz, 160 samples are 20 ms of audio; VoiceRecorder encodes blocks of 45 such frames,
     * 7200 samples.
     */
    public static final int PCM_FRAME_SIZE = 160;
    public static final int frequency = 8000;
    public static final int channelIn = AudioFormat.CHANNEL_IN_MONO;
    public static final int channelOut = AudioFormat.CHANNEL_OUT_MONO;
    public static final int encoding = AudioFormat.ENCODING_PCM_16BIT;

    @NonNull
    public static AudioTrack createAudioTrack() {
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, // 指定在流的类型
                frequency,// 设置音频数据块是8K，也就是我们获取数据的频率
                channelOut, // 设置输出声道为单声道
                encoding,// 设置音频数据块是8位还是16位
                playBufSize(), // 播放需要的最小缓冲区大小
                AudioTrack.MODE_STREAM);
        // Both channels are set to full gain.
        audioTrack.setStereoVolume(1.0f, 1.0f);
        return audioTrack;
    }

    @NonNull
    public static AudioRecord createAudioRecord() {
        return new AudioRecord(MediaRecorder.AudioSource.DEFAULT, frequency, channelIn, encoding, recordBufSize());
    }

    /**
     * AudioRecord创建需要最小的录音
     */
    public static int recordBufSize() {
        return AudioRecord.getMinBufferSize(frequency, channelIn, encoding);
    }

    /**
     * AudioTrack创建所需要的最小播放缓冲区
     */
    public static int playBufSize() {
        return AudioTrack.getMinBufferSize(frequency, channelOut, encoding);
    }
}
