/*
 * Declares the callbacks a navigation screen implements so it can be told about room membership
 * and user markers, incoming messages, microphone and location-sharing changes, login and online
 * state, and the responses to room-around, user-info and member-list requests. Every method
 * returns void, so an implementer can only react to an event and has no way to answer it or refuse
 * it.
 */
package net.fennora.sytaren.navi.fragment.navi;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.helper.bean.ImMessage;

public interface INavigationUI {
    void onTopFragmentPop(int action, String tag);        // 弹出Fragment

    void onPreSeeAll();                                   // 预览全部

    void onAddRoomUserMarker(IUser user);                 // 添加user角标

    void onUpdateRoomUserMarker(IUser user);              // 更新user角标

    void onRemoveRoomUserMarker(IUser user);              // 移除user角标

    void onNoInRoom();                                    // 不在房间中

    void onNoLogin();                                     // 当前用户未登陆

    /**
     * The state arrives as a raw int, and this interface defines no named values for it.
     */
    void onSelfOnline(int state);

    void onSelfOffline(boolean kick);

    void onSelfKickedNtf();

    void onUpdateRoomMessage(@NonNull ImMessage message); // 获取到消息

    void onUpdateMicrophoneState(int state);              // 更新话筒状态

    void onUpdateRoomMember(String id);                   // 更新房间成员

    void onUpdateRoomName(String roomName);               // 更新房间昵称

    void onUpdateRoomId(String roomId);                   // 更新房间Code

    void onJoinRoom();                                    // 加入房间Success

    void onJoinRoomResp();                                // 加入房间的请求Response

    void onRoomLocationSharingChange(boolean enable);     // 房间位置共享改变

    void onSelfLocationShareChanged(String locationShare);// 自己的位置共享状态改变

    void onUpdateGMute(boolean held, boolean gMute);      // 房间禁言状态改变

    /**
     * The room-around request reports its outcome either through this method or through
     * onRoomAroundRespError, and the error method carries no detail.
     */
    void onRoomAroundResp(IRoomAroundInfo roomAroundInfo);// 房间附近信息返回

    void onRoomAroundRespError();                         // 房间附近信息返回错误

    void onUserInfoResp(IUser user);                      // 个人信息

    void onUserListResp();                                // 成员列表
}
