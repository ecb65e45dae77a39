/*
 * Runs the map layer for a group talkie room. It picks a layout by orientation, caches its views
 * and sends most taps through one id-based click listener. Room callbacks (join, no room, online
 * or offline, kicked, destination, mute, location sharing, playback) update the title, settings
 * panel, notify view and user markers. Recognised voice phrases are turned into the same button
 * clicks or helper calls. View tags hold shared state: muteButton and shareLocationButton carry
 * Boolean switch states, and roomDestButton carries the destination geohash string. onResume runs
 * resetMapState, which starts GPS following and installs the marker click listener, and onPause
 * undoes both.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.geohash.GeoHash;
import net.fennora.sytaren.geohash.WGS84Point;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorMapView;
import net.fennora.sytaren.navi.layer.helper.MirrorImHelper;
import net.fennora.sytaren.navi.layer.view.MirrorTalkieNotifyView;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.inter.listener.IFollowLocationListener;
import net.fennora.sytaren.navi.speech.SlaverChat;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorTalkieDriver extends MirrorBaseDriver {
    /**
     * Voice phrases that mvwSuccess tests with matcher().matches(), so each must match the whole
     * recognised text. For example, the cancel-mute phrase does not satisfy mutePattern, because
     * its extra leading word makes a full match fail.
     */
    private static final Pattern zoomInPattern;
    private static final Pattern zoomOutPattern;
    private static final Pattern backOrClosePattern;
    private static final Pattern mutePattern;
    private static final Pattern cancelMutePattern;
    private static final Pattern destinationPattern;

    static {
        zoomInPattern = Pattern.compile("放大地图");
        zoomOutPattern = Pattern.compile("缩小地图");
        // Matches exactly one of two words, either of which triggers the back button.
        backOrClosePattern = Pattern.compile("(返回)|(关闭)");
        mutePattern = Pattern.compile("静音模式");
        // Accepts either of two leading words, followed by the same phrase that mutePattern
        // matches on its own.
        cancelMutePattern = Pattern.compile("((取消)|(退出))静音模式");
        destinationPattern = Pattern.compile("群终点");
    }

    public static final int ZERO = 0;
    private ImageView backButton;
    private TextView roomDestinationNameText;
    private TextView ownerNameText;
    private TextView roomNumberText;
    private MirrorTalkieNotifyView notifyView;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private ImageView locationButton;
    private ImageView seeAllButton;
    /**
     * Its tag holds the last group-mute Boolean written by updateGMuteUi. onThemeChanged reads it
     * to redraw the switch in the new theme.
     */
    private ImageView muteButton;
    /**
     * Its tag holds the location-sharing Boolean written by updateLocationShareUi. The click
     * handler, onMapLoaded and onThemeChanged read it. Until the first update the tag is not a
     * Boolean, and the toggle click does nothing.
     */
    private ImageView shareLocationButton;
    /**
     * Its tag holds the room destination geohash string, set by updateDestinationView and
     * onChangeRoomDestinationResp. navigateToRoomDestination acts only when this tag is a String.
     */
    private ImageView roomDestButton;
    private View exitRoomView;
    private ImageView settingButton;
    /**
     * Full-layer overlay that the setting button shows and that a tap on the overlay itself hides.
     */
    private View settingsView;
    private ImageView speakButton;
    private LinearLayout titleBgLayout;
    private LinearLayout settingsContentLayout;
    private TextView muteText;
    private TextView shareLocationText;
    private TextView roomDestinationText;
    private TextView offlineText;
    private TextView exitRoomText;
    private View roomDestinationView;
    private View lineView;
    private TextView shareLocationDescText;

    /**
     * Used only by the exit-room row. Leaving needs an open network; without one a toast is shown
     * and nothing is sent. A click while there is no current room is ignored.
     */
    private final OnSingleClickListener exitRoomListener = new OnSingleClickListener(1000) {
        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.cl_exit_room) {
                if (!NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                    MToast.show(getContext(), R.string.stander_network_avoid);
                    return;
                }
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null) {
                    ImDispatcher.get().leaveRoom(room.getId());
                }
            }

        }
    };

    /**
     * Dispatches on the clicked view's id. Most branches null-check the map view, IM helper or
     * follow overlay and quietly skip that step when it is absent.
     */
    private final OnSingleClickListener mainClickListener = new OnSingleClickListener(300) {
        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.iv_back) {
                LayerManager.get().pressMirrorBack();
            } else if (v.getId() == R.id.iv_zoomin) {
                MirrorMapView mapView = getMapView();
                if (mapView != null) {
                    mapView.zoomIn();
                }
            } else if (v.getId() == R.id.iv_zoomout) {
                MirrorMapView mapView = getMapView();
                if (mapView != null) {
                    mapView.zoomOut();
                }
            } else if (v.getId() == R.id.iv_location) {
                MirrorMapView mapView = getMapView();
                if (mapView != null) {
                    // Recentering also re-enables both zoom buttons, then locks the car overlay so
                    // it follows the vehicle. The see-all branch below sets the lock back to
                    // false.
                    mapView.moveCurrentLocation();
                    onZoomInEnabled(true);
                    onZoomOutEnabled(true);
                }
                FollowOverlayManager followOverLay = getFollowOverLay();

                if (followOverLay != null) {
                    followOverLay.setCarLock(true);
                }
            } else if (v.getId() == R.id.iv_see_all) {
                MirrorImHelper imHelper = getImHelper();
                if (imHelper != null) {
                    imHelper.onSeeAllClick();
                }
                FollowOverlayManager followOverLay = getFollowOverLay();
                if (followOverLay != null) {
                    followOverLay.setCarLock(false);
                }
            } else if (v.getId() == R.id.iv_mute) {
                MirrorImHelper imHelper = getImHelper();
                if (imHelper != null) {
                    imHelper.onGMuteClick();
                }
            } else if (v.getId() == R.id.iv_room_dest) {
                navigateToRoomDestination();
            } else if (v.getId() == R.id.iv_reqspeak) {
                MirrorImHelper imHelper = getImHelper();
                if (imHelper != null) {
                    imHelper.onMicrophoneClick();
                }
            } else if (v.getId() == R.id.iv_setting) {
                // The settings overlay is opened here and closed by a tap on settingsView itself.
                // Its inner content layout consumes taps, so only taps outside the content close
                // it.
                settingsView.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.settings_view) {
                settingsView.setVisibility(View.GONE);
            } else if (v.getId() == R.id.cl_offline) {
                // Going offline has the same network guard as leaving the room, and targets the
                // current room id.
                if (!NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                    MToast.show(getContext(), R.string.stander_network_avoid);
                    return;
                }
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null) {
                    ImDispatcher.get().offline(room.getId());
                }
            } else if (v.getId() == R.id.cl_room_destination) {
                if (!NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                    MToast.show(getContext(), R.string.stander_network_avoid);
                    return;
                }
                IRoom room = ImDispatcher.get().getCurrentRoom();
                // Only the room owner may pick a destination. The search driver is started with
                // request code 0x23, and its result comes back through onLayerResult. Everyone
                // else gets an owner-only toast.
                if (room != null && room.getSelf() != null && room.getSelf().isOwner()) {
                    Bundle extras = new Bundle();
                    extras.putInt("search_type", 8);
                    getDriverManager().startForResult(new MirrorSearchDriver(), extras, 0x23);
                } else {
                    MToast.show("仅群主可设置");
                }
            } else if (v.getId() == R.id.iv_share_locatione) {
                if (!NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                    MToast.show(getContext(), R.string.stander_network_avoid);
                    return;
                }
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null) {
                    // Sends close when the tag says sharing is on and open when it says off. The
                    // switch image is not flipped here; it changes only when
                    // onUpdateLocationShareState reports the new state.
                    Object roomLocation = shareLocationButton.getTag();
                    if (roomLocation instanceof Boolean) {
                        if (((Boolean) roomLocation).booleanValue()) {
                            ImDispatcher.get().closeLocationSharing(room.getId());
                        } else {
                            ImDispatcher.get().openLocationSharing(room.getId());
                        }
                    }
                }
            }
        }
    };

    @NonNull
    private IFollowLocationListener followLocationListener = new IFollowLocationListener() {
        @Override
        public void onGpsLocationProvider(@Nullable AMapNaviLocation location) {
            if (location != null) {
                NaviLatLng coord = location.getCoord();
                if (coord != null) {
                    FollowOverlayManager followOverLay = getFollowOverLay();
                    if (followOverLay != null) {
                        followOverLay.drawCarOverlay(coord.getLatitude(), coord.getLongitude(), location.getBearing());
                    }
                }
            }
        }
    };

    @Override
    public boolean needDrawUserMarker() {
        return true;
    }

    @NonNull
    private AMap.OnMarkerClickListener markerClickListener = marker -> {
        MirrorImHelper imHelper = MirrorTalkieDriver.this.getImHelper();
        if (imHelper != null) {
            List<IUser> clickUsers = imHelper.onMarkerClick(marker);
            if (clickUsers != null && clickUsers.size() > 0) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null && room.isPrivateType()) {
                    if (clickUsers.size() == 1) {
                        getImHelper().userInfo(clickUsers.get(0));
                    } else {
                        getImHelper().showMultiUserDialog(clickUsers);
                    }
                }
                return true;
            }
        }
        return false;
    };

    @Override
    public int getLayoutId() {
        // The layout is fixed by the orientation at inflate time. A later orientation change does
        // not swap it inside this instance.
        return OrientationManager.get().isLand(getContext()) ? R.layout.driver_mirror_talkie_land : R.layout.driver_mirror_talkie_port;
    }

    @Override
    public void onCreate(@NonNull View self) {
        // Caches every view and wires the listeners. Every callback below dereferences these
        // fields, so they assume onCreate has already run.
        super.onCreate(self);
        titleBgLayout = self.findViewById(R.id.view_title_bg);
        backButton = self.findViewById(R.id.iv_back);
        self.findViewById(R.id.tv_room_name);
        roomDestinationNameText = self.findViewById(R.id.tv_room_destination_name);
        ownerNameText = self.findViewById(R.id.tv_owner_name);
        roomNumberText = self.findViewById(R.id.tv_room_number);
        lineView = self.findViewById(R.id.view_line);
        self.findViewById(R.id.tv_room_name);
        notifyView = self.findViewById(R.id.notify_view);
        settingsView = self.findViewById(R.id.settings_view);
        zoomInButton = self.findViewById(R.id.iv_zoomin);
        zoomOutButton = self.findViewById(R.id.iv_zoomout);
        locationButton = self.findViewById(R.id.iv_location);
        seeAllButton = self.findViewById(R.id.iv_see_all);
        muteButton = self.findViewById(R.id.iv_mute);
        shareLocationButton = self.findViewById(R.id.iv_share_locatione);
        roomDestButton = self.findViewById(R.id.iv_room_dest);
        exitRoomView = self.findViewById(R.id.cl_exit_room);
        settingButton = self.findViewById(R.id.iv_setting);
        speakButton = self.findViewById(R.id.iv_reqspeak);

        backButton.setOnClickListener(mainClickListener);
        zoomInButton.setOnClickListener(mainClickListener);
        zoomOutButton.setOnClickListener(mainClickListener);
        locationButton.setOnClickListener(mainClickListener);
        seeAllButton.setOnClickListener(mainClickListener);
        muteButton.setOnClickListener(mainClickListener);
        shareLocationButton.setOnClickListener(mainClickListener);
        roomDestButton.setOnClickListener(mainClickListener);
        // The exit row alone uses exitRoomListener. Every other control shares mainClickListener.
        exitRoomView.setOnClickListener(exitRoomListener);
        settingButton.setOnClickListener(mainClickListener);
        speakButton.setOnClickListener(mainClickListener);
        settingsView.setOnClickListener(mainClickListener);
        self.findViewById(R.id.cl_offline).setOnClickListener(mainClickListener);
        roomDestinationView = self.findViewById(R.id.cl_room_destination);
        roomDestinationView.setOnClickListener(mainClickListener);
        settingsContentLayout = self.findViewById(R.id.settings_content);
        // Setting even a null click listener marks a view clickable in Android. Taps inside the
        // panel are therefore consumed and do not reach settingsView, whose click would close the
        // overlay.
        settingsContentLayout.setOnClickListener(null);

        muteText = self.findViewById(R.id.tv_mute);
        shareLocationText = self.findViewById(R.id.share_location);
        shareLocationDescText = self.findViewById(R.id.share_location_description);
        roomDestinationText = self.findViewById(R.id.tv_room_destination);
        // In SDK mode the destination row is hidden. onJoinRoom skips its owner-based visibility
        // when Config.isSdk() is true, so the row stays hidden.
        if (Config.isSdk()) {
            roomDestinationView.setVisibility(View.GONE);
        }
        offlineText = self.findViewById(R.id.tv_offline);
        exitRoomText = self.findViewById(R.id.tv_exit_room);

        // The root width is only known after layout. A one-shot global layout listener removes
        // itself on its first call and then sizes the title.
        if (OrientationManager.get().isMirrorLand() && getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getView() != null) {
                        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        adjustTitleWidth();
                    }
                }
            });
        }
        // Zoom controls are hidden only when all three conditions hold: SDK mode, supportMotoHome,
        // and an Activity context.
        if (Config.isSdk() && KeyConfig.sdkConfig().supportMotoHome() && getContext() instanceof Activity) {
            zoomInButton.setVisibility(View.GONE);
            zoomOutButton.setVisibility(View.GONE);
        }

        // Installed only if the virtual-map talking popup is showing at creation. Each tap
        // re-checks the state and dismisses that popup only while the regular talking popup is not
        // showing.
        if (MirrorTalkiePopup.isTalkingPopupShowingOnVirtualMap()) {
            self.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (MirrorTalkiePopup.isTalkingPopupShowingOnVirtualMap() && !MirrorTalkiePopup.isTalkingPopupShowing()) {
                        MirrorTalkiePopup.dismissOnVirtualMap();
                    }
                }
            });
        }
    }

    /**
     * Limits the title width in mirror landscape when the context is not an Activity. Example: a
     * root width of 1920 with ratio 2.4 uses the 0.3 factor, giving 576. 120 dp at density 2 is
     * 240 px, so maxWidth becomes 336. With a width of 500 and ratio 1.8, 0.4 gives 200, which is
     * not above 240. The title background is then anchored to the port_percent_40 guide instead.
     */
    private void adjustTitleWidth() {
        if (getView() == null || getResources() == null) {
            L.e(TAG(), "getView = null or getResource = null");
            return;
        }
        if (OrientationManager.get().isMirrorLand() && getResources() != null && !(getContext() instanceof Activity)) {
            int totalWidth = getView() != null ? getView().getWidth() : 0;
            float mirrorRatio = OrientationManager.get().getMirrorRatio();
            // A mirror ratio of 2.2 or more allows 30% of the width for the title block; anything
            // lower allows 40%.
            float tittleMaxWidth = totalWidth * (mirrorRatio >= 2.2F ? 0.3F : 0.4F);
            float otherWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120F, getResources().getDisplayMetrics());
            L.d(TAG(), "tittleMaxWidth = " + tittleMaxWidth + ",otherWidth = " + otherWidth);
            if (tittleMaxWidth > otherWidth) {
                ownerNameText.setMaxWidth((int) (tittleMaxWidth - otherWidth));
            } else {
                ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) titleBgLayout.getLayoutParams());
                params.rightToLeft = R.id.port_percent_40;
                titleBgLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        resetTalkie("onMapLoaded");
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            Object tag = shareLocationButton.getTag();
            if (tag instanceof Boolean && (Boolean) tag) {
                ImDispatcher.get().openLocationSharing(room.getId());
            }
        }
    }

    @Override
    public void onSelfKickedNtf() {
        super.onSelfKickedNtf();
        View mapView = getMapView();
        if (mapView != null) {
            mapView.post(() -> resetTalkie("onSelfKickedNtf"));
        }
    }

    @Override
    public void onNoJoinRoom() {
        super.onNoJoinRoom();
        ownerNameText.setText("");
        roomNumberText.setText("");
        speakButton.setVisibility(View.GONE);
        updateDestinationView((IRoom) null);

    }

    @Override
    public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // The destination is sent as a geohash of the chosen point. The location click afterwards
        // re-centers on the car after the search screen closes.
        if (0x23 == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            SearchAddress mAddress = data.getParcelable("KEY_ROOM_DESTINATION");
            if (mAddress != null) {
                String name = mAddress.getName();
                String geoHash = GeoHash.getGeoHash(mAddress.getLatLng().latitude, mAddress.getLatLng().longitude);
                IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
                if (currentRoom != null) {
                    ImDispatcher.get().changeDestination(currentRoom.getId(), geoHash, name, mAddress.getDistrict());
                } else {
                    L.e(TAG(), "onLayerResult currentRoom == null");
                }
                L.e("KEY_ROOM_DESTINATION", "name: " + name);
            } else {
                L.e(TAG(), "onLayerResult roomDestination == null");
            }
            locationButton.performClick();
        }
        return super.onLayerResult(requestCode, resultCode, data);
    }


    @Override
    public void onJoinRoom(@NonNull IRoom room) {
        super.onJoinRoom(room);
        L.d("MirrorMaoView", "onJoinRoom:");
        if (ImDispatcher.get().isSelfOnline()) {
            String roomId = room.getId();
            // ownerNameText receives the room name, not an owner field.
            ownerNameText.setText(room.getName());
            if (roomId == null) {
                L.e(TAG(), "room id = null");
                // With a null room id a fixed placeholder is shown instead of the number.
                roomNumberText.setText("未知");
            } else {
                roomNumberText.setText(roomId);
            }
            updateLocationShareUi(room.isLocationSharing(), ThemeManager.get().getMapTheme());
            ImDispatcher.get().getCurrentRoom();
            IUser self = room.getSelf();
            if (self != null) {
                if (!Config.isSdk()) {
                    // Only the owner sees the destination row. In SDK mode it keeps the hidden
                    // state set in onCreate.
                    roomDestinationView.setVisibility(self.isOwner() ? View.VISIBLE : View.GONE);
                }
            }

            adjustTitleWidth();
        } else {
            L.d(TAG(), "self is not online");
        }
        updateDestinationView(room);
        speakButton.setVisibility(View.VISIBLE);
        View mapView = getMapView();
        // Posted so the marker reset runs on the UI thread after this callback returns.
        if (mapView != null && isMapLoaded()) {
            mapView.post(() -> {
                MirrorImHelper imHelper = getImHelper();
                if (imHelper != null) {
                    imHelper.resetUserMarker(room);
                }
            });
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (OrientationManager.get().isLand(getContext())) {
            titleBgLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card3));
        } else {
            titleBgLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card4));
        }
        settingsContentLayout.setBackgroundColor(theme.color(R.color.c_popup_bg));
        backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        ownerNameText.setTextColor(theme.color(R.color.c_t1));
        roomNumberText.setTextColor(theme.color(R.color.c_t1));
        zoomInButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_enlarge));
        zoomOutButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_lessen));
        roomDestButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_destination));
        speakButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_talk));
        locationButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_location));
        seeAllButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_everyone));
        settingButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_setting));
        muteText.setTextColor(theme.color(R.color.c_t1));
        shareLocationText.setTextColor(theme.color(R.color.c_t1));
        shareLocationDescText.setTextColor(theme.color(R.color.c_t2));
        roomDestinationText.setTextColor(theme.color(R.color.c_t1));
        roomDestinationNameText.setTextColor(theme.color(R.color.c_t2));
        offlineText.setTextColor(theme.color(R.color.c_t1));
        exitRoomText.setTextColor(theme.color(R.color.c_t1));
        notifyView.onThemeChanged(theme);
        Object gMute = muteButton.getTag();
        // The switches are redrawn only once their tags hold Booleans. A true sharing tag also
        // goes through updateLocationShareUi, which schedules a see-all click.
        if (gMute instanceof Boolean) {
            updateGMuteUi((Boolean) gMute, theme);
        }
        Object shareLoation = shareLocationButton.getTag();
        if (shareLoation instanceof Boolean) {
            updateLocationShareUi((Boolean) shareLoation, theme);
        }
        lineView.setBackgroundColor(theme.color(R.color.c_l));
    }

    @Override
    public void onUpdateRoomMessage(@NonNull ImMessage bean) {
        if (notifyView != null) {
            notifyView.onUpdateRoomMessage(bean);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        NaviDataManager.get().stopFollow(followLocationListener);
        boolean isGoneTop = true;
        Layer top = LayerManager.get().getTop();
        boolean layerGoneTop = top == null || top.goneTop();
        // When this driver is not the top one of its manager, the overlay is always paused as gone
        if (getDriverManager() != null) {
            MirrorBaseDriver driver = getDriverManager().getTop();
            if (driver != null && driver.equals(this)) {
                isGoneTop = layerGoneTop;
            }
        } else {
            isGoneTop = layerGoneTop;
        }
        NaviDataManager.get().stopFollow(followLocationListener);
        FollowOverlayManager followOverLay = getFollowOverLay();
        if (followOverLay != null) {
            followOverLay.pauseOverLay(isGoneTop);
        }
        if (isGoneTop) {
            MirrorImHelper imHelper = getImHelper();
            if (imHelper != null) {
                // User markers are removed only when the layer is treated as gone.
                imHelper.removeUserMaker();
            }
        }
        AMap aMap = getAMap();
        if (aMap != null) {
            // Clearing the marker listener pairs with resetMapState, which installs it again on
            // resume.
            aMap.setOnMarkerClickListener(null);
        }
    }

    @Override
    public void onResume() {
        // resetMapState leaves the car unlocked. The following location click recenters,
        // re-enables zoom and locks the car.
        super.onResume();
        resetMapState();
        locationButton.performClick();
    }


    @Override
    public void onSelfOnline(boolean isOnline) {
        super.onSelfOnline(isOnline);
        View mapView = getMapView();
        if (mapView != null) {
            mapView.post(() -> resetTalkie("onSelfOnline"));
        }
    }

    @Override
    public void onSelfOffline(boolean passive) {
        super.onSelfOffline(passive);
        View mapView = getMapView();
        if (mapView != null) {
            mapView.post(() -> {
                resetTalkie("onSelfOffline");
                if (passive) {
                    if (KeyConfig.sdkConfig().isDirectStartTalkie()) {
                        ActivityBridge.getImpl().toTalkieLayer(getArguments());
                    } else {
                        ActivityBridge.getImpl().shortCutStartFragment(4);
                    }
                }
            });
        }
    }

    @Override
    public void onPlayImStart(String name) {
        IUser speakingUser = ImDispatcher.get().getSpeakingUser(name);
        if (speakingUser != null) {
            this.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, speakingUser));
        }
    }

    @Override
    public void onPlayImEnd() {
        ImMessage bean = new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH);
        this.onUpdateRoomMessage(bean);
    }

    @Override
    public void onUpdateRoomDestination(IRoom room) {
        super.onUpdateRoomDestination(room);
        updateDestinationView(room);
    }

    @Override
    public void onChangeRoomDestinationResp(boolean success) {
        super.onChangeRoomDestinationResp(success);
        if (success) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                roomDestButton.setTag(room.getDestLocation());
                roomDestinationNameText.setText(room.getDestName());
            } else {
                L.e(TAG(), "currentRoom == null");
            }

        }
    }

    @Override
    public void onSplitMirrorStop() {
        super.onSplitMirrorStop();
        resetMapState();
    }

    @Override
    public void onSplitMirrorStart() {
        super.onSplitMirrorStart();
        resetMapState();
    }

    @Override
    public void onUpdateGMute(boolean gMute) {
        updateGMuteUi(gMute, ThemeManager.get().getMapTheme());
    }

    @Override
    public void onUserListResp() {
        super.onUserListResp();
        View mapView = getMapView();
        if (mapView != null) {
            mapView.post(() -> resetTalkie("onUserListResp"));
        }
    }

    @Override
    public void onPermissionProvided(@NonNull LocationInfo point) {
        MirrorMapView mapView = getMapView();
        if (mapView != null) {
            mapView.moveCurrentLocation();
        }
        onResume();
    }

    @Override
    public void onUpdateLocationShareState(boolean isOpen) {
        updateLocationShareUi(isOpen, ThemeManager.get().getMapTheme());
    }

    /**
     * The parameter only labels the log line with the calling event. The reset itself is delegated
     * to the IM helper and skipped when there is none.
     */
    private void resetTalkie(String TAG) {
        L.d(TAG(), "resetTalkie: " + TAG);
        MirrorImHelper imHelper = getImHelper();
        if (imHelper != null) {
            imHelper.resetTalkie();
        }
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    /**
     * A null room hides the destination button and returns, leaving the name text and tag as they
     * were. Users allowed to edit get a set-destination prompt when the name is empty. Others get
     * a not-set message. The button is shown and tagged only when the geohash is non-empty.
     */
    private void updateDestinationView(@Nullable IRoom room) {
        if (room == null) {
            roomDestButton.setVisibility(View.GONE);
            return;
        }
        String destination = room.getDestLocation();
        String destName = room.getDestName();
        Permission permission = room.getPermission();
        if (permission != null && permission.allowEditRoomDestination()) {
            if (TextUtils.isEmpty(destName)) {
                destName = getContext().getString(R.string.im_setting_room_end);
            }
            roomDestinationNameText.setText(destName);
        } else {
            if (TextUtils.isEmpty(destName)) {
                roomDestinationNameText.setText(getContext().getString(R.string.im_destination_not_setting));
            } else {
                roomDestinationNameText.setText(destName);
            }
        }
        if (TextUtils.isEmpty(destination)) {
            roomDestButton.setVisibility(View.GONE);
        } else {
            roomDestButton.setVisibility(View.VISIBLE);
            roomDestButton.setTag(destination);
        }
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"intercom_square"};
    }

    @Override
    public void onZoomOutEnabled(boolean enable) {
        zoomOutButton.setEnabled(enable);
    }

    @Override
    public void onZoomInEnabled(boolean enable) {
        zoomInButton.setEnabled(enable);
    }

    @Override
    public List<String> getMvwWords() {
        return Arrays.asList("静音模式", "取消静音模式", "群终点");
    }

    @Override
    public boolean mvwSuccess(String asrControl, IProcessInterceptor interceptor) {
        L.d(TAG(), "asrControl = " + asrControl);
        // Back accepts either the shared back pattern or this layer's own back-or-close pattern.
        if (ITxzController.BACK.matcher(asrControl).matches() || backOrClosePattern.matcher(asrControl).matches()) {
            backButton.post(() -> backButton.performClick());
            return true;
        }
        if (zoomInPattern.matcher(asrControl).matches()) {
            zoomInButton.post(() -> zoomInButton.performClick());
            return true;
        }

        if (zoomOutPattern.matcher(asrControl).matches()) {
            zoomOutButton.post(() -> zoomOutButton.performClick());
            return true;
        }

        if (mutePattern.matcher(asrControl).matches()) {
            MirrorImHelper imHelper = getImHelper();
            if (imHelper != null) {
                imHelper.gMute();
            }
            return true;
        }

        if (destinationPattern.matcher(asrControl).matches()) {
            navigateToRoomDestination();
            return true;
        }

        if (cancelMutePattern.matcher(asrControl).matches()) {
            MirrorImHelper imHelper = getImHelper();
            if (imHelper != null) {
                imHelper.unGMute();
            }
            return true;
        }

        // See-all and exit-see-all reuse the see-all and location button handlers, so the car lock
        // changes the same way as with a tap.
        if (SlaverChat.PATTERN_SEE_ALL.matcher(asrControl).matches()) {
            CBThreadPoolExecutor.runOnMainThread(() -> seeAllButton.performClick());
            return true;
        }

        if (SlaverChat.PATTERN_EXIT_SEE_ALL.matcher(asrControl).matches()) {
            CBThreadPoolExecutor.runOnMainThread(() -> locationButton.performClick());
            return true;
        }

        return false;
    }

    private void resetMapState() {

        MirrorMapView mapView = getMapView();
        if (mapView != null) {
            mapView.resetMapCenter();
        }

        NaviDataManager.get().startFollow(followLocationListener);
        AMap aMap = getAMap();
        Location current = null;
        MirrorMapView currentMapView = getMapView();
        if (currentMapView != null) {
            current = currentMapView.getCurrentLocation();
            if (current == null) {
                MToast.show(getContext(), R.string.current_location_has_failure);
            } else {
                FollowOverlayManager followOverLay = getFollowOverLay();
                if (followOverLay != null) {
                    followOverLay.setCarLock(false);
                    if (OrientationManager.get().isLand(getContext())) {
                        followOverLay.setCenterRatio(0.72f, 0.5f);
                    }
                    followOverLay.drawCarOverlay(current.getLatitude(), current.getLongitude(), current.getBearing());
                }
            }
        }

        if (aMap != null) {
            aMap.setOnMarkerClickListener(markerClickListener);
        }
        if (isMapLoaded()) {
            // Markers need a loaded map. Before that, onMapLoaded performs the same reset.
            resetTalkie("onResume()");
        }
    }

    @Nullable
    @Override
    public Location getCurrentLocation() {
        MirrorMapView mapView = getMapView();
        return mapView != null ? mapView.getCurrentLocation() : null;
    }

    /**
     * Stores the state in the tag first so later theme changes can redraw it. A muted state shows
     * the off switch and an unmuted state shows the on switch.
     */
    private void updateGMuteUi(boolean isMute, @NonNull Theme theme) {
        muteButton.setTag(isMute);
        if (isMute) {
            muteButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_ic_switch_off));
        } else {
            muteButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_ic_switch_on));
        }
    }

    /**
     * Opening also schedules a see-all click 400 ms later, which fits all members in view and
     * unlocks the car. Closing only changes the icon.
     */
    private void updateLocationShareUi(boolean isOpen, @NonNull Theme theme) {
        shareLocationButton.setTag(isOpen);
        if (isOpen) {
            seeAllButton.postDelayed(() -> seeAllButton.performClick(), 400L);
            shareLocationButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_ic_switch_on));
        } else {
            shareLocationButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_ic_switch_off));
        }
    }

    /**
     * Does nothing unless the tag is a String and the map view, current coordinate, decoded
     * geohash and the helper's room end location are all present. The route end comes from the
     * room end location, not from the decoded geohash. It then pushes a route driver from the car
     * to that point.
     */
    private void navigateToRoomDestination() {
        Object roomDest = roomDestButton.getTag();
        if (roomDest instanceof String) {
            MirrorMapView mapView = getMapView();
            if (mapView != null) {
                LatLng currentCoord = mapView.getCurrentCoord();
                if (currentCoord != null) {
                    WGS84Point coordinate = GeoHash.getCoordinate((String) roomDest);
                    RoomDestination roomEndLocation = getImHelper().getRoomEndLocation();
                    if (coordinate != null && roomEndLocation != null) {
                        NaviLatLng start = new NaviLatLng(currentCoord.latitude, currentCoord.longitude);
                        NaviLatLng end = new NaviLatLng(roomEndLocation.getPoint().latitude, roomEndLocation.getPoint().longitude);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("ROUTE_START", start);
                        bundle.putParcelable("ROUTE_END", end);
                        bundle.putParcelable("ROUTE_DESTINATION_INFO", SearchResultUtil.convert(roomEndLocation));
                        if (getDriverManager() != null) {
                            getDriverManager().add(new MirrorRouteDriver(), bundle);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public String TAG() {
        return "MirrorTalkieDriver";
    }
}
