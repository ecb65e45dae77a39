/*
 * Parses a single-room refresh response with IMUtil.parseHttpRoom and forwards it to
 * onHttpRefreshRoomInfoResp, together with a struct value the caller stored before the request via
 * setStruct. Failures report -1 and a null room.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public class RefreshInfoResp extends HttpResponse {
    /**
     * Caller-supplied value echoed to the listener; it stays 0 if setStruct is never called.
     */
    private int struct;

    public RefreshInfoResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int i, String str, JSONObject object) {
        LogUtil.LOG_FORMAT_JSON(i, "IM-HttpResponse", str, object);
    }

    @Override
    public int logLevel() {
        return 2;
    }

    @Override
    public void onError(IResult result) {
        // -1 replaces the stored struct on failure, so listeners receive it instead of the
        // caller's value.
        this.mCallback.onHttpRefreshRoomInfoResp(result, -1, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject object) {
        // A null body yields a null room but still passes the stored struct.
        this.mCallback.onHttpRefreshRoomInfoResp(result, this.struct, object != null ? IMUtil.parseHttpRoom(object) : null);
    }

    public void setStruct(int i) {
        this.struct = i;
    }
}
