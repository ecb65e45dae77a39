/*
 * Drives the IM room list screen. The constructor registers a SafeImCallback with ImDispatcher.
 * loadPageData draws the dispatcher's cached rooms and starts the timed room-list refresh, and
 * later callbacks redraw the list through ImMainView. currentRoom caches the dispatcher's current
 * room; onOnlineRoom uses it to decide whether to go back to the map or request going online.
 * firstLoad marks the first list render after construction, loadPageData or onViewDestroy.
 * backToMap pops the back stack down to a bottom "AMapFragment" entry, and falls back to
 * MapSwitchManager when that entry is not there.
 */
package net.fennora.sytaren.im.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.fragment.SelectGroupFragment;
import net.fennora.sytaren.im.model.ImBaseModel;
import net.fennora.sytaren.im.model.ImMainModel;
import net.fennora.sytaren.im.view.i.ImMainView;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class ImMainPresenter {

    private static final String TAG = "ImMainPresenter";
    private BaseActivity activity;
    private ImMainView view;
    private ImMainModel model;
    /**
     * True until the first onLoadRoomsSuccess call after a reset. That call receives true and each
     * later render receives false.
     */
    private boolean firstLoad;

    /**
     * Refreshed from ImDispatcher in several callbacks and set to null after a successful offline.
     * Because of that, tapping the same room again sends an online request instead of going back
     * to the map.
     */
    @Nullable
    private IRoom currentRoom;

    public ImMainPresenter(BaseActivity activity, ImMainView imMainView) {
        this.activity = activity;
        this.view = imMainView;
        model = new ImMainModel();
        firstLoad = true;
        registerCallback();
    }

    public void setFrom(String from) {
    }

    @Nullable
    private SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onSelfOnline(@NonNull IResult result, @Nullable IRoom room, int autoJoin) {
            view.onDismissProgressDialog();
            Fragment topFragment = ActivityBridge.getImpl().getTopFragment();
            if (topFragment == null || !"ImMainNewFragment".equals(topFragment.getTag())) {
                //如果当前不是在房间列表界面，则不处理online的回调
                return;
            }
            if (result.isOk()) {
                // Both onOnlineRoom overloads request online with 1, so a successful online from a
                // tap goes straight back to the map. Any other value redraws the list with the
                // room marked online instead.
                if (autoJoin == 1) {
                    backToMap();
                } else {

                    if (room != null) {
                        view.onUpdateOnlineState(room);
                        view.onLoadRoomsSuccess(ImDispatcher.get().getAllRooms(), room.getId(), firstLoad);
                        firstLoad = false;
                    }
                }
            } else {
                // Failures are toasted only for online requests made with 1; any other failure is
                // dropped silently.
                if (autoJoin == 1) {
                    ImBaseModel.toastResult(result);
                }
            }
        }

        @Override
        public void onSelfOffline(@NonNull IResult result, boolean isUserAction) {
            view.onDismissProgressDialog();
            if (result.isOk()) {
                currentRoom = null;
                view.onUpdateOnlineState(null);

                // A successful offline clears the online state either way, but the toast appears
                // only for offline actions the user started.
                if(isUserAction){
                    ImBaseModel.toastHintText(R.string.im_offline_room_success);
                }

            } else {
                ImBaseModel.toastResult(result);
            }

        }

        @Override
        public void onRoomListInfo(@NonNull IResult result, @Nullable List<IRoomSnapshot> rooms) {
            if (result.isOk()) {
                if (rooms == null || rooms.isEmpty()) {
                    view.onLoadRoomsNull();
                    // An empty list stops the timed refresh that loadPageData started. A failed
                    // result changes nothing.
                    ImDispatcher.get().timerRefreshRoomList(false);
                } else {
                    currentRoom = ImDispatcher.get().getCurrentRoom();
                    String curRoomId = "";
                    if (currentRoom != null) {
                        curRoomId = currentRoom.getId();
                    }

                    view.onLoadRoomsSuccess(rooms, curRoomId, firstLoad);
                    firstLoad = false;
                }
            }
        }

        @Override
        public void onChangeRoomNameResp(IResult result, String roomId, String newName) {// 重命名房间
            // The result is not checked. The list is rebuilt from the dispatcher's cached rooms
            // and only skipped when that cache is empty.
            final List<IRoomSnapshot> rooms = ImDispatcher.get().getAllRooms();
            if (rooms == null || rooms.isEmpty()) {
                return;
            }
            currentRoom = ImDispatcher.get().getCurrentRoom();
            String curRoomId = "";
            if (currentRoom != null) {
                curRoomId = currentRoom.getId();
            }

            view.onLoadRoomsSuccess(rooms, curRoomId, firstLoad);
            firstLoad = false;
        }

        @Override
        public void onCanInviteRoomListResp(@NonNull IResult result, String targetUid, @Nullable List<IRoomSnapshot> rooms) {
            if (result.isOk() ) {

                BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
                // Here the top fragment is matched by its class simple name, whereas onSelfOnline
                // matches on the fragment tag.
                if(topFragment == null
                        || !"ImMainNewFragment".equals(topFragment.getClass().getSimpleName())){
                    return;
                }

                if (rooms == null || rooms.isEmpty()) {

                    ImBaseModel.toastHintText(R.string.no_has_select_group);
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("userId",targetUid);
                    bundle.putParcelableArrayList("rooms", (ArrayList) rooms);
                    // The target user id and the invitable rooms go to SelectGroupFragment under
                    // the keys "userId" and "rooms".
                    ActivityBridge.getImpl().addFragment(new SelectGroupFragment(),bundle);

                }
            }else{
                L.p(TAG,"onCanInviteRoomListResp result:" + result);
            }
        }



        @Override
        public void onMemberJoined(IUser user, int memberCount, int privateCount, IRoom room) {
            // Membership changes redraw the list only for private rooms. The counts passed in are
            // not used.
            if(room!=null && room.isPrivateType()){

                if(view!=null){
                    view.onRoomMemberChanged(room);
                }

            }

        }

        @Override
        public void onMemberOnline(IUser user, int memberCount, int privateCount, IRoom room) {
            if(room!=null && room.isPrivateType()){

                if(view!=null){
                    view.onRoomMemberChanged(room);
                }

            }
        }

        @Override
        public void onMemberOffline(IUser user, int memberCount, int privateCount, IRoom room) {
            if(room!=null && room.isPrivateType()){

                if(view!=null){
                    view.onRoomMemberChanged(room);
                }

            }
        }

        @Override
        public void onMemberLeft(IUser user, int memberCount, int privateCount, IRoom room) {
            if(room!=null && room.isPrivateType()){

                if(view!=null){
                    view.onRoomMemberChanged(room);
                }

            }
        }

        @Override
        public void onLeaveRoom(@NonNull IResult result, String roomId, String curRoomId) {
            // Closes the progress dialog that onDeleteClick opened, on both success and failure.
            view.onDismissProgressDialog();
            if (result.isOk() || result.errCode == -8) {
                // errCode=-8 表示已经离开房间， 则做一次离开房间处理。
                view.onLeaveRoomResp(curRoomId);
            } else {
                ImBaseModel.toastResult(result);
            }
        }

        @Override
        public void onSelfKickedNtf() {
            currentRoom = ImDispatcher.get().getCurrentRoom();
            String curRoomId = "";
            if (currentRoom != null) {
                curRoomId = currentRoom.getId();
            }

            // Always renders with false and leaves firstLoad unchanged.
            view.onLoadRoomsSuccess(ImDispatcher.get().getAllRooms(), curRoomId, false);
        }
    };

    private void registerCallback() {
        ImDispatcher.get().registeImCallback(imCallback);
    }

    /**
     * 加载页面数据
     */
    public void loadPageData() {
        // With no network the view is told loading failed and the refresh timer is not started.
        if (NetUtils.isOpenNetWork(activity)) {
            currentRoom = ImDispatcher.get().getCurrentRoom();
            // With no store there is no view call and no timer, so the screen stays as it was.
            if (ImDispatcher.get().getStore() != null) {
                List<IRoomSnapshot> datas = ImDispatcher.get().getAllRooms();
                // Reset so that the first render, whether from the cache here or from a later
                // callback, is flagged as first.
                firstLoad = true;
                if (datas != null && !datas.isEmpty()) {
                    String curRoomId = "";
                    if(currentRoom != null){
                        curRoomId = currentRoom.getId();
                    }
                    view.onLoadRoomsSuccess(datas, curRoomId, firstLoad);
                    firstLoad = false;
                }else{
                    view.onStartLoadRooms();
                }
                // Runs until onViewDestroy, or until onRoomListInfo receives an empty list.
                ImDispatcher.get().timerRefreshRoomList(true);
            }

        } else {
            view.onLoadRoomsFailure();
        }
    }

    /**
     * 房间列表item删除按钮点击
     * @param snapshot
     */
    public void onDeleteClick(@NonNull IRoomSnapshot snapshot) {
        view.onShowProgressDialog(ImMainView.ProgressType.LEAVE);
        ImDispatcher.get().leaveRoom(snapshot.getId());
    }

    /**
     * 房间列表item点击
     * @param snapshot
     * @param isNum
     */
    public void onOnlineRoom(@NonNull IRoomSnapshot snapshot, boolean isNum, boolean isVip) {
        // Analytics fire only when isNum is true. isVip chooses which of the two events is logged.
        if(!isVip) {
            if (isNum) {
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_ROOM_LIST_JOIN_ROOM_F.toString());
            }
        }else{
            if(isNum){
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_LIST_VIP_ENTER_F.toString());
            }
        }

        // Tapping the room the user is already in goes back to the map and stores its id under
        // "current_room_id", with no request to the server.
        if (currentRoom != null && currentRoom.getId().equals(snapshot.getId())) {
            backToMap();
            SpUtil.put(activity, "current_room_id", snapshot.getId());
            return;
        }

        view.onShowProgressDialog(ImMainView.ProgressType.ONLINE);
        // The progress dialog opened here is closed in onSelfOnline.
        ImDispatcher.get().online(snapshot.getId(), 1);
    }
    /**
     * The same decision as the snapshot overload, but it logs no analytics and stores no room id.
     */
    public void onOnlineRoom(String roomId) {
        if (currentRoom != null && currentRoom.getId().equals(roomId)) {
            backToMap();
            return;
        }

        view.onShowProgressDialog(ImMainView.ProgressType.ONLINE);
        ImDispatcher.get().online(roomId, 1);
    }

    private void backToMap() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        L.p(TAG, "count:" + count);

        // Only the bottom entry's name is checked. popBackStackImmediate with flag 0 pops every
        // entry above the named one and keeps that entry on the stack.
        if (count >= 1) {
            String bottomName = fragmentManager.getBackStackEntryAt(0).getName();
            L.p(TAG, "bottom:" + bottomName);
            if (bottomName != null && "AMapFragment".equals(bottomName)) {
                try {
                    fragmentManager.popBackStackImmediate(bottomName, 0);
                } catch (Exception e) {
                    // The exception is logged and the method still returns, so there is no
                    // fallback to MapSwitchManager in this case.
                    L.e(TAG, e);
                }
                return;
            }
        }

        // Reached when the back stack is empty or its bottom entry is not "AMapFragment".
        MapSwitchManager.get().toMap();
    }

    public void onViewDestroy() {
        // 关闭定时刷新状态房间列表
        ImDispatcher.get().timerRefreshRoomList(false);
        ImDispatcher.get().unRegisteImCallback(imCallback);
        // Reset so that the first render after the next loadPageData is flagged as first again.
        firstLoad = true;
    }
}
