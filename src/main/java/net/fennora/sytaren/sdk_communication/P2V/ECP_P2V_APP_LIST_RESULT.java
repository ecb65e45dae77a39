/*
 * Holds a page-list string set by the caller and sends its bytes unchanged as the request body
 * when preRequest runs.
 */
package net.fennora.sytaren.sdk_communication.P2V;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

public class ECP_P2V_APP_LIST_RESULT extends SendCmdProcessor {
    public static final String TAG = ECP_P2V_APP_LIST_RESULT.class.getSimpleName();
    public static final int CMD = 17039376;

    private String mPageList;

    public ECP_P2V_APP_LIST_RESULT(@NonNull Context context) {
        super(context);
    }

    public String getPageList() {
        return mPageList;
    }

    public void setPageList(String mPageList) {
        this.mPageList = mPageList;
    }

    @Override
    public int preRequest() {
        // A null or unset list is sent as an empty byte array rather than skipped, so this method
        // sets byte data on every call.
        String pageList = mPageList == null ? "" : mPageList;
        mCmdBaseReq.setByteData(pageList.getBytes());
        L.d(TAG ,pageList);
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
