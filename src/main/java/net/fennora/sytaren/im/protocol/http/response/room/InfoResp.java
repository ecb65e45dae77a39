/*
 * Parses a room-info reply into an IRoom and reports it together with the struct and refresh
 * values that the caller stored beforehand.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public class InfoResp extends HttpResponse {

    private int struct;
    private boolean refresh;

    public InfoResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int logLevel, String format, JSONObject context) {
        LogUtil.LOG_FORMAT_JSON(logLevel, TAG, format, context);
    }

    @Override
    public int logLevel() {
        return 2;
    }

    @Override
    public void onError(IResult result) {
        // The error path does not echo the stored values. It always reports struct as -1 and
        // refresh as false, so callers cannot recover them from a failure.
        mCallback.onHttpRoomInfoResp(result, -1, false, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject context) {
        IRoom iRoom = null;
        if (context != null) {
            // The whole context is parsed as the room, unlike the create and join replies, which
            // read a nested "room" object.
            iRoom = IMUtil.parseHttpRoom(context);
        }
        mCallback.onHttpRoomInfoResp(result, struct, refresh, iRoom);
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setStruct(int struct) {
        this.struct = struct;
    }
}
