/*
 * Carries one chunk of raw audio bytes as the whole request body of command 0x60000010, and
 * processes no response. The setAudioData overloads copy data into mAudio, and preRequest passes
 * that array to the request head. append2File writes the same bytes to the tts.raw file that the
 * other audio data commands also use.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

/**
 *  AUDIO_VR_DATA命令
 */
public class ECP_P2C_AUDIO_VR_DATA extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_AUDIO_VR_DATA.class.getSimpleName();
    public static final int CMD = 0x60000010;
    @Nullable
    private byte[] mAudio;

    public ECP_P2C_AUDIO_VR_DATA(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ResponseExecute getResponseProcessType() {
        return ResponseExecute.None;
    }

    @Override
    public int preRequest() {
        // Sends the last chunk set, which may be null if none was.
        mCmdBaseReq.setByteData(mAudio);
        return 0;
    }

    @Nullable
    public byte[] getAudioData() {
        return mAudio;
    }

    /**
     * Saves the buffer's position, reads length bytes and then puts the position back, so the
     * caller's buffer looks unread afterwards and can be read again. The cast binds the call to
     * Buffer.position(int).
     */
    public void setAudioData(@NonNull ByteBuffer audioData, int length) {
        mAudio = new byte[length];
        int pos = audioData.position();
        audioData.get(mAudio, 0, length);
        ((Buffer) audioData).position(pos);
    }

    /**
     * A null array clears the chunk; otherwise the first length bytes are copied, with zero
     * padding past the array's end.
     */
    public void setAudioData(@Nullable byte[] audioPcm, int length) {
        if (audioPcm != null) {
            mAudio = Arrays.copyOf(audioPcm, length);
        } else {
            mAudio = null;
        }
    }

    /**
     * Copies from left, inclusive, to right, exclusive; for example, left 0 and right 320 give 320
     * bytes. An out-of-range pair is only logged and keeps the previous chunk, and a null array
     * does the same.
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
     * Appends to tts.raw so that chunks build up in order; a null chunk writes nothing and IO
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
