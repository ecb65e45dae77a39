package net.fennora.sytaren.im.view.i;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.im.bean.IUser;

/** What the walkie-talkie presenter tells its view. */
public interface ImSettingView {
    /**
     * Which text the edit box of the settings screen is changing.
     */
    enum Type {
        ROOM_NAME,
        ROOM_NICK_NAME
    }

    void onAgreeSuccess(IUser user);

    void onChangeNickNameFinish(String nickName);

    void onChangeRoomNameFinish(String roomName);

    void onDeleteSuccess(IUser user);

    void onGetRoomDetailFailure();

    void onGetRoomDetailSuccess(@NonNull String from);

    void onLeaveRoomFinish();

    void onMemberKicked(@NonNull IUser user);

    void onRefuseSuccess(IUser user);

    void onRequestAddSuccess(IUser user);

    void onSelfKick();

    void onStartGetRoomDetail();

    void setDestination(String destination);

    void setDestinationEnabled(boolean isEnable);

    void setExitType(boolean isOffline);

    void setLocationShare(boolean isOn);

    void setNickName(String nickName);

    void setNoticeContent(String notice);

    void setNoticeRemindStatus(boolean isVisible);

    void setRoomId(String roomId);

    void setRoomName(String roomName);

    void setRoomNameEnabled(boolean isEnable);

    void setRoomType(int roomType);

    void setSettingType(boolean isMyTeam);

    void onKickUserSuccess(String userId);

    void setRoomMember(List<IUser> members, IUser roomOwner);
}
