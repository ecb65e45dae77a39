/*
 * Connects the walkie-talkie chat layer (ImDispatcher) to the navigation map. ImHelper turns room,
 * member, location, mute and microphone events into calls on the current BaseMapDriver, and into
 * updates on three helpers that draw member markers, room notices and friend dialogs. It also
 * wraps the user's own actions (speak, join, leave, share, set destination) as ImDispatcher
 * requests. Construct it with the map view, call setCurrentDriver whenever the driver changes,
 * pass activity pause and resume through, and call onDestroy last. A delayed runnable on
 * UI_HANDLER polls room info for public rooms, and each refresh response schedules the next poll.
 */
package net.fennora.sytaren.navi.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.amap3d.util.UserFootMarkUtil;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.dialog.TalkieShareDialog;
import net.fennora.sytaren.navi.driver.BaseMapDriver;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.fragment.AMapFragment;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Registers its callback on the global ImDispatcher when built, so events reach it for as long as
 * it lives. onDestroy is the only place that unregisters it.
 */
public class ImHelper implements HandlerHelper, Serializable {
    private static final String TAG = ImHelper.class.getSimpleName();
    /**
     * Starts as null and is set only through setCurrentDriver. Event handlers check it for null
     * first, so events that arrive before a driver is set change no UI.
     */
    private BaseMapDriver mapDriver;
    @Nullable
    private UserMarkerHelper userMarkerHelper; // 附近成员的定位相关
    @Nullable
    private NoticeHelper noticeHelper;
    @Nullable
    private FriendHelper friendHelper;
    /**
     * Mirrors the current room's location-sharing flag. It is refreshed in
     * getTalkBackData2CallBack and updateLocationSharing, and addUserMarker and onLocation read it
     * to decide whether member markers are drawn.
     */
    private boolean locationSharing;
    @Nullable
    private Marker roomDestinationMarker; // 房间的目的地坐标标识
    /**
     * Set by onHomeActivityPause and cleared by onHomeActivityResume. It stops refreshRoomTask
     * from sending a request while paused, which also ends the polling chain until resume posts
     * the task again.
     */
    private boolean paused;
    /**
     * Taken from mapView.getContext() by a cast, so the map view must live inside a BaseActivity
     * or the constructor throws ClassCastException.
     */
    private BaseActivity activity;
    @Nullable
    private NewMapView mapView;
    public static final int DEFAULT_STATE = 0;

