/*
 * Connects the IM (talkie group) service to the map layer currently shown and to the markers of
 * other users. One callback object is registered with ImDispatcher in the constructor and
 * unregistered in onDestroy. It passes each room, mute and destination event to currentDriver when
 * one is set, and turns member and location events into marker changes through userMarkerHelper.
 * Public methods let the UI toggle group mute, ask to speak, fit markers into view, open user
 * dialogs and read the room destination. Most of them act only when a driver is set and the user
 * is logged in. Looking up a user runs userInfo, then onUserInfoResp, then the user dialog, whose
 * action can start a route to that user.
 */
package net.fennora.sytaren.navi.layer.helper;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

import net.fennora.sytaren.amap3d.util.UserFootMarkUtil;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorMapDriver;
import net.fennora.sytaren.navi.layer.MirrorMapView;
import net.fennora.sytaren.navi.layer.MirrorTalkActionManager;
import net.fennora.sytaren.navi.layer.MirrorTalkieMultiUserDialog;
import net.fennora.sytaren.navi.layer.MirrorTalkieUserDialog;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class MirrorImHelper {
    @NonNull
    private final SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onRoomAroundResp(@NonNull IResult res, IRoomAroundInfo info) {
            L.d(TAG, "onRoomAroundResp() ---->>> ");
            // With no driver set, the response is dropped and the markers stay as they were.
            if (currentDriver != null) {
                // A driver that does not draw user markers gets any existing markers cleared. Only
                // a driver that wants markers gets the update, or the error path when the response
                // failed.
                if (currentDriver.needDrawUserMarker()) {
                    if (res.isOk()) {
                        userMarkerHelper.onRoomAroundResp(info);
                    } else {
                        userMarkerHelper.onRoomAroundRespError();
                    }
                } else {
                    userMarkerHelper.remove();
                }
            }
        }

        @Override
        public void onLocation(@Nullable IUser user, String roomId, double lon, double lat) {
            // Location, join, online and share events all go through the synchronized add, remove
            // and update helpers below, which repeat the driver, marker and location-sharing
            // checks.
            updateUserMarker(user);
        }

        @Override
        public void onMemberJoined(@Nullable IUser user, int rUT, int allUT, IRoom room) {
            addUserMarker(user);
        }

        @Override
        public void onMemberLeft(IUser user, int rUT, int allUT, IRoom room) {
            removeUserMarker(user);
        }

        @Override
        public void onMemberOffline(IUser user, int rUT, int allUT, IRoom room) {
            removeUserMarker(user);
        }

        @Override
        public void onMemberOnline(@Nullable IUser user, int rUT, int allUT, IRoom room) {
            addUserMarker(user);
        }

        @Override
        public void onMemberOpenLocationShare(IUser user) {
            addUserMarker(user);
        }

        @Override
        public void onMemberCloseLocationShare(IUser user) {
            removeUserMarker(user);
        }

        @Override
        public void onSelfOnline(IResult res, IRoom room, int rut) {
            super.onSelfOnline(res, room, rut);
            if (currentDriver != null) {
                // The driver gets true only when rut equals 1, and false for any other value.
                currentDriver.onSelfOnline(rut == 1);
            }
        }

        @Override
        public void onSelfOffline(IResult res, boolean byUser) {
            if (currentDriver != null) {
                currentDriver.onSelfOffline(byUser);
            }
            // Markers are removed on going offline even when no driver is set.
            userMarkerHelper.remove();
        }

        @Override
        public void onSelfKickedNtf() {
            if (currentDriver != null) {
                currentDriver.onSelfKickedNtf();
            }
        }

        @Override
        public void onSelfOpenLocationShare(@NonNull IResult res, String roomId) {
            if (res.isOk()) {
                // Redraws markers from the current room on the local helper and on every helper
                // registered with MirrorTalkActionManager. A failed result changes nothing.
                resetUserMarker(ImDispatcher.get().getCurrentRoom());
                if (currentDriver != null) {
                    currentDriver.onUpdateLocationShareState(true);
                }
            }
        }

        @Override
        public void onSelfCloseLocationShare(@NonNull IResult res, String roomId) {
            if (res.isOk()) {
                // Clears only the local helper's markers. The helpers registered with
                // MirrorTalkActionManager are left untouched here.
                removeUserMaker();
                if (currentDriver != null) {
                    currentDriver.onUpdateLocationShareState(false);
                }
            }
        }

        @Override
        public void onGMuteResp(@NonNull IResult res) {
            if (res.isOk() && currentDriver != null) {
                currentDriver.onUpdateGMute(true);
            }
        }

        @Override
        public void onGUnmuteResp(@NonNull IResult res) {
            if (res.isOk() && currentDriver != null) {
                currentDriver.onUpdateGMute(false);
            }
        }

        @Override
        public void onLeaveRoom(@NonNull IResult res, @NonNull String roomId, String uid) {
            // The driver hears about the leave only when it succeeded and roomId equals uid. It
            // then gets onSelfOffline(true) first and onLeaveRoom second.
            if (res.isOk() && roomId.equals(uid)) {
                if (currentDriver != null) {
                    currentDriver.onSelfOffline(true);
                }
                if (currentDriver != null) {
                    currentDriver.onLeaveRoom();
                }
            }
        }

        @Override
        public void onRoomUserListResp(IResult res, List<IUser> users, Pagination pagination) {
            super.onRoomUserListResp(res, users, pagination);
            if (res.isOk() && currentDriver != null) {
                currentDriver.onUserListResp();
            }
        }

        @Override
        public void onUserInfoResp(@NonNull IResult res, @NonNull IUser user) {
            super.onUserInfoResp(res, user);
            // Dismisses the loading indicator that userInfo showed, whether the request succeeded
            // or failed.
            MirrorLoadingUtils.dismiss();
            if (res.isOk()) {
                // The qualified this reaches the outer helper's private method from inside the
                // anonymous callback.
                MirrorImHelper.this.showUserDialog(user);
            } else if (currentDriver != null) {
                // The error toast needs the driver's context, so it is skipped while no driver is
                // set.
                MToast.show(currentDriver.getContext(), res.errMsg);
            }
        }

        @Override
        public void onRoomDestinationChanged(IResult res, IRoom room, String adcode, String name, String location, @Nullable IUser user) {
            if (currentDriver != null) {
                currentDriver.onUpdateRoomDestination(room);
            }
        }

        @Override
        public void onChangeRoomDestinationFinish(@NonNull IResult res) {
            if (currentDriver != null) {
                currentDriver.onChangeRoomDestinationResp(res.isOk());
            }
        }

        @Override
        public void onRoomNameChanged(IResult res, @NonNull IRoom room, String roomName, IUser user) {
            // Any exception thrown by the driver's update is caught and printed, so this callback
            // returns normally.
            try {
                if (currentDriver != null) {
                    currentDriver.onUpdateRoomName(roomName, room.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @NonNull
    private UserMarkerHelper userMarkerHelper;
    @Nullable
    private MirrorBaseDriver currentDriver;
    @Nullable
    private Handler handler;
    private static final String TAG = "MirrorImHelper";

    /**
     * Registration happens here, before any driver is attached, which is why the callbacks allow a
     * null driver.
     */
    public MirrorImHelper(MirrorMapView view) {
        userMarkerHelper = new UserMarkerHelper();
        handler = new Handler();
        registerIm();
    }

    private void registerIm() {
        ImDispatcher.get().registeImCallback(imCallback);
    }

    /**
     * Goes offline from the current room instead of leaving it. It does nothing without a driver
     * or a room, and the outcome arrives through onSelfOffline.
     */
    public void exitCurrentTalkieGroup() {
        if (currentDriver != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                ImDispatcher.get().offline(room.getId());
            }
        }
    }


    /**
     * Uses the same monitor as setCurrentDriver and the marker helpers, so the driver cannot be
     * swapped halfway through a reset.
     */
    public synchronized void resetTalkie() {
        // Talkie counts as enabled when either config flag is set.
        boolean isOpenTalkie = KeyConfig.sdkConfig().supportTalkie() || KeyConfig.sdkConfig().isDirectStartTalkie();
        if (currentDriver != null && isOpenTalkie) {
            // A logged-out user gets the same onNoJoinRoom state as a user with no room.
            if (SpUtil.isOnLogin(currentDriver.getContext())) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (null == room) {
                    currentDriver.onNoJoinRoom();
                } else {
                    // Rebuilds the driver's state from IM state. It passes the room, then the
                    // group mute flag if a store exists. If the voice player's speaking user id
                    // resolves to a user, it also posts a member-speaking message.
                    currentDriver.onJoinRoom(room);
                    IStore store = ImDispatcher.get().getStore();
                    if (null != store) {
                        currentDriver.onUpdateGMute(store.isGMute());
                    }
                    IUser speakingUser = ImDispatcher.get().getSpeakingUser(IMVoicePlayer.getInstance(currentDriver.getContext()).getSpeakingUserId());
                    if (null != speakingUser) {
                        currentDriver.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, speakingUser));
                    }
                }
            } else {
                currentDriver.onNoJoinRoom();
            }
        }
    }

    public void resetUserMarker(IRoom room) {
        // The same room and flag go to the local helper and to each registered helper, so they all
        // draw the same members.
        this.userMarkerHelper.resetUserMarker(room, true);
        List<UserMarkerHelper> allUserMarkerHelpers = MirrorTalkActionManager.getInstance().getMirrorTalkieActionList();
        if (allUserMarkerHelpers.size() > 0) {
            for (UserMarkerHelper userMarkerHelper : allUserMarkerHelpers) {
                userMarkerHelper.resetUserMarker(room, true);
            }
        }
    }

    @Nullable
    public List<IUser> onMarkerClick(Marker marker) {
        // Only the local helper is asked which users belong to the marker; the registered helpers
        // are not consulted. The result may be null.
        List<IUser> users = userMarkerHelper.onMarkerClick(marker);
        return users;
    }

    public void onGMuteClick() {
        if (currentDriver != null && SpUtil.isOnLogin(currentDriver.getContext())) {
            IStore store = ImDispatcher.get().getStore();
            if (store != null) {
                // The store's current mute flag decides which request is sent. The driver's mute
                // state changes only when onGMuteResp or onGUnmuteResp reports success.
                if (store.isGMute()) {
                    ImDispatcher.get().gUnmute();
                } else {
                    ImDispatcher.get().gMute();
                }
            }
        }
    }

    public void onMicrophoneClick() {
        if (currentDriver != null && SpUtil.isOnLogin(currentDriver.getContext())) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                // The request is sent only while a room is joined, and the fixed argument is
                // passed unchanged.
                ImDispatcher.get().reqSpeak(2);
            }
        }
    }

    public void onSeeAllClick() {
        if (currentDriver != null && SpUtil.isOnLogin(currentDriver.getContext())) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null && room.isLocationSharing()) {
                // Runs only when the room shares locations. The local helper is passed false and
                // each registered helper is passed true.
                userMarkerHelper.onSeeAllClick(false);
                List<UserMarkerHelper> allUserMarkerHelpers = MirrorTalkActionManager.getInstance().getMirrorTalkieActionList();
                if (allUserMarkerHelpers.size() > 0) {
                    for (UserMarkerHelper userMarkerHelper : allUserMarkerHelpers) {
                        L.d(TAG, "userMarkerHelper:" + userMarkerHelper);
                        userMarkerHelper.onSeeAllClick(true);
                    }
                }
            }
        }
    }

    private void addUserMarker(IUser user) {
        // Locks the same monitor as the synchronized methods, so a marker change never interleaves
        // with setCurrentDriver or resetTalkie.
        synchronized (this) {
            if (currentDriver != null && user != null && currentDriver.needDrawUserMarker()) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null && room.isLocationSharing()) {
                    userMarkerHelper.onAddUser(user);
                }
            }
        }
    }

    private void removeUserMarker(IUser user) {
        synchronized (this) {
            if (currentDriver != null && user != null && currentDriver.needDrawUserMarker()) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null && room.isLocationSharing()) {
                    userMarkerHelper.onRemoveUser(user);
                }
            }
        }
    }

    private void updateUserMarker(IUser user) {
        synchronized (this) {
            if (currentDriver != null && user != null && currentDriver.needDrawUserMarker()) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null && room.isLocationSharing()) {
                    userMarkerHelper.onUpdateUser(user);
                }
            }
        }
    }

    /**
     * Affects only the local helper, unlike resetUserMarker, which also reaches the registered
     * helpers.
     */
    public void removeUserMaker() {
        userMarkerHelper.remove();
    }

    public synchronized void setCurrentDriver(@NonNull MirrorBaseDriver driver) {
        this.currentDriver = driver;
        // The marker helper keeps its own reference to the same driver, so the two must be updated
        // together here.
        userMarkerHelper.setCurrentDriver(driver);
    }

    /**
     * Sends gMute only when the store says the group is not muted yet. It never toggles, unlike
     * onGMuteClick.
     */
    public void gMute() {
        if (currentDriver != null && SpUtil.isOnLogin(currentDriver.getContext())) {
            IStore store = ImDispatcher.get().getStore();
            if (store != null && !store.isGMute()) {
                ImDispatcher.get().gMute();
            }
        }
    }

    /**
     * The counterpart of gMute: sends gUnmute only when the store reports the group as muted.
     */
    public void unGMute() {
        if (currentDriver != null && SpUtil.isOnLogin(currentDriver.getContext())) {
            IStore store = ImDispatcher.get().getStore();
            if (store != null && store.isGMute()) {
                ImDispatcher.get().gUnmute();
            }
        }
    }

    private void showUserDialog(@NonNull IUser user) {
        // Without a driver there is no context for toasts or a route manager, so no dialog is
        // built.
        if (currentDriver == null) return;
        MirrorTalkieUserDialog dialog = DialogFactory.createDialog(MirrorTalkieUserDialog.class);
        if (dialog != null) {
            dialog.setUser(user);
            // The listener gets the chosen user's point. A null point shows a toast, and a missing
            // current location makes it return silently.
            dialog.setActionListener(point -> {
                if (point == null) {
                    MToast.show(currentDriver.getContext(), "无法导航");
                    return;
                }
                LocationInfo current = LocationProviderProxy.get().getCurrentLocation();
                if (null == current) return;
                float distance = MapUtil.calculateTowPointDistance(point.getLatitude(), point.getLongitude(), current.latitude, current.longitude);
                // At a distance of 200 or less, as returned by MapUtil, only the nearby toast is
                // shown. For example, 150 stops here, while 350 goes on to build a route.
                if (distance <= 200) {
                    MToast.show(currentDriver.getContext(), "对方在附近");
                    return;
                }
                // The bundle holds the current navi point under ROUTE_START and the user's point
                // under ROUTE_END for the new MirrorRouteDriver.
                Runnable runnable = () -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ROUTE_START", current.naviPoint);
                    bundle.putParcelable("ROUTE_END", point);
                    @Nullable MirrorMapDriver mapDriver = currentDriver;
                    if (mapDriver != null && mapDriver.getDriverManager() != null) {
                        currentDriver.getDriverManager().add(new MirrorRouteDriver(), bundle);
                    }
                };
                // The driver is read again when the user acts, so the route is added to whichever
                // driver is current at that time.
                if (currentDriver != null) {
                    runnable.run();
                }
            });
            dialog.show();
        }
    }

    /**
     * Unlike showUserDialog, this needs no driver. Picking an item runs userInfo, which through
     * onUserInfoResp opens the single-user dialog.
     */
    public void showMultiUserDialog(List<IUser> users) {
        MirrorTalkieMultiUserDialog dialog = DialogFactory.createDialog(MirrorTalkieMultiUserDialog.class);
        if (dialog != null) {
            dialog.setUsers(users);
            dialog.setOnActionListener(new MirrorTalkieMultiUserDialog.OnActionListener() {
                @Override
                public void onItemClick(@Nullable IUser user) {
                    if (user != null) {
                        userInfo(user);
                    }
                }
            });
            dialog.show();
        }
    }

    public void userInfo(@Nullable IUser user) {
        if (user != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                // The indicator is shown on the top layer's context and stays until onUserInfoResp
                // dismisses it.
                MirrorLoadingUtils.show(LayerManager.get().getTop().getContext());
                ImDispatcher.get().userInfo(user.getId(), room.getId());
            }
        }
    }

    @Nullable
    public RoomDestination getRoomEndLocation() {
        // Returns null when there is no room, when the location or name is empty, or when
        // UserFootMarkUtil cannot parse the location. The district is copied even when it is
        // empty.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            String location = room.getDestLocation();
            String name = room.getDestName();
            String district = room.getDestDistrict();
            if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(name)) {
                LatLng roomPoint = UserFootMarkUtil.getLatLngPoint(location);
                if (null == roomPoint) return null;
                RoomDestination destination = new RoomDestination();
                destination.setName(name);
                destination.setDistrict(district);
                destination.setPoint(roomPoint);
                return destination;
            }
        }
        return null;
    }


    public void onDestroy() {
        // Unregisters first, so no IM callback reaches the marker helper after it has been
        // destroyed.
        ImDispatcher.get().unRegisteImCallback(imCallback);
        userMarkerHelper.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
