/*
 * Receives the car's serial-number check as JSON, cleans up sn and the capability set, and hands
 * both to ICarActivateCallBack.onReceiveCheckSn. Any parse or callback failure is logged, kept in
 * mProcessException and reported as an action event.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.sdk_communication.ICarActivateCallBack;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

public class ECP_C2P_CHECK_SN extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_CHECK_SN.class.getSimpleName();
    public static final int CMD = 0x103E0;
    @NonNull
    private final ICarActivateCallBack activateCallBack;

    public ECP_C2P_CHECK_SN(@NonNull IPxcCallback pxcCallback, @NonNull ICarActivateCallBack activateCallBack) {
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
                String capability = js.optString("client_set"); // 能力集
                // An empty value, or the text null in any case, becomes an empty string; the same
                // rule applies to sn below.
                if (TextUtils.isEmpty(capability) || "null".equalsIgnoreCase(capability)) {
                    capability = "";
                }
                String sn = js.optString("sn");
                if (TextUtils.isEmpty(sn) || "null".equalsIgnoreCase(sn)) {
                    sn = "";
                }
                // The argument order is capability first, then sn.
                activateCallBack.onReceiveCheckSn(capability, sn);
                ret = 0;
            } catch (Exception e) {
                L.e(TAG, e);
                mProcessException = e;
                // Records the failure under NewMotion.ECP_C2P_SAE_LICENSE as CHECK_SN- followed by
                // the exception message, which reads null when the exception has none.
                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "CHECK_SN-" + e.getMessage());
            }
        } else {
            // An empty payload returns success without calling the callback.
            ret = 0;
        }

        return ret ;
    }
}
