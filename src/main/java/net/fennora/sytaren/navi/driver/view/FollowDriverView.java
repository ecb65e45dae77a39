/*
 * Builds the driver's follow-mode map overlay and relays taps on its buttons, traffic toggle,
 * zoom, car-mode icon, notifications and two sub-panels to one host-supplied OnActionListener. The
 * host pushes state in through the public on* methods: room join and leave, group mute, WRC
 * connection, theme, room messages and POI data. The view keeps the inRoom, textChatEnabled,
 * wrcConnected and gMuted flags so that later calls can set visibility and icons consistently. The
 * room-settings panel and the POI panel come from ViewStubs inflated 600 ms and 1200 ms after
 * construction, so methods that forward to a panel have no effect on it before then. After each
 * inflation the host is called back so it can push state into the new panel.
 */
package net.fennora.sytaren.navi.driver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.driver.view.common.CarModeImageView;
import net.fennora.sytaren.navi.driver.view.common.ImSmallNotificationView;
import net.fennora.sytaren.navi.driver.view.common.MapImSettingView;
import net.fennora.sytaren.navi.driver.view.common.MapPoiDisplayView;
import net.fennora.sytaren.navi.driver.view.common.MapTrafficView;
import net.fennora.sytaren.navi.driver.view.common.MapZoomControllerView;
import net.fennora.sytaren.navi.driver.view.i.IMapModeView;
import net.fennora.sytaren.navi.helper.ImHelper;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * Overlay view for follow mode. It holds no map itself; every user action is turned into an
 * OnActionListener callback, and every state change arrives through a public method.
 */
public class FollowDriverView extends IMapModeView implements OnThemeChangedListener {
    /**
     * Receives all forwarded events. It is null until setActionListener is called, and every
     * forwarder checks it, so taps made before then are ignored.
     */
    private OnActionListener actionListener;
    private LinearLayout topLayout;
    private View backView;
    private ImageView backIcon;
    private View searchLayout;
    private ImageView searchIcon;
    private TextView searchText;
    private MapTrafficView trafficView;
    private ImageView voiceIcon;
    private FrameLayout roomNoticeContainer;
    private FrameLayout offlineMapGuideContainer;
    private FrameLayout thirdNaviMapGuideContainer;
    private FrameLayout textChatContainer;
    // 文本（消息）
    private TextView textChatNumsView;
    // 房间面板
    private LinearLayout roomListParent;
    private ImageView offlineIcon;
    private ImageView roomListIcon;
    private ImageView speakIcon;
    private MapZoomControllerView zoomController;
    private CarModeImageView carModeView;
    private ViewStub imSettingStub;
    /**
     * Null until the 600 ms delayed inflation in initViews succeeds; every use in this class is
     * null-guarded.
     */
    private MapImSettingView imSettingView;
    private ViewStub poiDisplayStub;
    /**
     * Null until the 1200 ms delayed inflation in initViews succeeds; every use is null-guarded.
     */
    private MapPoiDisplayView poiDisplayView;
    private ImSmallNotificationView speakingNotificationView;
    private ImSmallNotificationView onlineNotificationView;

    private ImageView messageIcon;

