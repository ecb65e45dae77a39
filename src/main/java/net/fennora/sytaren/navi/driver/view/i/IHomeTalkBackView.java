package net.fennora.sytaren.navi.driver.view.i;

import net.fennora.sytaren.navi.helper.bean.ImMessage;

/**
 * The walkie-talkie view of the home map.
 */
public interface IHomeTalkBackView {
    void onJoinRoom();

    void onNoJoinRoom();

    void onUpdateGMute(boolean mute);

    void onUpdateMicrophoneState(int state);

    void onUpdateRoomMember(String s);

    void onUpdateRoomMessage(ImMessage imMessage);

    void onUpdateRoomName(String roomName);
}
