/*
 * Shows a panel over the map with the current room's name, id and member count, a row of room
 * actions, add and more links, and up to three shortcut slots for other rooms. The constructor
 * inflates the layout, looks up the child views, wires one click listener per action and registers
 * for map theme changes. It then calls dismiss() so the panel starts hidden. Callers push state in
 * through the onUpdate*, onJoinRoom/onNoJoinRoom and onSetAllRooms methods, and clicks flow back
 * out through a single OnActionListener, with most actions closing the panel first. The displayed
 * flag changes only inside animation callbacks and gates display(), dismiss() and back handling.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.view.AverageLayout;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.utils.AnimatorUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class MapImSettingView extends RelativeLayout implements OnThemeChangedListener {
    private View spaceView;
    private LinearLayout settingLayout;
    private RelativeLayout titleLayout;
    private TextView roomNameView;
    private TextView roomMemberView;
    private TextView roomIdView;
    private View titleDivider;
    private AverageLayout actionParent;
    private MapLayerActionItemView seeAllItem;
    private MapLayerActionItemView destinationItem;
    private MapLayerActionItemView settingItem;
    private MapLayerActionItemView shareItem;
    private MapLayerActionItemView muteItem;
    private MapLayerActionItemView offlineItem;
    private MapLayerActionItemView addMemberItem;
    private View divider;
    private TextView myRoomListView;
    private TextView addView;
    private TextView moreView;
    private View bottomDivider;
    private MapImSettingRoomItemView[] roomItems;
    private OnActionListener actionListener;
    /**
     * Starts true so that the dismiss() call in the constructor actually runs its hide animation;
     * dismiss() does nothing while this is already false.
     */
    private boolean displayed = true;
    /**
     * Last group mute state pushed in through onUpdateGMute. The mute click reports this value,
     * which is the state before the user's tap, and leaves the decision to the listener.
     */
    private boolean muted;
    /**
     * Click handlers for the action row. Each one ignores the click while no listener is set.
     * Those that call dismiss() start hiding the panel before notifying, while the mute and
     * destination handlers leave the panel open.
     */
    @NonNull
    private OnSingleClickListener offlineClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismiss();
            if (actionListener != null) {
                actionListener.onOfflineActionClick();
            }
        }
    };
    @NonNull
    private OnSingleClickListener seeAllClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismiss();
            if (actionListener != null) {
                actionListener.onSeeAllActionClick();
            }
        }
    };
    @Nullable
    private OnSingleClickListener muteClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onMuteActionClick(muted);
            }
        }
    };
    @NonNull
    private OnSingleClickListener destinationClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onDestinationActionClick();
            }
        }
    };
    @NonNull
    private OnSingleClickListener shareClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismiss();
            if (actionListener != null) {
                actionListener.onShareActionClick();
            }
        }
    };
    @NonNull
    private OnSingleClickListener roomSettingClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismiss();
            if (actionListener != null) {
                actionListener.onRoomSettingActionClick();
            }
        }
    };
    @NonNull
    private OnSingleClickListener addClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismiss();
            if (actionListener != null) {
                actionListener.onAddActionClick();
            }
        }
    };
    @Nullable
    private OnSingleClickListener moreClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismiss();
            if (actionListener != null) {
                actionListener.onMoreActionClick();
            }
        }
    };
    @Nullable
    private OnSingleClickListener addMemberClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismiss();
            if (actionListener != null) {
                actionListener.onAddMemberActionClick();
            }
        }
    };

    /**
     * Shared by every filled room slot; it closes the panel and forwards the room snapshot that
     * the slot was given in onSetAllRooms.
     */
    @NonNull
    private MapImSettingRoomItemView.OnActionListener roomItemListener = new MapImSettingRoomItemView.OnActionListener() {
        @Override
        public void onRoomItemClick(IRoomSnapshot room) {
            dismiss();
            if (actionListener != null) {
                actionListener.onRoomItemClick(room);
            }
        }
    };

    public MapImSettingView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Order matters: findViews must follow the inflate because it searches the inflated tree, and
     * bindClickListeners needs the found views. dismiss() comes last so the panel starts hidden
     * with displayed false. The theme listener registered here is removed again in onDestroy().
     */
    public MapImSettingView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.general_map_im_setting_layer_port, this);
        findViews();
        bindClickListeners();
        ThemeManager.get().addMapThemeChangeListener(this);
        dismiss();
    }

    private void bindClickListeners() {
        // Tapping the area outside the panel closes it. dismiss() later makes this view
        // non-clickable, so it only catches taps while the panel is shown.
        spaceView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        seeAllItem.setOnClickListener(seeAllClickListener);
        muteItem.setOnClickListener(muteClickListener);
        destinationItem.setOnClickListener(destinationClickListener);
        shareItem.setOnClickListener(shareClickListener);
        settingItem.setOnClickListener(roomSettingClickListener);
        offlineItem.setOnClickListener(offlineClickListener);
        addView.setOnClickListener(addClickListener);
        moreView.setOnClickListener(moreClickListener);
        addMemberItem.setOnClickListener(addMemberClickListener);
    }

    private void findViews() {
        spaceView = findViewById(R.id.rl_space);
        settingLayout = findViewById(R.id.ll_setting);
        titleLayout = findViewById(R.id.ll_title);
        roomNameView = findViewById(R.id.tv_room_name);
        roomMemberView = findViewById(R.id.tv_room_member);
        roomIdView = findViewById(R.id.tv_room_id);
        titleDivider = findViewById(R.id.v_title_divider);
        actionParent = findViewById(R.id.action_parent);
        seeAllItem = findViewById(R.id.ll_action_see_all);
        destinationItem = findViewById(R.id.ll_action_destination);
        settingItem = findViewById(R.id.ll_action_setting);
        shareItem = findViewById(R.id.ll_action_share);
        muteItem = findViewById(R.id.ll_action_mute);
        offlineItem = findViewById(R.id.ll_action_offline);
        addMemberItem = findViewById(R.id.ll_action_addMember);
        divider = findViewById(R.id.view_divider);
        myRoomListView = findViewById(R.id.tv_my_room_list);
        addView = findViewById(R.id.tv_action_add);
        moreView = findViewById(R.id.tv_action_more);
        bottomDivider = findViewById(R.id.v_bottom_divider);
        // Exactly three slots matching the layout ids; onSetAllRooms stops filling once this count
        // is reached.
        roomItems = new MapImSettingRoomItemView[]{
                findViewById(R.id.room_item_1),
                findViewById(R.id.room_item_2),
                findViewById(R.id.room_item_3)
        };
        //导航界面不显示更多
        if (NaviDataManager.isOnNavigation()) {
            // Checked once at construction, so a later change in navigation state neither shows
            // nor hides the link.
            moreView.setVisibility(GONE);
        } else {
            moreView.setVisibility(VISIBLE);
        }
    }

    /**
     * Runs a zero-duration translation by the portrait panel height. Its callback clears
     * displayed, makes the outside area transparent and non-clickable, and sets the settings
     * layout to GONE. Because displayed changes only in that callback, a call made while it is
     * already false does nothing.
     */
    public void dismiss() {
        if (displayed) {
            float h = getResources().getDimension(R.dimen.general_map_im_setting_main_port_height);
            AnimatorUtil.getTranslationAnimator(
                    0f, 0f, 0f, h,
                    0, this, () -> {
                        displayed = false;
                        spaceView.setBackgroundResource(R.drawable.transparent);
                        spaceView.setClickable(false);
                        settingLayout.setVisibility(GONE);
                    }).start();
        }
    }

    /**
     * Makes the settings layout visible before animating so that it is drawn during the
     * translation from offset h back to 0 with duration 200. The callback then sets displayed, and
     * gives the outside area the shadow background and the clickability that lets a tap dismiss
     * the panel.
     */
    public void display() {
        if (!displayed) {
            float h = getResources().getDimension(R.dimen.driver_navigation_setting_view_main_port_height);
            settingLayout.setVisibility(View.VISIBLE);
            AnimatorUtil.getTranslationAnimator(
                    -0f, 0f, h, 0f,
                    200, this, () -> {
                        displayed = true;
                        spaceView.setBackgroundResource(R.drawable.map_layer_shadow);
                        spaceView.setClickable(true);
                    }).start();
        }
    }

    public boolean isDisplay() {
        return displayed;
    }

    /**
     * Unregisters the theme listener added in the constructor; call it when the view's owner is
     * destroyed.
     */
    public void onDestroy() {
        ThemeManager.get().removeMapThemeChangeListener(this);
    }

    /**
     * Disables the share action while enabled is true and re-enables it when false.
     */
    public void onEasyConnect(boolean enabled) {
        if (shareItem != null) {
            shareItem.setEnabled(!enabled);
        }
    }

    /**
     * Shows the room header, action row and divider together. onNoJoinRoom hides the same three,
     * leaving the room list and the add/more bar visible.
     */
    public void onJoinRoom() {
        titleLayout.setVisibility(VISIBLE);
        actionParent.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
    }

    public void onNoJoinRoom() {
        titleLayout.setVisibility(GONE);
        actionParent.setVisibility(GONE);
        divider.setVisibility(GONE);
    }

    /**
     * In portrait the panel spans the full width at the portrait height, pinned to the bottom,
     * with the outside area above it. In landscape it takes a fixed width and the full height,
     * with the outside area to its right. Passing 0 as a rule subject clears that rule, so each
     * branch undoes the other's placement, and any other orientation value leaves the params
     * untouched.
     */
    public void onOrientationChanged(int orientation) {
        RelativeLayout.LayoutParams spaceViewLayoutParam = (RelativeLayout.LayoutParams) spaceView.getLayoutParams();
        RelativeLayout.LayoutParams settingLayoutParam = (RelativeLayout.LayoutParams) settingLayout.getLayoutParams();
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                settingLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                settingLayoutParam.height = (int) getResources().getDimension(R.dimen.general_map_im_setting_main_port_height);
                settingLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                spaceViewLayoutParam.addRule(RelativeLayout.RIGHT_OF, 0);
                spaceViewLayoutParam.addRule(RelativeLayout.ABOVE, R.id.ll_setting);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                settingLayoutParam.width = (int) getResources().getDimension(R.dimen.general_map_im_setting_main_land_width);
                settingLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
                settingLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                spaceViewLayoutParam.addRule(RelativeLayout.RIGHT_OF, R.id.ll_setting);
                spaceViewLayoutParam.addRule(RelativeLayout.ABOVE, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the back press was used to close the panel, and false when the panel was
     * already hidden so the caller can handle back itself.
     */
    public boolean onProcessBack() {
        if (displayed) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Clears all three slots first, so a null or empty list leaves them empty. It then fills slots
     * in list order with non-null private rooms only, stopping after three. Example: [public A,
     * private B, null, private C, private D, private E] fills B, C and D and drops E; non-private
     * entries never take a slot.
     */
    public void onSetAllRooms(@Nullable List<IRoomSnapshot> rooms) {
        for (MapImSettingRoomItemView item : roomItems) {
            item.clear();
        }
        if (rooms != null && !rooms.isEmpty()) {
            int index = 0;
            for (int i = 0; i < rooms.size(); i++) {
                IRoomSnapshot room = rooms.get(i);
                if (room == null || !room.isPrivateType()) {
                    continue;
                }
                if (index >= 3) {
                    break;
                }
                roomItems[index].setRoom(room);
                roomItems[index].setActionListener(roomItemListener);
                index++;
            }
        }
    }

    /**
     * The main text color goes to the header, the action labels and the bar text, while the
     * secondary color goes only to the room slots. The line color goes to all three dividers. Room
     * slots also get a fresh themed background drawable on every theme change.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        settingLayout.setBackgroundColor(theme.color(R.color.C_Sysmode_Bg));

        int titleColor = theme.color(R.color.C_SysmodeText_Main);
        int tagColor = theme.color(R.color.C_SysmodeText_Scend);

        roomNameView.setTextColor(titleColor);
        roomIdView.setTextColor(titleColor);

        roomMemberView.setTextColor(titleColor);
        titleDivider.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));

        seeAllItem.onUpdateTextColor(titleColor);
        muteItem.onUpdateTextColor(titleColor);
        destinationItem.onUpdateTextColor(titleColor);
        shareItem.onUpdateTextColor(titleColor);
        offlineItem.onUpdateTextColor(titleColor);
        addMemberItem.onUpdateTextColor(titleColor);
        settingItem.onUpdateTextColor(titleColor);
        divider.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));
        myRoomListView.setTextColor(titleColor);
        moreView.setTextColor(titleColor);
        addView.setTextColor(titleColor);
        bottomDivider.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));

        for (MapImSettingRoomItemView item : roomItems) {
            item.setTextColor(tagColor);
            item.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_map_talkie_setting_room));
        }
    }

    /**
     * Stores the new state for the next mute click and swaps the mute icon between its on and off
     * drawables.
     */
    public void onUpdateGMute(boolean isGroupMuting) {
        muted = isGroupMuting;
        int res = isGroupMuting ? R.drawable.general_icon_im_setting_mute_on : R.drawable.general_icon_im_setting_mute_off;
        muteItem.onUpdateDrawable(res);
    }

    /**
     * Wraps the id in parentheses, so "1024" becomes "(1024)"; a null or empty id keeps whatever
     * text was shown before.
     */
    public void onUpdateRoomId(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            roomIdView.setText(String.format("(%s)", roomId));
        }
    }

    /**
     * Unlike the name and id updates, an empty string is applied here and clears the text; only
     * null is ignored.
     */
    public void onUpdateRoomMember(@Nullable String roomMember) {
        if (roomMember != null) {
            roomMemberView.setText(roomMember);
        }
    }

    /**
     * Null or empty names are ignored, so the previous name stays.
     */
    public void onUpdateRoomName(String roomName) {
        if (!TextUtils.isEmpty(roomName)) {
            roomNameView.setText(roomName);
        }
    }

    /**
     * Replaces any earlier listener; null is allowed because every handler checks for it.
     */
    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks for the panel's actions; onMuteActionClick receives the mute state held before the
     * tap.
     */
    public interface OnActionListener {
        void onAddActionClick();

        void onDestinationActionClick();

        void onShareActionClick();

        void onMuteActionClick(boolean mute);

        void onOfflineActionClick();

        void onSeeAllActionClick();

        void onAddMemberActionClick();

        void onRoomSettingActionClick();

        void onMoreActionClick();

        void onRoomItemClick(IRoomSnapshot room);
    }
}
