/*
 * Set of per-environment service endpoints parsed once from a JSON object, with a type field that
 * marks the environment as sandbox or online. Each URL getter returns its field, and most also set
 * the static Base64Encoder.aesEncode flag as a side effect. The plain URL, Kymco, Kymco TSP, page,
 * CMS, OTA, pay and redirect getters set it true; the talkie API, hi-talkie and talkie getters set
 * it false; the H5, H5 talkie, help, japi and psn getters leave it alone. The flag therefore
 * reflects whichever flag-setting getter ran last, so code that relies on it depends on call
 * order.
 */
package net.fennora.sytaren.common.debug;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.Base64Encoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Environment {

    private String type;
    private String url;
    private String url_kymco;
    private String url_kymco_tsp;
    private String url_talkie_api;
    private String url_hitalkie;
    private String url_talkie;
    private String url_h5_talkie;
    private String url_h5;
    private String url_page;
    private String url_cms;
    private String url_ota;
    private String url_pay;
    private String url_xmly_redirect;
    private String url_help;
    private String url_japi;
    private String url_jpsn;

    /**
     * Private, so an instance can only be built from JSON.
     */
    private Environment() {
    }

    /**
     * optString yields an empty string for absent keys, so a missing entry becomes an empty URL
     * rather than null. Malformed JSON is rethrown unchecked as RuntimeException.
     */
    public Environment(@NonNull String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            type = jsonObject.optString("type");
            url = jsonObject.optString("url");
            url_kymco = jsonObject.optString("");
            url_kymco_tsp = jsonObject.optString("");
            url_talkie_api = jsonObject.optString("url_talkie_api");
            url_talkie = jsonObject.optString("url_talkie");
            url_hitalkie = jsonObject.optString("url_hitalkie");
            url_h5_talkie = jsonObject.optString("url_h5_talkie");
            url_h5 = jsonObject.optString("url_h5");
            url_page = jsonObject.optString("url_page");
            url_cms = jsonObject.optString("");
            url_ota = jsonObject.optString("");
            url_pay = jsonObject.optString("url_pay");
            url_xmly_redirect = jsonObject.optString("url_xmly_redirect");
            url_help = jsonObject.optString("url_help");
            url_japi = jsonObject.optString("url_japi");
            url_jpsn = jsonObject.optString("");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public String getType() {
        return type;
    }

    /**
     * Exact, case-sensitive match on type. Any other value is neither sandbox nor online.
     */
    public boolean isSandbox() {
        return "sandbox".equals(type);
    }

    public boolean isOnline() {
        return "online".equals(type);
    }

    public String getUrl() {
        // Side effect on shared encoder state: encoding stays in AES mode until another getter
        // changes the flag.
        Base64Encoder.aesEncode = true;
        return url;
    }

    public String getUrlKymco() {
        Base64Encoder.aesEncode = true;
        return url_kymco;
    }

    public String getUrlKymcoTsp() {
        Base64Encoder.aesEncode = true;
        return url_kymco_tsp;
    }

    public String getUrlTalkieApi() {
        // Turns AES mode off for the shared encoder, the opposite of the URL getters above.
        Base64Encoder.aesEncode = false;
        return url_talkie_api;
    }

    public String getUrlHiTalkieApi() {
        Base64Encoder.aesEncode = false;
        return url_hitalkie;
    }

    public String getUrlTalkie() {
        Base64Encoder.aesEncode = false;
        return url_talkie;
    }

    /**
     * Leaves the encoder flag unchanged, so its mode is whatever an earlier getter set.
     */
    public String getUrlH5Talkie() {
        return url_h5_talkie;
    }

    public String getUrlH5() {
        return url_h5;
    }

    public String getUrlPage() {
        Base64Encoder.aesEncode = true;
        return url_page;
    }

    public String getUrlCms() {
        Base64Encoder.aesEncode = true;
        return url_cms;
    }

    public String getUrlOta() {
        Base64Encoder.aesEncode = true;
        return url_ota;
    }

    public String getUrlPay() {
        Base64Encoder.aesEncode = true;
        return url_pay;
    }

    public String getUrlXmlyRedirect() {
        Base64Encoder.aesEncode = true;
        return url_xmly_redirect;
    }

    public String getUrlHelp() {
        return url_help;
    }

    public String getUrl_japi() {
        return url_japi;
    }

    public String getUrl_psn() {
        return url_jpsn;
    }

    @Override
    public String toString() {
        // Prints only the environment type, for example sandbox.
        return type;
    }
}
