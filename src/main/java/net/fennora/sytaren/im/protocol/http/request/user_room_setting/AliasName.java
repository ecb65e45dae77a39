/*
 * Sets the current user's alias in one room. roomId goes into the endpoint path and aliasName into
 * the JSON body, each checked before use. fillResponse copies both values onto the AliasNameResp,
 * so both setters should be called before the request is built.
 */
package net.fennora.sytaren.im.protocol.http.request.user_room_setting;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.user_room_setting.AliasNameResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:   设置群昵称
 */
public class AliasName extends HttpRequest {

    private String aliasName;
    private String roomId;

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    /**
     * The response must be an AliasNameResp, or either cast throws ClassCastException.
     */
    @Override
    public void fillResponse(HttpResponse response) {
        ((AliasNameResp) response).setRoomId(roomId);
        ((AliasNameResp) response).setAliasName(aliasName);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    @Override
    public String getParams() throws RequestParamsErrorException {
        checkRequestRoomId(roomId);
        // For example, roomId "r42" gives "userRoomSetting/aliasName/r42".
        return String.format("userRoomSetting/aliasName/%s",roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // The alias is checked under the name "aliasName" before any JSON is built.
        checkRequestParams("aliasName",aliasName);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aliasName",aliasName);
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
            // A JSONException is logged and null is returned instead of a partial object.
            return null;
        }
        return jsonObject;
    }

}
