/*
 * Contract that the socket response listeners report into, with one method per server response
 * event; every method takes the parsed IResult first, followed by whatever fields that listener
 * extracts from the reply. The same implementation also supplies the socket that listeners detach
 * themselves from after firing, so it is the single point where response outcomes arrive.
 */
package net.fennora.sytaren.im.protocol.socket.response.parent;

import androidx.annotation.Nullable;

import io.socket.client.Socket;

import java.util.List;
import java.util.UUID;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;

public interface SocketResponseCallback {

    /**
     * May return null when no socket exists, in which case listeners skip detaching themselves.
     */
    @Nullable
    Socket getSocket();

    void onJoinResp(IResult result);

    void onRoomListResp(IResult result, List<IRoom> imRooms);

    void onJoinRoomResp(IResult result, IRoom room);

    void onReqSpeakResp(IResult result, int ownerNo, UUID userID, int currentMode, int launchStatus);

    void onStopSpeakResp(IResult result);

    void onMuteResp(IResult result);

    /**
     * Invoked by UnMuteResp both for a server reply and for a missing connection.
     */
    void onUnMuteResp(IResult result);

    void onAddRoomManagerResp(IResult result);

    void onKickUserResp(IResult result, String userId, String nickName, final IRoom room);

    void onRemoveRoomManagerResp(IResult result);

    void onChangeRoomNameResp(IResult result, String roomId, String roomName);

    void onCloseLocationSharingResp(IResult result, String roomId);

    void onCanInviteRoomListResp(IResult result, String userId, List<IRoomSnapshot> rooms);

    void onInviteUsersResp(IResult result, IRoom room);

    void onCreateRoomResp(IResult result, IRoom room);

    void onCreateRoomWithUsersResp(IResult result, IRoom room);

    void onCreateOfflineRoomWithUsersResp(IResult result, IRoom room);

    void onOpenLocationSharingResp(IResult result, String roomId);

    void onSetLayerResp(IResult result);

    void onGetLayerResp(IResult result, int allow2BeInvited);

    void onLeaveRoomResp(IResult result, String alias);

    void onDismissRoomResp(IResult result, String alias);

    void onChangeDestinationResp(IResult result, String roomId, String lon, String lat, String address);

    void onSearchUserResp(IResult result, List<IUser> users);

    void onRoomDetailResp(IResult result, IRoom room);

    void onGMuteResp(IResult ret);

    void onSetAliasNameResp(IResult ret, String no, String aliasName);

    void onGUnMuteResp(IResult ret);

    void onSetGRefuseToBeInvitedByStrangerResp(IResult ret);

    void onSetGAllowToBeInvitedByStrangerResp(IResult ret);

    void onCancelKickUserSideEffectResp(IResult ret);

    /**
     * The message is the one attached to TextResp beforehand and is null if none was set; its
     * timestamp and progress are already updated when this runs.
     */
    void onTextResp(IResult ret,ITalkieMessage message);

    void onReqConnectResp(IResult ret);

    void onReqOwnerSpeakResp(IResult result, int ownerNo, int launchStatus, int currentMode);

    void onOfflineResp(IResult result);

    void onOnlineResp(IResult result, IRoom room, boolean online);

    void onSetNoticeResp(IResult result, String roomId, String notice,int noticeType);

    void onSetRoomOwnerResp(IResult result);
}
