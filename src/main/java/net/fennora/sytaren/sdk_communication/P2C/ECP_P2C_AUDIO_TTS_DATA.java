/*
 * Carries one chunk of raw audio bytes as the whole request body of command 0x60000000, and
 * processes no response. One of three setAudioData overloads fills mAudio, and preRequest passes
 * that array to the request head. append2File can also add the same bytes to tts.raw in the tts
 * directory.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

/**
 * 传输音频数据
 */
public class ECP_P2C_AUDIO_TTS_DATA extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_AUDIO_TTS_DATA.class.getSimpleName();
    public static final int CMD = 0x60000000;
    @Nullable
    private byte[] mAudio;

    public ECP_P2C_AUDIO_TTS_DATA(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ResponseExecute getResponseProcessType() {
        return ResponseExecute.None;
    }

    @Override
    public int preRequest() {
        // Sends whatever chunk was last set, which may be null if none was.
        mCmdBaseReq.setByteData(mAudio);
        return 0;
    }

    @Nullable
    public byte[] getAudioData() {
        return mAudio;
    }

    /**
     * Reads exactly length bytes from the buffer's current position and leaves the position
     * advanced past them.
     */
    public void setAudioData(@NonNull ByteBuffer audioData, int length) {
        mAudio = new byte[length];
        audioData.get(mAudio, 0, length);
    }

    /**
     * A null array clears the chunk; otherwise the first length bytes are copied, with zero
     * padding when length is longer than the array.
     */
    public void setAudioData(@Nullable byte[] audioPcm, int length) {
        if (audioPcm != null) {
            mAudio = Arrays.copyOf(audioPcm, length);
        } else {
            mAudio = null;
        }
    }

    /**
     * Copies from left, inclusive, to right, exclusive; for example, left 4 and right 10 give 6
     * bytes. A bad range is only logged and keeps the previous chunk, and a null array does the
     * same.
     */
    public void setAudioData(@Nullable byte[] audioPcm, int left, int right) {
        if (audioPcm != null) {
            try {
                mAudio = Arrays.copyOfRange(audioPcm, left, right);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
    }


    /**
     * Opens tts.raw in append mode so chunks build up across calls; a null chunk is skipped and IO
     * errors are only logged.
     */
    public void append2File() {
        if (mAudio == null) {
            return;
        }
        // 添加到tts缓存
        File file = new File(FileStorageManager.getTtsDir(), "tts.raw");
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(mAudio);
            out.flush();
        } catch (IOException e) {
            L.e(TAG, e);
        }
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
