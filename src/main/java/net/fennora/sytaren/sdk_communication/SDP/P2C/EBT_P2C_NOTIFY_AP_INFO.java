/*
 * Sends the hotspot SSID, password and auth flag to the other side as a JSON request and exposes
 * the reply as text. Callers set the three fields before the send, since preRequest reads them
 * only at that point.
 */
package net.fennora.sytaren.sdk_communication.SDP.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

/**
 * Title:通知车机配网热点信息
 * Command Description:
 * 手机依次传输
 * SSID:热点的SSID
 * Pwd:热点的密码
 * Auth:密码认证标志
 */
public class EBT_P2C_NOTIFY_AP_INFO extends SendCmdProcessor {

    private String SSID;
    private String pwd;
    private String auth;

    public EBT_P2C_NOTIFY_AP_INFO(@NonNull Context context) {
        super(context);
    }

    public String getResponse() {
        if (mCmdResp.getByteDataLength() > 0) {
            return new String(mCmdResp.getByteData(), 0, mCmdResp.getByteDataLength(), StandardCharsets.UTF_8);
        }
        return "";
    }

    /**
     * Unset fields are omitted from the JSON, because org.json removes a key when put receives
     * null.
     */
    @Override
    public int preRequest() throws Exception {
        JSONObject JsonObj = new JSONObject();
        JsonObj.put("ssid", SSID);
        JsonObj.put("pwd", pwd);
        JsonObj.put("auth", auth);
        // the password is kept out of the log
        L.d(TAG, "send: ssid=" + SSID + " auth=" + auth);
        // Encodes the JSON with the platform default charset, while getResponse decodes replies as
        // UTF-8.
        mCmdBaseReq.setByteData(JsonObj.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return 0x00080040;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
