/*
 * Parses a UTF-8 JSON registration payload carrying channel, uuid, password, client_set and
 * version_name, and fills in defaults for the optional fields. The values go to the activation
 * callback, not the general IPxcCallback. An empty payload is accepted without any callback. Any
 * exception while parsing or inside the callback is logged, stored in mProcessException, reported
 * through MobclickAgent and turned into the error return.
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
import net.fennora.sytaren.sdk_communication.SAELicenseHelper;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

public class ECP_C2P_REGISTER_CAR_UUID extends ReceiveCmdProcessor {

    public static final String TAG = ECP_C2P_REGISTER_CAR_UUID.class.getSimpleName();
    public static final int CMD = 0x103D0;
    @NonNull
    private final ICarActivateCallBack activateCallBack;

    public ECP_C2P_REGISTER_CAR_UUID(@NonNull IPxcCallback callback, @NonNull ICarActivateCallBack activateCallBack) {
        super(callback);
        this.activateCallBack = activateCallBack;
    }

    @Override
    public int process() {
        String receiveData = "";
        // Only the first getByteDataLength() bytes are decoded, so the backing array is never read
        // past that length.
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            receiveData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        // the payload carries a password, so only its length is logged
        L.d(TAG, "receive length:" + receiveData.length());
        if (receiveData.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(receiveData);
                String channel = jsonObject.optString("channel");
                String uuid = jsonObject.optString("uuid");
                String password = jsonObject.optString("password");
                // A missing key gives an empty string, and the check also catches the literal text
                // "null". Either case is replaced by a fixed value decoded through
                // SAELicenseHelper.B64.
                if (TextUtils.isEmpty(password) || "null".equalsIgnoreCase(password)) {
                    password = SAELicenseHelper.B64.dec("Ch4oEFaSsPw0ldfq+EXMiI==");
                }
                String clientSet = jsonObject.optString("client_set");
                if (TextUtils.isEmpty(clientSet) || "null".equalsIgnoreCase(clientSet)) {
                    // client_set and version_name fall back to an empty string, so the callback
                    // never receives the text "null" for them.
                    clientSet = "";
                }
                String versionName = jsonObject.optString("version_name");
                if (TextUtils.isEmpty(versionName) || "null".equalsIgnoreCase(versionName)) {
                    versionName = "";
                }
                // channel and uuid are passed as read, so a missing key arrives as an empty
                // string.
                activateCallBack.onReceiveRegisterCarUuid(channel, uuid, password, clientSet, versionName);
            } catch (Exception e) {
                L.e(TAG, e);
                mProcessException = e;
                // The event text is "REGISTER-" followed by the exception message.
                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "REGISTER-" + e.getMessage());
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
