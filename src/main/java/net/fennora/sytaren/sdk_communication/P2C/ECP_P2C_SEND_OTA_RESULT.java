/*
 * Reports OTA update results to the peer as a JSON command with code 0x00020290. Callers set a
 * result code and the local and remote update lists, and preRequest then serializes them. The
 * local list becomes a code, a count and a data array, and a nested remote object is added when a
 * remote list was set.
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

public class ECP_P2C_SEND_OTA_RESULT extends SendCmdProcessor {

    /**
     * These are the result codes written to the code field; an instance starts with SUCCESS unless
     * setCode changes it.
     */
    public static final int ECP_P2C_SEND_OTA_RESULT_AUTH_CANCEL = -5;
    public static final int ECP_P2C_SEND_OTA_RESULT_NETWORK_UNAVAILABLE = -3;
    public static final int ECP_P2C_SEND_OTA_RESULT_DEFAULT = 0;
    public static final int ECP_P2C_SEND_OTA_RESULT_SUCCESS = 1;

    public ECP_P2C_SEND_OTA_RESULT(@NonNull Context context) {
        super(context);
    }

    private List<OtaUpdateData> dataList;
    private List<OtaUpdateData> remoteDataList;
    private int code = ECP_P2C_SEND_OTA_RESULT_SUCCESS;

    public void setDataList(List<OtaUpdateData> dataList) {
        this.dataList = dataList;
    }

    public void setRemoteDataList(List<OtaUpdateData> dataList) {
        this.remoteDataList = dataList;
    }


    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int preRequest() throws Exception {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // A null list and an empty list both produce cnt 0 and an empty data array, so both
            // fields are always present.
            if (dataList == null || dataList.size() == 0) {
                jsonObject.put("cnt", 0);
                jsonObject.put("data", new JSONArray());
            } else {
                // cnt is the full list size even when convertJson returns null for an item and
                // that item is left out of data, so cnt can exceed the array length.
                jsonObject.put("cnt", dataList.size());
                JSONArray inputArray = new JSONArray();
                for (int i = 0; i < dataList.size(); i++) {
                    OtaUpdateData updateData = dataList.get(i);
                    JSONObject jsonObjectItem = updateData.convertJson();
                    if (jsonObjectItem != null) {
                        inputArray.put(jsonObjectItem);
                    }
                }
                jsonObject.put("data", inputArray);
            }

            // The remote key appears only when setRemoteDataList received a non-null list; an
            // empty list still yields {"cnt":0,"data":[]}.
            if (remoteDataList != null) {
                JSONObject data = new JSONObject();
                data.put("cnt", remoteDataList.size());
                JSONArray inputArray = new JSONArray();
                for (int i = 0; i < remoteDataList.size(); i++) {
                    OtaUpdateData updateData = remoteDataList.get(i);
                    JSONObject jsonObjectItem = updateData.convertJson();
                    if (jsonObjectItem != null) {
                        inputArray.put(jsonObjectItem);
                    }
                }
                data.put("data", inputArray);
                jsonObject.put("remote", data);
            }

        } catch (JSONException e) {
            L.e(TAG, e);
        }
        // toString(2) sits outside the try, so a JSONException it raises leaves preRequest before
        // the payload is set.
        L.d(TAG, "ECP_P2C_SEND_OTA_RESULT send pxc: " + jsonObject.toString(2));
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return 0x00020290;
    }
}
