/*
 * Declares the callbacks through which room events are reported to an implementer: joining or not
 * joining, leaving, message, destination and name updates, online state, kicks, mute and location
 * sharing.
 */
package net.fennora.sytaren.navi.layer.driver;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.navi.helper.bean.ImMessage;

public interface ITalkieAction {


    void onChangeRoomDestinationResp(boolean sendSuccess);

    void onJoinRoom(IRoom joinRoomResp);

    /**
     * The only method that returns a value, so the caller asks the implementer whether to draw
     * user markers instead of notifying it.
     */
    boolean needDrawUserMarker();

    void onNoJoinRoom();

    void onLeaveRoom();

    void onUpdateRoomMessage(ImMessage imMessage);

    void onUpdateRoomDestination(IRoom joinRoomResp);

    void onPreSeeAll();

    void onSelfKickedNtf();

    void onSelfOnline(boolean isJoined);

    void onSelfOffline(boolean isJoined);

    void onUpdateLocationShareState(boolean share);

    void onUpdateGMute(boolean isGmute);

    void onUpdateRoomName(String fileId, String newFile);
}
