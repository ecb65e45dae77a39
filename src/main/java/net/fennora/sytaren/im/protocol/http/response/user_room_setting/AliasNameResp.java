/*
 * Echoes the room id and alias name stored through the setters to
 * onHttpUserRoomSettingAliasNameResp, on error and on success alike. The JSON data is never read,
 * so the values reported are the ones set locally.
 */
package net.fennora.sytaren.im.protocol.http.response.user_room_setting;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class AliasNameResp extends HttpResponse {

    public AliasNameResp(HttpResponseCallback callback) {
        super(callback);
    }

    /**
     * Both fields must be set before the response arrives; unset ones reach the callback as null.
     */
    private String roomId;

    private String aliasName;

    @Override
    public void onError(IResult result) {
        mCallback.onHttpUserRoomSettingAliasNameResp(result, roomId, aliasName);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mCallback.onHttpUserRoomSettingAliasNameResp(result, roomId, aliasName);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
}
