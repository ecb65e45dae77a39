package net.fennora.sytaren.navi.driver.view.i;

import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.helper.bean.ImMessage;

/**
 * Map screen that shows the walkie-talkie (team) room: loading, sign-in and room state, members,
 * the room destination and location sharing.
 */
public interface ITalkBackViewAction {
    void onStartLoading();

    void onStopLoading();

    void onCheckOwnerReqSpeakGuide();

    void onUpdateGMute(boolean isCmd, boolean muteOn);

    void onUpdateMicrophoneState(int state);

    void onRoomLocationSharingChange(boolean isLocationSharing);

    void onCheckRoomDestinationVisibility(boolean isImVisibility);

    void onChangeRoomDestinationFailure(int messageResId);

    void onChangeRoomDestinationSuccess();

    void onNoLogin();

    void onNoImAction();

    void onNoJoinRoom();

    void onJoinRoomResp();

    void onUserInfoResp(IUser user);

    void onJoinRoom(boolean isMsg);

    void onUserListResp();

    void onGroupSettingSetDestinationClick(RoomDestination destination);

    void onSelfKickedNtf();

    void onSelfOffline(boolean isClickClose);

    void onSelfOnline(int online);

    void onUpdateRoomMessage(ImMessage msg);

    void onUpdateRoomMember(String room);

    void onUpdateRoomName(String room);

    void onUpdateRoomid(String room);
}
