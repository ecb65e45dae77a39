/*
 * Plays incoming IM voice messages from a background thread, either through a local AudioTrack or
 * by packing the PCM samples into packets sent to the car over PXCForCar. Callers feed audio with
 * imSpeaking and mark boundaries with imStartPlay/imEndPlay, all of which go into the shared
 * IMVoiceEntry queue. startPlayThread must be called once so that playLoop drains that queue.
 * playLoop waits for data, buffers a number of frames first, and rebuilds its output whenever the
 * sample rate or channel count changes. On each end frame it restores music, the global MVW state
 * and audio focus.
 */
package net.fennora.sytaren.speech.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_START;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_STOP;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_TALKIE_DATA;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.inter.IMVWPresenter;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.utils.L;

public class IMVoicePlayer {
    private final static String TAG = "IMVoicePlayer";
    private static IMVoicePlayer instance;
    /**
     * One start command is reused for every session; its rate, channel and format fields are
     * overwritten before each send, and audioStartSent records whether the car has already
     * received it.
     */
    private ECP_P2C_AUDIO_START audioStartCmd;
    private IMVoiceEntry voiceEntry;
    private @Nullable
    AudioTrack mAudioTrack = null;
    private Context mContext;
    private PXCService mPxcService;
    /**
     * A little-endian short view over sendBuffer. Its position counts the samples waiting to be
     * sent, and rewinding it empties the pending packet.
     */
    private ShortBuffer sendShortBuffer;
    private float mVolume = 1f;
    private OnImPlayingListener playingListener;
    private boolean mPause = false;
    private boolean mPlaying;
    /**
     * Cleared whenever local playback, pausing, a format change or an end frame means the car must
     * receive a fresh start command before the next samples.
     */
    private boolean audioStartSent = false;
    private @Nullable
    String speakingUserId;
    private @NonNull
    byte[] sendBuffer = new byte[160 * 2 * 20];
    /**
     * The idle play thread waits on this monitor, and notifyPlay wakes it early.
     */
    private final Object LOCK = new Object();