    @NonNull
    private Runnable refreshRoomTask = new Runnable() {
        @Override
        public void run() {
            // While paused no request goes out, so no response comes back to repost the task, and
            // the loop stops until onHomeActivityResume starts it again.
            if (paused) {
                return;
            }
            if (activity != null) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null) {
                    ImDispatcher.get().refreshRoomInfo(room.getId());
                }
            }
        }
    };

    @Nullable
    private SafeImCallback imCallback = new SafeImCallback() {

        @Override
        public void onLocation(@Nullable final IUser user, String roomId, double lat, double lng) {
            // Member positions are handled only while a type 9 driver is active. For other driver
            // types location updates are dropped.
            if (!isType9Driver()) {
                return;
            }
            // Locks on the class object, while addUserMarker and removeUserMarker lock on the
            // instance, so these locks do not exclude each other.
            synchronized (ImHelper.class) {
                if (locationSharing && user != null && userMarkerHelper != null) {
                    userMarkerHelper.onUserUpdateLocation(user);
                }
            }
        }

        @Override
        public void onMemberOnline(@Nullable final IUser user, int onlineSize, int totalSize,
                                   final IRoom room) {
            updateRoomMemberCount(onlineSize, totalSize, room);
            if (mapDriver != null && user != null) {
                // Shows the member's alias, or their id when the alias is empty, e.g. an empty
                // alias with id "u42" is shown as "u42".
                String imName = !TextUtils.isEmpty(user.getAliasName()) ? user.getAliasName() :
                        user.getId();
                mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_ONLINE, user, String.format(activity.getString(R.string.member_online), imName)));
            }
            addUserMarker(user);
        }

        @Override
        public void onMemberOffline(final IUser user, int onlineSize, int totalSize, final IRoom room) {
            updateRoomMemberCount(onlineSize, totalSize, room);
            // A total of one or fewer members means only the local user remains, so a hint saying
            // so is shown.
            if (totalSize <= 1) {
                if (mapDriver != null) {
                    mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.HINT_MESSAGE, null, activity.getString(R.string.only_one_online)));
                }
            }
            removeUserMarker(user);
        }

        @Override
        public void onMemberJoined(@Nullable IUser user, int onlineSize, int totalSize,
                                   IRoom room) {
            updateRoomMemberCount(onlineSize, totalSize, room);
            if (mapDriver != null && user != null) {
                String imName = !TextUtils.isEmpty(user.getAliasName()) ? user.getAliasName() :
                        user.getId();
                mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_ONLINE, user, String.format(activity.getString(R.string.member_online), imName)));
            }
            addUserMarker(user);
        }

        @Override
        public void onMemberLeft(IUser user, int onlineSize, int totalSize, IRoom room) {
            updateRoomMemberCount(onlineSize, totalSize, room);
            removeUserMarker(user);
        }

        @Override
        public void onUserInfoResp(@NonNull IResult result, IUser user) {
            if (result.isOk()) {
                if (mapDriver != null) {
                    // Forwards the user info only while an AMapFragment is the top fragment, so a
                    // response that arrives after leaving the map is ignored.
                    if (ActivityBridge.getImpl().getTopFragment() instanceof AMapFragment)
                        mapDriver.onUserInfoResp(user);
                }
            }
        }

        @Override
        public void onRoomUserListResp(IResult result, List<IUser> userList, Pagination pagination) {
            // Runs the SafeImCallback default first, then tells the driver the list is ready, but
            // only when the request succeeded.
            super.onRoomUserListResp(result, userList, pagination);
            if (result.isOk() && mapDriver != null) {
                mapDriver.onUserListResp();
            }
        }

        @Override
        public void onRoomInfo(@NonNull final IResult result, @Nullable final IRoom room,
                               boolean canUse) {
            if (!result.isOk()) // 不处理结果失败的情况
                return;
            if (activity == null)
                return;
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            // Applies only to the room the user is in now, so a late response for a room that was
            // left does not overwrite the title.
            if (currentRoom != null && room != null && currentRoom.getId().equals(room.getId()) && mapDriver != null) {
                mapDriver.onUpdateRoomName(room.getName());
                mapDriver.onUpdateRoomMember(room.getFormatMemberSize());
                mapDriver.onUpdateRoomid(room.getId());
            }
        }

        @Override
        public void onNetworkState(int state) {
            // 无需处理网络变化的情况
        }

        @Override
        public void onRefreshRoomInfoResp(@NonNull IResult result, @Nullable IRoom room) {
            if (activity == null)
                return;
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            // Only public rooms are polled. For any other room type a refresh response neither
            // updates the UI nor schedules another poll.
            if (currentRoom != null && currentRoom.isPublicType()) {
                if (result.isOk() && room != null && currentRoom.getId().equals(room.getId()) && mapDriver != null) {
                    mapDriver.onUpdateRoomName(room.getName());
                    mapDriver.onUpdateRoomMember(room.getFormatMemberSize());
                    mapDriver.onUpdateRoomid(room.getId());
                }
                // 定时刷新房间信息
                if ((ActivityBridge.getImpl().getTopFragment() == null && mapDriver != null && (mapDriver.type() == 0 || mapDriver.type() == 9))) {
                    // The room gives the interval in milliseconds, and zero turns polling off.
                    // With a rate of 30000 the next refresh is requested about 30 s after each
                    // response arrives.
                    long refreshRate = currentRoom.getRefreshUserSizeRate();
                    if (refreshRate != 0) {
                        // Removes any pending copy first, so only one poll is ever waiting and
                        // repeated responses cannot stack up extra loops.
                        UI_HANDLER.removeCallbacks(refreshRoomTask);
                        UI_HANDLER.postDelayed(refreshRoomTask, refreshRate);
                    }
                }
            }
        }

        @Override
        public void onLeaveRoom(@NonNull IResult result, @NonNull String leaveRoomId, String roomId) {
            if (!result.isOk()) // 不处理结果失败的情况
                return;
            // Reacts only when the room that was left matches the given room id.
            if (!leaveRoomId.equals(roomId))
                return;
            if (mapDriver != null) {
                mapDriver.onSelfOffline(true); // 自己离开了房间
            }
            if (userMarkerHelper != null) { // 房间内的附近的人不显示了
                userMarkerHelper.onDriverRemove();
            }
        }

        @Override
        public void onSelfKickedNtf() {
            if (mapDriver != null) {
                mapDriver.onSelfKickedNtf();
            }
            if (userMarkerHelper != null) {
                userMarkerHelper.onDriverRemove();
            }
        }

        @Override
        public void onSelfOpenLocationShare(@NonNull IResult result, final String roomId) {
            if (result.isOk()) {
                updateLocationSharing(roomId);
            }
        }

        @Override
        public void onSelfCloseLocationShare(@NonNull IResult result, String roomId) {
            if (result.isOk()) {
                updateLocationSharing(roomId);
            }
        }

        private void updateLocationSharing(String roomId) {
            // Sharing changes are applied only for a type 9 driver. Otherwise the flag and markers
            // stay as they are.
            if (!isType9Driver()) {
                return;
            }
            if (activity != null) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null && room.getId().equals(roomId) && userMarkerHelper != null) {
                    // Reads the flag from the current room, so it holds the server's state after
                    // the change rather than assuming a direction. Opening and closing both use
                    // this path.
                    locationSharing = room.isLocationSharing();
                    userMarkerHelper.onRoomLocationSharingChange(room);
                    if (mapDriver != null)
                        mapDriver.onRoomLocationSharingChange(locationSharing);
                }
            }
        }

        @Override
        public void onMemberOpenLocationShare(IUser user) {
            addUserMarker(user);
        }

        @Override
        public void onPublishNoticeBcst(String roomId, String content, int type, long updateTime) {
            if (!TextUtils.isEmpty(roomId) && noticeHelper != null) {
                noticeHelper.updateNotice(roomId, content, updateTime);
            }
        }

        @Override
        public void onRoomNameChanged(IResult result, IRoom room, String roomName, IUser fromUser) {
            if (mapDriver != null) {
                mapDriver.onUpdateRoomName(roomName);
            }
        }

        @Override
        public void onRoomDestinationChanged(IResult result, IRoom room, String name, String district
                , String address, @Nullable IUser fromUser) {
            if (mapDriver != null && fromUser != null) {
                String imName = !TextUtils.isEmpty(fromUser.getAliasName()) ? fromUser.getAliasName() : fromUser.getId();
                mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.ROOM_DESTINATION_CHANGE, fromUser, String.format(activity.getString(R.string.body_change_room_destination), imName, district)));
            }
        }

        @Override
        public void onMemberCloseLocationShare(IUser user) {
            removeUserMarker(user);
        }

        @Override
        public void onSelfOnline(IResult result, IRoom room, int totalSize) {
            // This dismisses the progress dialog opened by joinRoom through
            // SytarenDialogUtil.mapShow().
            SytarenDialogUtil.dismiss();
            if (mapDriver != null) {
                mapDriver.onSelfOnline(totalSize);
            }
        }

        @Override
        public void onSelfOffline(IResult result, boolean isRemoveDriver) {
            if (mapDriver != null) {
                mapDriver.onSelfOffline(isRemoveDriver);
            }
            if (isRemoveDriver) {
                if (userMarkerHelper != null) { // 房间内的附近的人不显示了
                    userMarkerHelper.onDriverRemove();
                }
            }
        }

        @Override
        public void onRoomAroundResp(@NonNull IResult result, IRoomAroundInfo roomAroundInfo) {
            if (userMarkerHelper != null) {
                // For any driver other than type 9 the around-room result is dropped and existing
                // markers are cleared, whether or not the request succeeded.
                if (isType9Driver()) {
                    if (result.isOk()) {
                        userMarkerHelper.onRoomAroundResp(roomAroundInfo);
                    } else {
                        userMarkerHelper.onRoomAroundRespError();
                    }
                } else {
                    userMarkerHelper.clear();
                }
            }
        }

        @Override
        public void onPreStopSpeak() {
            refreshMicrophoneState(ImHelper.this);
        }

        @Override
        public void onGMuteResp(@NonNull IResult result) {
            // Closes the progress dialog that gMute opened, even when the request failed.
            SytarenDialogUtil.dismiss();
            if (result.isOk() && mapDriver != null) {
                mapDriver.onUpdateGMute(true, true);
                mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.HINT_MESSAGE, null, activity.getString(R.string.mute)));
            }
        }

        @Override
        public void onGUnmuteResp(@NonNull IResult result) {
            SytarenDialogUtil.dismiss();
            if (result.isOk() && mapDriver != null) {
                mapDriver.onUpdateGMute(false, true);
                if (activity != null) {
                    mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.HINT_MESSAGE, null, activity.getString(R.string.no_body_speak_you_can_speak)));
                    IRoom room = ImDispatcher.get().getCurrentRoom();
                    // A total of one or fewer members after unmuting adds the same single-member
                    // hint that onMemberOffline shows.
                    if (room != null && room.getTotalMember() <= 1) {
                        mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.HINT_MESSAGE, null, activity.getString(R.string.only_one_online)));
                    }
                    IStore store = ImDispatcher.get().getStore();
                    if (store != null) {
                        int microphoneState = store.getMicrophoneState();
                        mapDriver.onUpdateMicrophoneState(microphoneState);
                        // When the store reports microphone state 0 and knows the speaking user, a
                        // speaking message for that user is also posted, so the screen shows who
                        // holds the floor right after the unmute.
                        if (microphoneState == 0) {
                            IUser user = store.getSpeakingUser();
                            if (user != null) {
                                String userName = TextUtils.isEmpty(user.getAliasName()) ? user.getId() : user.getAliasName();
                                mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user, String.format(activity.getString(R.string.on_user_start_speak), userName)));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCanInviteRoomListResp(@NonNull IResult result, String thirdParty, @Nullable List<IRoomSnapshot> roomList) {
            // Acts only while a driver view is on top. A failed result is just logged, and an
            // empty or null list shows a toast instead of opening the group selector.
            if (mapView.isDriverOnTop()) {
                if (!result.isOk()) {
                    L.p(TAG, "onCanInviteRoomListResp result:" + result);
                    return;
                }
                if (roomList == null || roomList.isEmpty()) {
                    CToast.show(R.string.no_has_select_group);
                    return;
                }
                // After onDestroy has cleared friendHelper, no navigation happens.
                if (friendHelper != null) {
                    ActivityBridge.getImpl().toTalkieSelectGroupFragment(thirdParty, roomList);
                }
            }
        }
    };

    /**
     * Needs a NewMapView whose context is a BaseActivity. Registration and helper creation both
     * happen here, before any driver is set.
     */
    public ImHelper(@NonNull NewMapView mapView) {
        this.mapView = mapView;
        this.activity = (BaseActivity) mapView.getContext();
        ImDispatcher.get().registeImCallback(imCallback);
        // The helpers are built while mapDriver is still null, so they get a null driver until
        // setCurrentDriver passes the real one.
        initHelpers();
    }

    @Override
    public void onDriverRemove() {
        clearRoomDestinationMarker();
        if (userMarkerHelper != null) {
            userMarkerHelper.onDriverRemove();
        }
        UI_HANDLER.removeCallbacks(refreshRoomTask);
    }

    /**
     * 清除设置的目的地marker
     */
    public void clearRoomDestinationMarker() {
        if (roomDestinationMarker != null) {
            MapUtil.onDestroyMarker(roomDestinationMarker);
            roomDestinationMarker = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no further event reaches helpers that are being cleared.
        ImDispatcher.get().unRegisteImCallback(imCallback);
        if (userMarkerHelper!= null) {
            userMarkerHelper.onDestroy();
            userMarkerHelper = null;
        }
        noticeHelper = null;
        friendHelper = null;
        // A null token removes every pending callback and message on UI_HANDLER, including the
        // dialog tasks posted by showUserDialog and similar methods, not only refreshRoomTask.
        UI_HANDLER.removeCallbacksAndMessages(null);
    }

    @Override
    public synchronized void setCurrentDriver(BaseMapDriver driver) {
        mapDriver = driver;
        if (userMarkerHelper != null) {
            userMarkerHelper.mAction = driver;
            PublicRoomMarkerHelper publicRoomMarkerHelper = userMarkerHelper.mHelper;
            if (publicRoomMarkerHelper != null) {
                publicRoomMarkerHelper.setMarkerAction(driver);
            }
        }
        if (noticeHelper != null) {
            noticeHelper.setCurrentDriver(driver);
        }
        if (friendHelper != null) {
            friendHelper.setCurrentDriver(driver);
        }
    }

    /**
     * 在地图上添加房间目的地marker
     */
    public void onAddRoomDestinationMarker(@NonNull AMap map, LatLng point) {
        // At most one destination marker exists at a time: the old one is destroyed before the new
        // one is added.
        clearRoomDestinationMarker();
        map.moveCamera(CameraUpdateFactory.changeLatLng(point));
        // The camera moves on the map that was passed in, but the marker is added to mapView's
        // map. The anchor (0.2, 0.95) puts a point near the icon's lower left on the coordinate,
        // and z-index 0.8 sets its stacking order among overlays.
        if (mapView != null)
            roomDestinationMarker = mapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.general_map_marker_room_destination)).anchor(0.2f, 0.95f).position(point).zIndex(0.8f).visible(true));
    }

    /**
     * 话筒点击，根据登录和在群状态处理
     */
    public void onDriverMicrophoneClick(boolean needToast, @NonNull final Page page, final boolean isR200) {
        // Branches on login, then on whether a current room exists. needToast marks a user action:
        // it controls voice prompts and analytics, and is sent to reqSpeak as 1 or 0.
        String page_value = page.value;
        if (SpUtil.isOnLogin(activity)) {
            if (isSelfOnline(isR200)) {
                if (needToast)
                    MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_GENERAL_CLICK_IN_ROOM_F.toString());
                if (GeneralUtil.isNetworkConnectToast(activity)) {
                    // Login and room state are checked again after the network check, just before
                    // the speak request.
                    if (SpUtil.isOnLogin(activity) && isSelfOnline()) {
                        ImDispatcher.get().reqSpeak(needToast ? 1 : 0);
                    }
                }
            } else {
                // The voice prompt differs by whether the user has joined any group at all, but
                // both cases then open the group list page.
                if (isJoinGroup()) {
                    if (needToast) {
                        VoiceBridge.getImpl().ttsDirection(R.string.please_select_group);
                    }
                } else {
                    if (needToast) {
                        VoiceBridge.getImpl().ttsDirection(R.string.please_join_group);
                    }
                }
                if (needToast)
                    MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_GENERAL_CLICK_LOGIN_NO_GROUP_F.toString());
                onDriver2GroupListPage(page_value);
            }
        } else {
            if (needToast) {
                VoiceBridge.getImpl().ttsDirection(R.string.please_pre_login);
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_GENERAL_CLICK_NO_LOGIN_F.toString());
            } else {
                // Without login, a call with needToast false opens the login page, while a call
                // with needToast true only speaks a prompt and records analytics.
                onDriver2LoginPage(page_value);
            }
        }
    }

    /**
     * 长按抢麦
     */
    public void onDriverMicrophoneLongClick(boolean needToast, @NonNull final Page page, boolean isR200) {
        // Does nothing unless the user is logged in and a current room exists.
        if (SpUtil.isOnLogin(activity) && isSelfOnline(isR200)) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                Permission permission = room.getPermission();
                // Users whose room permission allows advanced speaking request the owner's floor.
                // Everyone else gets the normal speak flow through onDriverMicrophoneClick.
                if (permission != null && permission.allowAdvancedSpeak()) {
                    ImDispatcher.get().reqOwnerSpeak(needToast ? 1 : 0);
                } else {
                    onDriverMicrophoneClick(needToast, page, isR200);
                }
            }
        }
    }

    /**
     * 跳转到对讲群列表页面
     */
    public void onDriver2GroupListPage(String page_value) {
        // Reuses an existing group screen instead of stacking a new one on top.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        L.p(TAG, "count:" + count);
        if (count >= 1) {
            String bottomName = fragmentManager.getBackStackEntryAt(0).getName();
            L.p(TAG, "bottom:" + bottomName);
            // Only the bottom entry of the back stack is checked. If it is "ImMainCppFragment",
            // every entry above it is popped and it is kept, because the flag is 0 rather than
            // inclusive.
            if (bottomName != null && "ImMainCppFragment".equals(bottomName)) {
                try {
                    // popBackStackImmediate can throw, for example after the FragmentManager has
                    // saved its state. The error is logged and the method still returns without
                    // opening a new page.
                    fragmentManager.popBackStackImmediate(bottomName, 0);
                } catch (Exception e) {
                    L.e(TAG, e);
                }
                return;
            }
        }
        // Reached when the back stack is empty or its bottom entry is a different screen.
        ActivityBridge.getImpl().toTalkieMainFragment(page_value);
    }


    /**
     * 驾车登录页
     */
    public void onDriver2LoginPage(String page_value) {
        ActivityBridge.getImpl().toLoginFragment(page_value);
    }

    /**
     * 初始化在线用户的定位marker
     *
     * @param isOpenAll 是否展示所有在线定位
     */
    public void onDriverGetShareLocationUserIcon2Callback(boolean isOpenAll) {
        L.d(TAG, "onDriverGetShareLocationUserIcon2Callback() isSeeAll:" + isOpenAll);
        if (userMarkerHelper != null && mapView != null) {
            // Shows every sharing member only when both the driver type is 9 and isOpenAll is
            // true. Otherwise false is passed to initOnlineUser.
            userMarkerHelper.initOnlineUser(getCurrentRoom(), mapView.getCurrentDriverType() == 9 && isOpenAll);
        }
    }

    /**
     * 判断是否加入了对讲组
     *
     * @return 是否至少有一个对讲组
     */
    public boolean isJoinGroup() {
        // Counts all rooms the user belongs to, not just the current one. A null list counts as
        // not joined.
        List<IRoomSnapshot> roomList = ImDispatcher.get().getAllRooms();
        return roomList != null && !roomList.isEmpty();
    }

    /**
     * Being "online" here means ImDispatcher has a current room. isAccurate does not change the
     * result, so both overloads answer the same way.
     */
    public boolean isSelfOnline(boolean isAccurate) {
        return ImDispatcher.get().getCurrentRoom() != null;
    }

    public boolean isSelfOnline() {
        return ImDispatcher.get().getCurrentRoom() != null;
    }

    @Nullable
    public List<IRoomSnapshot> getAllRooms() {
        return ImDispatcher.get().getAllRooms();
    }

    @Nullable
    public IRoom getCurrentRoom() {
        return ImDispatcher.get().getCurrentRoom();
    }

    public synchronized void getTalkBackData2CallBack(boolean isForce) {
        // Cancels any pending room poll before the early returns, so calling this with a null
        // activity or driver also stops polling.
        UI_HANDLER.removeCallbacks(refreshRoomTask);
        if (activity == null || mapDriver == null)
            return;
        if (SpUtil.isOnLogin(activity)) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (noticeHelper != null) {
                noticeHelper.showRoomNotice(room);
            }
            // Because && binds tighter than ||, this is "no room, or (not forced and not
            // private)". For example, a public room with isForce false shows the no-room state,
            // while the same room with isForce true shows the room.
            if (room == null || !isForce && !room.isPrivateType()) {
                mapDriver.onNoJoinRoom();
            } else {
                mapDriver.onJoinRoom(room.isPrivateRoom());
                mapDriver.onUpdateRoomName(!TextUtils.isEmpty(room.getName()) ? room.getName() : room.getId());
                mapDriver.onUpdateRoomMember(room.getFormatMemberSize());
                mapDriver.onUpdateRoomid(room.getId());

                // Looks up the member whose voice is playing now, so the speaking indicator is
                // restored when the view is rebuilt.
                IUser user = ImDispatcher.get().getSpeakingUser(IMVoicePlayer.getInstance(activity).getSpeakingUserId());
                if (user != null)
                    mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));

                // Seeds the sharing flag from the room before any sharing events arrive, so
                // addUserMarker has a starting value.
                locationSharing = room.isLocationSharing();

                // 根据用户是否被禁言，来控制禁言图标的显示
                IStore store = ImDispatcher.get().getStore();
                if (store != null) {
                    // Passes the current mute state with false as the second argument, while the
                    // mute responses pass true.
                    mapDriver.onUpdateGMute(store.isGMute(), false);
                }
            }
        } else {
            mapDriver.onNoLogin();
        }
    }

    /**
     * Marker点击
     */
    @Nullable
    public List<IUser> onMarkerClick(Marker marker) {
        // Returns the users whose marker was tapped as found by the marker helper, or null once
        // the helper is gone.
        if (userMarkerHelper != null) {
            return userMarkerHelper.onMarkerClick(marker);
        }
        return null;
    }

    /**
     * 断开当前房间的连接
     */
    public void onOfflineClick() {
        // Asks ImDispatcher to go offline from the current room, and shows a toast when there is
        // no current room.
        if (activity != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room == null) {
                if (mapView != null)
                    CToast.show("当前不在群内");
            } else {
                ImDispatcher.get().offline(room.getId());
            }
        }
    }

    /**
     * 查看所有共享位置的群成员
     */
    public void onSeeAllClick() {
        // Opens the all-members view only when the user is logged in, in a room, and that room has
        // location sharing on. Each failed check shows its own toast.
        if (SpUtil.isOnLogin(activity)) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room == null) {
                if (mapView != null)
                    CToast.show(R.string.please_join_group);
            } else if (room.isLocationSharing()) {
                if (userMarkerHelper != null) {
                    userMarkerHelper.onSeeAllClick();
                }
            } else if (mapView != null) {
                CToast.show(R.string.open_location_share_can_look_friend);
            }
        } else if (mapView != null) {
            CToast.show(R.string.please_pre_login);
        }
    }

    /**
     * 检查当前设置的目的地的权限
     */
    public boolean onCheckChangeRoomDestinationPermission() {
        // Returns true only when a current room exists and its permission object allows editing
        // the destination. A missing room or permission gives false.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            Permission permission = room.getPermission();
            if (permission != null && permission.allowEditRoomDestination()) {
                return true;
            }
        }
        return false;
    }

    public void onHomeActivityPause() {
        if (userMarkerHelper != null) {
            userMarkerHelper.onHomeActivityPause();
        }
        // Set after the marker helper is paused, which makes refreshRoomTask stop sending
        // requests.
        paused = true;
    }

    public void onHomeActivityResume() {
        if (userMarkerHelper != null) {
            userMarkerHelper.onHomeActivityResume();
        }
        // Cleared before scheduling so that the task posted below is not skipped.
        paused = false;
        if (activity != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                // Operator precedence reads this as (no top fragment and type 9) or type 13, so a
                // type 13 driver restarts polling even with a fragment on top. The room type is
                // not checked here, unlike onRefreshRoomInfoResp.
                if (mapDriver != null && (ActivityBridge.getImpl().getTopFragment() == null && mapDriver.type() == 9 || mapDriver.type() == 13)) {
                    long refreshRate = room.getRefreshUserSizeRate();
                    if (refreshRate != 0) {
                        UI_HANDLER.removeCallbacks(refreshRoomTask);
                        UI_HANDLER.postDelayed(refreshRoomTask, refreshRate);
                    }
                }
            }
        }
    }

    /**
     * 切换当前的跳转组的点击事件
     */
    public void onAddGroupClick(String roomId) {
        ActivityBridge.getImpl().toTalkieJoinRoomFragment(roomId);
    }

    /**
     * 打开当前房间的设置页面
     */
    public void onGroupSettingClick(String page_value) {
        // Opens the settings page for the current room only. Nothing happens when the user is not
        // in a room.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            ActivityBridge.getImpl().toTalkieSettingFragment(room.getId(), page_value);
        }
    }

    /**
     * 目的地设置的模块
     */
    public void setRoomEndLocation(@Nullable LocationInfo locationInfo, String roomId) {
        if (locationInfo != null) {
            // Encodes the chosen point as a geohash string, the form the destination request and
            // IRoom.getDestLocation use.
            String geoHash = UserFootMarkUtil.getGeoHashPoint(locationInfo.point);
            String name = locationInfo.address; // 名字
            // The district text is province, city and district joined with no separator, e.g. "A"
            // + "B" + "C" gives "ABC".
            String district = locationInfo.province + locationInfo.city + locationInfo.district; // 区域, 省+地市+区县
            changeDestination2(roomId, geoHash, name, district);
        }
    }

    /**
     * Variant for a saved search address. It sends nothing when the address or its point is null.
     */
    public void setRoomEndLocation(@Nullable SearchAddress searchAddressHistory, String roomId) {
        if (searchAddressHistory != null) {
            LatLonPoint latLng = searchAddressHistory.getPoint();
            if (latLng != null) {
                String geoHash = UserFootMarkUtil.getGeoHashPoint(latLng.getLatitude(), latLng.getLongitude());
                String name = searchAddressHistory.getName(); // 名字
                String district = searchAddressHistory.getDistrict();
                changeDestination2(roomId, geoHash, name, district);
            }
        }
    }

    /**
     * Sends the destination only when both geohash and name are non-empty. An empty roomId falls
     * back to the current room, and if there is none nothing is sent.
     */
    private void changeDestination2(String roomId, String geohash, String name, String district) {
        if (!TextUtils.isEmpty(geohash) && !TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(roomId)) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null) {
                    ImDispatcher.get().changeDestination(room.getId(), geohash, name, district);
                }
            } else {
                ImDispatcher.get().changeDestination(roomId, geohash, name, district);
            }
        }
    }

    /**
     * 获取当前房间的目的地
     */
    @Nullable
    public RoomDestination getRoomEndLocation() {
        // Rebuilds the destination from the room's stored geohash, name and district.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            String geoPoint = room.getDestLocation();
            String name = room.getDestName();
            String district = room.getDestDistrict();
            if (!TextUtils.isEmpty(geoPoint) && !TextUtils.isEmpty(name)) {
                // Decodes the geohash back to a LatLng. A null result makes the method return null
                // as if no destination were set.
                LatLng latLng = UserFootMarkUtil.getLatLngPoint(geoPoint);
                if (latLng != null) {
                    RoomDestination roomDestination = new RoomDestination();
                    roomDestination.setName(name);
                    roomDestination.setDistrict(district);
                    roomDestination.setPoint(latLng);
                    return roomDestination;
                }
            }
        }
        return null;
    }

    /**
     * 分享当前所在的对讲房间
     */
    public void share() {
        // Opens the share dialog for the current room, with one share option hidden. A null
        // activity or missing room shows a toast instead.
        if (activity != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room == null) {
                if (mapView != null)
                    CToast.show("不在房间内");
            } else {
                // The factory may return null, in which case no dialog is shown.
                TalkieShareDialog mTalkieShareDialog = VirtualDialogFactory.createMapDialog(TalkieShareDialog.class);
                if (mTalkieShareDialog != null) {
                    mTalkieShareDialog.setRoomId(room.getId());
                    mTalkieShareDialog.hideFennoraShare();
                    mTalkieShareDialog.show();
                }
            }
        } else if (mapView != null) {
            CToast.show("分享失败");
        }
    }

    /**
     * 在主线程中显示用户信息弹窗
     */
    public void showUserDialog(IUser user, String msg) {
        // The dialog work is posted to UI_HANDLER so callers on other threads can use it. The msg
        // argument is not used.
        UI_HANDLER.post(() -> {
            if (friendHelper != null) {
                friendHelper.requestUserInfo(user);
            }
        });
    }

    /**
     * 在主线程中显示用户结果弹窗
     */
    public void showUserResultDialog(IUser user, String msg) {
        // Posted to UI_HANDLER like showUserDialog, and skipped once friendHelper has been
        // cleared.
        UI_HANDLER.post(() -> {
            if (friendHelper != null) {
                friendHelper.postUserEvent(user);
            }
        });
    }

    /**
     * Shows a selector for several users together with a prompt text, posted to UI_HANDLER.
     */
    public void showUsersDialog(@NonNull List<IUser> users, String prompt) {
        UI_HANDLER.post(() -> {
            if (friendHelper != null) {
                friendHelper.showUserSelector(users, prompt);
            }
        });
    }

    public void joinRoom(String roomId, boolean isPassive) {
        if (activity != null) {
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            // Joining the room the user is already in only shows a warning, and no request is
            // sent.
            if (currentRoom != null && currentRoom.getId().equals(roomId)) {
                if (mapView != null)
                    CToast.show(R.string.im_add_room_warning);
                return;
            }
            // The progress dialog opened here is closed in onSelfOnline.
            SytarenDialogUtil.mapShow();
            ImDispatcher.get().joinRoom(roomId, 1);
        }
    }

    public void gMute(boolean isGMute, boolean isToast, boolean isAnim) {
        if (activity != null) {
            // isGMute is the current state, so this toggles it: true sends an unmute request and
            // false sends a mute request.
            if (isGMute) {
                ImDispatcher.get().gUnmute();
            } else {
                ImDispatcher.get().gMute();
            }
            // The progress dialog shown here is closed by onGMuteResp or onGUnmuteResp.
            if (isToast) {
                SytarenDialogUtil.mapShow();
            }
        } else if (mapView != null) {
            CToast.show(R.string.gmute_failure);
        }
    }


    private void removeUserMarker(IUser user) {
        synchronized (this) {
            // Unlike addUserMarker, removal does not check locationSharing, so a member's marker
            // can still be removed after sharing has been turned off.
            if (isType9Driver()) {
                if (user != null && userMarkerHelper != null) {
                    userMarkerHelper.onRemoveUser(user);
                }
            }
        }
    }

    /**
     * Only the room's formatted member size is shown. The online and total counts passed in are
     * not used.
     */
    private void updateRoomMemberCount(int onlineSize, int totalSize, IRoom room) {
        if (mapDriver != null && room != null) {
            mapDriver.onUpdateRoomMember(room.getFormatMemberSize());
        }
    }

    private void addUserMarker(IUser user) {
        synchronized (this) {
            if (isType9Driver()) {
                // A marker is added only for a type 9 driver while the room shares location, so
                // joins in a non-sharing room draw nothing.
                if (locationSharing && user != null && userMarkerHelper != null) {
                    userMarkerHelper.onAddUser(user);
                }
            }
        }
    }

    private void initHelpers() {
        if (mapView != null) {
            // The marker helper is a PlanCMarkerHelper. All three helpers are skipped when mapView
            // is null.
            userMarkerHelper = new PlanCMarkerHelper(mapView, mapView.getMap(), mapDriver);
            noticeHelper = new NoticeHelper(mapView, mapDriver);
            friendHelper = new FriendHelper(mapView, mapDriver);
        }
    }

    /**
     * Gate used by every location and marker path. It is false while no driver is set.
     */
    private boolean isType9Driver() {
        return mapDriver != null && mapDriver.type() == 9;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static so it can be called with ImHelper.this from the callback. It shows the store's
     * current microphone state and posts the "no body speak, you can speak" hint. Nothing happens
     * without an activity, a store or a driver.
     */
    public static void refreshMicrophoneState(ImHelper imHelper) {
        if (imHelper.activity != null) {
            IStore store = ImDispatcher.get().getStore();
            if (store != null) {
                int microphoneState = store.getMicrophoneState();
                if (imHelper.mapDriver != null) {
                    imHelper.mapDriver.onUpdateMicrophoneState(microphoneState);
                    imHelper.mapDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.HINT_MESSAGE, null, imHelper.activity.getString(R.string.no_body_speak_you_can_speak)));
                }
            }
        }
    }
}
