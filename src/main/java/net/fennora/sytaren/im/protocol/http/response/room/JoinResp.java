/*
 * Handles a join-room reply by parsing the WebSocket connection parameters and the room, and
 * reports them together with the joinType the caller set through setJoinType. Success and error
 * both echo joinType, so callers can always tell which kind of join a reply belongs to.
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

public class JoinResp extends HttpResponse {

    private int joinType;

    public JoinResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int logLevel, String format, JSONObject context) {
        LogUtil.LOG_FORMAT_JSON(logLevel, TAG, format, context);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpRoomJoinResp(result, null, null, joinType);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject context) {
        IRoom iRoom = null;
        WsConnParams parameters = null;
        if (context != null) {
            parameters = IMUtil.parseWsConnParameters(context.optJSONObject("wsConnParams"));
            // Like CreateResp, this reads the nested "wsConnParams" and "room" objects, and a
            // missing key passes null to the parser.
            iRoom = IMUtil.parseHttpRoom(context.optJSONObject("room"));
        }
        mCallback.onHttpRoomJoinResp(result, parameters, iRoom, joinType);
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }
}
