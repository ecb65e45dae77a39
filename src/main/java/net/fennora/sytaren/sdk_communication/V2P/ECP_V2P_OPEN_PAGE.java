/*
 * Handles incoming command 0x0105001E by reading a page number from the JSON payload and passing
 * it to openPage. An empty payload returns 0 without a callback, and unparseable JSON returns
 * -2147483647.
 */
package net.fennora.sytaren.sdk_communication.V2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages the other side may ask to open, numbered 1 to 5; the received number is forwarded without
 * being checked against them.
 */
public class ECP_V2P_OPEN_PAGE extends ReceiveCmdProcessor {

    public static final int ECP_V2P_OPEN_PAGE_LOGIN = 1;
    public static final int ECP_V2P_OPEN_PAGE_VM_PAY = 2;
    public static final int ECP_V2P_OPEN_PAGE_VM_SETTING = 3;
    public static final int ECP_V2P_OPEN_PAGE_DRIVE_TIPS = 4;
    public static final int ECP_V2P_OPEN_PAGE_VM_IMPORT_APP = 5;

    public ECP_V2P_OPEN_PAGE(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String request = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            request = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + request);
        if (request.length() > 0) {
            try {
                JSONObject requestJson = new JSONObject(request);
                // A missing or non-numeric "page" gives 0, which matches none of the page
                // constants but is still passed to openPage.
                int page = requestJson.optInt("page");
                mPxcCallback.openPage(page);
            }catch (JSONException je){
                je.printStackTrace();return -2147483647;
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return 0x0105001E;
    }

}
