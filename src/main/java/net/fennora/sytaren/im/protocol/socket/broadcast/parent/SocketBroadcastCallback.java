package net.fennora.sytaren.im.protocol.socket.broadcast.parent;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;

/**
 * Room broadcasts that arrive over the walkie-talkie socket.
 */
public interface SocketBroadcastCallback {
    void onCloseLocationSharingBcst(String userId);

    void onLocationBcst(String userId, @NonNull String gpsType, double lat, double lon);

    void onMemberJoinedBcst(IUser user, int isOwner, int isManager);

    void onMemberKickedBcst(String uid, int isOwner, int isManager);

    void onMemberLeaveBcst(String uid, int isOwner, int isManager);

    void onMemberOfflineBcst(String uid, int isOwner, int isManager);

    void onMemberOnlineBcst(IUser user, int isOwner, int isManager);

    void onMemberPicBcst(ITalkieMessage msg);

    void onMemberStartSpeakBcst(IUser userInfo, String roomId);

    void onMemberTextBcst(ITalkieMessage msg);

    void onOpenLocationSharingBcst(String userId);

    void onPublishNoticeBcst(String roomId, String content, int type, long updateTime);

    void onRoomDestinationChangedBcst(String roomId, String name, String gpsType, String tipGpsType, String userId);

    void onRoomNameChangedBcst(String roomId, String roomName, String userId);

    void onSpeakingBcst(String roomId, byte[] data, int encryption, double volume, int level, int freq);

    void onStartSpeakBcst(String roomId);

    void onStopSpeakBcst(String roomId);

    void onUserAliasNameChangedBcst(String userId, String aliasName);

    void onRoomDisbandBcst(String roomId);

    void onSilenceUserBcst(String roomId, String userId, boolean silenced);

    void onRoomInfoBcst(IRoom room);
}
