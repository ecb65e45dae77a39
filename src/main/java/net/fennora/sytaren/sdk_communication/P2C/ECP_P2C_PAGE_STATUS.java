package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the car the state of a phone page, as JSON: the page number, its status and, when given,
 * an extra status value.
 */
public class ECP_P2C_PAGE_STATUS extends SendCmdProcessor {
    public static final int CMD = 0x00020040;
    public static final String TAG = ECP_P2C_PAGE_STATUS.class.getSimpleName();

    @NonNull
    private final JSONObject jsonObject = new JSONObject();

    public ECP_P2C_PAGE_STATUS(@NonNull Context context) {
        super(context);
    }

    public void setPageStatus(int page, int status) {
        try {
            jsonObject.put("page", page);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
    }

    public void setPageStatus(int page, int status, int extra) {
        setPageStatus(page, status);
        try {
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
    }

    @Override
    public int preRequest() {
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + jsonObject;
    }
}