    private IMVoicePlayer(Context context) {
        mContext = context;
        mPxcService = PXCService.getInstance(mContext);
        audioStartCmd = new ECP_P2C_AUDIO_START(mContext);
        audioStartSent = false;
        audioStartCmd.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_IM);
        audioStartCmd.setSampleRateInHz(8000);
        ByteBuffer byteBuffer = ByteBuffer.wrap(sendBuffer);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        sendShortBuffer = byteBuffer.asShortBuffer();
        voiceEntry = new IMVoiceEntry(this);
    }

    public boolean isPause() {
        return mPause;
    }

    public static synchronized IMVoicePlayer getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the singleton never holds an Activity, whatever
            // context the first caller passes in.
            instance = new IMVoicePlayer(context.getApplicationContext());
        }
        return instance;
    }

    @Nullable
    public String getSpeakingUserId() {
        return speakingUserId;
    }

    public void release() {
        if (voiceEntry != null) {
            voiceEntry.release();
        }
    }

    /**
     * 暂停对im语音的播放。
     */
    public void pausePlay() {
        mPause = true;
        // Forces the start command to be sent again once frames are forwarded to the car after
        // resume.
        audioStartSent = false;
    }

    public void resume() {
        mPause = false;
    }

    /**
     * Synchronized with the places in playLoop that null mAudioTrack, so the track is not nulled
     * between the state check and setVolume. On a forwarded session the value only takes effect
     * after local playback resumes, where playLoop compares it with curVolume.
     */
    public synchronized void setVolume(float volume) {
        mVolume = volume;
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            try {
                L.v(TAG, "setVolume() current:" + volume);
                mAudioTrack.setVolume(volume);
            } catch (Throwable e) {
            }
        }
    }

    public boolean isSpeaking() {
        // Reports true while a message is playing locally or forwarded, and also while
        // VoiceController is recording.
        return mPlaying || VoiceController.getController().isRecording();
    }

    public void notifyPlay() {
        synchronized (LOCK) {
            LOCK.notifyAll();
        }
    }

    public void setOnPlayingListener(OnImPlayingListener listener) {
        playingListener = listener;
    }

    /**
     * IM消息到达就先存起来，再尝试同步播放。因此需要一直开启这个线程
     */
    private Thread mPlayThread;

    /**
     * Safe to call repeatedly, because only the first call creates the thread. mPlayThread is
     * never cleared, so the thread cannot be started again after playLoop exits on release.
     */
    public synchronized void startPlayThread() {
        if (mPlayThread == null) {
            mPlayThread = new Thread(TAG) {
                @Override
                public void run() {
                    playLoop(voiceEntry);
                }
            };
            mPlayThread.start();
        }
    }

    private void playLoop(@NonNull IMVoiceEntry entry) {
        int curFreq = 8000;
        int curChannel = 1;
        while (!entry.isReleased()) {
            // Polls every second, or sooner when notifyPlay is called, until frames arrive or the
            // entry is released.
            while (entry.getQueueSize() == 0 && !entry.isReleased()) {
                try {
                    synchronized (LOCK) {
                        LOCK.wait(1000);
                    }
                } catch (InterruptedException ignored) {
                }
            }
            if (entry.isReleased()) {
                break;
            }

            // Global MVW stays paused for the whole message and is resumed only in the end-frame
            // branch.
            MVWPresenter.getInstance().pauseGlobalMVW(IMVWPresenter.PauseType.PAUSE_TYPE_BROADCAST_IM);
            // Stays 0 unless focus is requested below, and it is passed to abandonAudioFocusBySelf
            // so that the release matches the request.
            int requestedFocusGain = 0;
            // The pre-buffer size grows with the first frame's rate: 8000 Hz needs 100 frames and
            // 16000 Hz needs 200.
            int needCaching = (int) (100.0 * entry.getFirstFrameFrequency() / 8000);
            if (!mPxcService.getPXCForCar().isPhoneIMAudioDownload2Car() && entry.getQueueSize() > 1) {
                // 手机端IM声音不传到车机时，临时申请音频焦点
                MusicPlayerStatusManager.getInstance(mContext).requestAudioFocusBySelf(AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, "IMPlay");
                requestedFocusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
            }
            L.d(TAG, "caching.....wait for:" + needCaching + ", queueSize:" + entry.getQueueSize());
            // Pre-buffering ends early if the entry reports stop, so a short message that never
            // reaches needCaching still plays.
            while (!entry.isStop() && entry.getQueueSize() < needCaching) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
            }
            int emptyFrameCount = 0;
            long totalWriteBytes = 0;
            float curVolume = 0f;
            while (true) {
                // A null result counts as an empty read. A long run of empty reads triggers
                // re-buffering when the next frame arrives.
                IMVoiceFrameCache.VoiceFrame voiceFrame = entry.readOneVoiceFrame(20);
                if (voiceFrame == null) {
                    emptyFrameCount++;
                } else {
                    // For needCaching 100, 15 or more empty reads in a row make the loop wait
                    // until at least 50 frames are queued again. Fewer empty reads only log an
                    // error.
                    if (emptyFrameCount >= needCaching * 0.15) {
                        L.d(TAG, "cache again .....");
                        // 缓存一定长度后再播放。因此在网络比较差的情况下，中间可能会停顿。
                        while (!entry.isStop() && entry.getQueueSize() < needCaching / 2) {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    } else if (emptyFrameCount > 0) {
                        L.e(TAG, "IM VoiceQueue empty! " + emptyFrameCount);
                    }
                    emptyFrameCount = 0;
                    // The end frame closes the message: the partial packet is flushed, the car is
                    // stopped, the track is released, and the outer loop waits for the next
                    // message.
                    if (voiceFrame == IMVoiceFrameCache.EndFrame) {
                        L.d(TAG, "receive EndFrame");
                        if (mPxcService.getPXCForCar().isPhoneIMAudioDownload2Car()) {
                            // Sends any leftover samples, fewer than a full packet, before the
                            // stop command, so the tail of the message is not lost.
                            if (sendShortBuffer.position() > 0) {
                                ECP_P2C_AUDIO_TALKIE_DATA data = new ECP_P2C_AUDIO_TALKIE_DATA(mContext);
                                // Passes position * 2 bytes, like the full-packet send below.
                                data.addAudioData(sendBuffer, sendShortBuffer.position() * 2);
                                mPxcService.getPXCForCar().addSendCmdIfConnected(data);
                                ((Buffer) sendShortBuffer).rewind();
                            }
                            // A stop is sent only if a start went out, so the car never receives
                            // an unmatched stop.
                            if (audioStartSent) {
                                ECP_P2C_AUDIO_STOP audioStopCmd = new ECP_P2C_AUDIO_STOP(mContext);
                                audioStopCmd.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_IM);
                                mPxcService.getPXCForCar().addSendCmdIfConnected(audioStopCmd);
                            }
                        }
                        voiceEntry.onPlayingEnd2();
                        speakingUserId = null;
                        if (null != playingListener) {
                            playingListener.onPlayImEnd();
                        }
                        if (mAudioTrack != null) {
                            L.d(TAG, "play end..... writeBytes:" + totalWriteBytes);
                            mAudioTrack.stop();
                            mAudioTrack.release();
                            // Cleared under the instance monitor to match the synchronized
                            // setVolume.
                            synchronized (IMVoicePlayer.this) {
                                mAudioTrack = null;
                            }
                            audioStartSent = false;
                        }
                        mPlaying = false;
                        MusicPlayerStatusManager.getInstance(mContext).resumePlayByIM();
                        MVWPresenter.getInstance().resumeGlobalMVW(IMVWPresenter.PauseType.PAUSE_TYPE_BROADCAST_IM);
                        MusicPlayerStatusManager.getInstance(mContext).abandonAudioFocusBySelf(requestedFocusGain, "IMPlay");
                        break;
                    }
                    // While paused, incoming frames are dropped rather than held, and the listener
                    // is told about each dropped frame.
                    if (mPause) {
                        voiceFrame.release();
                        if (null != playingListener) {
                            playingListener.onPlayImPause();
                        }
                        continue;
                    }
                    int frequency = voiceFrame.getFrequency();
                    int channel = voiceFrame.getChannel();
                    // A null track covers the first frame of a message and any retry after a
                    // failed init or play; a rate or channel change rebuilds the output in the
                    // middle of a message.
                    if (curFreq != frequency || curChannel != channel || mAudioTrack == null) {
                        L.d(TAG, "Create audio currentRate: " + frequency + ", channel:" + channel);
                        curFreq = frequency;
                        curChannel = channel;
                        int channelConfig = channel == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                        int minBuffSize = AudioTrack.getMinBufferSize(curFreq, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
                        // getMinBufferSize returns a negative error code for unsupported
                        // parameters; that value, or one that is not a multiple of 4, is replaced
                        // by 1024.
                        if ((minBuffSize % 4 != 0) || minBuffSize < 1) {
                            minBuffSize = 1024;
                        }
                        // The car session is closed before the format changes: pending samples are
                        // flushed and a stop is sent, and clearing audioStartSent makes the start
                        // go out again with the new rate.
                        if (mPxcService.getPXCForCar().isPhoneIMAudioDownload2Car()) {
                            if (sendShortBuffer.position() > 0) {
                                ECP_P2C_AUDIO_TALKIE_DATA data = new ECP_P2C_AUDIO_TALKIE_DATA(mContext);
                                data.addAudioData(sendBuffer, sendShortBuffer.position() * 2);
                                mPxcService.getPXCForCar().addSendCmdIfConnected(data);
                                ((Buffer) sendShortBuffer).rewind();
                            }
                            ECP_P2C_AUDIO_STOP audioStopCmd = new ECP_P2C_AUDIO_STOP(mContext);
                            audioStopCmd.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_IM);
                            mPxcService.getPXCForCar().addSendCmdIfConnected(audioStopCmd);
                            audioStartSent = false;
                        }
                        if (mAudioTrack != null) {
                            mAudioTrack.flush();
                            mAudioTrack.stop();
                            mAudioTrack.release();
                        }
                        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, curFreq, channelConfig,
                                AudioFormat.ENCODING_PCM_16BIT, minBuffSize, AudioTrack.MODE_STREAM);
                        // On init failure the current frame is discarded and the track is nulled,
                        // so the next frame takes the rebuild branch again.
                        if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                            L.e(TAG, "Error: Can't init AudioRecord! Retry later.");
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException ignored) {
                            }
                            voiceFrame.release();
                            synchronized (IMVoicePlayer.this) {
                                mAudioTrack = null;
                            }
                            continue;
                        }
                        PXCForCar pxcForCar = mPxcService.getPXCForCar();
                        // When audio is not forwarded but the car link is connecting, the car is
                        // asked to acquire Bluetooth A2DP so local playback reaches it.
                        if (pxcForCar.isConnecting() && !pxcForCar.isPhoneIMAudioDownload2Car()) {
                            pxcForCar.sendAcquireBtA2dpCommand("im speaking.", MusicPlayerStatusManager.isOriginalPlaying());
                        }
                        // 暂停Music
                        MusicPlayerStatusManager.getInstance(mContext).pausePlayByIM();
                        mPlaying = true;
                        speakingUserId = voiceFrame.getUserId();
                        if (null != playingListener) {
                            playingListener.onPlayImStart(speakingUserId);
                        }
                        audioStartCmd.setSampleRateInHz(curFreq);
                        audioStartCmd.setChannelCnt(channelConfig);
                        audioStartCmd.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
                        // When forwarding is enabled, the start command is sent with a 3200 buffer
                        // size only if no start is outstanding. Local playback clears the flag
                        // instead.
                        if (mPxcService.getPXCForCar().isPhoneIMAudioDownload2Car()) {
                            if (!audioStartSent) {
                                audioStartCmd.setBufferSize(3200);
                                mPxcService.getPXCForCar().addSendCmdIfConnected(audioStartCmd);
                                audioStartSent = true;
                            }
                        } else {
                            audioStartSent = false;
                        }
                        try {
                            // If play fails, the frame is dropped and the track is nulled, which
                            // retries creation on the next frame.
                            mAudioTrack.play();
                        } catch (Throwable e) {
                            L.e(TAG, e);
                            voiceFrame.release();
                            synchronized (IMVoicePlayer.this) {
                                mAudioTrack = null;
                            }
                            continue;
                        }
                    }

                    short[] buffer = voiceFrame.getFrame();
                    totalWriteBytes += buffer.length;
                    if (mPxcService.getPXCForCar().isPhoneIMAudioDownload2Car()) {
                        // The start command is also sent here, because pausing or earlier local
                        // playback may have cleared the flag after the track was built.
                        if (!audioStartSent) {
                            mPxcService.getPXCForCar().addSendCmdIfConnected(audioStartCmd);
                            audioStartSent = true;
                        }
                        // A frame that does not fit in the remaining space is split across
                        // packets.
                        int frameOffset = 0;
                        // Copies the frame in chunks no larger than the free space. For example,
                        // with 3000 samples pending and a 320-sample frame, 200 samples fill the
                        // packet, which is sent and rewound, and the remaining 120 start the next
                        // packet.
                        while (frameOffset < buffer.length) {
                            int count = Math.min(sendShortBuffer.remaining(), buffer.length - frameOffset);
                            sendShortBuffer.put(buffer, frameOffset, count);
                            frameOffset += count;
                            if (sendShortBuffer.position() >= 3200) {
                                ECP_P2C_AUDIO_TALKIE_DATA data = new ECP_P2C_AUDIO_TALKIE_DATA(mContext);
                                data.addAudioData(sendBuffer, sendShortBuffer.position() * 2);
                                mPxcService.getPXCForCar().addSendCmdIfConnected(data);
                                ((Buffer) sendShortBuffer).rewind();
                            }
                        }
                    } else {
                        // curVolume starts at 0, so the first locally played frame always applies
                        // mVolume; later frames call setVolume only when the value has changed.
                        if (curVolume != mVolume) {
                            curVolume = mVolume;
                            mAudioTrack.setVolume(mVolume);
                        }
                        audioStartSent = false;
                        // Forwarded and local output are exclusive per frame, so a frame sent to
                        // the car is not also written to the track.
                        mAudioTrack.write(buffer, 0, buffer.length);
                    }
                    // Releasing each frame after use applies to every path that consumes a frame,
                    // including pause, init failure and play failure.
                    voiceFrame.release();
                }
            }
        }
        L.d(TAG, "exit im voice player!");
    }

    /**
     * Forwards to IMVoiceEntry.startPlay. Like the other im methods below, it does nothing if
     * voiceEntry is null.
     */
    public void imStartPlay() {
        if (voiceEntry != null) {
            voiceEntry.startPlay();
        }
    }

    /**
     * Appends raw bytes for the user to the entry's queue. The play loop later reads them as
     * frames tagged with that user id.
     */
    public void imSpeaking(String userId, @Nullable byte[] bytes, int offset, int size) {
        if (voiceEntry != null) {
            voiceEntry.appendData(userId, bytes, offset, size);
        }
    }

    /**
     * Forwards to IMVoiceEntry.endPlay, which ends the current message.
     */
    public void imEndPlay() {
        if (voiceEntry != null) {
            voiceEntry.endPlay();
        }
    }

    /**
     * Clears the queued audio held by the entry through IMVoiceEntry.clearCache.
     */
    public void imReleaseCache() {
        if (voiceEntry != null) {
            voiceEntry.clearCache();
        }
    }
}
