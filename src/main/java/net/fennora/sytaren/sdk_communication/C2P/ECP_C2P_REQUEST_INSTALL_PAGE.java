/*
 * Turns a JSON page request into one of three callbacks, passing the "page" array as an int array.
 * The "action" field chooses between install, update and uninstall. A payload without "page" is
 * accepted silently and returns 0.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_REQUEST_INSTALL_PAGE extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_REQUEST_INSTALL_PAGE.class.getSimpleName();
    public static final int CMD = 0x106B0;

    public ECP_C2P_REQUEST_INSTALL_PAGE(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        String receiveData = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            receiveData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + receiveData);
        if (receiveData.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(receiveData);
                if(jsonObject.has("page")) {
                    // A missing action defaults to 0. For example, {"page":[1,2]} calls
                    // onReceiveInstallPage with {1, 2}, and {"page":[7],"action":2} calls
                    // onReceiveUnInstallPage with {7}.
                    int action = jsonObject.optInt("action", 0);
                    JSONArray pages = jsonObject.getJSONArray("page");
                    int[] pageArray = new int[pages.length()];
                    for(int i = 0; i < pages.length(); i++) {
                        // getInt throws JSONException for an element that is not a number, which
                        // leads to the error return below; a "page" value that is not an array
                        // fails the same way at getJSONArray.
                        pageArray[i] = pages.getInt(i);
                    }
                    // Any action other than 0, 1 or 2 calls nothing and still returns 0.
                    if(action == 0) {
                        mPxcCallback.onReceiveInstallPage(pageArray);
                    } else if(action == 1) {
                        mPxcCallback.onReceiveUpdatePage(pageArray);
                    } else if(action == 2) {
                        mPxcCallback.onReceiveUnInstallPage(pageArray);
                    }
                }
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                return -2147483647;
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