    /**
     * True between onJoinRoom and onNoJoinRoom; it decides whether the room row, speak icon, text
     * chat entry and message icon are shown.
     */
    private boolean inRoom;
    private boolean textChatEnabled;
    /**
     * Set from the constructor argument and later from onWrcConnected.
     */
    private boolean wrcConnected;
    /**
     * Last group-mute state pushed by onUpdateGMute. It selects the mute icon in onThemeChanged
     * and onUpdateGMute, and it is reported unchanged when the mute icon is tapped.
     */
    private boolean gMuted = false;
    /**
     * The construction context, kept for the text chat callback and cast to BaseActivity when the
     * settings panel is inflated, so the view must be created with a BaseActivity.
     */
    private Context hostContext;
    @Nullable
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onBackClick();
            }
        }
    };
    @NonNull
    private OnSingleClickListener searchClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onSearchClick();
            }
        }
    };
    @NonNull
    private OnSingleClickListener voiceClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onVoiceClick();
            }
        }
    };
    @Nullable
    private MapTrafficView.OnActionListener trafficActionListener = new MapTrafficView.OnActionListener() {
        @Override
        public void onTrafficClick(boolean open) {
            if (actionListener != null) {
                actionListener.onTrafficClick(open);
            }
        }
    };
    @NonNull
    private OnSingleClickListener muteClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onSettingLayerMuteActionClick(gMuted);
            }
        }
    };
    @NonNull
    private OnSingleClickListener roomListClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (imSettingView != null) {
                imSettingView.display();
            }
            if (poiDisplayView != null) {
                poiDisplayView.dismiss();
            }
        }
    };
    @NonNull
    private OnSingleClickListener microphoneClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onMicrophoneClick(false);
            }
        }
    };
    @NonNull
    private OnSingleClickListener textChatClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onTextChatActionClick(hostContext);
            }
        }
    };

    @NonNull
    private View.OnLongClickListener microphoneLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (actionListener != null) {
                actionListener.onMicrophoneLongClick(false);
            }
            return true;
        }
    };
    @NonNull
    private OnSingleClickListener offlineClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onSettingLayerOfflineActionClick();
            }
        }
    };
    @NonNull
    private ImSmallNotificationView.OnActionListener speakingCardListener = new ImSmallNotificationView.OnActionListener() {
        @Override
        public void onDisplayUserCard(IUser user) {
            if (actionListener != null) {
                actionListener.onDisplaySpeakingUserCard(user);
            }
        }
    };
    @NonNull
    private MapZoomControllerView.OnActionListener zoomActionListener = new MapZoomControllerView.OnActionListener() {
        @Override
        public void onZoomInClick() {
            if (actionListener != null) {
                actionListener.onZoomInClick();
            }
        }

        @Override
        public void onZoomOutClick() {
            if (actionListener != null) {
                actionListener.onZoomOutClick();
            }
        }
    };
    @Nullable
    private CarModeImageView.OnActionListener carModeActionListener = new CarModeImageView.OnActionListener() {
        @Override
        public void onCarModeClick() {
            if (actionListener != null) {
                actionListener.onCarModeClick();
            }
        }
    };
    @NonNull
    private MapPoiDisplayView.OnActionListener poiActionListener = new MapPoiDisplayView.OnActionListener() {
        @Override
        public void onDismiss() {
            if (actionListener != null) {
                actionListener.onMapPoiViewDismiss();
            }
        }

        @Override
        public void onPoiNavigationClick(@NonNull SearchAddress address, boolean hasRoadCondition) {
            if (actionListener != null) {
                actionListener.onPoiNavigationClick(address);
            }
        }
    };
    @NonNull
    private MapImSettingView.OnActionListener imSettingActionListener = new MapImSettingView.OnActionListener() {
        @Override
        public void onAddActionClick() {
            if (actionListener != null) {
                actionListener.onSettingLayerAddActionClick();
            }
        }

        @Override
        public void onSeeAllActionClick() {
            if (actionListener != null) {
                actionListener.onSettingLayerSeeAllActionClick();
            }
        }

        @Override
        public void onOfflineActionClick() {
            if (actionListener != null) {
                actionListener.onSettingLayerOfflineActionClick();
            }
        }

        @Override
        public void onMuteActionClick(boolean gMuted) {
            if (actionListener != null) {
                actionListener.onSettingLayerMuteActionClick(gMuted);
            }
        }

        @Override
        public void onDestinationActionClick() {
            if (actionListener != null) {
                actionListener.onSettingLayerDestinationActionClick();
            }
        }

        @Override
        public void onRoomSettingActionClick() {
            if (actionListener != null) {
                actionListener.onSettingLayerRoomSettingActionClick();
            }
        }

        @Override
        public void onMoreActionClick() {
            if (actionListener != null) {
                actionListener.onSettingLayerMoreActionClick();
            }
        }

        @Override
        public void onRoomItemClick(IRoomSnapshot room) {
            if (actionListener != null) {
                actionListener.onSettingLayerRoomItemClick(room);
            }
        }

        @Override
        public void onAddMemberActionClick() {
            if (actionListener != null) {
                actionListener.onAddMemberActionClick();
            }
        }

        @Override
        public void onShareActionClick() {
            if (actionListener != null) {
                actionListener.onSettingLayerShareActionClick();
            }
        }

    };

    /**
     * Same as the two-argument form with wrcConnected false.
     */
    public FollowDriverView(@NonNull Context context) {
        this(context, false);
    }

    /**
     * All child lookup, listener binding and the delayed panel inflation happen in initViews, so a
     * new instance starts without either panel.
     */
    public FollowDriverView(@NonNull Context context, boolean wrcConnected) {
        super(context);
        initViews(context, wrcConnected);  // 初始化View
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The speak icon's visibility depends only on inRoom. For that reason onJoinRoom sets inRoom
     * before calling this method, and onWrcConnected hides the icon afterwards when connected.
     */
    public void setWrcGuideVisibility(boolean isWrcConnState) {
        speakIcon.setVisibility(inRoom ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs at once and uses GONE, which frees the badge's layout space. An update already posted
     * by setTextChatNums will still run afterwards and can show the badge again.
     */
    public void ClearTextChatNums() {
        this.textChatNumsView.setText(String.valueOf(0));
        this.textChatNumsView.setVisibility(View.GONE);
    }

    /**
     * Posted to the view's message queue, so it can be called from any thread and takes effect on
     * the UI thread. Counts above 99 are capped: 150 shows "99" and 7 shows "7". Only 0 hides the
     * badge, using INVISIBLE so its space is kept.
     */
    public void setTextChatNums(final int textChatNums) {
        if (textChatNumsView != null) {
            textChatNumsView.post(() -> {
                if (textChatNums != 0) {
                    textChatNumsView.setVisibility(View.VISIBLE);
                    int realTextChatNums = textChatNums > 99 ? 99 : textChatNums;
                    textChatNumsView.setText(String.valueOf(realTextChatNums));
                } else {
                    textChatNumsView.setVisibility(View.INVISIBLE);
                    textChatNumsView.setText(String.valueOf(textChatNums));
                }
            });
        }
    }

    /**
     * Reapplies the themed drawables and the text color, then passes the theme to the traffic and
     * zoom child views. The mute icon is chosen from gMuted, so a theme switch keeps the current
     * mute state visible.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_follow_map_back));
        backIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_follow_map_back));

        searchLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_follow_map_search));
        searchText.setTextColor(theme.color(R.color.C_Text_Scend));
        searchIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_follow_map_search));

        trafficView.onThemeChanged(theme);

        final Drawable drawable = gMuted ? theme.drawable(getContext(), R.drawable.theme_ic_map_gmute) : theme.drawable(getContext(), R.drawable.theme_ic_map_un_gmute);
        offlineIcon.setImageDrawable(drawable);
        roomListIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_room_list));

        messageIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_follow_map_room_message));

        zoomController.onThemeChanged(theme);
    }

    /**
     * Each of these reports the area as consumed whatever directScreenState is passed.
     */
    public boolean isConsumeLeftUp(int directScreenState) {
        return true;
    }

    public boolean isConsumeLeftDown(int directScreenState) {
        return true;
    }

    public boolean isConsumeRightUp(int directScreenState) {
        return true;
    }

    public boolean isConsumeRightDown(int directScreenState) {
        return true;
    }

    public boolean isConsumeCenter(int directScreenState) {
        return true;
    }

    /**
     * Each of these reports the click as not handled.
     */
    public boolean onRightUpClick() {
        return false;
    }

    public boolean onRightDownClick() {
        return false;
    }

    public boolean onLeftUpClick() {
        return false;
    }

    public boolean onLeftDownClick(int state) {
        return false;
    }

    @Deprecated
    public void onPrintScalePx(float scale, String[] scaleTexts) {
    }

    /**
     * Restores the full layout. The room row is shown only while inRoom, and its icons are forced
     * visible as onJoinRoom does, so switching back from concise mode inside a room shows them
     * again.
     */
    @Override
    public void replaceComplex() {
        topLayout.setVisibility(View.VISIBLE);
        trafficView.setVisibility(View.VISIBLE);
        zoomController.setVisibility(View.VISIBLE);

        //其他同步
        roomListParent.setVisibility(inRoom ? View.VISIBLE : View.INVISIBLE);
        if (inRoom) {
            offlineIcon.setVisibility(View.VISIBLE);
            roomListIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the top bar, traffic toggle, zoom controls and room row regardless of inRoom. The
     * speak icon, car-mode icon and notifications are left as they are.
     */
    @Override
    public void replaceConcise() {
        topLayout.setVisibility(View.INVISIBLE);
        trafficView.setVisibility(View.INVISIBLE);
        zoomController.setVisibility(View.INVISIBLE);

        //其他同步
        roomListParent.setVisibility(View.INVISIBLE);
    }

    /**
     * inRoom is set first because setWrcGuideVisibility and updateTextChatVisibility read it. Here
     * inRoom is always true, so the room row and both icons end up VISIBLE. If the settings panel
     * is not yet inflated, it misses onJoinRoom.
     */
    public void onJoinRoom(boolean textChatEnabled) {
        this.inRoom = true;
        this.textChatEnabled = textChatEnabled;
        setWrcGuideVisibility(wrcConnected);
        roomListParent.setVisibility((inRoom ? View.VISIBLE : View.INVISIBLE)); //VISIBLE
        if (inRoom) {
            offlineIcon.setVisibility(View.VISIBLE);
            roomListIcon.setVisibility(View.VISIBLE);
        }
        if (imSettingView != null) {
            imSettingView.onJoinRoom();
        }
        updateTextChatVisibility();
    }

    /**
     * The speak icon is hidden directly and again through setWrcGuideVisibility, since inRoom is
     * now false. Only the room row is hidden, not its icons, so replaceComplex or onJoinRoom can
     * show them again.
     */
    public void onNoJoinRoom() {
        this.inRoom = false;
        this.speakIcon.setVisibility(View.INVISIBLE);
        setWrcGuideVisibility(wrcConnected);
        roomListParent.setVisibility(View.INVISIBLE); //INVISIBLE
        if (imSettingView != null) {
            imSettingView.onNoJoinRoom();
        }
        updateTextChatVisibility();
    }

    /**
     * Connected always hides the speak icon; disconnected brings it back only inside a room. For
     * example, in a room with true the icon is hidden, and with false it is visible.
     */
    public void onWrcConnected(boolean isWrcConnState) {
        wrcConnected = isWrcConnState;
        setWrcGuideVisibility(isWrcConnState);
        if (isWrcConnState) {
            this.speakIcon.setVisibility(View.INVISIBLE);
        } else {
            this.speakIcon.setVisibility(inRoom ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onWrcCarLock() {
    }

    public void onRoomDestinationViewVisibility(boolean display) {
    }

    /**
     * The container holds at most one guide, because the previous one is removed first. As with
     * any addView, the passed view must not already have a parent.
     */
    public void onDisplayOfflineMapGuide(View view) {
        offlineMapGuideContainer.removeAllViews();
        offlineMapGuideContainer.addView(view);
    }

    public void onDismissOfflineMapGuide() {
        offlineMapGuideContainer.removeAllViews();
    }

    /**
     * Same replace-one-child rule as the offline map guide. This container starts GONE in
     * initViews and is not made visible here.
     */
    public void onDisplayThirdNaviMapGuide(View view) {
        thirdNaviMapGuideContainer.removeAllViews();
        thirdNaviMapGuideContainer.addView(view);
    }

    public void onDismissThirdNaviMapGuide() {
        thirdNaviMapGuideContainer.removeAllViews();
    }

    /**
     * Replaces any previous notice and shows the container. onNoticeRemindHide only hides it and
     * leaves the view attached until the next show.
     */
    public void onNoticeRemindShow(View view) {
        roomNoticeContainer.removeAllViews();
        roomNoticeContainer.addView(view);
        roomNoticeContainer.setVisibility(View.VISIBLE);
    }

    public void onUpdateMicrophoneState(int state) {
    }

    /**
     * Routing uses the enum's ordinal, so reordering the message type constants changes which
     * notification gets a message. Any other ordinal is ignored.
     */
    public void onUpdateRoomMessage(ImHelper helper, @NonNull ImMessage message) {
        // ordinals 0 and 1 go to the speaking notification, 4 to the online notification
        switch (message.getType().ordinal()) {
            case 0:
                speakingNotificationView.onUpdateRoomMessage(message);
                break;
            case 1:
                speakingNotificationView.onUpdateRoomMessage(message);
                break;
            case 4:
                onlineNotificationView.onUpdateRoomMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * Car lock state and map mode are delegated wholly to the car-mode icon view.
     */
    public void onCarUnLock() {
        carModeView.onCarUnLock();
    }

    public void onCarLock(boolean isSimpleMode) {
        carModeView.onCarLock(isSimpleMode);
    }

    public void onUpdateCarMode(boolean mapMode, boolean hideMapState) {
        carModeView.onUpdateCarMode(mapMode, hideMapState);
    }

    public void onNoticeRemindHide() {
        roomNoticeContainer.setVisibility(View.GONE);
    }

    public void onSeeAllMember() {
    }

    public void onTrafficEnabled(boolean enable) {
        trafficView.setTrafficEnabled(enable);
    }

    /**
     * Meant to be called once the settings panel exists; the host learns of this through
     * onAddImSettingLayer, raised right after inflation. Rooms passed earlier are ignored.
     */
    public void onAddImSettingLayer(List<IRoomSnapshot> allRooms) {
        if (imSettingView != null) {
            imSettingView.onSetAllRooms(allRooms);
        }
    }

    public void onSettingLayerSeeAllClick() {
    }

    public void onUpdateRoomName(String roomName) {
        if (imSettingView != null) {
            imSettingView.onUpdateRoomName(roomName);
        }

    }

    public void onUpdateRoomId(String roomId) {
        if (imSettingView != null) {
            imSettingView.onUpdateRoomId(roomId);
        }
    }

    public void onUpdateRoomMember(String roomMember) {
        if (imSettingView != null) {
            imSettingView.onUpdateRoomMember(roomMember);
        }
    }

    /**
     * Stores the state so later theme changes and mute taps use it. The icon is drawn from the
     * current map theme, not from a theme passed in. The panel gets the update only if it is
     * already inflated.
     */
    public void onUpdateGMute(boolean gMuted) {
        this.gMuted = gMuted;
        final Theme theme = ThemeManager.get().getMapTheme();
        final Drawable drawable = gMuted ? theme.drawable(getContext(), R.drawable.theme_ic_map_gmute) : theme.drawable(getContext(), R.drawable.theme_ic_map_un_gmute);
        offlineIcon.setImageDrawable(drawable);

        if (imSettingView != null) {
            imSettingView.onUpdateGMute(gMuted);
        }
    }

    /**
     * Dismisses only when the panel exists and is showing; otherwise nothing happens.
     */
    public void dismissMapPoiLayer() {
        if (poiDisplayView != null && poiDisplayView.isDisplay()) {
            poiDisplayView.dismiss();
        }
    }

    public boolean isMapPoiViewDisplay() {
        return poiDisplayView != null && poiDisplayView.isDisplay();
    }

    public void dismissSettingLayer() {
        if (imSettingView != null) {
            imSettingView.dismiss();
        }
    }

    /**
     * Releases both notification views and whichever panels have been inflated; panels not yet
     * inflated are skipped.
     */
    public void onRemove() {
        speakingNotificationView.onRemove();
        onlineNotificationView.onRemove();
        if (imSettingView != null) {
            imSettingView.onDestroy();
        }
        if (poiDisplayView != null) {
            poiDisplayView.onDestroy();
        }
    }

    /**
     * The voice icon is hidden whatever value connected has; only the settings panel receives the
     * flag.
     */
    public void onEasyConnect(boolean connected) {
        if (imSettingView != null) {
            imSettingView.onEasyConnect(connected);
        }
        voiceIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * The POI panel gets the first chance. Because of short-circuiting, the settings panel is
     * asked only if the POI panel did not consume the back press. The result is false when neither
     * panel is inflated.
     */
    public boolean onProcessBack() {
        return (poiDisplayView != null && poiDisplayView.onProcessBack())
                || (imSettingView != null && imSettingView.onProcessBack());
    }

    /**
     * This and the next two methods feed the POI panel and are ignored until it is inflated; the
     * host can resend after onAddMapPoiLayer.
     */
    public void onUpdateLocationInfo(LocationInfo locationInfo) {
        if (poiDisplayView != null) {
            poiDisplayView.onUpdateLocationInfo(locationInfo);
        }
    }

    public void onUpdatePoiItem(PoiItem poiItem) {
        if (poiDisplayView != null) {
            poiDisplayView.onUpdatePoiItem(poiItem);
        }
    }

    public void onUpdateRoomDestination(RoomDestination roomDestination) {
        if (poiDisplayView != null) {
            poiDisplayView.onUpdateRoomDestination(roomDestination);
        }
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to it, so the
     * findViewById calls below search the new hierarchy.
     */
    private void initViews(@NonNull Context context, boolean wrcConnected) {
        View.inflate(context, R.layout.driver_follow_map_view_port, this);
        topLayout = findViewById(R.id.ll_top);
        backView = findViewById(R.id.rl_back);
        backIcon = findViewById(R.id.iv_back);
        searchLayout = findViewById(R.id.rl_search);
        searchIcon = findViewById(R.id.iv_search);
        searchText = findViewById(R.id.tv_search);
        trafficView = findViewById(R.id.traffic_view);
        voiceIcon = findViewById(R.id.iv_voice);
        roomNoticeContainer = findViewById(R.id.fl_room_notice_parent);
        offlineMapGuideContainer = findViewById(R.id.fl_offline_map_guide_container);
        thirdNaviMapGuideContainer = findViewById(R.id.fl_thirdnavi_map_guide_container);
        thirdNaviMapGuideContainer.setVisibility(View.GONE);
        roomListParent = findViewById(R.id.ll_room_list_parent);
        offlineIcon = findViewById(R.id.iv_offline);
        roomListIcon = findViewById(R.id.iv_room_list);
        speakIcon = findViewById(R.id.iv_speak_view);
        zoomController = findViewById(R.id.zoom_controller_view);

        carModeView = findViewById(R.id.iv_car_mode);
        imSettingStub = findViewById(R.id.fl_im_setting_container);
        poiDisplayStub = findViewById(R.id.fl_poi_display_container);
        speakingNotificationView = findViewById(R.id.speaking_notification_view);
        onlineNotificationView = findViewById(R.id.online_notification_view);
        textChatContainer = findViewById(R.id.fl_text_chat_message);
        textChatNumsView = findViewById(R.id.tv_textchat_notread_nums);
        messageIcon = findViewById(R.id.iv_message);

        // The voice icon starts hidden; onEasyConnect also hides it.
        voiceIcon.setVisibility(View.INVISIBLE);

        backView.setOnClickListener(backClickListener);
        searchLayout.setOnClickListener(searchClickListener);
        voiceIcon.setOnClickListener(voiceClickListener);
        trafficView.setActionListener(trafficActionListener);

        offlineIcon.setOnClickListener(muteClickListener);
        roomListIcon.setOnClickListener(roomListClickListener);

        speakIcon.setOnClickListener(microphoneClickListener);

        speakIcon.setOnLongClickListener(microphoneLongClickListener);
        zoomController.setActionListener(zoomActionListener);
        carModeView.setActionListener(carModeActionListener);
        speakingNotificationView.setActionListener(speakingCardListener);
        // Only the text chat container is null-checked, so the layout may omit it; the other
        // lookups are used without checks.
        if (textChatContainer != null)
            textChatContainer.setOnClickListener(textChatClickListener);
        this.wrcConnected = wrcConnected;
        hostContext = context;
        // Runs 600 ms later on the UI thread. A ViewStub removes itself from its parent when
        // inflated, so a null parent means it has already been replaced, and the check prevents a
        // second inflate, which ViewStub would reject.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = imSettingStub.getParent();
                L.p("FollowMapDriverView", "parent:" + parent);
                if (parent != null) {
                    imSettingView = (MapImSettingView) imSettingStub.inflate();
                    imSettingView.setActionListener(imSettingActionListener);
                    // Seeds the panel with the activity's connection state, which requires
                    // hostContext to be a BaseActivity.
                    imSettingView.onEasyConnect(((BaseActivity) hostContext).notVirtualMapModeConnected());
                    if (actionListener != null) {
                        // Tells the host the panel now exists, so it can push room data through
                        // onAddImSettingLayer and the other room update methods.
                        actionListener.onAddImSettingLayer();
                    }
                }
                // Re-applies the text chat visibility with the flags as they are now, since
                // onJoinRoom may have run before this delay ended.
                textChatContainer.setVisibility(inRoom && textChatEnabled ? View.VISIBLE : View.INVISIBLE);
            }
        }, 600);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // inflate the POI layer lazily, only while the stub is still attached
                ViewParent parent = poiDisplayStub.getParent();
                L.p("FollowMapDriverView", "parent:" + parent);
                if (parent != null) {
                    // Inflated 1200 ms after construction, later than the settings panel. The host
                    // is notified so it can push location, POI and destination data, which the
                    // forwarding methods ignored until now.
                    poiDisplayView = (MapPoiDisplayView) poiDisplayStub.inflate();
                    poiDisplayView.setActionListener(poiActionListener);
                    if (actionListener != null) {
                        actionListener.onAddMapPoiLayer();
                    }
                }
            }
        }, 1200);
    }

    /**
     * Both the container and the message icon are shown only when inRoom and textChatEnabled are
     * both true. For example, in a room with text chat disabled, both are INVISIBLE.
     */
    private void updateTextChatVisibility() {
        if (textChatContainer != null) {
            textChatContainer.setVisibility(inRoom && textChatEnabled ? View.VISIBLE : View.INVISIBLE);
            messageIcon.setVisibility(inRoom && textChatEnabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Callbacks implemented by the host. The click forwarders, panel relays and inflation steps
     * above raise them, always on the UI thread.
     */
    public interface OnActionListener {
        void onBackClick();

        void onSearchClick();

        void onVoiceClick();

        void onTrafficClick(boolean open);

        /**
         * 房间面板 - 开启/关闭 GMute
         */
        void onRoomGMuteClick(boolean open);

        /**
         * 房间面板 - 房间列表按钮
         */
        void onRoomListClick();

        /**
         * 设置面板 - + 按钮
         */
        void onSettingLayerAddActionClick();

        /**
         * 设置面板 - see all 按钮
         */
        void onSettingLayerSeeAllActionClick();

        /**
         * 设置面板 - offline 按钮
         */
        void onSettingLayerOfflineActionClick();

        /**
         * 设置面板 - mute 按钮
         */
        void onSettingLayerMuteActionClick(boolean gMuted);

        /**
         * 设置面板 - group 按钮
         */
        void onGroupClick(boolean open);

        /**
         * 设置面板 - 目的地按钮
         */
        void onSettingLayerDestinationActionClick();

        /**
         * Settings panel - room settings button.
         */
        void onSettingLayerRoomSettingActionClick();

        /**
         * 设置面板 - 更多按钮
         */
        void onSettingLayerMoreActionClick();

        /**
         * 设置面板 - 手录 按钮
         */
        void onMicrophoneClick(boolean isWrcConnState);

        /**
         * 设置面板 - 手录 长按 按钮
         */
        void onMicrophoneLongClick(boolean isWrcConnState);

        /**
         * Settings panel - a room in the list was tapped, with that room's snapshot.
         */
        void onSettingLayerRoomItemClick(IRoomSnapshot room);

        /*
         * poi 面板 - 关闭poi面板
         * */
        void onMapPoiViewDismiss();

        /*
         * poi 面板 - 点击到这去按钮
         * */
        void onPoiNavigationClick(@NonNull SearchAddress address);

        /*
         * car mode 点击
         * */
        void onCarModeClick();

        void onSeeAllClick(boolean isDrive);

        /*
         * 到目的地
         * */
        void onNavigationClick(boolean isInPip);

        /*
         * 添加标点面板
         * */
        void onAddMapPoiLayer();

        /*
         * 添加房间列表面板
         * */
        void onAddImSettingLayer();

        /*
         * 显示说话人卡片
         * */
        void onDisplaySpeakingUserCard(IUser user);

        /*
         * 回到地图模式
         * */
        void onResumeMapClick(boolean isWrcConnState);

        /*
         * 点击房间目的地
         * */
        void onRoomDestinationClick();

        /*
         * 放大
         * */
        void onZoomInClick();

        /*
         * 缩小
         * */
        void onZoomOutClick();

        /*
         * 点击文本聊天
         * */
        void onTextChatActionClick(Context context);

        /*
         * 设置面板 - 分享房间
         * */
        void onSettingLayerShareActionClick();

        /*
         * 设置面板 - 添加成员
         * */
        void onAddMemberActionClick();

    }
}
