/*
 * Serializes a list of OtaUpdateData entries into a JSON body holding a count and an array;
 * setDataList must be called before preRequest reads the list.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.sdk_communication.OtaUpdateData;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_OTA_DOWNLOAD_FROM_PHONE extends SendCmdProcessor {

    private List<OtaUpdateData> dataList;

    public ECP_P2C_OTA_DOWNLOAD_FROM_PHONE(@NonNull Context mContext) {
        super(mContext);
    }

    public void setDataList(List<OtaUpdateData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int preRequest() throws Exception {
        JSONObject requestBody = new JSONObject();
        try {
            // A null or empty list still yields both keys: {"cnt":0,"data":[]}.
            if (dataList != null && dataList.size() != 0) {
                // cnt is the list size, so an entry whose convertJson returns null is counted but
                // left out of data: 3 entries with 1 null give cnt 3 and 2 array items.
                requestBody.put("cnt", dataList.size());
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < dataList.size(); i++) {
                    JSONObject json = dataList.get(i).convertJson();
                    if (json != null) {
                        jsonArray.put(json);
                    }
                }
                requestBody.put("data", jsonArray);
            } else {
                requestBody.put("cnt", 0);
                requestBody.put("data", new JSONArray());
            }
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        // toString(2) only indents the log text and sits outside the try, so its JSONException
        // leaves through the declared throws; the bytes sent come from compact toString().
        L.d(TAG, "ECP_P2C_OTA_DOWNLOAD_FROM_PHONE send pxc: " + requestBody.toString(2));
        mCmdBaseReq.setByteData(requestBody.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return 0x00020360;
    }

}
