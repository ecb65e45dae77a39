/*
 * Handles incoming command 0x01050014 by reading a JSON payload and storing its "auto_start_vm"
 * flag through SpUtil. It always returns 0, whether the payload is empty, malformed or applied.
 */
package net.fennora.sytaren.sdk_communication.V2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONObject;

public class ECP_V2P_CHANGE_SETTING extends ReceiveCmdProcessor {
    public ECP_V2P_CHANGE_SETTING(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String request = "";
        // A null or zero-length payload leaves request empty, so no setting is changed.
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            request = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + request);
        if (request.length() > 0) {
            try {
                JSONObject requestJson = new JSONObject(request);
                // A payload without the key counts as false, so for example {} turns the stored
                // flag off.
                boolean auto_start_vm = requestJson.optBoolean("auto_start_vm", false);
                SpUtil.setDefaultLaunchVirtualMachine(mContext, auto_start_vm);
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return 0x01050014;
    }
}
