/*
 * Plays short prompt tones, either by streaming them to a connected car head unit or through a
 * local AudioTrack, and blocks the caller until playback is judged finished. playStart and
 * playStop pick a WAV asset and sample rate from the car connection state, load the bytes once
 * into static caches, and hand them to playWav. playWav uses the car path when the head unit is
 * connected and takes phone VR audio. There it sends start, data and stop commands and waits on a
 * latch counted down by OnCarPlayEnd; otherwise it writes the bytes to a stream-mode AudioTrack
 * and polls its playback head.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.sdk_communication.CarAudioPlayEndDispatcher;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_START;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_STOP;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_VR_DATA;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class HintSoundPlayer {
    /**
     * Cached WAV bytes, one per tone and target; each starts null and is filled on first use from
     * RecordManager, then reused for the life of the process, while a null result is loaded again
     * on the next call.
     */
    @Nullable
    private static byte[] startSound = null;
    @Nullable
    private static byte[] startTxzSound = null;
    @Nullable
    private static byte[] endSound = null;
    @Nullable
    private static byte[] endTxzSound = null;
    @Nullable
    private static byte[] errorSound = null;
    @Nullable
    private static byte[] errorTxzSound = null;

    /**
     * Car play-end listener that releases one waiting playWav call; it is registered only for the
     * duration of that wait.
     */
    public static class OnCarPlayEnd implements CarAudioPlayEndDispatcher.ICarAudioPlayEndListener {
        private CountDownLatch latch;

        public OnCarPlayEnd(CountDownLatch latch){
            this.latch = latch;
        }

        @Override
        public void onCarAudioPlayEnd(@NonNull ECP_AUDIO_TYPE type) {
            CountDownLatch latch = this.latch;
            // Only the VR audio type counts, matching the type sent in playWav's start and stop
            // commands; end events for other streams leave the latch untouched.
            if(latch != null && ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR == type) {
                try {
                    latch.countDown();
                    L.i(TalkingBaseView.TAG, "-------on onPlayEnd------");
                }catch (Throwable e){

                }
            }
        }
    }

    private static void playWav(@NonNull Context context, @NonNull byte[] data,
                                int sampleRate, int channelConfig, int audioFormat) {
        PXCForCar forCar = PXCService.getInstance(context).getPXCForCar();
        // Car path needs both a live connection and the head unit taking phone VR audio; otherwise
        // the tone plays on the phone.
        if (forCar.isConnecting() && forCar.isPhoneVRAudioDownload2Car()) {
            ECP_P2C_AUDIO_START audio_start = new ECP_P2C_AUDIO_START(context);
            ECP_AUDIO_TYPE type = ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR;
            audio_start.setAudioType(type);
            audio_start.setChannelCnt(channelConfig);
            audio_start.setSampleRateInHz(sampleRate);
            audio_start.setAudioFormat(audioFormat);
            // Order matters: start announces the format, then one data command carries the whole
            // clip, then stop ends it.
            forCar.addSendCmdIfConnected(audio_start);
            ECP_P2C_AUDIO_VR_DATA data_data = new ECP_P2C_AUDIO_VR_DATA(context);
            data_data.setAudioData(data, data.length);
            forCar.addSendCmdIfConnected(data_data);
            {
                final CountDownLatch latch = new CountDownLatch(1);
                ECP_P2C_AUDIO_STOP data_stop = new ECP_P2C_AUDIO_STOP(context);
                data_stop.setAudioType(type);
                // 发送停止命令后阻塞等待车机播放结束回调
                if (forCar.isConnecting()) {
                    long now = System.currentTimeMillis();
                    forCar.addSendCmdIfConnected(data_stop);
                    OnCarPlayEnd end = new OnCarPlayEnd(latch);
                    try {
                        // Listener is added after the stop command is queued, and removal in
                        // finally keeps the dispatcher from holding it once this call returns,
                        // even on interrupt.
                        CarAudioPlayEndDispatcher.get().addListener(end);
                        synchronized (latch) {
                            // Returns when the VR end event arrives or after 1000 ms, whichever
                            // comes first; the timeout result is not checked, so a missing
                            // callback only delays the caller.
                            latch.await(1000L, TimeUnit.MILLISECONDS);
                        }
                        synchronized (latch) {
                            // Object.wait on the latch monitor adds up to 200 ms more; countDown
                            // does not notify this monitor, so this normally runs the full time.
                            latch.wait(200L);
                        }
                    } catch (InterruptedException ignored) {
                    } finally {
                        CarAudioPlayEndDispatcher.get().removeListener(end);
                    }
                    L.i(TalkingBaseView.TAG, "-------on playWav Completed------" + (System.currentTimeMillis() - now));
                } else {
                    L.e(TalkingBaseView.TAG, "on playWav Completed 1");
                }
            }
        } else {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                int streamType = AudioManager.STREAM_MUSIC;
                // With Bluetooth SCO active the voice-call stream is used so the tone follows the
                // headset route.
                if (audioManager.isBluetoothScoOn()) {
                    streamType = AudioManager.STREAM_VOICE_CALL;
                }
                // Stream mode with the minimum buffer size, so the write below blocks until all
                // bytes are queued.
                AudioTrack trackPayer = new AudioTrack(streamType, sampleRate,
                        channelConfig, audioFormat,
                        minBufferSize, AudioTrack.MODE_STREAM);

                //1.设置播放器的音量 此处通过SP读
                int mysettingvolume = SpUtil.getInt(context,"tts_setting_volume", 100);
                // Maps the stored setting on a log curve: 0 gives 1 - log 100 / log 100 = 0, 90
                // gives 1 - log 10 / log 100 = 0.5, and 99 gives 1 - 0 = 1.
                float ttsVol = (float) (1 - Math.log(100 - mysettingvolume) / Math.log(100));
                float setVolume = AudioTrack.getMaxVolume() * ttsVol;
                trackPayer.setVolume(setVolume);
                //2.开始播放
                try {
                    trackPayer.play();
                    trackPayer.write(data, 0, data.length);
                    // Target head position is taken as half the byte count; the loop ends once the
                    // head reaches it or the track leaves the playing state.
                    int endPos = data.length / 2;
                    int previousPos = -1;
                    long waitTime = 0;

                    while (true) {
                        int currentPos = trackPayer.getPlaybackHeadPosition();
                        if (currentPos >= endPos || trackPayer.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                            break;
                        }
                        // Sleep derives from frames left at the track's rate, clamped to 50..200
                        // ms, then shortened by 50 ms so the loop wakes before the end. At 16000
                        // Hz, 8000 frames left gives 500, clamped to 200, so it sleeps 150; 400
                        // frames left gives 25, raised to 50, and the loop ends.
                        long sleepTimeInMS = (endPos - currentPos) * 1000 / trackPayer.getSampleRate();
                        //Sleep a bit less than the time required for track to finish playing
                        sleepTimeInMS = sleepTimeInMS < 50 ? 50 : sleepTimeInMS;
                        sleepTimeInMS = sleepTimeInMS > 200 ? 200 : sleepTimeInMS;
                        // Stall guard: while the head does not move, the clamped sleep times add
                        // up, and once they pass 200 ms the wait is abandoned; any movement resets
                        // the sum.
                        if (currentPos == previousPos) {
                            waitTime += sleepTimeInMS;
                            if (waitTime > 200) {
                                L.w(TalkingBaseView.TAG, "Waited unsuccessfully for 200ms " +
                                        "for AudioTrack to make progress, Aborting");
                                break;
                            }
                        } else {
                            waitTime = 0;
                        }
                        previousPos = currentPos;
                        if (sleepTimeInMS > 50) {
                            try {
                                Thread.sleep(sleepTimeInMS - 50);
                            } catch (InterruptedException e) {
                            }
                        } else {
                            break;
                        }
                    }
                    // A new track is built for each tone and released here after playback.
                    trackPayer.stop();
                    trackPayer.release();
                } catch (Throwable e) {
                    L.e(TalkingBaseView.TAG, e);
                }
            }
        }

    }

    /**
     * Uses the TXZ asset at the stored TXZ rate when isDAProduct() and isConnecting() both hold,
     * otherwise the local asset at 16000 Hz.
     */
    public static void playStart(@NonNull Context context) {
        PXCForCar forCar = PXCService.getInstance(context).getPXCForCar();
        if (forCar.isDAProduct() && forCar.isConnecting()) {
            if (startTxzSound == null) {
                startTxzSound = RecordManager.getWavByte(context,"talkie_start_txz.wav");
            }
            playWav(context, startTxzSound, getTxzSampleRate() , 4, 2);
        } else {
            if (startSound == null) {
                startSound = RecordManager.getWavByte(context,"talkie_start.wav");
            }
            playWav(context, startSound, 16000 , 4, 2);
        }
    }

    /**
     * hasError picks the error tone over the end tone; each branch then chooses TXZ or local
     * assets as playStart does and skips playback if the asset could not be loaded. Error tones
     * pass 12 as channel config and use 44100 Hz locally, while end tones pass 4 and use 16000 Hz.
     */
    public static void playStop(@NonNull Context context, boolean hasError) {
        if (hasError) {
            PXCForCar forCar = PXCService.getInstance(context).getPXCForCar();
            if (forCar.isDAProduct() && forCar.isConnecting()) {
                if (errorTxzSound == null) {
                    errorTxzSound = RecordManager.getWavByte(context,"talkie_error_txz.wav");
                }
                if (errorTxzSound != null) {
                    playWav(context, errorTxzSound, getTxzSampleRate(), 12, 2);
                }
            } else {
                if (errorSound == null) {
                    errorSound = RecordManager.getWavByte(context,"talkie_error_txz.wav");
                }
                if (errorSound != null) {
                    playWav(context, errorSound, 44100, 12, 2);
                }
            }
        } else {
            PXCForCar forCar = PXCService.getInstance(context).getPXCForCar();
            if (forCar.isDAProduct() && forCar.isConnecting()) {
                if (endTxzSound == null) {
                    endTxzSound = RecordManager.getWavByte(context,"talkie_end_txz.wav");
                }
                if (endTxzSound != null) {
                    playWav(context, endTxzSound, getTxzSampleRate() , 4, 2);
                }
            } else {
                if (endSound == null) {
                    endSound = RecordManager.getWavByte(context,"talkie_end.wav");
                }
                if (endSound != null) {
                    playWav(context, endSound, 16000 , 4, 2);
                }
            }
        }
    }

    /**
     * Rate for TXZ assets, read from preferences on each call with 22050 as the default.
     */
    public static int getTxzSampleRate() {
        return SpUtil.getInt(MainApplication.getInstance(), "sample_rate_txz", 22050);
    }
}
