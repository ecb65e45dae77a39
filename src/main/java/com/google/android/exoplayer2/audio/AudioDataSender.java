/*
 * Singleton holding two flags, whether music is playing and whether the music configuration counts
 * as sent, and sending a music-type audio stop to the car service. sendMusicStop removes unsent
 * music data and stop commands from the queue, then after 200 ms sends the stop only if playback
 * has not been set back to true; the stop's response clears the config-sent flag.
 */
package com.google.android.exoplayer2.audio;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_MUSIC_DATA;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_STOP;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

public class AudioDataSender {
    private boolean isPlaying;
    private static final String TAG = "AudioDataSender";
    private boolean mIsMusicConfigSend = false;

    private AudioDataSender() {
    }

    private static AudioDataSender mInstance;

    public static AudioDataSender getInstance() {
        if (mInstance == null) {
            synchronized (AudioDataSender.class) {
                // The inner null test, inside the lock, keeps two threads that both passed the
                // outer test from creating two instances.
                if (mInstance == null) {
                    mInstance = new AudioDataSender();
                }
            }
        }
        return mInstance;
    }

    public boolean ismIsMusicConfigSend() {
        return mIsMusicConfigSend;
    }

    public void sendMusicStop() {
        PXCForCar service = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        ECP_P2C_AUDIO_STOP stop = new ECP_P2C_AUDIO_STOP(MainApplication.getInstance()) {
            @Override
            public int onResponse() {
                L.d("ECP_P2C_AUDIO_STOP", "sendMusicStop onResponse");
                // After the car answers the stop, ismIsMusicConfigSend returns false until
                // setIsMusicConfigSend(true) is called again.
                mIsMusicConfigSend = false;
                return super.onResponse();
            }
        };
        stop.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC);
        service.removeNotSendFromQueue(ECP_P2C_AUDIO_MUSIC_DATA.class);
        service.removeNotSendFromQueue(stop);
        // Send the stop only if playback has not resumed within the delay
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
            // For example, if setIsPlaying(true) runs 100 ms after sendMusicStop, this check fails
            // and the stop is never queued.
            if (!isPlaying) {
                service.addSendCmdIfConnected(stop);
            }
        }, 200);
    }

    public void setIsMusicConfigSend(boolean isMusicConfigSend) {
        this.mIsMusicConfigSend = isMusicConfigSend;
        L.d(TAG, "mIsMusicConfigSend = " + isMusicConfigSend);
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        L.d(TAG, "setIsPlaying = " + isPlaying);
    }
}
