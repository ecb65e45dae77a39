/*
 * Callbacks a navigation layer receives about IM state: results of going online and offline, room
 * joins, user markers added, updated or removed (users may be null), being kicked from a group,
 * location-sharing changes, room-around results or errors, not-in-room and not-logged-in states,
 * and room messages.
 */
package net.fennora.sytaren.navi.layer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.helper.bean.ImMessage;

public interface INaviLayer {
    void onSelfOnline(boolean success);

    void onSelfOffline(boolean success);

    void onJoinRoom(@NonNull IRoom room);

    void onAddUserMarker(@Nullable IUser user);

    void onUpdateUserMarker(@Nullable IUser user);

    void onRemoveUserMarker(@Nullable IUser user);

    void onSelfKickedNtf(); //被踢出群

    void onSelfLocationSharingChanged(String userId);

    void onRoomAroundResp(IRoomAroundInfo camViews);

    void onRoomAroundRespError();

    void onNoInRoom();

    void onNoLogin();

    void onUpdateRoomMessage(ImMessage msg);
}
