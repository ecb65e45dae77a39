/*
 * Builds a request that assigns a layer to each of several users in one room. Callers add pairs
 * through put, then getParams checks the room id and forms roomManagement/setManager/<roomId>, and
 * getRequestJson turns every stored pair into an entry of the data array.
 */
package net.fennora.sytaren.im.protocol.http.request.room_management;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetManager extends HttpRequest {

    @NonNull
    private LongSparseArray<Integer> managerLayers = new LongSparseArray<>(8);
    private String roomId;

    @Override
    public String getParams() throws RequestParamsErrorException {
        checkRequestRoomId(roomId);
        return String.format("roomManagement/setManager/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        try {
            JSONObject requestBody = new JSONObject();
            JSONArray data = new JSONArray();
            if (managerLayers.size() > 0) {
                // LongSparseArray keeps keys sorted, so entries go out in ascending user id:
                // put(42, 1) then put(7, 2) gives data
                // [{"user":7,"layer":2},{"user":42,"layer":1}].
                for (int i = 0; i < managerLayers.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("user", managerLayers.keyAt(i));
                    object.put("layer", managerLayers.valueAt(i));
                    data.put(i, object);
                }
                requestBody.put("data", data);
            }
            // With no pairs the body is an empty object with no data key.
            return requestBody;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }
        return null;
    }

    public void put(long userId, int layer) {
        managerLayers.put(userId, layer);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
