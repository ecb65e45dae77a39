/*
 * Stores the room id, location, name and district the caller sent with a set-destination request
 * and returns them to onHttpRoomSetDestinationResp once the response arrives. The response body is
 * never read; on failure only the room id is echoed and the other three are null.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class SetDestinationResp extends HttpResponse {
    /**
     * The four fields are set by the caller before the request and are only read back in the
     * callbacks.
     */
    private String district;
    private String location;
    private String name;
    private String roomId;

    public SetDestinationResp(HttpResponseCallback callback) {
        super(callback);
    }

    public void setDistrict(String str) {
        this.district = str;
    }

    public void setLocation(String str) {
        this.location = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setRoomId(String str) {
        this.roomId = str;
    }

    @Override
    public void onError(IResult result) {
        // Only roomId is echoed here, so listeners can match the failure to a room without getting
        // the values that were not applied.
        this.mCallback.onHttpRoomSetDestinationResp(result, this.roomId, null, null, null);
    }

    @Override
    public void onResponse(IResult result, JSONObject object) {
        this.mCallback.onHttpRoomSetDestinationResp(result, this.roomId, this.location, this.name, this.district);
    }
}
