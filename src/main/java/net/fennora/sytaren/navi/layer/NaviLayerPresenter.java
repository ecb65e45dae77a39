/*
 * Relays IM events from ImDispatcher to an INaviLayer view. The constructor registers the callback
 * object with ImDispatcher, and from then on each room, member, location and kick event becomes a
 * matching layer call. refreshRoomState pulls the current login and room state on demand. release
 * unregisters the callback, clears pending handler work and drops the layer reference, so the
 * presenter is not meant to be used after it.
 */
package net.fennora.sytaren.navi.layer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.utils.SpUtil;

public class NaviLayerPresenter {
@Nullable
private INaviLayer layer;
private Context context;
    private Handler handler;
    /**
     * Joined, online and location-sharing members add a marker; members who left, went offline or
     * closed sharing have it removed; location updates refresh it. Self events reach the layer
     * only on an ok result, except onSelfOffline and onSelfKickedNtf.
     */
    @NonNull
    private SafeImCallback imCallback = new SafeImCallback() {

        @Override
        public void onSelfOnline(IResult result, IRoom room, int online) {
            if (result.isOk()) {
                // An online value of 1 maps to true and any other value maps to false.
                layer.onSelfOnline(online == 1);
            }
        }

        @Override
        public void onSelfOffline(IResult result, boolean repeat) {
            layer.onSelfOffline(repeat);
        }

        @Override
        public void onLeaveRoom(@NonNull IResult result, @NonNull String uid, String userId) {
            // Only a leave where uid equals userId is reported, and it is reported as a repeated
            // self offline.
            if (result.isOk() && uid.equals(userId)) {
                layer.onSelfOffline(true);
            }
        }

        @Override
        public void onMemberJoined(@Nullable IUser user, int type, int userSize, IRoom room) {
            layer.onAddUserMarker(user);
        }

        @Override
        public void onMemberLeft(IUser user, int type, int userSize, IRoom room) {
            layer.onRemoveUserMarker(user);
        }

        @Override
        public void onMemberOnline(@Nullable IUser user, int type, int userSize, IRoom room) {
            layer.onAddUserMarker(user);
        }

        @Override
        public void onMemberOffline(IUser user, int type, int userSize, IRoom room) {
            layer.onRemoveUserMarker(user);
        }

        @Override
        public void onMemberOpenLocationShare(IUser user) {
            layer.onAddUserMarker(user);
        }

        @Override
        public void onMemberCloseLocationShare(IUser user) {
            layer.onRemoveUserMarker(user);
        }

        @Override
        public void onLocation(@Nullable IUser user, String room, double latitude, double longitude) {
            layer.onUpdateUserMarker(user);
        }

        @Override
        public void onSelfOpenLocationShare(@NonNull IResult result, String userId) {
            if (result.isOk()) {
                layer.onSelfLocationSharingChanged(userId);
            }
        }

        @Override
        public void onSelfCloseLocationShare(@NonNull IResult result, String userId) {
            if (result.isOk()) {
                layer.onSelfLocationSharingChanged(userId);
            }
        }

        @Override
        public void onSelfKickedNtf() {
            super.onSelfKickedNtf();
            layer.onSelfKickedNtf();
        }

        @Override
        public void onRoomAroundResp(@NonNull IResult result, IRoomAroundInfo roomAroundInfo) {
            super.onRoomAroundResp(result, roomAroundInfo);
            // Both outcomes are forwarded: an ok result passes on the around info, and any other
            // result triggers the error callback.
            if (result.isOk()) {
                layer.onRoomAroundResp(roomAroundInfo);
            } else {
                layer.onRoomAroundRespError();
            }
        }
    };

    public NaviLayerPresenter(Context context, @NonNull INaviLayer layer) {
        this.context = context;
        this.layer = layer;
        // The handler is bound to the main looper; release clears all of its callbacks and
        // messages.
        this.handler = new Handler(Looper.getMainLooper());
        ImDispatcher.get().registeImCallback(imCallback);
    }

    /**
     * Reports exactly one state to the layer. It reports not logged in, or not in a room (this
     * includes a current music room), or joined. When joined, the current speaker, if any, is also
     * pushed as a MEMBER_SPEAKING message. Returns early once release has cleared the layer.
     */
    public void refreshRoomState() {
        if (context == null || layer == null) {
            return;
        }
        if (SpUtil.isOnLogin(context)) {
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            if (currentRoom != null && !currentRoom.isMusic()) {
                layer.onJoinRoom(currentRoom);
                // 刷新当前说话人信息
                IUser user = ImDispatcher.get().getSpeakingUser(
                        IMVoicePlayer.getInstance(context).getSpeakingUserId());
                if (user != null) {
                    layer.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));
                }
            } else {
                layer.onNoInRoom();
            }
        } else {
            layer.onNoLogin();
        }
    }

    public void release() {
        ImDispatcher.get().unRegisteImCallback(imCallback);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        layer = null;
    }

}
