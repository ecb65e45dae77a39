/*
 * Fetches one user's info. getParams checks the user id and forms user/info/<userId>; the body
 * sends roomId and struct; fillResponse copies roomId, struct and requestSpeakingInfo into
 * InfoResp. requestSpeakingInfo is never sent to the server and only reaches the response handler.
 */
package net.fennora.sytaren.im.protocol.http.request.user;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.user.InfoResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Info extends HttpRequest {

    private String userId;
    private String roomId;
    /**
     * Sent in the body and echoed to InfoResp; 0 unless setStruct is called.
     */
    private int struct;
    private boolean requestSpeakingInfo;

    @Override
    public void fillResponse(HttpResponse response) {
        InfoResp infoResp = (InfoResp) response;
        infoResp.setRoomId(roomId);
        infoResp.setStruct(struct);
        infoResp.setRequestSpeakingInfo(requestSpeakingInfo);
    }

    @Override
    public String getParams() throws RequestParamsErrorException {
        checkRequestUserId(userId);
        return String.format("user/info/%s", userId);
    }

    @Override
    @Nullable
    public JSONObject getRequestJson() {
        try {
            JSONObject requestBody = new JSONObject();
            // A null roomId is not sent, since org.json drops a key put with a null value; the
            // body then holds only struct.
            requestBody.put("roomId", roomId);
            requestBody.put("struct", struct);
            return requestBody;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }
        return null;
    }

    /**
     * Reports log level 2 in place of the base class value.
     */
    @Override
    public int logLevel() {
        return 2;
    }

    public void setRequestSpeakingInfo(boolean requestSpeakingInfo) {
        this.requestSpeakingInfo = requestSpeakingInfo;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStruct(int struct) {
        this.struct = struct;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
