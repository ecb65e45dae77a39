package net.fennora.sytaren;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.sdk.ECSDKService;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

/**
 * The host side of the SDK data service for third-party apps: their audio is played here (the
 * host's audio is what reaches the car), the frames of their presentation are kept for the host's
 * car screen, and they may use the car's microphone.
 */
public class ThirdAppService implements ECSDKService.ServiceListener {
    private static final String TAG = "ThirdAppService";

    private final WeakReference<Activity> mActivity;
    private final String mPackageName;
    @Nullable
    private AudioTrack mAudioTrack;
    @Nullable
    private volatile Bitmap mLatestFrame;

    public ThirdAppService(@NonNull Activity activity) {
        mActivity = new WeakReference<>(activity);
        mPackageName = activity.getPackageName();
    }

    @Override
    public boolean isNeutral() {
        return BuildConfigBridge.getImpl().isNeutral();
    }

    /** A client starts sending PCM audio in the given format. */
    @Override
    public synchronized void start(int sampleRateInHz, int channelCount, int bitsPerSample) {
        releaseAudioTrack();
        int channelMask = channelCount >= 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int encoding = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRateInHz, channelMask, encoding);
        if (minBuffer <= 0) {
            L.e(TAG, "start: unsupported audio format " + sampleRateInHz + "/" + channelCount + "/" + bitsPerSample);
            return;
        }
        try {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelMask, encoding,
                    minBuffer * 2, AudioTrack.MODE_STREAM);
            mAudioTrack.play();
        } catch (IllegalArgumentException | IllegalStateException e) {
            L.e(TAG, e);
            releaseAudioTrack();
        }
    }

    @Override
    public synchronized void process(byte[] data, int size) {
        AudioTrack track = mAudioTrack;
        if (track != null && data != null && size > 0) {
            track.write(data, 0, Math.min(size, data.length));
        }
    }

    @Override
    public synchronized void stop() {
        releaseAudioTrack();
    }

    private void releaseAudioTrack() {
        AudioTrack track = mAudioTrack;
        mAudioTrack = null;
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            track.release();
        }
    }

    /**
     * A frame of the client's presentation (RGBA_8888 rows with the given padding) is kept as the
     * latest frame for the car screen.
     */
    @Override
    public void sendImage(ByteBuffer buffer, int width, int height, int rowPadding, int pixelStride) {
        if (buffer == null || width <= 0 || height <= 0 || pixelStride <= 0) {
            return;
        }
        Bitmap padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        buffer.rewind();
        padded.copyPixelsFromBuffer(buffer);
        Bitmap frame = rowPadding == 0 ? padded : Bitmap.createBitmap(padded, 0, 0, width, height);
        Bitmap old = mLatestFrame;
        mLatestFrame = frame;
        if (old != null && old != frame) {
            old.recycle();
        }
    }

    /** The host's own package: its screen is already on the car, so its frames are not sent. */
    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public void startCarMICRecord(boolean start) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (start) {
            PXCService.getInstance(activity).getPXCForCar().startCarMICRecord(true);
        } else {
            PXCService.getInstance(activity).getPXCForCar().stopCarMICRecord(false);
        }
    }

    @Override
    public boolean isAppRunningOnTop() {
        return CheckFrontAppUtils.isAppRunningOnTop();
    }

    /** The client hid its presentation: the kept frame is dropped. */
    @Override
    public void postInvalidate() {
        Bitmap old = mLatestFrame;
        mLatestFrame = null;
        if (old != null) {
            old.recycle();
        }
    }
}
