/*
 * Parses a user-info reply into an IUser. It returns that user to the callback with the room id,
 * struct value and speaking-info flag that were set before the request.
 */
package net.fennora.sytaren.im.protocol.http.response.user;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public class InfoResp extends HttpResponse {
    private String roomId;
    /**
     * Set by setStruct and echoed unchanged on both success and error.
     */
    private int struct;
    private boolean requestSpeakingInfo;

    public InfoResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int what, String TAG, JSONObject data) {
        LogUtil.LOG_FORMAT_JSON(what, "IM-HttpResponse", TAG, data);
    }

    @Override
    public void onError(IResult result) {
        // The error path always reports false for the speaking-info flag, whatever
        // setRequestSpeakingInfo stored.
        mCallback.onHttpUserInfoResp(result, roomId, struct, null, false);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject data) {
        IUser user = null;
        // The whole data object is treated as the user; null data leaves the user null but still
        // passes the stored room id, struct and flag.
        if (data != null) user = IMUtil.parseHttpUser(data, true, false);
        mCallback.onHttpUserInfoResp(result, roomId, struct, user, requestSpeakingInfo);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStruct(int struct) {
        this.struct = struct;
    }

    public void setRequestSpeakingInfo(boolean requestSpeakingInfo) {
        this.requestSpeakingInfo = requestSpeakingInfo;
    }
}
