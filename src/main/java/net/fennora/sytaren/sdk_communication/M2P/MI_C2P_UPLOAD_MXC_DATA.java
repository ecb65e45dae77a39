/*
 * Copies the received payload into an array sized exactly to getByteDataLength and hands it to
 * onReceiveMCUUploadMXCData. The command code comes from getCMD().
 */
package net.fennora.sytaren.sdk_communication.M2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

public class MI_C2P_UPLOAD_MXC_DATA extends ReceiveCmdProcessor {

    /**
     * Kept across calls and never cleared, so if a later call has an empty body, the previously
     * copied array is delivered again.
     */
    private byte[] data;
    public MI_C2P_UPLOAD_MXC_DATA(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        byte[] bytes = mCmdBaseReqWithData.getByteData();
        int length = mCmdBaseReqWithData.getByteDataLength();
        if (bytes != null && length > 0) {
            data = new byte[length];
            // Copying only length bytes drops any spare capacity beyond the valid data in the
            // receive buffer.
            System.arraycopy(bytes, 0, data, 0, data.length);
        }
        if (data != null && data.length > 0) {
            mPxcCallback.onReceiveMCUUploadMXCData(data);
        }
        return 0;
    }


    @Override
    public int getCMD() {
        return 17170464;
    }
}
