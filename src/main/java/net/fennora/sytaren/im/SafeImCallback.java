package net.fennora.sytaren.im;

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
import net.fennora.sytaren.music.data.model.Pagination;

/**
 * A listener of the walkie-talkie service, registered with the dispatcher. Every event has an
 * empty default, so a listener overrides only what it needs; {@link #onSelfOnLine} answers false
 * when the listener leaves the event to {@link #onSelfOnline(IResult, IRoom, int)}.
 */
public class SafeImCallback {

    public void followMeUserCountResp(IResult result, int count) {
    }

    public void followMeUserListResp(IResult result, List<IUserFollow> followUserList) {
    }

    public void imageUploadResp(IResult result, String fileName) {
    }

    public void meFollowUserCountResp(IResult result, int count) {
    }

    public void meFollowUserListResp(IResult result, List<IUserFollow> followMeUserList) {
    }

    public void onActiveRankingResp(IResult result, List<IUser> userList) {
    }

    public void onAddRoomManagerResp(IResult result) {
    }

    public void onAliasNameChanged(IUser user) {
    }

    public void onBreakSpeakingNtf(int reason, String speaker, String time) {
    }

    public void onCanInviteRoomListResp(IResult result, String thirdParty, List<IRoomSnapshot> roomList) {
    }

    public void onCanInviteUserListResp(IResult result, IRoom iRoom) {
    }

    public void onCancelKickUserSideEffectResp(IResult result) {
    }

    public void onCancelSilenceNtf(int channelId, String sponsorId, String silenceId) {
    }

    public void onCancelSilencedResp(IResult result, String roomId, String targetUserId, float hours) {
    }

    public void onChangeRoomDestinationFinish(IResult res) {
    }

    public void onChangeRoomNameResp(IResult result, String roomId, String roomName) {
    }

    public void onChannelInfo(IResult result, IChannel channel, boolean needReconnect) {
    }

    public void onCreateOfflineRoomWithUsersResp(IResult result, IRoom roomDetailInfo) {
    }

    public void onCreateRoom(IResult result, IRoom room) {
    }

    public void onCreateRoomWithUsersResp(IResult result, IRoom roomDetailInfo) {
    }

    public void onDismissRoom(IResult result, String roomId) {
    }

    public void onGMuteResp(IResult result) {
    }

    public void onGUnmuteResp(IResult result) {
    }

    public void onGetLayerResp(IResult result, int layer) {
    }

    public void onInviteUsersResp(IResult result, String roomId, String[] targetUserIds, List<String> failReasons, IFailureGroup failure) {
    }

    public void onJoinChannelResp(IResult result, IChannel channel, int unMuteCount) {
    }

    public void onKickUserResp(IResult result, String roomId, String targetUserId, IRoom room) {
    }

    public void onLatestActiveUserListResp(IResult result, String nextKey, int sCount, List<IUser> userList) {
    }

    public void onLeaveRoom(IResult result, String name, String roomId) {
    }

    public void onLocation(IUser user, String roomId, double lat, double lon) {
    }

    public void onMemberCloseLocationShare(IUser user) {
    }

    public void onMemberJoined(IUser user, int onlineCount, int size, IRoom room) {
    }

    public void onMemberKickedBcst(IUser member, int roomType, int roomId) {
    }

    public void onMemberLeft(IUser user, int onlineCount, int size, IRoom room) {
    }

    public void onMemberOffline(IUser user, int onlineCount, int size, IRoom room) {
    }

    public void onMemberOnline(IUser user, int onlineCount, int size, IRoom room) {
    }

    public void onMemberOpenLocationShare(IUser user) {
    }

    public void onMemberPicBcst(ITalkieMessage message) {
    }

    public void onMemberSpeaking(String memberName, byte[] data, int concurrentId, int roomType) {
    }

    public void onMemberStartSpeak(IUser member) {
    }

    public void onMemberStopSpeak() {
    }

    public void onMemberTextBcst(ITalkieMessage message) {
    }

    public void onMute() {
    }

    public void onNetworkState(int state) {
    }

    public void onParseNoticeFromRoomDetail(IResult result, IRoom room) {
    }

    public void onPicResp(IResult res, ITalkieMessage message) {
    }

    public void onPreReqSpeak(int speakType, int opt) {
    }

    public void onPreStopSpeak() {
    }

    public void onPublishNoticeBcst(String roomId, String content, int type, long updateTime) {
    }

    public void onRefreshRoomInfoResp(IResult result, IRoom room) {
    }

    public void onRemoveRoomManagerResp(IResult result) {
    }

    public void onReqConnect(IResult result, String peerId) {
    }

    public void onReqOwnerSpeakResp(IResult result, int type) {
    }

    public void onReqSpeakResp(IResult result, int errCode, boolean hasSpeaker, String speaker, String speaker1, int speakType, int userMode, int duration) {
    }

    public void onRoomAroundResp(IResult result, IRoomAroundInfo data) {
    }

    public void onRoomDestinationChanged(IResult result, IRoom room, String name, String district, String address, IUser fromUser) {
    }

    public void onRoomInfo(IResult result, IRoom room, boolean hasUpdate) {
    }

    public void onRoomListInfo(IResult result, List<IRoomSnapshot> roomList) {
    }

    public void onRoomListNewResp(IResult result, List<IRoom> roomList) {
    }

    public void onRoomListResp(IResult result, List<IRoom> roomList) {
    }

    public void onRoomNameChanged(IResult result, IRoom room, String newName, IUser user) {
    }

    public void onRoomUserListResp(IResult result, List<IUser> users, Pagination pagination) {
    }

    public void onSearchUserResp(IResult result, Pagination pagination, List<IUser> userList) {
    }

    public void onSelfCloseLocationShare(IResult result, String roomId) {
    }

    public void onSelfKickedNtf() {
    }

    public void onSelfOffline(IResult result, boolean isSelfInitiative) {
    }

    public boolean onSelfOnLine(IResult result, IRoom room, int onLine) { return false;
    }

    public void onSelfOnline(IResult result, IRoom room, int unMuteCount) {
    }

    public void onSelfOpenLocationShare(IResult result, String roomId) {
    }

    public void onSetAliasNameResp(IResult result, String userId, String aliasName) {
    }

    public void onSetGAllowToBeInvitedByStrangerResp(IResult result) {
    }

    public void onSetGRefuseToBeInvitedByStrangerResp(IResult result) {
    }

    public void onSetLayerResp(IResult result) {
    }

    public void onSetNoticeResp(IResult result, String roomId, String notice, int noticeType) {
    }

    public void onSetRoomOwnerResp(IResult result) {
    }

    public void onSilenceNtf(int mute, String roomId, String toast) {
    }

    public void onSilencedResp(IResult result, String roomId, String targetUserId, float hours) {
    }

    public void onStopSpeak(IResult result) {
    }

    public void onTextResp(IResult res, ITalkieMessage message) {
    }

    public void onUnmute() {
    }

    public void onUserInfoResp(IResult result, IUser user) {
    }

    public void privateRoomListResp(IResult result, List<IRoomSnapshot> roomList) {
    }

    public void publicRoomListResp(IResult result, List<IChannel> channelList) {
    }

    public void userFollowResp(IResult result, String userId) {
    }

    public void userUnFollowResp(IResult result, String userId) {
    }
}
