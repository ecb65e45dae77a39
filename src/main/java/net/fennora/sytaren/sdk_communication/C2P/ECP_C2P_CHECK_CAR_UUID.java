/*
 * Receives the car's UUID check as JSON, cleans up the password and capability fields, and passes
 * channel, uuid, password and capability to ICarActivateCallBack.onReceiveCheckCarUuid. Nothing is
 * written to the response. The return value only reports whether parsing and the callback
 * finished.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.ICarActivateCallBack;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.sdk_communication.SAELicenseHelper;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

public class ECP_C2P_CHECK_CAR_UUID extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_CHECK_CAR_UUID.class.getSimpleName();
    public static final int CMD = 0x103B0;
    @NonNull
    private final ICarActivateCallBack activateCallBack;

    public ECP_C2P_CHECK_CAR_UUID(@NonNull IPxcCallback pxcCallback, @NonNull ICarActivateCallBack activateCallBack) {
        super(pxcCallback);
        this.activateCallBack = activateCallBack;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int process() {
        int ret = -2147483647;

        String rev = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            rev = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + rev);
        if (rev.length() > 0) {
            try {
                JSONObject js = new JSONObject(rev);
                // optString returns an empty string for absent keys, so channel and uuid may reach
                // the callback empty.
                String channel = js.optString("channel");
                String uuid = js.optString("uuid");
                String p = js.optString("password");
                // An empty password, or the literal text null in any case, is replaced by what
                // SAELicenseHelper.B64.dec returns for the fixed string.
                if (TextUtils.isEmpty(p) || "null".equalsIgnoreCase(p)) {
                    p = SAELicenseHelper.B64.dec("Ch5aKYcBvMv7csvw+PKPpH==");
                }
                String capability = js.optString("client_set"); // 能力集
                // The capability set gets the same null-text check but falls back to an empty
                // string.
                if (TextUtils.isEmpty(capability) || "null".equalsIgnoreCase(capability)) {
                    capability = "";
                }
                activateCallBack.onReceiveCheckCarUuid(channel, uuid, p, capability);
                ret = 0;
            } catch (Exception e) {
                L.e(TAG, e);
                mProcessException = e;
            }
        } else {
            ret = 0;
        }

        return ret ;
    }
}
