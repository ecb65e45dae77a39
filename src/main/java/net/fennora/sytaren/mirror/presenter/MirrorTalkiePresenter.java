/*
 * Keeps an IHomeTalkBackView in step with the IM room state: in-room or not, room name, member
 * count, mute flag and who is speaking. The constructor registers the presenter with ImDispatcher,
 * and onDestroy must be called to unregister it. resetTalkie rebuilds the whole view from the
 * login flag, the current room, the store and the voice player. Most IM callbacks (online,
 * offline, join channel, leave room, create room) simply call it. The room-info callbacks only
 * patch the name and member count, and only for the room that is current.
 */
package net.fennora.sytaren.mirror.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.view.i.IHomeTalkBackView;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class MirrorTalkiePresenter extends SafeImCallback {
    private static final String TAG = "MirrorTalkiePresenter";

    private Context context;
    private IHomeTalkBackView talkBackView;

    public MirrorTalkiePresenter(Context context, IHomeTalkBackView talkBackOperator) {
        this.context = context;
        this.talkBackView = talkBackOperator;
        new Handler(Looper.getMainLooper());
        ImDispatcher.get().registeImCallback(this);
        // Runs only after registration, so the view shows the present state at once and later
        // callbacks repaint it from there.
        resetTalkie();
    }

    /**
     * Does nothing without a view. Otherwise every path ends in exactly one of two states: the
     * in-room updates, or onNoJoinRoom when the user is logged out or there is no current room.
     */
    public void resetTalkie() {
        if (null == talkBackView) {
            return;
        }
        String roomId = "";
        String roomName = "";
        boolean isJoinRoom = false;
        if (SpUtil.isOnLogin(context)) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (null != room) {
                isJoinRoom = true;
                talkBackView.onJoinRoom();
                roomName = room.getName();
                roomId = room.getId();
                // Falls back to the id when the name is empty. For example, name "" and id "r1"
                // shows "r1".
                talkBackView.onUpdateRoomName(TextUtils.isEmpty(roomName) ? roomId : roomName);
                talkBackView.onUpdateRoomMember(room.getFormatMemberSize());
                IStore store = ImDispatcher.get().getStore();
                // A missing store is shown as muted rather than left unknown.
                if (null == store) {
                    talkBackView.onUpdateGMute(true);
                } else {
                    talkBackView.onUpdateGMute(store.isGMute());
                }
                // The speaker is resolved from the voice player's current user id. When no user is
                // found, a speak-finish message clears any earlier speaking state.
                String speakingUserId = IMVoicePlayer.getInstance(context).getSpeakingUserId();
                IUser speakingUser = ImDispatcher.get().getSpeakingUser(speakingUserId);
                L.d(TAG, "speakingUser = " + speakingUser);
                if (null != speakingUser) {
                    talkBackView.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, speakingUser));
                } else {
                    talkBackView.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH));
                }
            }
        }
        if (!isJoinRoom) {
            talkBackView.onNoJoinRoom();
        }
    }

    /**
     * Asks ImDispatcher to take the current room offline. It shows a toast instead when there is
     * no room or the user is not logged in. The second toast's string comes from another module's
     * resources.
     */
    public void offline() {
        boolean isLogin = SpUtil.isOnLogin(context);
        if (isLogin) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (null == room) {
                MToast.show(context.getString(R.string.not_in_group));
                return;
            }
            ImDispatcher.get().offline(room.getId());
        } else {
            MToast.show(net.fennora.sytaren.ec.R.string.please_disconnect_and_login);
        }
    }

    public void onDestroy() {
        ImDispatcher.get().unRegisteImCallback(this);
    }

    @Override
    public void onRoomInfo(@NonNull IResult result, @Nullable IRoom room, boolean isChangeCurrentRoom) {
        if (result.isOk()) {
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            if (currentRoom != null && room != null && currentRoom.getId().equals(room.getId())) {
                if (null != talkBackView) {
                    talkBackView.onUpdateRoomName(room.getName());
                    talkBackView.onUpdateRoomMember(room.getFormatMemberSize());
                }
            }
        }
    }

    @Override
    public void onSelfOnline(IResult result, @Nullable IRoom room, int managerMode) {
        resetTalkie();
    }

    @Override
    public void onSelfOffline(IResult result, boolean isLoginOut) {
        L.d(TAG, "onSelfOffline");
        resetTalkie();
    }

    @Override
    public void onRoomNameChanged(IResult result, @NonNull final IRoom room, final String newName, @NonNull IUser user) {
        if (null != talkBackView) {
            talkBackView.onUpdateRoomName(newName);
        }
    }

    @Override
    public void onCreateRoom(@NonNull final IResult result, @Nullable final IRoom room) {
        if (result.isOk()) {
            String roomId = "";
            if (null != room) {
                roomId = room.getId();
            }
            if (!TextUtils.isEmpty(roomId)) {
                resetTalkie();
            }
        }
    }

    @Override
    public void onJoinChannelResp(@NonNull final IResult result, @Nullable final IChannel iChannel, int channelGrade) {
        resetTalkie();
    }

    @Override
    public void onLeaveRoom(IResult result, String roomId, String roomName) {
        resetTalkie();
    }

    @Override
    public void onRefreshRoomInfoResp(@NonNull IResult result, @Nullable IRoom room) {
        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
        if (null != currentRoom && currentRoom.isPublicType()
                && result.isOk() && room != null && currentRoom.getId().equals(room.getId())) {
            if (null != talkBackView) {
                talkBackView.onUpdateRoomName(room.getName());
                talkBackView.onUpdateRoomMember(room.getFormatMemberSize());
            }
        }
    }
}
