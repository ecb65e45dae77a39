/*
 * Connects ImDispatcher to the room list view. A SafeImCallback registered in the constructor
 * turns dispatcher results into view calls and caches the current room. To join, onOnlineRoom
 * either opens talkie at once if the user is already in that room, or shows progress and calls
 * online with type 3. onSelfOnline then opens talkie for that type. Deleting calls leaveRoom, and
 * onLeaveRoom reports back. onViewDestroy must be called to stop the refresh timer and unregister
 * the callback, which otherwise keeps calling a destroyed view.
 */
package net.fennora.sytaren.im.mirror.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.mirror.mirrorview.RoomListLayer;
import net.fennora.sytaren.im.view.i.ImMainMirrorView;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class ImMirrorRoomListPresenter {

    private Context context;
    private ImMainMirrorView view;
    @Nullable
    private IRoom currentRoom;
    @Nullable
    private SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onRoomListInfo(@NonNull IResult iResult
                , @Nullable List<IRoomSnapshot> iRoomSnapshots) {
            if (iResult.isOk()) {
                // A null or empty list stops the timed refresh and shows the empty state. A
                // non-empty list leaves the timer running.
                if (iRoomSnapshots == null || iRoomSnapshots.isEmpty()) {
                    view.onLoadRoomsNull();
                    ImDispatcher.get().timerRefreshRoomList(false);
                } else {
                    currentRoom = ImDispatcher.get().getCurrentRoom();
                    // With no current room an empty string is passed, so the view always gets a
                    // non-null id.
                    String currentRoomId = currentRoom != null ? currentRoom.getId() : "";
                    view.onLoadRoomsSuccess(iRoomSnapshots, currentRoomId);
                }
            } else {
                view.onLoadRoomsFailure();
            }
        }

        @Override
        public void onSelfOnline(@NonNull IResult iResult, @Nullable IRoom iRoom, int type) {
            view.onDismissProgressDialog();

            // 仅在房间列表位于顶层时处理
            if (LayerManager.get().getTop() instanceof RoomListLayer) {
                if (iResult.isOk()) {
                    // 3 is the type onOnlineRoom passes to online, so only joins started here open
                    // talkie. Successes of other types with a room just refresh the list and mark
                    // it online.
                    if (type == 3) {
                        launchTalkie();
                    } else if (iRoom != null) {
                        view.onUpdateOnlineState(iRoom);
                        view.onLoadRoomsSuccess(ImDispatcher.get().getAllRooms(), iRoom.getId());
                    }
                } else {
                    // Failures are shown only for type 3; other failed online results pass
                    // silently.
                    if (type == 3) {
                        MToast.show(String.valueOf(iResult));
                    }
                }
            }
        }

        @Override
        public void onSelfOffline(@NonNull IResult iResult, boolean needToast) {
            view.onDismissProgressDialog();
            if (iResult.isOk()) {
                currentRoom = null;
                view.onUpdateOnlineState(null);
                if (needToast) {
                    MToast.show(R.string.im_offline_room_success);
                }
                // After leaving, the list is reloaded only with network and a signed-in user. SDK
                // mode checks for a stored user id, other modes check login state.
                if (Config.isSdk()) {
                    if (!TextUtils.isEmpty(Accounts.getUserId(MainApplication.getInstance()))
                            && NetUtils.isOpenNetWork(context)) {
                        ImDispatcher.get().roomList();
                    }
                } else {
                    if (PersonalInfoChangeManager.get().isLogin()
                            && NetUtils.isOpenNetWork(context)) {
                        ImDispatcher.get().roomList();
                    }
                }
            } else {
                MToast.show(String.valueOf(iResult));
            }
        }

        @Override
        public void onMemberJoined(IUser iUser, int i, int i1, IRoom iRoom) {
            // Member changes are forwarded only for private rooms; public-room events are ignored.
            // The other three member callbacks follow the same rule.
            if (iRoom != null && iRoom.isPrivateType()) {
                if (view != null) {
                    view.onRoomMemberChanged(iRoom);
                }
            }
        }

        @Override
        public void onMemberLeft(IUser iUser, int i, int i1, IRoom iRoom) {
            if (iRoom != null && iRoom.isPrivateType()) {
                if (view != null) {
                    view.onRoomMemberChanged(iRoom);
                }
            }
        }

        @Override
        public void onMemberOnline(IUser iUser, int i, int i1, IRoom iRoom) {
            if (iRoom != null && iRoom.isPrivateType()) {
                if (view != null) {
                    view.onRoomMemberChanged(iRoom);
                }
            }
        }

        @Override
        public void onMemberOffline(IUser iUser, int i, int i1, IRoom iRoom) {
            if (iRoom != null && iRoom.isPrivateType()) {
                if (view != null) {
                    view.onRoomMemberChanged(iRoom);
                }
            }
        }

        @Override
        public void onLeaveRoom(@NonNull IResult result, String rootId, String roomId) {
            view.onDismissProgressDialog();

            // errCode -8 is passed to the view the same way as a success; any other failure shows
            // its result as a toast.
            if (result.isOk() || result.errCode == -8) {
                view.onLeaveRoomResp(roomId);
            } else {
                MToast.show(String.valueOf(result));
            }
        }

        @Override
        public void onCreateRoom(IResult result, IRoom room) {
            super.onCreateRoom(result, room);

            // Rebuilds from the dispatcher's full list rather than the created room. A null or
            // empty list leaves the view as it was.
            List<IRoomSnapshot> iRoomSnapshots = ImDispatcher.get().getAllRooms();
            if (iRoomSnapshots != null && !iRoomSnapshots.isEmpty()) {
                currentRoom = ImDispatcher.get().getCurrentRoom();
                String currentRoomId = currentRoom != null ? currentRoom.getId() : "";
                view.onLoadRoomsSuccess(iRoomSnapshots, currentRoomId);
            }
        }

        @Override
        public void onSelfKickedNtf() {
            // Unlike the create and rename handlers, this refresh has no emptiness check, so a
            // null list from getAllRooms goes to the view.
            currentRoom = ImDispatcher.get().getCurrentRoom();
            String currentRoomId = currentRoom != null ? currentRoom.getId() : "";
            view.onLoadRoomsSuccess(ImDispatcher.get().getAllRooms(), currentRoomId);
        }

        /**
         * 修改房间名称
         */
        @Override
        public void onChangeRoomNameResp(IResult result, String msg, String roomId) {
            List<IRoomSnapshot> iRoomSnapshots = ImDispatcher.get().getAllRooms();
            if (iRoomSnapshots != null && !iRoomSnapshots.isEmpty()) {
                currentRoom = ImDispatcher.get().getCurrentRoom();
                String currentRoomId = currentRoom != null ? currentRoom.getId() : "";
                view.onLoadRoomsSuccess(iRoomSnapshots, currentRoomId);
            }
        }
    };

    public ImMirrorRoomListPresenter(Context context, ImMainMirrorView view) {
        this.context = context;
        this.view = view;
        registerImCallback();
    }

    private void registerImCallback() {
        ImDispatcher.get().registeImCallback(imCallback);
    }

    private void launchTalkie() {
        Bundle bundle;
        // Direct-start mode always opens AMapLayer with DIRECT_START, even during navigation.
        // Otherwise an active navigation opens NaviLayer, and anything else opens AMapLayer with
        // Type 5. add keeps the room list below the new layer.
        if (KeyConfig.sdkConfig().isDirectStartTalkie()) {
            bundle = new Bundle();

            bundle.putInt("Type", 5);
            bundle.putString("DIRECT_START", "ec_sdk_talk");
            LayerManager.get().add(new AMapLayer(), bundle);
        } else if (NaviDataManager.isOnNavigation()) {
            LayerManager.get().add(new NaviLayer());
        } else {
            bundle = new Bundle();
            bundle.putInt("Type", 5);
            LayerManager.get().add(new AMapLayer(), bundle);
        }
        // Also reached from onOnlineRoom's already-in-room path, where no dialog was shown first.
        view.onDismissProgressDialog();
    }

    public void loadPageData() {
        if (Config.isSdk()) {
            // SDK mode needs both network and a stored user id. Either one missing shows the
            // failure state, not the loading state.
            if (!NetUtils.isOpenNetWork(context) || TextUtils.isEmpty(Accounts.getUserId(MainApplication.getInstance()))) {
                view.onLoadRoomsFailure();
            } else {
                view.onStartLoadRooms();
                // Passing true starts timed refreshing. false is passed on destroy and when a
                // loaded list is empty.
                ImDispatcher.get().timerRefreshRoomList(true);
            }
        } else {
            // Without login in non-SDK mode, nothing is sent to the view, so it keeps its current
            // state.
            if (!PersonalInfoChangeManager.get().isLogin()) {
                return;
            }
            if (!NetUtils.isOpenNetWork(context)) {
                view.onLoadRoomsFailure();
            } else {
                view.onStartLoadRooms();
                ImDispatcher.get().timerRefreshRoomList(true);
            }
        }
    }

    public void onViewDestroy() {
        ImDispatcher.get().timerRefreshRoomList(false);
        ImDispatcher.get().unRegisteImCallback(imCallback);
    }

    public void sortIRoomSnapshot(List<IRoomSnapshot> iRoomSnapshots) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        // Without a current room or list, the order is left as received.
        if (room == null || iRoomSnapshots == null) {
            return;
        }
        // 当前房间移到列表首位
        IRoomSnapshot access = null;
        // Scans from the end and removes the first match found. Example: [A, B, C] with current
        // room B becomes [A, C] and then [B, A, C]. A current room absent from the list leaves it
        // unchanged.
        for (int i = iRoomSnapshots.size() - 1; i >= 0; i--) {
            IRoomSnapshot snapshot = iRoomSnapshots.get(i);
            if (snapshot != null) {
                if (snapshot.getId() != null && snapshot.getId().equals(room.getId())) {
                    access = iRoomSnapshots.remove(i);
                    break;
                }
            }

        }
        if (access != null) {
            iRoomSnapshots.add(0, access);
        }
    }

    public void onOnlineRoom(String id, boolean isProtocol, boolean refterFillClick, boolean vip) {
        // Analytics fire only when refterFillClick is true, and vip picks which event is sent.
        if (!vip) {
            if (refterFillClick) {
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_ROOM_LIST_JOIN_ROOM_F.toString());
            }
        } else {
            if (refterFillClick) {
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_LIST_VIP_ENTER_F.toString());
            }
        }
        IRoom mCurRoom = ImDispatcher.get().getCurrentRoom();
        // Rejoining the current room opens talkie at once and saves its id to preferences. Any
        // other id shows progress and waits for onSelfOnline with type 3.
        if (mCurRoom != null && mCurRoom.getId().equals(id)) {
            launchTalkie();
            SpUtil.put(context, "current_room_id", id);
        } else {
            view.onShowProgressDialog();
            ImDispatcher.get().online(id, 3);
        }
    }

    public void onDeleteClick(@NonNull String id) {
        // The progress dialog shown here is closed in onLeaveRoom, on success or failure.
        view.onShowProgressDialog();
        ImDispatcher.get().leaveRoom(id);
    }

}
