/*
 * Decodes the payload as UTF-8 text and passes it unparsed to onReceiveSimilarSoundingWords. An
 * empty payload returns 0 without calling back.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

public class ECP_C2P_REGISTER_SIMILAR_SOUNDING_WORDS extends ReceiveCmdProcessor {
    public static final int CMD = 0x10670;

    public ECP_C2P_REGISTER_SIMILAR_SOUNDING_WORDS(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        String receiveData = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            receiveData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + receiveData);
        if (receiveData.length() > 0) {
            try {
                // Any exception thrown by the callback is caught below, stored in
                // mProcessException and reported as the error return instead of leaving process().
                mPxcCallback.onReceiveSimilarSoundingWords(receiveData);
            } catch (Exception e) {
                L.e(TAG, e);
                mProcessException = e;
                return -2147483647;
            }

        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
