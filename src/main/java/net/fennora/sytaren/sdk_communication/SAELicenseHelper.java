package net.fennora.sytaren.sdk_communication;

import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the licence server that checks, registers and certifies head units (the car
 * activation). No licence server is configured in this build: the address is empty and no request
 * gets an answer, so no head unit is ever activated or certified. The built-in fallback keys are not
 * shipped and nothing is decoded.
 */
public class SAELicenseHelper {

    private static final String TAG = "SAELicenseHelper";

    private SAELicenseHelper() {
    }

    /** Address of the licence server: none configured. */
    public static String SAE_WEBSITE() {
        return "";
    }

    /** Sends a request to the licence server. There is none: no answer (null), nothing is granted. */
    @Nullable
    public static String getHttpResponseDirectly(String body) {
        L.w(TAG, "no licence server, request refused");
        return null;
    }

    /** Reads the licence server's answer: its status ("1" passed), message and data. */
    @Nullable
    public static CertInfo getCertInfo(@Nullable String response) {
        if (response == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            CertInfo info = new CertInfo();
            info.status = json.has("status") ? json.optString("status") : null;
            info.Data = json.optString("Data", "");
            info.setInfo = json.optString("setInfo", "");
            return info;
        } catch (JSONException e) {
            L.e(TAG, e);
            return null;
        }
    }

    public static class CertInfo {
        @Nullable
        public String status;
        public String Data;
        public String setInfo;
    }

    /** Reader of the built-in fallback keys. The keys are not shipped: nothing is decoded, the argument comes back as it is. */
    public static class B64 {
        private B64() {
        }

        public static String dec(String value) {
            return value;
        }
    }
}
