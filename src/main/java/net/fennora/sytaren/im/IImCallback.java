package net.fennora.sytaren.im;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.IFailureGroup;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUserFollow;
import net.fennora.sytaren.music.data.model.Pagination;

/** Events of the walkie-talkie service to its registered client. */
public interface IImCallback extends IInterface {
    void onTextResp(IResult result, ITalkieMessage message) throws RemoteException;
    void onPicResp(IResult result, ITalkieMessage message) throws RemoteException;
    void onReqOwnerSpeakResp(IResult result, int type) throws RemoteException;
    void onReqSpeakResp(IResult result, int roomId, boolean notifyOtherRSUser, String memberName, String userId, int reqDuration, int count, int requestVersion) throws RemoteException;
    void onPreReqSpeak(int concurrentId, int roomType) throws RemoteException;
    void onMemberSpeaking(String memberName, byte[] data, int concurrentId, int roomType) throws RemoteException;
    void onBreakSpeakingNtf(int breakSpeakType, String roomId, String fromId) throws RemoteException;
    void onPreStopSpeak() throws RemoteException;
    void onMemberStartSpeak(IUser member) throws RemoteException;
    void onMemberStopSpeak() throws RemoteException;
    void onStopSpeak(IResult result) throws RemoteException;
    void onNetworkState(int errorCode) throws RemoteException;
    void onMemberTextBcst(ITalkieMessage message) throws RemoteException;
    void onMemberPicBcst(ITalkieMessage message) throws RemoteException;
    void onMute() throws RemoteException;
    void onMemberKickedBcst(IUser member, int roomType, int roomId) throws RemoteException;
    void onUnmute() throws RemoteException;
    void onSelfOffline(IResult result, boolean kicked) throws RemoteException;
    void onSelfKickedNtf() throws RemoteException;
    void onSelfOnline(IResult result, IRoom channel, int shouldRadio) throws RemoteException;
    void onMemberOffline(IUser member, int roomId, int shouldSpeakPriority, IRoom destination) throws RemoteException;
    void onSilenceNtf(int channelId, String sponsorId, String silenceId) throws RemoteException;
    void onCancelSilenceNtf(int channelId, String sponsorId, String silenceId) throws RemoteException;
    void onMemberOnline(IUser member, int channelId, int shouldSpeakPriority, IRoom destination) throws RemoteException;
    void followMeUserListResp(IResult result, List<IUserFollow> followUserList) throws RemoteException;
    void meFollowUserListResp(IResult result, List<IUserFollow> followMeUserList) throws RemoteException;
    void followMeUserCountResp(IResult result, int count) throws RemoteException;
    void meFollowUserCountResp(IResult result, int count) throws RemoteException;
    void publicRoomListResp(IResult result, List<IChannel> channelList) throws RemoteException;
    void userFollowResp(IResult result, String userId) throws RemoteException;
    void userUnFollowResp(IResult result, String userId) throws RemoteException;
    void privateRoomListResp(IResult result, List<IRoomSnapshot> roomList) throws RemoteException;
    void imageUploadResp(IResult result, String fileName) throws RemoteException;
    void onAliasNameChanged(IUser user) throws RemoteException;
    void onUserInfoResp(IResult result, IUser think) throws RemoteException;
    void onSetAliasNameResp(IResult result, String userId, String aliasName) throws RemoteException;
    void onRoomListResp(IResult result, List<IRoom> roomList) throws RemoteException;
    void onRoomListNewResp(IResult result, List<IRoom> roomList) throws RemoteException;
    void onLatestActiveUserListResp(IResult result, String nextKey, int sCount, List<IUser> userList) throws RemoteException;
    void onActiveRankingResp(IResult result, List<IUser> userList) throws RemoteException;
    void onRoomUserListResp(IResult result, List<IUser> userList, Pagination pagination) throws RemoteException;
    void onSetNoticeResp(IResult result, String roomId, String notice, int noticeType) throws RemoteException;
    void onPublishNoticeBcst(String roomId, String notice, int noticeType, long noticeTimestamp) throws RemoteException;
    void onParseNoticeFromRoomDetail(IResult result, IRoom room) throws RemoteException;
    void onSearchUserResp(IResult result, Pagination pagination, List<IUser> userList) throws RemoteException;
    void onMemberOpenLocationShare(IUser user) throws RemoteException;
    void onLocation(IUser user, String roomId, double longitude, double latitude) throws RemoteException;
    void onMemberCloseLocationShare(IUser user) throws RemoteException;
    void onSelfOpenLocationShare(IResult result, String longitude) throws RemoteException;
    void onSelfCloseLocationShare(IResult result, String longitude) throws RemoteException;
    void onCancelSilencedResp(IResult result, String roomId, String targetUserId, float hours) throws RemoteException;
    void onSilencedResp(IResult result, String roomId, String targetUserId, float hours) throws RemoteException;
    void onChannelInfo(IResult result, IChannel channel, boolean needReconnect) throws RemoteException;
    void onJoinChannelResp(IResult result, IChannel channel, int reason) throws RemoteException;
    void onRefreshRoomInfoResp(IResult result, IRoom room) throws RemoteException;
    void onChangeRoomNameResp(IResult result, String roomId, String roomName) throws RemoteException;
    void onRoomNameChanged(IResult result, IRoom room, String oldRoomName, IUser refreshUser) throws RemoteException;
    void onDismissRoom(IResult result, String roomId) throws RemoteException;
    void onKickUserResp(IResult result, String roomId, String targetUserId, IRoom room) throws RemoteException;
    void onLeaveRoom(IResult result, String roomId, String userId) throws RemoteException;
    void onSetRoomOwnerResp(IResult result) throws RemoteException;
    void onSetLayerResp(IResult result) throws RemoteException;
    void onGetLayerResp(IResult result, int layer) throws RemoteException;
    void onRoomDestinationChanged(IResult result, IRoom room, String longitude, String latitude, String adCode, IUser refreshUser) throws RemoteException;
    void onChangeRoomDestinationFinish(IResult result) throws RemoteException;
    void onInviteUsersResp(IResult result, String roomId, String[] targetUserIds, List<String> failReasons, IFailureGroup failure) throws RemoteException;
    void onSetGAllowToBeInvitedByStrangerResp(IResult result) throws RemoteException;
    void onSetGRefuseToBeInvitedByStrangerResp(IResult result) throws RemoteException;
    void onCanInviteUserListResp(IResult result, IRoom iRoom) throws RemoteException;
    void onRoomListInfo(IResult result, List<IRoomSnapshot> roomList) throws RemoteException;
    void onRoomInfo(IResult result, IRoom room, boolean isHideLocation) throws RemoteException;
    void onRoomAroundResp(IResult result, IRoomAroundInfo roomAroundInfo) throws RemoteException;
    void onCanInviteRoomListResp(IResult result, String targetUserId, List<IRoomSnapshot> roomList) throws RemoteException;
    void onCreateRoom(IResult result, IRoom iRoom) throws RemoteException;
    void onCreateRoomWithUsersResp(IResult result, IRoom roomDetailInfo) throws RemoteException;
    void onCreateOfflineRoomWithUsersResp(IResult result, IRoom roomDetailInfo) throws RemoteException;
    void onMemberJoined(IUser memberJoined, int chatType, int radioListSize, IRoom roomAround) throws RemoteException;
    void onMemberLeft(IUser memberJoined, int chatType, int radioListSize, IRoom roomAround) throws RemoteException;
    void onGMuteResp(IResult result) throws RemoteException;
    void onGUnmuteResp(IResult result) throws RemoteException;
    void onAddRoomManagerResp(IResult result) throws RemoteException;
    void onRemoveRoomManagerResp(IResult result) throws RemoteException;
    void onCancelKickUserSideEffectResp(IResult result) throws RemoteException;
    void onReqConnect(IResult result, String peerId) throws RemoteException;

