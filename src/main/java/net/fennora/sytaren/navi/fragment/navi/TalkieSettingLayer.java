/*
 * A panel that inflates a settings layout with a room header (name, members, id), a row of action
 * items and three room slots, and reports every tap through OnActionListener. Outside code pushes
 * state in through the onUpdate methods, setAllRooms, onEasyConnect and onThemeChanged, and the
 * panel only displays what it is given. Visibility of the invite, setting and more items is fixed
 * once during construction, from the current IM room and the navigation state. showRoomSetting and
 * hideRoomSetting toggle the header section. The mute state passed to onUpdateGMute is stored and
 * echoed back on the next mute tap.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.view.AverageLayout;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.view.common.MapImSettingRoomItemView;
import net.fennora.sytaren.navi.driver.view.common.MapLayerActionItemView;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class TalkieSettingLayer extends LinearLayout implements OnThemeChangedListener {
    /**
     * Three fixed slots filled by setAllRooms; their count caps how many rooms the panel can show.
     */
    private MapImSettingRoomItemView[] roomItems;
    /**
     * Receives every tap forwarded by this panel; while it is null, taps are ignored.
     */
    private OnActionListener actionListener;
    private RelativeLayout titleLayout;
    private TextView roomNameView;
    private TextView roomMemberView;
    private TextView roomIdView;
    private View dividerView;
    private TextView myRoomListView;
    private TextView addActionView;
    private TextView moreActionView;
    private AverageLayout actionParentLayout;
    private MapLayerActionItemView seeAllItem;
    private MapLayerActionItemView muteItem;
    private MapLayerActionItemView destinationItem;
    private MapLayerActionItemView shareItem;
    private MapLayerActionItemView settingItem;
    private MapLayerActionItemView offlineItem;
    private MapLayerActionItemView addMemberItem;
    private View divider2View;

    /**
     * Last value given to onUpdateGMute, false until the first call; the mute tap reports it so
     * the listener sees the current state and chooses the toggle itself.
     */
    private boolean muted;


    /**
     * Each click listener below only forwards to actionListener and reads that field at tap time,
     * so a listener set after construction still receives taps.
     */
    @NonNull
    private OnSingleClickListener offlineClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onOfflineActionClick();
            }
        }
    };

    @NonNull
    private OnSingleClickListener seeAllClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onSeeAllActionClick();
            }
        }
    };

    @Nullable
    private OnSingleClickListener muteClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onMuteActionClick(muted);
            }
        }
    };

    @NonNull
    private OnSingleClickListener destinationClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onDestinationActionClick();
            }
        }
    };

    @NonNull
    private OnSingleClickListener shareClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onShareActionClick();
            }
        }
    };

    @NonNull
    private OnSingleClickListener roomSettingClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onRoomSettingActionClick();
            }
        }
    };

    @NonNull
    private OnSingleClickListener addClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onAddActionClick();
            }
        }
    };

    @Nullable
    private OnSingleClickListener moreClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onMoreActionClick();
            }
        }
    };

    @Nullable
    private OnSingleClickListener addMemberClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onAddMemberActionClick();
            }
        }
    };

    /**
     * Attached by setAllRooms to each filled room slot; it forwards the snapshot held by the
     * tapped slot.
     */
    @NonNull
    private MapImSettingRoomItemView.OnActionListener roomItemActionListener = new MapImSettingRoomItemView.OnActionListener() {
        @Override
        public void onRoomItemClick(IRoomSnapshot room) {
            if (actionListener != null) {
                actionListener.onRoomItemClick(room);
            }
        }
    };

    public TalkieSettingLayer(@NonNull Context context) {
        // Passes null attributes so that both construction paths inflate and wire the views in the
        // same way.
        this(context, null);
    }

    public TalkieSettingLayer(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void initViews(@NonNull Context context) {
        // Inflates with this view as parent, so the layout's children are attached here. Every
        // lookup below must find its id in that layout, because the other methods use these fields
        // without null checks, apart from the share item.
        View.inflate(context, R.layout.setting_layer_talkie, this);
        titleLayout = this.findViewById(R.id.ll_title);
        roomNameView = this.findViewById(R.id.tv_room_name);
        roomMemberView = this.findViewById(R.id.tv_room_member);
        roomIdView = this.findViewById(R.id.tv_room_id);
        actionParentLayout = this.findViewById(R.id.action_parent);
        seeAllItem = this.findViewById(R.id.ll_action_see_all);
        destinationItem = this.findViewById(R.id.ll_action_destination);
        settingItem = this.findViewById(R.id.ll_action_setting);
        shareItem = this.findViewById(R.id.ll_action_share);
        muteItem = this.findViewById(R.id.ll_action_mute);
        offlineItem = this.findViewById(R.id.ll_action_offline);
        addMemberItem = this.findViewById(R.id.ll_action_addMember);
        dividerView = this.findViewById(R.id.view_divider);
        myRoomListView = this.findViewById(R.id.tv_my_room_list);
        addActionView = this.findViewById(R.id.tv_action_add);
        moreActionView = this.findViewById(R.id.tv_action_more);
        RelativeLayout moreLayout = this.findViewById(R.id.rl_action_more);
        divider2View = this.findViewById(R.id.view_divide2);
        roomItems = new MapImSettingRoomItemView[] {
                this.findViewById(R.id.room_item_1),
                this.findViewById(R.id.room_item_2),
                this.findViewById(R.id.room_item_3)
        };

        // The room is read only here, so the invite and setting items keep the visibility chosen
        // at construction even if the current room changes later.
        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();

        // 邀请，设置仅限私有房间显示；目的地始终隐藏
        if (currentRoom != null && currentRoom.isPrivateRoom()) {
            destinationItem.setVisibility(View.GONE);
            addMemberItem.setVisibility(View.VISIBLE);
            settingItem.setVisibility(View.VISIBLE);
        } else {
            destinationItem.setVisibility(View.GONE);
            addMemberItem.setVisibility(View.GONE);
            settingItem.setVisibility(View.GONE);
        }

        // Also checked only at construction: the more action stays hidden if navigation was
        // running when the panel was built.
        if (NaviDataManager.isOnNavigation()) {
            moreActionView.setVisibility(GONE);
        } else {
            moreActionView.setVisibility(VISIBLE);
        }


        // Listeners are set on hidden items too, so changing an item's visibility needs no
        // rewiring.
        seeAllItem.setOnClickListener(seeAllClickListener);
        muteItem.setOnClickListener(muteClickListener);
        destinationItem.setOnClickListener(destinationClickListener);
        shareItem.setOnClickListener(shareClickListener);
        settingItem.setOnClickListener(roomSettingClickListener);
        offlineItem.setOnClickListener(offlineClickListener);
        addActionView.setOnClickListener(addClickListener);
        moreActionView.setOnClickListener(moreClickListener);
        addMemberItem.setOnClickListener(addMemberClickListener);

    }

    /**
     * Rebuilds the room slots. Every slot is cleared first so that rooms from an earlier call
     * never linger, then private-type rooms fill the slots in list order. A null or empty list
     * leaves all slots cleared.
     */
    public void setAllRooms(@Nullable List<IRoomSnapshot> rooms) {
        MapImSettingRoomItemView[] items = roomItems;
        for (MapImSettingRoomItemView item : items) {
            item.clear();
        }
        if (rooms == null || rooms.isEmpty()) {
            return;
        }

        int next = 0;
        for (int i = 0; i < rooms.size(); i++) {
            IRoomSnapshot room = rooms.get(i);
            // Null and non-private entries are skipped without using a slot, and matches after the
            // third are dropped. For example, [public A, private B, null, private C, private D,
            // private E] fills the slots with B, C and D, and E is not shown.
            if (room != null && room.isPrivateType() && next < items.length) {
                items[next].setRoom(room);
                items[next].setActionListener(roomItemActionListener);
                next++;
            }
        }

    }

    /**
     * Share is disabled while isFennoRa is true. The null check lets this run safely even if it
     * is reached before the views exist.
     */
    public void onEasyConnect(boolean isFennoRa) {
        if (shareItem != null) {
            shareItem.setEnabled(!isFennoRa);
        }
    }

    /**
     * Shows the title, the action row and the divider under it; the room list views are not
     * touched.
     */
    public void showRoomSetting() {
        titleLayout.setVisibility(View.VISIBLE);
        actionParentLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the same three views to GONE, so they take no space in the layout.
     */
    public void hideRoomSetting() {
        titleLayout.setVisibility(View.GONE);
        actionParentLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The main text color goes to the header, the actions and the group labels, and the
        // secondary color goes only to the room slots. Both dividers take the same line color key.
        int text_main = theme.color(R.color.C_SysmodeText_Main);
        int text_second = theme.color(R.color.C_SysmodeText_Scend);
        // 房间名称,id，成员
        roomNameView.setTextColor(text_main);
        roomIdView.setTextColor(text_main);
        roomMemberView.setTextColor(text_main);
        // 顶部设置项
        seeAllItem.onUpdateTextColor(text_main);
        muteItem.onUpdateTextColor(text_main);
        destinationItem.onUpdateTextColor(text_main);
        shareItem.onUpdateTextColor(text_main);
        offlineItem.onUpdateTextColor(text_main);
        addMemberItem.onUpdateTextColor(text_main);
        settingItem.onUpdateTextColor(text_main);
        dividerView.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));
        // 分组名称
        myRoomListView.setTextColor(text_main);
        moreActionView.setTextColor(text_main);
        addActionView.setTextColor(text_main);
        divider2View.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));
        // 其他房间列表
        for (MapImSettingRoomItemView view : roomItems) {
            view.setTextColor(text_second);
            view.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_map_talkie_setting_room));
        }
    }

    public void onUpdateGMute(boolean mute) {
        // The value is stored before the icon is swapped so the next mute tap reports it; true
        // shows the mute-on icon and false the mute-off icon.
        this.muted = mute;
        muteItem.onUpdateDrawable(mute ? R.drawable.general_icon_im_setting_mute_on : R.drawable.general_icon_im_setting_mute_off);
    }

    /**
     * A null or empty id is ignored and the previous text stays. Otherwise the id is wrapped in
     * parentheses, so 8842 shows as (8842).
     */
    public void onUpdateRoomId(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        this.roomIdView.setText("(" + roomId + ")");
    }

    /**
     * Only null is ignored here; unlike the name and id updates, an empty string is set and blanks
     * the member text.
     */
    public void onUpdateRoomMember(@Nullable String str) {
        if (str == null) return;
        this.roomMemberView.setText(str);
    }

    /**
     * A null or empty name is ignored, which keeps the last name shown.
     */
    public void onUpdateRoomName(String roomName) {
        if (TextUtils.isEmpty(roomName)) {
            return;
        }
        this.roomNameView.setText(roomName);
    }

    /**
     * Callbacks for this panel's taps, one per action. onMuteActionClick receives the stored mute
     * state, not a toggled one, and onRoomItemClick receives the snapshot in the tapped slot.
     */
    public interface OnActionListener {
        void onOfflineActionClick();

        void onSeeAllActionClick();

        void onMuteActionClick(boolean mute);

        void onDestinationActionClick();

        void onShareActionClick();

        void onRoomSettingActionClick();

        void onRoomItemClick(IRoomSnapshot room);

        void onAddActionClick();

        void onMoreActionClick();

        void onAddMemberActionClick();
    }

}
