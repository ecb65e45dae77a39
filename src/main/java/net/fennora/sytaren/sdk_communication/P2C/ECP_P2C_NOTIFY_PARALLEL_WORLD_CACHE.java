/*
 * Builds a JSON storage notice for the car from a notice type fixed at construction plus two sizes
 * set through setters. The setters must be called before preRequest, which reads all three fields
 * into the body.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_NOTIFY_PARALLEL_WORLD_CACHE extends SendCmdProcessor {

    /**
     * Notice types are 0, 1 and 2; PHONE_STORAGE_NO_ENOUGH is derived as 1 + 1.
     */
    public static final int ECP_SPACE_NOTICE_DEFAULT = 0;
    public static final int ECP_SPACE_NOTICE_PARALLEL_WORLD_APP_CACHE_TOO_LARGE = 1;
    public static final int ECP_SPACE_NOTICE_PHONE_STORAGE_NO_ENOUGH = ECP_SPACE_NOTICE_PARALLEL_WORLD_APP_CACHE_TOO_LARGE + 1;

    private final int noticeType;
    /**
     * Both sizes default to 0 when their setter is never called, and are sent exactly as stored
     * with no conversion.
     */
    private int parallelWorldUsedCache;
    private int phoneLeftSpace;

    public ECP_P2C_NOTIFY_PARALLEL_WORLD_CACHE(@NonNull Context mContext, int noticeType) {
        super(mContext);
        this.noticeType = noticeType;
    }

    public void setParallelWorldUsedCache(int parallelWorldUsedCache) {
        this.parallelWorldUsedCache = parallelWorldUsedCache;
    }

    public void setPhoneLeftSpace(int phoneLeftSpace) {
        this.phoneLeftSpace = phoneLeftSpace;
    }

    @Override
    public int preRequest() {
        // Example: only setPhoneLeftSpace(512) on a type-2 notice gives
        // {"noticeType":2,"parallelWorldUsedCache":0,"phoneLeftSpace":512}.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("noticeType", noticeType);
            requestBody.put("parallelWorldUsedCache", parallelWorldUsedCache);
            requestBody.put("phoneLeftSpace", phoneLeftSpace);
        } catch (JSONException e) {
            L.e(SendCmdProcessor.TAG, e);
        }
        // If a put failed, the keys added before it are still sent.
        mCmdBaseReq.setByteData(requestBody.toString().getBytes());
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return "ECP_P2C_NOTIFY_PARALLEL_WORLD_CACHE{" +
                "noticeType=" + noticeType +
                ", parallelWorldUsedCache=" + parallelWorldUsedCache +
                ", phoneLeftSpace=" + phoneLeftSpace +
                '}';
    }

    @Override
    public int getCMD() {
        return 0x00020460;
    }
}
