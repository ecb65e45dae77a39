/*
 * Parses the query string of a URL read from a QR code into connection fields such as channel,
 * serial, MAC, Wi-Fi SSID and password. isIOSQr then classifies the code from its action together
 * with the Wi-Fi fields or the capability bits of a numeric action.
 */
package net.fennora.sytaren.common.base;

import androidx.annotation.Nullable;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.utils.L;

public class QrResult {

    private String channel;
    private String modelId;
    private String sn;
    private String action;
    private String name;
    private String mac;
    private String qrTag;
    private String ssid;
    private String pwd;

    public String getChannel() {
        return channel;
    }

    public String getModelId() {
        return modelId;
    }

    public String getSn() {
        return sn;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getQrTag() {
        return qrTag;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPwd() {
        return pwd;
    }

    @Nullable
    public static QrResult parseResult(String info) {
        QrResult qrResult = null;
        try {
            URL url = new URL(info);
            String query = url.getQuery();
            String[] pairs = query.split("&");
            Map<String, String> queryPairs = new HashMap<>();
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                if (idx != -1) {
                    String key = pair.substring(0, idx);
                    String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                    if (value != null) queryPairs.put(key, value);
                }
            }
            qrResult = new QrResult();
            qrResult.channel = queryPairs.get("channel");
            qrResult.modelId = queryPairs.get("modelid");
            qrResult.sn = queryPairs.get("sn");
            qrResult.action = queryPairs.get("action");
            qrResult.name = queryPairs.get("name");
            qrResult.mac = queryPairs.get("mac");
            qrResult.ssid = queryPairs.get("ssid");
            qrResult.pwd = queryPairs.get("pwd");
            qrResult.qrTag = queryPairs.get("qrtag");
        } catch (Exception e) {
            L.e("QrResult", e);
        }
        return qrResult;
    }

    /**
     * 是否是IOS的二维码
     *
     * @return true: IOS的二维码
     */
    public boolean isIOSQr() {
        if (action != null && action.length() > 0) {
            // A "wifi" action, in any case, counts as iOS only when name is empty and both ssid
            // and pwd are non-empty.
            if (action.equalsIgnoreCase("wifi")) {
                return (name == null || name.length() == 0) &&
                        ssid != null && ssid.length() > 0 &&
                        pwd != null && pwd.length() > 0;
            } else {
                try {
                    // The local variable shadows the field, hence this.action. A positive number
                    // counts as iOS only when neither capability check passes. Zero, negative and
                    // non-numeric values return false.
                    int action = Integer.parseInt(this.action);
                    if (action > 0) {
                        boolean isW = ECP_C2P_CLIENT_INFO.supportApModeAccessInternet(action);
                        boolean isWw = ECP_C2P_CLIENT_INFO.supportWifiP2pMode(action);
                        return (!isW && !isWw);
                    }
                } catch (NumberFormatException e) {
                    L.e("QrResult", "convert action error" + " action: " + this.action);
                }

                return false;
            }
        }
        return false;
    }
}
