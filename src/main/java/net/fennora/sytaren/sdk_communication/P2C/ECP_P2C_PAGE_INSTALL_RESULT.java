/*
 * Reports page install progress to the car as JSON. setInstallResultList converts every
 * InstallResult at once and keeps the result in requestJson; preRequest later sends that snapshot,
 * so list changes after the call are not seen.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_PAGE_INSTALL_RESULT extends SendCmdProcessor {
    public final static int CMD = 0x000203F0;
    public static final String TAG = "ECP_P2C_PAGE_INSTALL_RESULT";
    /**
     * Null until setInstallResultList runs; preRequest then sets no payload.
     */
    @Nullable
    private JSONObject requestJson;

    public ECP_P2C_PAGE_INSTALL_RESULT(@NonNull Context mContext) {
        super(mContext);
    }

    public void setInstallResultList(@NonNull List<InstallResult> list) {
        requestJson = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            JSONObject object;
            for (InstallResult result : list) {
                object = result.convertJson();
                if (object != null) {
                    array.put(object);
                }
            }
            // cnt is the array length, counting only entries whose convertJson succeeded.
            requestJson.put("cnt", array.length());
            requestJson.put("list", array);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
    }

    @Override
    public int getCMD() {
        return CMD;
    }



    @Override
    public int preRequest() {
        if (null != requestJson) {
            mCmdBaseReq.setByteData(requestJson.toString().getBytes());
        }
        return 0;
    }

    @Override
    public @NonNull String toString() {
        // Appends the pending JSON, or nothing when no list was set.
        return super.toString() + " " + (requestJson == null ? "" : requestJson.toString());
    }

    /**
     * Plain holder for one page's install status; convertJson writes all six fields.
     */
    @SuppressWarnings("WeakerAccess")
    public static class InstallResult {
        public int page;
        public int type;
        public int installState;
        public String note;
        public float progress;
        public int packageSize;//单位MB

        /**
         * The shorter constructors fill progress and packageSize with 0.
         */
        public InstallResult(int page, int type, int installState, String note) {
            this(page, type, installState, note, 0);
        }

        public InstallResult(int page, int type, int installState, String note, float progress) {
            this(page, type, installState, note, progress, 0);
        }

        public InstallResult(int page, int type, int installState, String note, float progress, long packageSize) {
            this.page = page;
            this.type = type;
            this.installState = installState;
            this.note = note;
            this.progress = progress;
            // Bytes become whole megabytes by truncation: 5,000,000 / 1,048,576 gives 4, and a
            // zero or negative size gives 0.
            this.packageSize = packageSize > 0 ? (int) (packageSize / (1024 * 1024)) : 0;
        }

        public @Nullable JSONObject convertJson() {
            JSONObject json;
            try {
                json = new JSONObject();
                json.put("page", page);
                json.put("type", type);
                json.put("installState", installState);
                // The float is widened to double; a NaN or infinite progress makes put throw, so
                // convertJson returns null and the entry is dropped from the list.
                json.put("progress", progress);
                // A null note removes the key, so the object carries no note field.
                json.put("note", note);
                json.put("packageSize", packageSize);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            return json;
        }
    }
}
