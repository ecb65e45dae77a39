/*
 * Handles the car's HUD enable command (getCMD returns 0x00010040). It reads an optional
 * supportFunction bitmask and an optional maxNaviIcon count from the JSON payload. Whenever
 * parsing does not fail, including for an empty payload, it tells the callback the HUD is enabled.
 * Both usage flags stay false unless the bitmask sets them.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_ENABLE_DOWNLOAD_PHONE_HUD extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_ENABLE_DOWNLOAD_PHONE_HUD.class.getSimpleName();

    public ECP_C2P_ENABLE_DOWNLOAD_PHONE_HUD(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String json = "";
        if (null != mCmdBaseReqWithData.getByteData() && mCmdBaseReqWithData.getByteDataLength() > 0) {
            json = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }

        L.d(TAG, "receive:" + json);
        int supportFunction;
        boolean isUsePhoneMap = false;
        boolean isUsePhoneSpeed = false;
        if (json.length() > 0) {
            try {
                JSONObject mJsonObj = new JSONObject(json);
                if(mJsonObj.has("supportFunction")){
                    supportFunction = mJsonObj.optInt("supportFunction");
                    // Bit 0 selects the phone map and bit 1 the phone speed; for example,
                    // supportFunction 3 sets both, while 2 sets only speed.
                    isUsePhoneMap = (supportFunction & 1) == 1;
                    isUsePhoneSpeed = (supportFunction & 2) == 2;
                }
                if(mJsonObj.has("maxNaviIcon")){
                    int maxNaviIcon = mJsonObj.optInt("maxNaviIcon");
                    // Forwarded as soon as it is read, so it reaches the callback before the
                    // enable notification below.
                    mPxcCallback.onReceiveHudIconMax(maxNaviIcon);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON returns here, before the enable notification, so the callback
                // hears nothing in that case.
                return -2147483647;
            }
        }
        mPxcCallback.onReceiveEnabledDownloadPhoneHud(true, isUsePhoneMap, isUsePhoneSpeed);
        return 0;
    }

    @Override
    public int getCMD() {
        return 0x00010040;
    }
}
