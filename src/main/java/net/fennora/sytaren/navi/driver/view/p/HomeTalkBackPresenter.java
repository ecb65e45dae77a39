/*
 * Presenter that keeps a talk-back home view in step with the current IM room, and offers static
 * click handlers for the card, microphone and offline actions. Building it registers an IM
 * callback with the shared dispatcher and starts restoring the last room; destroy must be called
 * to unregister that callback. Most room events lead to resetTalkie, which rebuilds the view from
 * login state, the current room, the store's group-mute flag and the speaking user. Room-info,
 * mute and rename events update only the parts they affect.
 */
package net.fennora.sytaren.navi.driver.view.p;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.view.i.IHomeTalkBackView;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class HomeTalkBackPresenter {

    public static final String TAG = "HomeTalkBackPresenter";
    /**
     * May be null; every use below checks for null before calling it.
     */
    private IHomeTalkBackView view;
    private Context context;
    /**
     * Bound to the main looper, so the delayed restore retries run on the UI thread.
     */
    private Handler handler;
    @NonNull
    private SafeImCallback callback = new SafeImCallback() {
        @Override
        public void onCreateRoom(@NonNull IResult result, @Nullable IRoom room) {
            // The view is refreshed only after a successful result with a non-empty room id; a
            // null room counts as an empty id.
            if (!result.isOk()) {
                return;
            }
            if (TextUtils.isEmpty(room == null ? "" : room.getId())) {
                return;
            }
            resetTalkie();
        }

        @Override
        public void onJoinChannelResp(IResult result, IChannel channel, int unMuteCount) {
            resetTalkie();
        }

        @Override
        public void onSelfOffline(IResult result, boolean isSelfInitiative) {
            resetTalkie();
        }

        @Override
        public void onSelfOnline(IResult result, IRoom room, int unMuteCount) {
            resetTalkie();
        }

        @Override
        public void onLeaveRoom(IResult result, String name, String roomId) {
            resetTalkie();
        }

        @Override
        public void onRefreshRoomInfoResp(@NonNull IResult result, @Nullable IRoom room) {
            // Applies only while the current room is public, the result is ok, and the refreshed
            // room has the current room's id; refreshes for other rooms are ignored.
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            if (currentRoom != null && currentRoom.isPublicType()) {
                if (!result.isOk()) {
                    return;
                }
                if (room == null) {
                    return;
                }
                if (currentRoom.getId().equals(room.getId())) {
                    if (view != null) {
                        view.onUpdateRoomName(room.getName());
                        view.onUpdateRoomMember(room.getFormatMemberSize());
                    }
                }
            }
        }

        @Override
        public void onRoomInfo(@NonNull IResult result, @Nullable IRoom room, boolean hasUpdate) {
            if (!result.isOk()) {
                return;
            }

            // Unlike the refresh response, this applies to any room type, as long as the ids
            // match.
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            //房间信息更新
            if (currentRoom != null && room != null && currentRoom.getId().equals(room.getId())) {
                if (view != null) {
                    view.onUpdateRoomName(room.getName());
                    view.onUpdateRoomMember(room.getFormatMemberSize());
                }
            }

        }

        @Override
        public void onGMuteResp(@NonNull IResult result) {
            if (result.isOk()) {
                if (view != null) {
                    view.onUpdateGMute(true);
                }
            }
        }

        @Override
        public void onGUnmuteResp(@NonNull IResult result) {
            // After a successful unmute, if the store's microphone state is 0 and someone is
            // speaking, a speaking message is added using the alias name, or the id when the alias
            // is empty.
            if (result.isOk()) {
                if (view != null) {
                    view.onUpdateGMute(false);
                    IStore store = ImDispatcher.get().getStore();
                    if (store != null) {
                        if (store.getMicrophoneState() == 0) {
                            IUser user = store.getSpeakingUser();
                            if (user != null) {
                                String name = TextUtils.isEmpty(user.getAliasName()) ? user.getId() : user.getAliasName();
                                view.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user, String.format(context.getString(R.string.on_user_start_speak), name)));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onRoomNameChanged(IResult result, IRoom room, String newName, IUser user) {
            // Applied without checking the result, using the new name passed in.
            if (view != null)
                view.onUpdateRoomName(newName);
        }
    };

    /**
     * The fields are set before registration and restore, because restoreLastRoom may call
     * resetTalkie at once, and resetTalkie reads view and context.
     */
    public HomeTalkBackPresenter(Context context, IHomeTalkBackView view) {
        this.context = context;
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
        ImDispatcher.get().registeImCallback(callback);
        restoreLastRoom();
    }

    public static void cardClick(Context context) {
        cardClick(context, false);
    }

    /**
     * Logged in with no room opens the talkie main page; logged in with a room switches to the
     * map. Not logged in opens the login page, with a spoken prompt only when hasVoice is true.
     */
    public static void cardClick(Context context, boolean hasVoice) {
        if (SpUtil.isOnLogin(context)) {
            if (ImDispatcher.get().getCurrentRoom() == null) {
                ActivityBridge.getImpl().toTalkieMainFragment(Page.HOME_MAIN.value);
            } else {
                MapSwitchManager.get().toMap();
            }
        } else {
            ActivityBridge.getImpl().toLoginFragment(Page.IM_HOME.value);
            if (hasVoice) {
                VoiceBridge.getImpl().ttsDirection(R.string.please_pre_login);
            }
        }
    }

    /**
     * Speech is requested only when the network check passes, and that check may show a toast. In
     * the room case, the talkType 1 analytics event is sent whether or not the request went out.
     */
    public static void microphoneClick(Context context, int talkType) {
        if (SpUtil.isOnLogin(context)) {
            if (ImDispatcher.get().getCurrentRoom() == null) {
                ActivityBridge.getImpl().toTalkieMainFragment(Page.HOME_MAIN.value);
            } else {
                if (GeneralUtil.isNetworkConnectToast(context)) {
                    ImDispatcher.get().reqSpeak(talkType);
                }
                if (talkType == 1) {
                    MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_GENERAL_CLICK_IN_ROOM_F.toString());
                }
            }
        } else {
            ActivityBridge.getImpl().toLoginFragment(Page.IM_HOME.value);
            if (talkType == 1) {
                VoiceBridge.getImpl().ttsDirection(R.string.please_pre_login);
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_GENERAL_CLICK_NO_LOGIN_F.toString());
            }
        }
    }

    public static void microphoneLongClick(Context context, int type) {
        microphoneLongClick(context, type, false);
    }

    /**
     * Rooms whose permission allows advanced speech use the owner request; a null permission falls
     * back to a normal request. Unlike microphoneClick, no analytics event is sent in the room
     * case.
     */
    public static void microphoneLongClick(Context context, int talkType, boolean hasVoice) {
        if (SpUtil.isOnLogin(context)) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room == null) {
                ActivityBridge.getImpl().toTalkieMainFragment(Page.HOME_MAIN.value);
            } else {
                if (GeneralUtil.isNetworkConnectToast(context)) {
                    Permission permission = room.getPermission();
                    if (permission != null && permission.allowAdvancedSpeak()) {
                        ImDispatcher.get().reqOwnerSpeak(talkType);
                    } else {
                        ImDispatcher.get().reqSpeak(talkType);
                    }
                }
            }
        } else {
            ActivityBridge.getImpl().toLoginFragment(Page.IM_HOME.value);
            if (talkType == 1) {
                VoiceBridge.getImpl().ttsDirection(R.string.please_pre_login);
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_GENERAL_CLICK_NO_LOGIN_F.toString());
            }
        }
    }


    /**
     * Needs an activity context; any other context is only logged and then ignored. With no room a
     * toast is shown; otherwise going offline is requested for the current room id, once the
     * network check passes.
     */
    public static void offlineClick(Context context) {
        if (!(context instanceof BaseActivity)) {
            L.d(TAG, "offlineClick() context: "+ context);
            return;
        }
        BaseActivity activity = (BaseActivity) context;
        if (SpUtil.isOnLogin(activity)) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room == null) {
                CToast.show(R.string.not_in_group);
            } else {
                if (GeneralUtil.isNetworkConnectToast(activity)) {
                    ImDispatcher.get().offline(room.getId());
                }
            }
        } else {
            ActivityBridge.getImpl().toLoginFragment(Page.IM_HOME.value);
        }
    }


    /**
     * Unregisters the callback registered in the constructor; after this the view stops getting IM
     * events from this presenter.
     */
    public void destroy() {
        ImDispatcher.get().unRegisteImCallback(callback);

    }


    /**
     * Not logged in, or no current room, shows the not-joined state. Otherwise the room name falls
     * back to the id when empty, and the speaking user is looked up by the id the voice player
     * reports; a message is added only when that user is found.
     */
    public void resetTalkie() {
        if (view != null) {
            if (SpUtil.isOnLogin(context)) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                L.d(TAG, "login ,room = " + room);
                if (room == null) {
                    view.onNoJoinRoom();
                } else {
                    view.onJoinRoom();
                    String name = room.getName();
                    String roomId = room.getId();

                    view.onUpdateRoomName(TextUtils.isEmpty(name) ? roomId : name);
                    view.onUpdateRoomMember(room.getFormatMemberSize());
                    IStore store = ImDispatcher.get().getStore();
                    // With no store available, the group is shown as muted.
                    if (store == null) {
                        view.onUpdateGMute(true);
                    } else {
                        view.onUpdateGMute(store.isGMute());
                    }
                    IUser user = ImDispatcher.get().getSpeakingUser(IMVoicePlayer.getInstance(context).getSpeakingUserId());
                    if (user != null) {
                        view.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));
                    }

                }
            } else {
                view.onNoJoinRoom();
            }
        }

    }

    // Waits for the last room to be restored before refreshing the view
    private void restoreLastRoom() {
        // While no room is current but the store still holds a last room id, this posts itself
        // again every 300 ms, with no retry limit. Once a room is current, or there is no store or
        // no last id, it refreshes the view. Example: if the room appears between 300 and 600 ms,
        // the calls at 0 and 300 ms re-post, and the call at 600 ms runs resetTalkie.
        IStore store = ImDispatcher.get().getStore();
        if (ImDispatcher.get().getCurrentRoom() == null && store != null && !TextUtils.isEmpty(store.getLastRoomId())) {
            handler.postDelayed(() -> restoreLastRoom(), 300);
        } else {
            resetTalkie();
        }
    }
}
