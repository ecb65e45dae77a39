/*
 * Listens for changeDestinationResp and reports the result with room id, location, name and
 * district. Those four values come from the setters, which the requester calls before sending, not
 * from the reply JSON. When the socket is not connected, all four are passed as null.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class ChangeDestinationResp extends ResponseEmitterListener {

    public ChangeDestinationResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "changeDestinationResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        mAction.onChangeDestinationResp(result, roomId, location, name, district);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onChangeDestinationResp(result, null, null, null, null);
    }

    /**
     * Request-side values kept until the reply arrives; any left unset reach the callback as null.
     */
    private String roomId, location, name, district;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

}
