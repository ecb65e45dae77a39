/*
 * Handles a room-creation reply by pulling out the WebSocket connection parameters and the created
 * room, then passing both to the callback. On error, both are reported as null.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.WsConnParams;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public class CreateResp extends HttpResponse {

    public CreateResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int logLevel, String format, JSONObject context) {
        LogUtil.LOG_FORMAT_JSON(logLevel, TAG, format, context);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpRoomCreateResp(result, null, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject context) {
        IRoom iRoom = null;
        WsConnParams parameters = null;
        if (context != null) {
            // The two values come from the nested "wsConnParams" and "room" objects. If a key is
            // missing, a null object is passed to the parser, and the callback receives whatever
            // the parser returns.
            parameters = IMUtil.parseWsConnParameters(context.optJSONObject("wsConnParams"));
            iRoom = IMUtil.parseHttpRoom(context.optJSONObject("room"));
        }
        mCallback.onHttpRoomCreateResp(result, parameters, iRoom);
    }
}
