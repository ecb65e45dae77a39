/*
 * Handles canInviteRoomListResp by turning the reply's roomList array into IRoomSnapshot objects
 * with each room's id and name. It passes them to mAction together with an invited user id, which
 * is not read from the reply. setInvitedUserId must therefore be called before the reply arrives.
 * When the socket is not connected, both the id and the list are null.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO( 获取可邀请用户加入的房间列表 )
 *
 */
public class CanInviteRoomListResp extends ResponseEmitterListener {

    public CanInviteRoomListResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "canInviteRoomListResp";
    }

    @Override
    public void onResponse(IResult result, @NonNull JSONObject json) {
        // Stays null when roomList is missing or is not an array, because getJSONArray then throws
        // before the list is created.
        ArrayList<IRoomSnapshot> roomSnapshotList = null;
        try {
            JSONArray array = json.getJSONArray("roomList");
            if (array != null ) {
                roomSnapshotList = new ArrayList<IRoomSnapshot>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // A JSONException on any entry, such as a non-object item or a missing roomId
                    // or roomName, ends the loop; snapshots already added are still delivered.
                    if (item != null) {
                        String id = item.getString("roomId");
                        String name = item.getString("roomName");
                        IRoomSnapshot roomSnapshot = new IRoomSnapshot();
                        roomSnapshot.setId(id);
                        roomSnapshot.setName(name);
                        roomSnapshotList.add(roomSnapshot);
                    }
                }
            }
            /*
            [
                { "roomId": "roomId", "roomName": "test" }
            ]
            */
        } catch (JSONException ex) {
            // Parse errors are only logged; the callback below runs in every case, with a null,
            // partial or full list.
            L.e("IM-SocketResponse", ex);
        }
        mAction.onCanInviteRoomListResp(result, invitedUserId, roomSnapshotList);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onCanInviteRoomListResp(result, null, null);
    }

    /**
     * Set by the requester before sending and echoed back in the callback; null if it was never
     * set.
     */
    private String invitedUserId;

    public void setInvitedUserId(String invitedUserId) {
        this.invitedUserId = invitedUserId;
    }

}
