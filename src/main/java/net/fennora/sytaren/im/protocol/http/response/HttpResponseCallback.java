package net.fennora.sytaren.im.protocol.http.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IFailureGroup;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.IUserFollow;
import net.fennora.sytaren.im.bean.RoomListInfo;
import net.fennora.sytaren.im.bean.UserListInfo;
import net.fennora.sytaren.im.bean.UserSearchInfo;
import net.fennora.sytaren.im.bean.WsConnParams;

/**
 * Answers of the walkie-talkie HTTP API, one method per request; a failed request passes its result and nulls.
 */
public interface HttpResponseCallback {
    void onHttpChannelInfoResp(IResult result, IChannel channel);

    void onHttpChannelJoinResp(IResult result, @Nullable WsConnParams wsConn, IChannel channel, int joinType);

    void onHttpPicResp(IResult result, ITalkieMessage msg);

    void onHttpImageUploadResp(IResult result, String imgUrl);

    void onHttpPrivateRoomListResp(IResult result, RoomListInfo roomListInfo);

    void onHttpPublicRoomListResp(IResult result, List<IChannel> channels, RoomListInfo roomListInfo);

    void onHttpRefreshRoomInfoResp(IResult result, int timestamp, IRoom roomInfo);

    void onHttpRoomActiveRankingResp(IResult result, String roomId, UserListInfo activeRankingInfo);

    void onHttpRoomAroundResp(IResult result, IRoomAroundInfo roomAroundInfo);

    void onHttpRoomCanInviteRoomListResp(IResult result, String userId, List<IRoomSnapshot> roomList);

    void onHttpRoomCreateOfflineWithUsersResp(IResult result);

    void onHttpRoomCreateResp(IResult result, WsConnParams params, IRoom roomInfo);

    void onHttpRoomCreateWithUsersResp(IResult result, WsConnParams params, IRoom rooms);

    void onHttpRoomInfoResp(IResult result, int timestamp, boolean unlock, IRoom roomInfo);

    void onHttpRoomInviteUsersResp(IResult result, String roomId, String[] userIds, List<String> invitedUserIds, IFailureGroup failureGroup);

    void onHttpRoomJoinResp(IResult result, WsConnParams params, IRoom roomInfo, int timestamp);

    void onHttpRoomLatestActiveUserListResp(IResult result, String roomId, int sort, List<IUser> userListInfo);

    void onHttpRoomListNewResp(IResult result, List<IRoom> rooms);

    void onHttpRoomListResp(IResult result, RoomListInfo info);

    void onHttpRoomLeaveResp(IResult result, String roomId);

    void onHttpRoomManagementCancelSilencedResp(@NonNull IResult result, String aimsRoomId, String aimsUserId, float time);

    void onHttpRoomManagementKickUserResp(IResult result, String roomId, String aimUid);

    void onHttpRoomManagementSetManagerResp(IResult result);

    void onHttpRoomManagementSilencedResp(@NonNull IResult result, String aimsRoomId, String aimsUserId, float time);

    void onHttpRoomSetDestinationResp(IResult result, String roomId, String name, String gpsType, String tipOwner);

    void onHttpRoomSetNameResp(IResult result, String roomId, String roomName);

    void onHttpRoomSetNoticeResp(IResult result, String roomId, int type, String content);

    void onHttpRoomUserListResp(IResult result, String roomId, boolean refresh, UserListInfo userListInfo);

    void onHttpUserCanInviteUserListResp(IResult result, IRoom roomInfo);

    void onHttpUserFollowResp(IResult result, String friendsId);

    void onHttpUserInfoResp(IResult result, String roomId, int timestamp, IUser userInfo, boolean refresh);

    void onHttpUserRoomSettingAliasNameResp(IResult result, String aimUid, String aliasName);

    void onHttpUserRoomSettingLocationSharingResp(IResult result, String roomId, boolean locationSharing);

    void onHttpUserSearchResp(IResult result, UserSearchInfo info);

    void onHttpUserSettingGAllowToBeInvitedByStrangerResp(IResult result, boolean allow);

    void onHttpUserSettingGMuteResp(IResult result, boolean mute);

    void onHttpUserUnFollowResp(IResult result, String friendsId);

    void onMeFollowResp(IResult result, List<IUserFollow> userFollows);
}
