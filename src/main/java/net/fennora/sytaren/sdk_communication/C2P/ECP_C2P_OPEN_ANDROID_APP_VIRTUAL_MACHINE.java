/*
 * Handles the car's request to open an Android app virtual machine. The JSON payload's "width" and
 * "height" are read into fields and passed to onReceiveOpenAndroidAppVirtualMachine. The fields
 * persist after process, so toString reports the last size received.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_OPEN_ANDROID_APP_VIRTUAL_MACHINE extends ReceiveCmdProcessor {
    /**
     * Both values keep their previous contents when a call has an empty payload, because parsing
     * is then skipped.
     */
    private int width;
    private int height;

    public ECP_C2P_OPEN_ANDROID_APP_VIRTUAL_MACHINE(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {

        String jsonData = "";
        if (mCmdBaseReqWithData != null) {

            byte[] buf = mCmdBaseReqWithData.getByteData();
            if (buf != null) {
                jsonData = new String(buf, 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
            }
        }

        L.d("ECP_C2P_OPEN_ANDROID_APP_VIRTUAL_MACHINE", "receive:" + jsonData);

        if (jsonData.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(jsonData);
                // optInt yields 0 for a missing or non-numeric key, so {"width":800} produces
                // width 800 and height 0.
                width = jObj.optInt("width");
                height = jObj.optInt("height");

                mPxcCallback.onReceiveOpenAndroidAppVirtualMachine(width, height);


            } catch (JSONException e) {
                L.e("ECP_C2P_OPEN_ANDROID_APP_VIRTUAL_MACHINE", e);
                mProcessException = e;
                // On a parse error the callback is not invoked, the exception is kept in
                // mProcessException, and -2147483647 is returned.
                return -2147483647;
            }

        }
        return 0;
    }


    @NonNull
    @Override
    public String toString() {
        return super.toString() + " {" +
                "width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int getCMD() {
        return 0x10730;
    }
}
