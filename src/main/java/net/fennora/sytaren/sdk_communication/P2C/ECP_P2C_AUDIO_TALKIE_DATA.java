/*
 * Carries one chunk of raw audio bytes as the whole request body of command 0x60000020, and
 * processes no response. setAudioData or addAudioData copies a chunk into mAudio, and preRequest
 * hands that array to the request head. append2File can also add the same bytes to tts.raw in the
 * tts directory.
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
 *  传输音频数据
 */
public class ECP_P2C_AUDIO_TALKIE_DATA extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_AUDIO_TALKIE_DATA.class.getSimpleName();
    public static final int CMD = 0x60000020;
    @Nullable
    private byte[] mAudio;

    public ECP_P2C_AUDIO_TALKIE_DATA(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ResponseExecute getResponseProcessType() {
        return ResponseExecute.None;
    }

    /**
     * Reads exactly length bytes from the buffer's current position and advances that position; if
     * fewer bytes remain, get throws BufferUnderflowException.
     */
    public void setAudioData(@NonNull ByteBuffer audioData, int length) {
        mAudio = new byte[length];
        audioData.get(mAudio, 0, length);
    }

    /**
     * Replaces mAudio with the first length bytes of audioPcm and zero-pads when length is larger
     * than the array; a null array keeps the previous chunk.
     */
    public void addAudioData(@Nullable byte[] audioPcm, int length) {
        if (audioPcm != null) {
            mAudio = Arrays.copyOf(audioPcm, length);
        }
    }

    @Nullable
    public byte[] getAudioData() {
        return mAudio;
    }

    @Override
    public int preRequest() {
        // mAudio is still null here if no data was ever set.
        mCmdBaseReq.setByteData(mAudio);
        return 0;
    }

    /**
     * Appends to the file, so each call adds its chunk after the earlier ones. A null chunk writes
     * nothing, and IO failures are only logged.
     */
    public void append2File() {
        if (mAudio == null) {
            return;
        }
        // 添加到tts缓存
        File file = new File(FileStorageManager.getTtsDir(), "tts.raw");
        try (
            FileOutputStream out = new FileOutputStream(file, true)) {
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
