/*
 * Receives a user name, password and ports for an OTA FTP service in a JSON payload. The password
 * is decrypted with RSAUtil using the app's private key. The user name, password, data port and
 * control port then go to onReceiveStartOtaFtpService, and that callback is skipped when
 * decryption returns null.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.RSAUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_START_OTA_FTP_SERVICE extends ReceiveCmdProcessor {
    public static final int CMD = 0x104A0;

    public ECP_C2P_START_OTA_FTP_SERVICE(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        String receiveData = "";
        if (mCmdBaseReqWithData != null) {
            byte[] data = mCmdBaseReqWithData.getByteData();
            if (data != null) {
                receiveData = new String(data, 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
            }
        }
        L.d(TAG, "receive:" + receiveData);
        if (receiveData.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(receiveData);
                String userName = jsonObject.optString("userName");
                // The password arrives Base64 encoded without line wraps, and a missing "pwd"
                // decodes to an empty array.
                byte[] pwdByte = Base64.decode(jsonObject.optString("pwd"), Base64.NO_WRAP);
                byte[] pwd = RSAUtil.decryptByPrivateKey1(mContext, pwdByte, pwdByte.length);
                // A null result only logs an error, and process() still returns 0.
                if (pwd != null) {
                    int dataPort = jsonObject.optInt("dataPort");
                    // A missing port reads as 0.
                    int ctrlPort = jsonObject.optInt("ctrlPort");
                    mPxcCallback.onReceiveStartOtaFtpService(userName, new String(pwd), dataPort, ctrlPort);
                } else {
                    L.e(TAG, "ota decrypt error");
                }
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                // Only JSONException is caught here, so an exception from Base64 decoding or
                // decryption propagates out of process().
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