    abstract class Stub extends Binder implements IImCallback {
        private static final String DESCRIPTOR = "net.fennora.sytaren.im.IImCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IImCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IImCallback ? (IImCallback) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 83) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: onTextResp(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(ITalkieMessage.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 1: onPicResp(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(ITalkieMessage.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 2: onReqOwnerSpeakResp(data.readParcelable(IResult.class.getClassLoader()), data.readInt());
                    reply.writeNoException();
                    return true;
                case 3: onReqSpeakResp(data.readParcelable(IResult.class.getClassLoader()), data.readInt(), data.readInt() != 0, data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 4: onPreReqSpeak(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 5: onMemberSpeaking(data.readString(), data.createByteArray(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 6: onBreakSpeakingNtf(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 7: onPreStopSpeak();
                    reply.writeNoException();
                    return true;
                case 8: onMemberStartSpeak(data.readParcelable(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 9: onMemberStopSpeak();
                    reply.writeNoException();
                    return true;
                case 10: onStopSpeak(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 11: onNetworkState(data.readInt());
                    reply.writeNoException();
                    return true;
                case 12: onMemberTextBcst(data.readParcelable(ITalkieMessage.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 13: onMemberPicBcst(data.readParcelable(ITalkieMessage.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 14: onMute();
                    reply.writeNoException();
                    return true;
                case 15: onMemberKickedBcst(data.readParcelable(IUser.class.getClassLoader()), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 16: onUnmute();
                    reply.writeNoException();
                    return true;
                case 17: onSelfOffline(data.readParcelable(IResult.class.getClassLoader()), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 18: onSelfKickedNtf();
                    reply.writeNoException();
                    return true;
                case 19: onSelfOnline(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()), data.readInt());
                    reply.writeNoException();
                    return true;
                case 20: onMemberOffline(data.readParcelable(IUser.class.getClassLoader()), data.readInt(), data.readInt(), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 21: onSilenceNtf(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 22: onCancelSilenceNtf(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 23: onMemberOnline(data.readParcelable(IUser.class.getClassLoader()), data.readInt(), data.readInt(), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 24: followMeUserListResp(data.readParcelable(IResult.class.getClassLoader()), (List<IUserFollow>) data.readSerializable());
                    reply.writeNoException();
                    return true;
                case 25: meFollowUserListResp(data.readParcelable(IResult.class.getClassLoader()), (List<IUserFollow>) data.readSerializable());
                    reply.writeNoException();
                    return true;
                case 26: followMeUserCountResp(data.readParcelable(IResult.class.getClassLoader()), data.readInt());
                    reply.writeNoException();
                    return true;
                case 27: meFollowUserCountResp(data.readParcelable(IResult.class.getClassLoader()), data.readInt());
                    reply.writeNoException();
                    return true;
                case 28: publicRoomListResp(data.readParcelable(IResult.class.getClassLoader()), data.readArrayList(IChannel.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 29: userFollowResp(data.readParcelable(IResult.class.getClassLoader()), data.readString());
                    reply.writeNoException();
                    return true;
                case 30: userUnFollowResp(data.readParcelable(IResult.class.getClassLoader()), data.readString());
                    reply.writeNoException();
                    return true;
                case 31: privateRoomListResp(data.readParcelable(IResult.class.getClassLoader()), data.readArrayList(IRoomSnapshot.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 32: imageUploadResp(data.readParcelable(IResult.class.getClassLoader()), data.readString());
                    reply.writeNoException();
                    return true;
                case 33: onAliasNameChanged(data.readParcelable(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 34: onUserInfoResp(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 35: onSetAliasNameResp(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 36: onRoomListResp(data.readParcelable(IResult.class.getClassLoader()), data.readArrayList(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 37: onRoomListNewResp(data.readParcelable(IResult.class.getClassLoader()), data.readArrayList(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 38: onLatestActiveUserListResp(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.readInt(), data.readArrayList(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 39: onActiveRankingResp(data.readParcelable(IResult.class.getClassLoader()), data.readArrayList(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 40: onRoomUserListResp(data.readParcelable(IResult.class.getClassLoader()), data.readArrayList(IUser.class.getClassLoader()), readPagination(data));
                    reply.writeNoException();
                    return true;
                case 41: onSetNoticeResp(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 42: onPublishNoticeBcst(data.readString(), data.readString(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;
                case 43: onParseNoticeFromRoomDetail(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 44: onSearchUserResp(data.readParcelable(IResult.class.getClassLoader()), readPagination(data), data.readArrayList(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 45: onMemberOpenLocationShare(data.readParcelable(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 46: onLocation(data.readParcelable(IUser.class.getClassLoader()), data.readString(), data.readDouble(), data.readDouble());
                    reply.writeNoException();
                    return true;
                case 47: onMemberCloseLocationShare(data.readParcelable(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 48: onSelfOpenLocationShare(data.readParcelable(IResult.class.getClassLoader()), data.readString());
                    reply.writeNoException();
                    return true;
                case 49: onSelfCloseLocationShare(data.readParcelable(IResult.class.getClassLoader()), data.readString());
                    reply.writeNoException();
                    return true;
                case 50: onCancelSilencedResp(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.readString(), data.readFloat());
                    reply.writeNoException();
                    return true;
                case 51: onSilencedResp(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.readString(), data.readFloat());
                    reply.writeNoException();
                    return true;
                case 52: onChannelInfo(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IChannel.class.getClassLoader()), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 53: onJoinChannelResp(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IChannel.class.getClassLoader()), data.readInt());
                    reply.writeNoException();
                    return true;
                case 54: onRefreshRoomInfoResp(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 55: onChangeRoomNameResp(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 56: onRoomNameChanged(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()), data.readString(), data.readParcelable(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 57: onDismissRoom(data.readParcelable(IResult.class.getClassLoader()), data.readString());
                    reply.writeNoException();
                    return true;
                case 58: onKickUserResp(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.readString(), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 59: onLeaveRoom(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 60: onSetRoomOwnerResp(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 61: onSetLayerResp(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 62: onGetLayerResp(data.readParcelable(IResult.class.getClassLoader()), data.readInt());
                    reply.writeNoException();
                    return true;
                case 63: onRoomDestinationChanged(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()), data.readString(), data.readString(), data.readString(), data.readParcelable(IUser.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 64: onChangeRoomDestinationFinish(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 65: onInviteUsersResp(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.createStringArray(), data.createStringArrayList(), data.readParcelable(IFailureGroup.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 66: onSetGAllowToBeInvitedByStrangerResp(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 67: onSetGRefuseToBeInvitedByStrangerResp(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 68: onCanInviteUserListResp(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 69: onRoomListInfo(data.readParcelable(IResult.class.getClassLoader()), data.readArrayList(IRoomSnapshot.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 70: onRoomInfo(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 71: onRoomAroundResp(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoomAroundInfo.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 72: onCanInviteRoomListResp(data.readParcelable(IResult.class.getClassLoader()), data.readString(), data.readArrayList(IRoomSnapshot.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 73: onCreateRoom(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 74: onCreateRoomWithUsersResp(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 75: onCreateOfflineRoomWithUsersResp(data.readParcelable(IResult.class.getClassLoader()), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 76: onMemberJoined(data.readParcelable(IUser.class.getClassLoader()), data.readInt(), data.readInt(), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 77: onMemberLeft(data.readParcelable(IUser.class.getClassLoader()), data.readInt(), data.readInt(), data.readParcelable(IRoom.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 78: onGMuteResp(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 79: onGUnmuteResp(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 80: onAddRoomManagerResp(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 81: onRemoveRoomManagerResp(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 82: onCancelKickUserSideEffectResp(data.readParcelable(IResult.class.getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 83: onReqConnect(data.readParcelable(IResult.class.getClassLoader()), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static void writePagination(Parcel p, Pagination page) {
            p.writeInt(page == null ? 0 : 1);
            if (page != null) {
                p.writeInt(page.getTotal());
                p.writeInt(page.getSize());
                p.writeInt(page.getTotal_page());
                p.writeInt(page.getNext_page());
            }
        }

        static Pagination readPagination(Parcel p) {
            if (p.readInt() == 0) {
                return null;
            }
            Pagination page = new Pagination();
            page.setTotal(p.readInt());
            page.setSize(p.readInt());
            page.setTotal_page(p.readInt());
            page.setNext_page(p.readInt());
            return page;
        }

        /** Client side for a binder of another process. */
        private static class Proxy implements IImCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onTextResp(IResult result, ITalkieMessage message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(message, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 0, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPicResp(IResult result, ITalkieMessage message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(message, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onReqOwnerSpeakResp(IResult result, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeInt(type);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onReqSpeakResp(IResult result, int roomId, boolean notifyOtherRSUser, String memberName, String userId, int reqDuration, int count, int requestVersion) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeInt(roomId);
                    _data.writeInt(notifyOtherRSUser ? 1 : 0);
                    _data.writeString(memberName);
                    _data.writeString(userId);
                    _data.writeInt(reqDuration);
                    _data.writeInt(count);
                    _data.writeInt(requestVersion);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPreReqSpeak(int concurrentId, int roomType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(concurrentId);
                    _data.writeInt(roomType);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberSpeaking(String memberName, byte[] data, int concurrentId, int roomType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(memberName);
                    _data.writeByteArray(data);
                    _data.writeInt(concurrentId);
                    _data.writeInt(roomType);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBreakSpeakingNtf(int breakSpeakType, String roomId, String fromId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(breakSpeakType);
                    _data.writeString(roomId);
                    _data.writeString(fromId);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPreStopSpeak() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberStartSpeak(IUser member) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(member, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberStopSpeak() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onStopSpeak(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNetworkState(int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberTextBcst(ITalkieMessage message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(message, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberPicBcst(ITalkieMessage message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(message, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 13, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 14, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberKickedBcst(IUser member, int roomType, int roomId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(member, 0);
                    _data.writeInt(roomType);
                    _data.writeInt(roomId);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 15, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onUnmute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 16, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSelfOffline(IResult result, boolean kicked) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeInt(kicked ? 1 : 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 17, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSelfKickedNtf() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 18, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSelfOnline(IResult result, IRoom channel, int shouldRadio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(channel, 0);
                    _data.writeInt(shouldRadio);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 19, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberOffline(IUser member, int roomId, int shouldSpeakPriority, IRoom destination) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(member, 0);
                    _data.writeInt(roomId);
                    _data.writeInt(shouldSpeakPriority);
                    _data.writeParcelable(destination, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 20, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSilenceNtf(int channelId, String sponsorId, String silenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(channelId);
                    _data.writeString(sponsorId);
                    _data.writeString(silenceId);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 21, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCancelSilenceNtf(int channelId, String sponsorId, String silenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(channelId);
                    _data.writeString(sponsorId);
                    _data.writeString(silenceId);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 22, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberOnline(IUser member, int channelId, int shouldSpeakPriority, IRoom destination) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(member, 0);
                    _data.writeInt(channelId);
                    _data.writeInt(shouldSpeakPriority);
                    _data.writeParcelable(destination, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 23, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void followMeUserListResp(IResult result, List<IUserFollow> followUserList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeSerializable(followUserList == null ? null : new java.util.ArrayList<>(followUserList));
                    mRemote.transact(FIRST_CALL_TRANSACTION + 24, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void meFollowUserListResp(IResult result, List<IUserFollow> followMeUserList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeSerializable(followMeUserList == null ? null : new java.util.ArrayList<>(followMeUserList));
                    mRemote.transact(FIRST_CALL_TRANSACTION + 25, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void followMeUserCountResp(IResult result, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeInt(count);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 26, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void meFollowUserCountResp(IResult result, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeInt(count);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 27, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publicRoomListResp(IResult result, List<IChannel> channelList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeList(channelList);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 28, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void userFollowResp(IResult result, String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(userId);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 29, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void userUnFollowResp(IResult result, String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(userId);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 30, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void privateRoomListResp(IResult result, List<IRoomSnapshot> roomList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeList(roomList);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 31, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void imageUploadResp(IResult result, String fileName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(fileName);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 32, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onAliasNameChanged(IUser user) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(user, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 33, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onUserInfoResp(IResult result, IUser think) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(think, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 34, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSetAliasNameResp(IResult result, String userId, String aliasName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(userId);
                    _data.writeString(aliasName);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 35, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRoomListResp(IResult result, List<IRoom> roomList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeList(roomList);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 36, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRoomListNewResp(IResult result, List<IRoom> roomList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeList(roomList);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 37, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onLatestActiveUserListResp(IResult result, String nextKey, int sCount, List<IUser> userList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(nextKey);
                    _data.writeInt(sCount);
                    _data.writeList(userList);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 38, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onActiveRankingResp(IResult result, List<IUser> userList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeList(userList);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 39, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRoomUserListResp(IResult result, List<IUser> userList, Pagination pagination) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeList(userList);
                    writePagination(_data, pagination);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 40, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSetNoticeResp(IResult result, String roomId, String notice, int noticeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(roomId);
                    _data.writeString(notice);
                    _data.writeInt(noticeType);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 41, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPublishNoticeBcst(String roomId, String notice, int noticeType, long noticeTimestamp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    _data.writeString(notice);
                    _data.writeInt(noticeType);
                    _data.writeLong(noticeTimestamp);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 42, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onParseNoticeFromRoomDetail(IResult result, IRoom room) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(room, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 43, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSearchUserResp(IResult result, Pagination pagination, List<IUser> userList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    writePagination(_data, pagination);
                    _data.writeList(userList);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 44, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberOpenLocationShare(IUser user) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(user, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 45, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onLocation(IUser user, String roomId, double longitude, double latitude) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(user, 0);
                    _data.writeString(roomId);
                    _data.writeDouble(longitude);
                    _data.writeDouble(latitude);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 46, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberCloseLocationShare(IUser user) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(user, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 47, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSelfOpenLocationShare(IResult result, String longitude) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(longitude);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 48, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSelfCloseLocationShare(IResult result, String longitude) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(longitude);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 49, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCancelSilencedResp(IResult result, String roomId, String targetUserId, float hours) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(roomId);
                    _data.writeString(targetUserId);
                    _data.writeFloat(hours);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 50, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSilencedResp(IResult result, String roomId, String targetUserId, float hours) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(roomId);
                    _data.writeString(targetUserId);
                    _data.writeFloat(hours);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 51, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onChannelInfo(IResult result, IChannel channel, boolean needReconnect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(channel, 0);
                    _data.writeInt(needReconnect ? 1 : 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 52, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onJoinChannelResp(IResult result, IChannel channel, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(channel, 0);
                    _data.writeInt(reason);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 53, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRefreshRoomInfoResp(IResult result, IRoom room) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(room, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 54, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onChangeRoomNameResp(IResult result, String roomId, String roomName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(roomId);
                    _data.writeString(roomName);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 55, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRoomNameChanged(IResult result, IRoom room, String oldRoomName, IUser refreshUser) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(room, 0);
                    _data.writeString(oldRoomName);
                    _data.writeParcelable(refreshUser, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 56, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onDismissRoom(IResult result, String roomId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(roomId);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 57, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onKickUserResp(IResult result, String roomId, String targetUserId, IRoom room) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(roomId);
                    _data.writeString(targetUserId);
                    _data.writeParcelable(room, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 58, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onLeaveRoom(IResult result, String roomId, String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(roomId);
                    _data.writeString(userId);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 59, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSetRoomOwnerResp(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 60, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSetLayerResp(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 61, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onGetLayerResp(IResult result, int layer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeInt(layer);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 62, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRoomDestinationChanged(IResult result, IRoom room, String longitude, String latitude, String adCode, IUser refreshUser) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(room, 0);
                    _data.writeString(longitude);
                    _data.writeString(latitude);
                    _data.writeString(adCode);
                    _data.writeParcelable(refreshUser, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 63, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onChangeRoomDestinationFinish(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 64, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onInviteUsersResp(IResult result, String roomId, String[] targetUserIds, List<String> failReasons, IFailureGroup failure) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(roomId);
                    _data.writeStringArray(targetUserIds);
                    _data.writeStringList(failReasons);
                    _data.writeParcelable(failure, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 65, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSetGAllowToBeInvitedByStrangerResp(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 66, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSetGRefuseToBeInvitedByStrangerResp(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 67, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCanInviteUserListResp(IResult result, IRoom iRoom) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(iRoom, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 68, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRoomListInfo(IResult result, List<IRoomSnapshot> roomList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeList(roomList);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 69, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRoomInfo(IResult result, IRoom room, boolean isHideLocation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(room, 0);
                    _data.writeInt(isHideLocation ? 1 : 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 70, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRoomAroundResp(IResult result, IRoomAroundInfo roomAroundInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(roomAroundInfo, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 71, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCanInviteRoomListResp(IResult result, String targetUserId, List<IRoomSnapshot> roomList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(targetUserId);
                    _data.writeList(roomList);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 72, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCreateRoom(IResult result, IRoom iRoom) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(iRoom, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 73, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCreateRoomWithUsersResp(IResult result, IRoom roomDetailInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(roomDetailInfo, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 74, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCreateOfflineRoomWithUsersResp(IResult result, IRoom roomDetailInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeParcelable(roomDetailInfo, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 75, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberJoined(IUser memberJoined, int chatType, int radioListSize, IRoom roomAround) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(memberJoined, 0);
                    _data.writeInt(chatType);
                    _data.writeInt(radioListSize);
                    _data.writeParcelable(roomAround, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 76, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onMemberLeft(IUser memberJoined, int chatType, int radioListSize, IRoom roomAround) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(memberJoined, 0);
                    _data.writeInt(chatType);
                    _data.writeInt(radioListSize);
                    _data.writeParcelable(roomAround, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 77, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onGMuteResp(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 78, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onGUnmuteResp(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 79, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onAddRoomManagerResp(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 80, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onRemoveRoomManagerResp(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 81, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onCancelKickUserSideEffectResp(IResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 82, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onReqConnect(IResult result, String peerId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(result, 0);
                    _data.writeString(peerId);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 83, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
