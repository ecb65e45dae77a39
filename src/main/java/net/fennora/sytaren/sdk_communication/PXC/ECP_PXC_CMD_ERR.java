/*
 * Sends an error report as a command. setError packs an error code and, when a throwable is given,
 * its message into a JSON object, logs it, and stores its bytes as the payload of the inherited
 * command response. Each failure reported through onError adds one to a counter, and resetErrorCnt
 * sets it back to zero.
 */
package net.fennora.sytaren.sdk_communication.PXC;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_PXC_CMD_ERR extends SendCmdProcessor {
    public static final String TAG = "ECP_PXC_CMD_ERR";
    public static final int CMD = 0x8000_0020;
    private int mErrorCnt = 0;

    public ECP_PXC_CMD_ERR(@NonNull final Context context) {
        super(context);
    }

    @Override
    public void onError(final Throwable e) {
        super.onError(e);
        mErrorCnt++;
    }

    @Override
    public @NonNull
    ResponseExecute getResponseProcessType() {
        return ResponseExecute.None;
    }

    public void resetErrorCnt() {
        mErrorCnt = 0;
    }

    public void setError(int errCode, @Nullable Throwable e) {
        JSONObject object = new JSONObject();
        try {
            object.put("errCode", errCode);
            if (e != null) {
                // getMessage() may return null, and JSONObject.put with a null value removes the
                // key, so errMsg is then left out.
                object.put("errMsg", e.getMessage());
            }
            L.e(TAG, "error:" + object.toString());
            // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
            mCmdResp.setByteData(object.toString().getBytes());
        } catch (JSONException e1) {
            L.e(TAG, e1);
        }
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
