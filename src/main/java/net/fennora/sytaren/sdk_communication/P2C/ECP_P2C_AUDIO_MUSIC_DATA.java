/*
 * Sends a raw audio chunk as the request body. The chunk is set through one of the setAudioData
 * overloads, and preRequest() hands that array to the request. onResponse() treats a reply as
 * rejected only when its JSON "accept" field is not "true". append2File() appends the current
 * chunk to tts.raw in the TTS directory.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_AUDIO_MUSIC_DATA extends SendCmdProcessor {

    public static final String TAG = "ECP_P2C_AUDIO_MUSIC_DATA";
    public static final int CMD = 1610612784;
    @Nullable
    private byte [] mAudio;

    public ECP_P2C_AUDIO_MUSIC_DATA(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ResponseExecute getResponseProcessType() {
        return ResponseExecute.None;
    }

    @Override
    public int preRequest() {
        // mAudio is null if no data was set or if setAudioData received a null array.
        mCmdBaseReq.setByteData(mAudio);
        return 0;
    }

    @Override
    public int onResponse() {
        byte[] data;
        String result = "";
        // An empty reply counts as accepted (0). A JSON reply without "accept" gives "" and
        // returns -1. The match ignores case, so "TRUE" passes. Malformed JSON is printed and
        // still returns 0.
        if (mCmdResp.getByteData() != null && mCmdResp.getByteDataLength() > 0) {
            data = mCmdResp.getByteData();
            result = new String(data, 0, mCmdResp.getByteDataLength(), StandardCharsets.UTF_8);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!"true".equalsIgnoreCase(jsonObject.optString("accept"))) {
                    return -1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Nullable
    public byte[] getAudioData() {
        return mAudio;
    }

    /**
     * Reads length bytes starting at the buffer's current position and advances that position. A
     * BufferUnderflowException is thrown if fewer bytes remain.
     */
    public void setAudioData(@NonNull ByteBuffer byteBuffer, int length) {
        int index = 0;
        this.mAudio = new byte[length];
        byteBuffer.get(mAudio, index, length);
    }

    /**
     * Copies length bytes starting at offset into a new array; a null input clears the stored
     * chunk.
     */
    public void setAudioData(@Nullable byte [] audioData, int offset, int length) {
        if (audioData != null) {
            this.mAudio = new byte[length];
            System.arraycopy(audioData, offset, mAudio, 0, length);
        } else {
            this.mAudio = null;
        }
    }


    /**
     * The file is opened in append mode on each call and closed by the try-with-resources block,
     * so successive chunks build up in one file; nothing is written when no chunk is set.
     */
    public void append2File() {
        if (mAudio == null) {
            return;
        }
        File file = new File(FileStorageManager.getTtsDir(), "tts.raw");
        try(FileOutputStream stream = new FileOutputStream(file, true)) {
            stream.write(mAudio);
            stream.flush();
        } catch (IOException e) {
            L.e(TAG, e);
        }
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
