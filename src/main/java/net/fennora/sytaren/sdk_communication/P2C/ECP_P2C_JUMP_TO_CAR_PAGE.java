/*
 * Asks the receiver to switch to a numbered page. The constructor builds the JSON {"page": n}
 * once, and every preRequest call sends that same object as the payload. toString appends the
 * JSON, so it works even before preRequest runs.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_JUMP_TO_CAR_PAGE extends SendCmdProcessor {
    public static final int CMD = 0x00020480;
    public static final String TAG = ECP_P2C_JUMP_TO_CAR_PAGE.class.getSimpleName();

    @NonNull
    private final JSONObject requestBody;

    public ECP_P2C_JUMP_TO_CAR_PAGE(@NonNull Context context, int page) {
        super(context);
        requestBody = new JSONObject();
        try {
            requestBody.put("page", page);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
    }

    @Override
    public int preRequest() throws Exception {
        mCmdBaseReq.setByteData(requestBody.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads requestBody directly rather than the request bytes, so the output is valid whether
        // or not preRequest has run.
        return super.toString() + " " + requestBody;
    }
}
