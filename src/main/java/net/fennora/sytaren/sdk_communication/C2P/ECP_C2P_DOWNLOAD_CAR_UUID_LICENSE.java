/*
 * Handles car-to-phone command 0x000103C0. It decodes the payload bytes as UTF-8 JSON, normalises
 * the channel, uuid, password, client_set, version_name and sn fields, and passes them to the
 * activation callback. An empty or missing payload skips parsing and returns 0. Any exception
 * during parsing or inside the callback is logged, stored in mProcessException and reported to
 * MobclickAgent, and the method then returns -2147483647.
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

public class ECP_C2P_DOWNLOAD_CAR_UUID_LICENSE extends ReceiveCmdProcessor {

    public static final String TAG = ECP_C2P_DOWNLOAD_CAR_UUID_LICENSE.class.getSimpleName();
    public static final int CMD = 0x000103C0;
    /**
     * Receives the parsed license fields; it is set once in the constructor.
     */
    @NonNull
    private final ICarActivateCallBack activateCallBack;

    public ECP_C2P_DOWNLOAD_CAR_UUID_LICENSE(@NonNull IPxcCallback pxcCallback, @NonNull ICarActivateCallBack activateCallBack) {
        super(pxcCallback);
        this.activateCallBack = activateCallBack;
    }

    @Override
    public int process() {
        String json = "";
        // Only getByteDataLength bytes are decoded, so the buffer may be longer than the payload;
        // a null buffer or a zero length leaves json empty.
        if (null != mCmdBaseReqWithData.getByteData() && mCmdBaseReqWithData.getByteDataLength() > 0) {
            json = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }

        L.d(TAG, "receive:" + json);

        if (json.length() > 0) {
            try {
                JSONObject mJsonObj = new JSONObject(json);

                // channel and uuid get no fallback, so optString's empty result for an absent key
                // reaches the callback as an empty string.
                String channel = mJsonObj.optString("channel");
                String uuid = mJsonObj.optString("uuid");
                String licenseVal = mJsonObj.optString("password");
                // fall back to the built-in default when the car sends no password
                licenseVal = TextUtils.isEmpty(licenseVal) || "null".equalsIgnoreCase(licenseVal) ? SAELicenseHelper.B64.dec("Ch5aKYcBvMv7csvw+PKPpH==") : licenseVal;
                String clientSet = mJsonObj.optString("client_set");
                // Empty values and the literal text "null" (case ignored) count as absent here;
                // for example, "client_set":"NULL" becomes "".
                clientSet = TextUtils.isEmpty(clientSet) || "null".equalsIgnoreCase(clientSet) ? "" : clientSet;
                String versionName = mJsonObj.optString("version_name");
                versionName = TextUtils.isEmpty(versionName) || "null".equalsIgnoreCase(versionName) ? "" : versionName;
                String sn = mJsonObj.optString("sn");
                sn = TextUtils.isEmpty(sn) || "null".equalsIgnoreCase(sn) ? "" : sn;
                // Arguments are passed in the fixed order channel, uuid, license, client_set,
                // version_name, sn.
                activateCallBack.onReceiveDownloadCarUuidLicense(channel, uuid, licenseVal, clientSet, versionName, sn);
            } catch (Exception e) {
                L.e(TAG, e);
                mProcessException = e;
                // The analytics label is "DOWNLOAD-" plus the exception message, so a null message
                // yields "DOWNLOAD-null".
                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "DOWNLOAD-" + e.getMessage());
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
