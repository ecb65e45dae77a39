/*
 * Shows the user's rooms in a ListView, with a trailing add row, a loading and failure overlay,
 * and a long-press delete mode. Callers drive the list through onStartLoad, onLoadSuccess,
 * onLoadNull and onLoadFailure, and user actions go back out through OnActionListener. roomList
 * feeds the adapter. roomMap and vipMap hold favourite rooms under integer keys, and vipMap is
 * persisted through Accounts under SP_VIP_HashMap. Snapshots posted on the default EventBus are
 * stored at key 0. The EventBus registration lasts from initView until the view is detached.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.LoadingView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.ITalkieMainView;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomNewListView extends LinearLayout implements ITalkieMainView {
    /**
     * SpUtil key recording that the first-run overlay image has already been shown once.
     */
    public static final String ROOM_NEW_LIST_ABOVE = "roomNewListAbove";
    public static final String SP_VIP_HashMap = "vip_hashmap";
    private static final String TAG = RoomNewListView.class.getSimpleName();
    private ListView listView;
    private View placeholderView;
    private Context context;
    private RoomAdapter adapter;
    /**
     * Rows the adapter draws, in display order; every load path assigns a list, so it is never
     * null.
     */
    @NonNull private ArrayList<IRoomSnapshot> roomList = new ArrayList<>();
    /**
     * Favourite rooms by integer key; isExist searches it by room id, and EventBus events and
     * delete clicks change it.
     */
    @Nullable private HashMap<Integer, IRoomSnapshot> roomMap = new HashMap<>();
    /**
     * While true, rows show a wobbling delete icon, and a row click leaves the mode instead of
     * opening the room.
     */
    private boolean deleteMode;
    private OnActionListener actionListener;
    private LoadingView loadingView;
    private ImageView aboveImage;
    /**
     * Persisted favourite room ids, kept under the same keys as roomMap and saved back after each
     * change.
     */
    @Nullable private LinkedHashMap<Integer, String> vipMap;
    /**
     * Id of the highlighted row; null or empty highlights nothing.
     */
    private String selectedId;

    private int normalColor;
    private int highlightColor;
    public static @NonNull String specalIds="001";
    /**
     * A single animation shared by every delete icon, built the first time a row binds in delete
     * mode.
     */
    private Animation rotateAnimation;

    /**
     * Passes the loading view's retry click to the outer listener and does nothing when none is
     * set.
     */
    @NonNull private LoadingView.OnActionListener loadingActionListener = new LoadingView.OnActionListener() {
        @Override
        public void onRetryClick() {
            if (null != actionListener) {
                actionListener.onRetryClick();
            }
        }
    };

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.im_main_room_new_list_view, this);
        listView = (ListView) findViewById(R.id.lv_room_list);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        ImageView tipsIv = (ImageView) findViewById(R.id.iv_error);

        placeholderView = new RelativeLayout(this.context);
        placeholderView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // When nothing is saved, an empty map is used so that later puts and removes still have a
        // target.
        if((vipMap = Accounts.getMap(this.context, SP_VIP_HashMap))== null) {
            vipMap = new LinkedHashMap<>();
        }
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        aboveImage = (ImageView)findViewById(R.id.iv_above);
        // The overlay shows only on the first init ever: the flag is written true at once, so
        // every later view takes the else branch.
        if (!SpUtil.getBoolean(context, ROOM_NEW_LIST_ABOVE, false)){
            aboveImage.setVisibility(View.VISIBLE);
            SpUtil.put(context, ROOM_NEW_LIST_ABOVE, true);
            aboveImage.setImageResource(OrientationManager.get().isLand(context) ? R.drawable.im_room_list_blank_land_bg : R.drawable.im_room_list_blank_port_bg);
            aboveImage.setBackgroundColor(getResources().getColor(R.color.black_0_8));
            aboveImage.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    aboveImage.setVisibility(GONE);
                }
            });
        } else {
            aboveImage.setVisibility(GONE);
        }
        loadingView.setOnActionListener(loadingActionListener);

        highlightColor = context.getResources().getColor(R.color.color_high_blue);
        normalColor = context.getResources().getColor(R.color.color_text_whiteA);
    }

    public RoomNewListView(Context context) {
        super(context);
        initView(context);
    }

    public RoomNewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomNewListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void dismissAbove(){
        if (aboveImage.getVisibility() == VISIBLE){
            aboveImage.setVisibility(GONE);
        }
    }

    @Override
    public int getTitle() {
        return R.string.my_group;
    }


    /**
     * Leaves delete mode and redraws if it is active; the true result tells the back press and row
     * click handlers that the event was consumed.
     */
    public boolean isDeleteModeExit() {
        if (deleteMode) {
            deleteMode = false;
            notifyRoomList();
            return true;
        }
        return false;
    }

    /**
     * Linear scan comparing ids case-insensitively; returns the key of the first match in HashMap
     * iteration order, or -1. For example, if key 2 holds a room with id "abc", a snapshot with id
     * "ABC" returns 2.
     */
    public int isExist(@NonNull HashMap<Integer, IRoomSnapshot> roomMap, @NonNull IRoomSnapshot room) {
        for (Map.Entry<Integer, IRoomSnapshot> entry : roomMap.entrySet()) {
            if (entry.getValue().getId().equalsIgnoreCase(room.getId())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * The first call creates the adapter and attaches it, which makes the ListView draw from
     * roomList; later calls only redraw.
     */
    public void notifyRoomList() {
        if (null == adapter) {
            adapter = new RoomAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Back is consumed only while this view is visible, and then only to leave delete mode.
     */
    public boolean onBackPressed() {
        if (getVisibility() == VISIBLE) {
            return isDeleteModeExit();
        }
        return false;
    }

    /**
     * While the shared switching flag is set, it returns before calling super and keeps the
     * EventBus subscription for the view's next attachment.
     */
    @Override
    public void onDetachedFromWindow() {
        if (BaseProjectableActivity.sSwitchingView.get()) {
            return;
        }
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Gets every event type on the main thread and handles only room snapshots. A room already in
     * roomMap only shows a toast. Otherwise the room is stored at key 0 in both maps, replacing
     * any entry there, and vipMap is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object obj) {
        if (obj instanceof IRoomSnapshot) {
            IRoomSnapshot roomSnapshot = (IRoomSnapshot) obj;
            if (roomSnapshot != null){
                int count = isExist(this.roomMap, roomSnapshot);
                if (count != -1) {
                    CToast.show("已经加入...");
                } else {
                    this.roomMap.put(0, roomSnapshot);
                    if (vipMap != null){
                        vipMap.put(0, roomSnapshot.getId());
                        Accounts.saveMap(context, SP_VIP_HashMap, vipMap);
                    }
                }
            }
        }
    }

    /**
     * Removes every row whose id equals the given one (case-sensitive, unlike isExist) and then
     * redraws, even when nothing matched.
     */
    public void onLeaveRoomResp(String id) {
        if (roomList != null) {
            Iterator<IRoomSnapshot> iterator = roomList.iterator();
            while (iterator.hasNext()) {
                IRoomSnapshot next = iterator.next();
                if (next.getId().equals(id)) {
                    iterator.remove();
                }
            }
        }
        notifyRoomList();
    }

    /**
     * Replaces roomMap only when the given map is non-empty; roomList is not touched and nothing
     * redraws.
     */
    public void onLoadDefault001(@Nullable HashMap<Integer,IRoomSnapshot> map){
        if(map!= null&& map.size()!=0){
            this.roomMap = map;
        }
    }

    public void onLoadFailure() {
        loadingView.show(LoadingView.Type.LOADING_FAILURE);
    }

    /**
     * Hides the loading overlay and swaps in an empty list, so only the add row remains.
     */
    public void onLoadNull() {
        loadingView.hide();
        roomList = new ArrayList<>();
        notifyRoomList();
    }

    /**
     * Makes sure the saved scroll position is applied once, on the first non-empty load only.
     */
    private boolean initialSelectionDone = false;
    /**
     * A null roomMap keeps the current one. A null or empty roomList falls through to onLoadNull.
     * Otherwise the list is swapped in and redrawn, and only the first such load scrolls to
     * selectedIndex.
     */
    public void onLoadSuccess(@Nullable HashMap<Integer,IRoomSnapshot> roomMap, @Nullable ArrayList<IRoomSnapshot> roomList, String selectedId, int selectedIndex, boolean notifyDataChanged) {
        L.d(TAG, "-------onLoadSuccess----------" + selectedIndex);
        loadingView.hide();
        this.selectedId = selectedId;
        if(roomMap!= null){
            this.roomMap = roomMap;
        }
        if (roomList == null || roomList.size() == 0) {
            onLoadNull();
        } else {
            this.roomList = roomList;
            notifyRoomList();
            if (!initialSelectionDone) {
                listView.setSelection(selectedIndex);
                initialSelectionDone = true; // 标记已处理
            }
        }
    }

    /**
     * Clears the highlight, redrawing only when a room was actually selected.
     */
    public void onOffline() {
        if (!TextUtils.isEmpty(selectedId)) {
            selectedId = "";
            notifyRoomList();
        }
    }

    /**
     * Swaps the overlay image to match the new orientation, but only while the overlay is still
     * showing.
     */
    public void onOrientationChanged(boolean isLand) {
        if (aboveImage.getVisibility() == VISIBLE){
            aboveImage.setImageResource(isLand?R.drawable.im_room_list_blank_land_bg:R.drawable.im_room_list_blank_port_bg);
        }
    }

    /**
     * Finds the first row with the same room id, updates its online and total counts in place and
     * redraws; returns without change when no row matches or the room or its id is null.
     */
    public void onRoomMemberChanged(IRoom room) {
        if (room != null && room.getId() != null) {
            Iterator<IRoomSnapshot> iterator = roomList.iterator();
            IRoomSnapshot roomSnapshot;
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                roomSnapshot = iterator.next();
                if (roomSnapshot != null && room.getId().equals(roomSnapshot.getId())) {
                    break;
                }
            }
            roomSnapshot.setOnlineSize(room.getOnlineMember());
            roomSnapshot.setTotalSize(room.getTotalMember());
            adapter.notifyDataSetChanged();
        }
    }

    public void onStartLoad() {
        loadingView.show(LoadingView.Type.LOADING);
    }

    /**
     * For each favourite id, removes the first row whose id matches case-insensitively, so rows
     * that are already favourites drop out of the list.
     */
    public synchronized void removeRepeatRoom() {
        if (vipMap != null && roomList != null) {
            for (Map.Entry<Integer, String> entry : vipMap.entrySet()) {
                String meetingId = entry.getValue();
                for (IRoomSnapshot item : roomList){
                    if (meetingId.equalsIgnoreCase(item.getId())) {
                        // The break leaves the for-each loop at once after removing, since
                        // continuing to iterate a list just changed would throw
                        // ConcurrentModificationException.
                        roomList.remove(item);
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Caches the row's child views in the view tag, so reused rows skip findViewById.
     */
    public static class ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView deleteIcon;
        public TextView nameText;
        public TextView memberText;
        public ImageView enterIcon;
        public RoomIconView iconView;
        public TextView orderText;
        public RelativeLayout addLayout;

        private ViewHolder() {
        }
    }

    /**
     * Callbacks for user actions: the add row, opening a room, deleting, retrying a failed load
     * and showing a popup.
     */
    public interface OnActionListener {
        void onShowCreateDialog();

        void onOnlineRoom(IRoomSnapshot room, boolean created, boolean hasMic);

        void onDeleteClick(IRoomSnapshot room);

        void onRetryClick();

        void showPop();
    }

    public class CustomHolder {

    }

    /**
     * Draws one row per room in roomList, plus a final add row.
     */
    public class RoomAdapter extends BaseAdapter {

        private RoomAdapter() {
        }

        @Override
        public int getCount() {
            // The extra position is the add row: 3 rooms give a count of 4, and position 3 is the
            // add row.
            return roomList.size() + 1;
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            // The add row position has no room, so it yields null.
            return roomList.size() > position ? roomList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.view_item_im_room_list_new, parent, false);
                viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
                viewHolder.addLayout = (RelativeLayout) view.findViewById(R.id.rl_room_add);
                viewHolder.nameText = (TextView) view.findViewById(R.id.tv_room_name);
                viewHolder.memberText = (TextView) view.findViewById(R.id.tv_room_member);
                viewHolder.orderText = (TextView) view.findViewById(R.id.tv_room_order);
                viewHolder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
                viewHolder.enterIcon = (ImageView) view.findViewById(R.id.iv_enter);
                viewHolder.iconView = (RoomIconView) view.findViewById(R.id.riv_icon);
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();
            // The same inflated layout serves both kinds of row, so each bind sets both
            // visibilities again to clear whatever a reused view showed before.
            if (roomList != null && position == roomList.size()) {
                viewHolder.itemLayout.setVisibility(GONE);
                viewHolder.addLayout.setVisibility(VISIBLE);
                viewHolder.addLayout.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (null != actionListener) {
                            actionListener.onShowCreateDialog();
                        }
                    }
                });
            } else {
                viewHolder.itemLayout.setVisibility(VISIBLE);
                viewHolder.addLayout.setVisibility(GONE);
                bindItem(RoomNewListView.this, viewHolder, roomList.get(position), position);
            }
            return view;
        }
    }

    /**
     * Static, but it reaches the owner's private state (selection, delete mode, maps, listener),
     * so it must run on the list view that owns the row.
     */
    public static void bindItem(RoomNewListView owner, final ViewHolder holder, final IRoomSnapshot snapshot, final int position) {
        String id = snapshot.getId();
        holder.iconView.setIconResources(snapshot.getRoomIcon());
        boolean selected = false;
        if (!TextUtils.isEmpty(owner.selectedId) && id.equals(owner.selectedId)) {
            selected = true;
        }
        holder.nameText.setText(snapshot.getName());
        holder.nameText.setTextColor(selected ? owner.highlightColor : owner.normalColor);
        // Parentheses are stripped from the formatted size: "(3/10)" becomes "3/10" after the
        // group_member_nums prefix, and an empty result shows nullstring.
        String content = snapshot.getFormatMemberSize().replace("(","").replace(")","");
        if(TextUtils.isEmpty(content)){
            holder.memberText.setText(R.string.nullstring);
        }else{
            holder.memberText.setText(owner.getContext().getString(R.string.group_member_nums) + content);
        }
        holder.orderText.setText(String.format("群号：%s", id));
        // In delete mode each delete icon runs the shared animation; leaving the mode clears it so
        // that reused rows stop wobbling.
        if (owner.deleteMode) {
            holder.deleteIcon.setVisibility(VISIBLE);
            if(owner.rotateAnimation == null) {
                // Swings between -2 and 2 degrees around the top-left corner, which is the default
                // pivot, reversing every 100 ms and repeating without end.
                owner.rotateAnimation = new RotateAnimation(-2.0f, 2.0f);
                owner.rotateAnimation.setDuration(100L);
                owner.rotateAnimation.setRepeatCount(Animation.INFINITE);
                owner.rotateAnimation.setRepeatMode(Animation.REVERSE);
            }
            holder.deleteIcon.startAnimation(owner.rotateAnimation);
            holder.enterIcon.setVisibility(GONE);
        } else {
            holder.deleteIcon.setVisibility(GONE);
            holder.deleteIcon.clearAnimation();
            holder.enterIcon.setVisibility(VISIBLE);
        }
        holder.enterIcon.setVisibility(VISIBLE);
        // In delete mode a click only leaves the mode; otherwise it asks the listener to open the
        // room.
        holder.itemLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(!owner.isDeleteModeExit()) {
                    if (null != owner.actionListener) {
                        owner.actionListener.onOnlineRoom(snapshot, false,  false);
                    }
                }
            }
        });

        // A long press enters delete mode and redraws every row; returning true keeps the click
        // from also firing.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!owner.deleteMode) {
                    owner.deleteMode = true;
                    owner.notifyRoomList();
                }
                return true;
            }
        });

        holder.deleteIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The favourite entry is removed from both maps by the same key, and vipMap is
                // saved. A room not found in roomMap skips that step, but onDeleteClick is still
                // called.
                if (owner.actionListener != null && owner.roomMap != null) {
                    int count = owner.isExist(owner.roomMap, snapshot);
                    if (count != -1) {
                        //001 群不从收藏中删除
                        if(!"001".equals(snapshot.getId())){
                            owner.roomMap.remove(count);
                            if (owner.vipMap != null){
                                owner.vipMap.remove(count);
                                Accounts.saveMap(owner.context,SP_VIP_HashMap,owner.vipMap);
                            }
                        }
                    }
                    owner.actionListener.onDeleteClick(snapshot);
                }
            }
        });
        // Runs last, so the theme colours replace the text colours set earlier in this method.
        owner.applyTheme(holder, selected);
    }

    /**
     * A selected row uses the theme's focus colour for all three texts; other rows use main for
     * the name and secondary for the member count and order text.
     */
    private void applyTheme(ViewHolder holder, boolean selected) {
        Theme theme = ThemeManager.get().getPhoneTheme();
        if (selected) {
            holder.nameText.setTextColor(theme.color(net.fennora.sytaren.speech.R.color.C_Text_Focus));
            holder.memberText.setTextColor(theme.color(net.fennora.sytaren.speech.R.color.C_Text_Focus));
            holder.orderText.setTextColor(theme.color(net.fennora.sytaren.speech.R.color.C_Text_Focus));
        } else {
            holder.nameText.setTextColor(theme.color(net.fennora.sytaren.speech.R.color.C_Text_Main));
            holder.memberText.setTextColor(theme.color(net.fennora.sytaren.speech.R.color.C_Text_Scend));
            holder.orderText.setTextColor(theme.color(net.fennora.sytaren.speech.R.color.C_Text_Scend));
        }
        holder.itemLayout.setBackground(getContext().getResources().getDrawable(R.drawable.theme_c_cardlist_bg_selector));
    }
}
