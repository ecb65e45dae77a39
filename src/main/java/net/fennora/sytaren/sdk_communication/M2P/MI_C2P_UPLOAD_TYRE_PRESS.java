/*
 * Copies the received payload into an array sized to getByteDataLength and passes it on. It uses
 * the same onReceiveMCUUploadMXCData callback as the MXC data processor; only the command code
 * returned by getCMD() differs.
 */
package net.fennora.sytaren.sdk_communication.M2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

public class MI_C2P_UPLOAD_TYRE_PRESS extends ReceiveCmdProcessor {

    /**
     * Not reset between calls, so an empty body re-sends the last payload that was copied.
     */
    private byte[] data;
    public MI_C2P_UPLOAD_TYRE_PRESS(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        byte[] bytes = mCmdBaseReqWithData.getByteData();
        int length = mCmdBaseReqWithData.getByteDataLength();
        if (bytes != null && length > 0) {
            data = new byte[length];
            System.arraycopy(bytes, 0, data, 0, data.length);
        }
        if (data != null && data.length > 0) {
            // The receiver gets this payload through the MXC data callback, not through a
            // dedicated tyre-pressure method.
            mPxcCallback.onReceiveMCUUploadMXCData(data);
        }
        return 0;
    }


    @Override
    public int getCMD() {
        return 17170480;
    }
}
