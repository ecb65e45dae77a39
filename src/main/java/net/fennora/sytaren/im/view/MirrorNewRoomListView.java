/*
 * Shows the user's chat rooms in a ListView that ends with an extra "add room" row, built from the
 * roomSnapshots list and drawn by the inner RoomAdapter with the static bindItem helper. Work
 * starts in lazyInitView, which wires the views and asks the presenter for the first page;
 * onStartLoad, onLoadSuccess, onLoadFailure and onLoadNull then switch between the list, the
 * loading dialog and the empty view. The editMode flag is state shared by the adapter, the touch
 * handlers and the back key: while it is set, rows show a wobbling delete icon and the next tap
 * only clears the flag. User intents go out through OnActionListener, and theme changes simply
 * redraw the rows.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.mirror.presenter.ImMirrorRoomListPresenter;
import net.fennora.sytaren.music.widget.CppRelativeLayout;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.AbsListViewScrollDetector;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.MirrorCommonEmptyView;

import org.jetbrains.annotations.NotNull;

public class MirrorNewRoomListView extends ImTabView implements CppRelativeLayout.EditRecoverView,
        OnThemeChangedListener {
    private View placeholderView;
    public static final String TAG = "MirrorNewRoomListView";
    /**
     * While true, each bound row shows a wobbling delete icon, and a tap on a row, on empty list
     * space or on this view, or a back press, clears the flag instead of doing its usual action.
     */
    private boolean editMode;
    /**
     * Created by the first notifyRoomList call and null until then; onRoomMemberChanged and
     * isDeleteModeExit use it without a null check, so they rely on that call having happened.
     */
    private RoomAdapter adapter;

    /**
     * Id of the room the user is in; its row gets the highlighted name colour. Null or empty means
     * no row is highlighted.
     */
    private String currentRoomId;

    /**
     * One instance shared by every delete icon, created lazily in bindItem so all icons swing in
     * step; onDestroy cancels and drops it.
     */
    private Animation rotateAnimation;
    private ImMirrorRoomListPresenter presenter;

    @NonNull
    private List<IRoomSnapshot> roomSnapshots = new ArrayList<>();
    private Context context;
    private OnActionListener actionListener;
    private ListView listView;
    private MirrorCommonEmptyView emptyView;

    /**
     * Must run before lazyInitView, or the first page load there is skipped.
     */
    public void initPresenter(ImMirrorRoomListPresenter presenter) {
        this.presenter = presenter;
    }

    private void initContext(final Context context) {
        this.context = context;
    }

    public MirrorNewRoomListView(Context context) {
        super(context);
        initContext(context);
    }

    public MirrorNewRoomListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public MirrorNewRoomListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mirror_room_list;
    }

    /**
     * Looks up the child views, installs the handlers that leave edit mode, and starts the first
     * load when a presenter is set.
     */
    @Override
    public void lazyInitView() {
        listView = (ListView) findViewById(R.id.lv_room_list);
        emptyView = (MirrorCommonEmptyView) findViewById(R.id.loading_view);
        placeholderView = new RelativeLayout(context);
        placeholderView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // A tap on this view outside the list leaves edit mode and redraws the rows so the delete
        // icons disappear.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (editMode) {
                    editMode = false;
                    notifyRoomList();
                }
            }
        });
        emptyView.setClickListener(retryListener);
        listView.setOnTouchListener(new OnTouchListener() {
            private boolean wasTouchReleased = true;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                echoFlag(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        editMode) {
                    // pointToPosition gives INVALID_POSITION when the press lands on no row, for
                    // example below the last one; only such a press leaves edit mode here.
                    int position = ((ListView) v).pointToPosition((int) event.getX(), (int) event.getY());
                    if (position == AdapterView.INVALID_POSITION) {
                        editMode = false;
                        notifyRoomList();
                    }
                }
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    if (wasTouchReleased) {
                        wasTouchReleased = false;
                        return false;
                    }
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    wasTouchReleased = true;
                }
                // Returning false in every case lets the ListView still scroll and deliver row
                // clicks.
                return false;
            }
        });
        // The scroll hooks are empty apart from logging scroll state changes.
        listView.setOnScrollListener(new AbsListViewScrollDetector(listView) {
            @Override
            public void onScrollY(int scrollY) {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                L.d(AbsListViewScrollDetector.TAG, "onScrollStateChanged-->scrollState:" + scrollState);
            }

            @Override
            public void onLastItemVisible() {

            }
        });
        context.getResources().getColor(R.color.color_high_blue);
        context.getResources().getColor(R.color.color_text_whiteA);
        if (presenter != null) {
            presenter.loadPageData();
        }
    }

    /**
     * Does nothing until both the presenter and the adapter exist. If the dispatcher reports no
     * current room, the previous currentRoomId stays, and the list is still re-sorted in place by
     * the presenter.
     */
    public void changeRoom() {
        if (presenter != null && adapter != null) {
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            if (currentRoom != null) {
                currentRoomId = currentRoom.getId();
            }
            presenter.sortIRoomSnapshot(roomSnapshots);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Retry tap on the no-network empty view; it is forwarded to the action listener, which
     * decides how to reload.
     */
    @NonNull
    private MirrorCommonEmptyView.NoNetWorkListener retryListener = new MirrorCommonEmptyView.NoNetWorkListener() {
        @Override
        public void clickCallBack() {
            if (actionListener != null) {
                actionListener.onRetryClick();
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        return isDeleteModeExit();
    }

    /**
     * Returns true when it used the event to leave edit mode, so the back key and row taps stop
     * there; returns false when not in edit mode.
     */
    public boolean isDeleteModeExit() {
        if (editMode) {
            editMode = false;
            notifyRoomList();
            adapter.getCount();
            return true;
        }
        return false;
    }

    /**
     * Redraws only when a room was highlighted, so repeated offline calls cost nothing.
     */
    public void onOffline() {
        if (!TextUtils.isEmpty(currentRoomId)) {
            currentRoomId = "";
            notifyRoomList();
        }
    }

    /**
     * Updates the online and total counts of the first snapshot whose id matches the room and
     * redraws once; unknown ids and a null room or id are ignored.
     */
    public void onRoomMemberChanged(IRoom room) {
        if (room != null && room.getId() != null) {
            for (IRoomSnapshot roomSnapshot : roomSnapshots) {
                if (roomSnapshot == null) continue;
                if (room.getId().equals(roomSnapshot.getId())) {
                    roomSnapshot.setOnlineSize(room.getOnlineMember());
                    roomSnapshot.setTotalSize(room.getTotalMember());
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Linear search over the map values for an id equal to the room's id ignoring case, returning
     * that entry's key, or -1 when none matches. Every value and its id must be non-null.
     */
    public int isExist(@NonNull HashMap<Integer, IRoomSnapshot> map, @NonNull IRoomSnapshot room) {
        Set<Map.Entry<Integer, IRoomSnapshot>> entries = map.entrySet();
        for (Map.Entry<Integer, IRoomSnapshot> entry : entries) {
            IRoomSnapshot r = entry.getValue();
            if (r.getId().equalsIgnoreCase(room.getId())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    @Override
    public void onViewVisible() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onViewInvisible() {
        setVisibility(GONE);
    }

    /**
     * Stops the shared delete-icon animation and drops it, so a later edit mode builds a fresh
     * one.
     */
    @Override
    public void onDestroy() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        BaseProjectableActivity.sSwitchingView.get();
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Callbacks for row taps, delete-icon taps, the add row and the retry button; all are
     * optional, as each call site checks for null.
     */
    public interface OnActionListener {
        void onOnlineRoom(IRoomSnapshot room);

        void onDeleteClick(IRoomSnapshot room);

        void onShowCreateDialog();

        void onRetryClick();
    }

    /**
     * Child views of one row, stored as the row view's tag so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameView;
        public TextView memberView;
        public TextView orderView;
        public ImageView deleteIcon;
        public ImageView enterIcon;
        public RoomIconView iconView;
        public TextView groupAddText;
        public ImageView groupAddIcon;
        public RelativeLayout addLayout;

        private ViewHolder() {}
    }

    /**
     * The first call attaches a new adapter, which by itself draws the list; later calls only
     * notify it of changes.
     */
    public void notifyRoomList() {
        if (adapter == null) {
            adapter = new RoomAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The position is used only on the first non-empty load to scroll the list there; later loads
     * keep the user's scroll. For example, loading 5 rooms with position 3 first shows the list
     * starting at the fourth room.
     */
    public void onLoadSuccess(@Nullable List<IRoomSnapshot> roomSnapshotList, String currentRoomId, int position) {
        L.d(TAG, "-------onLoadSuccess----------" + position);
        MirrorLoadingUtils.dismiss();
        emptyView.setVisible(View.GONE);
        listView.setVisibility(VISIBLE);
        this.currentRoomId = currentRoomId;
        if (roomSnapshotList == null || roomSnapshotList.size() == 0) {
            onLoadNull();
        } else {
            // Copies the rooms into this view's own list, so later removals here do not change the
            // caller's list.
            roomSnapshots.clear();
            roomSnapshots.addAll(roomSnapshotList);
            notifyRoomList();
            //第一次加载ListView将选中项设置正确
            if (!initialScrollDone) {
                listView.setSelection(position);
                initialScrollDone = true;
            }
        }
    }

    /**
     * Set after the first scroll in onLoadSuccess and never cleared, so the scroll happens once
     * per view.
     */
    private boolean initialScrollDone = false;

    /**
     * Hides the list and shows the no-network content, whose retry tap reaches retryListener.
     */
    public void onLoadFailure() {
        MirrorLoadingUtils.dismiss();
        listView.setVisibility(View.GONE);
        emptyView.switchNoNetworkContent();
    }

    public void onStartLoad() {
        MirrorLoadingUtils.show(getContext());
    }

    /**
     * Empties the rows, so the adapter reports zero rows and even the add row disappears, then
     * shows the "no group" content in the empty view.
     */
    public void onLoadNull() {
        MirrorLoadingUtils.dismiss();
        roomSnapshots = new ArrayList<>();
        notifyRoomList();
        listView.setVisibility(View.GONE);
        emptyView.setContent(R.string.not_add_group, 3);
    }

    /**
     * Removes every snapshot with this id, not only the first; each snapshot and its id must be
     * non-null. When the last room goes, the "no group" content is set, though the list's
     * visibility is left unchanged.
     */
    public void onLeaveRoomResp(String roomId) {
        if (roomSnapshots != null) {
            Iterator<IRoomSnapshot> iterator = roomSnapshots.iterator();
            while (iterator.hasNext()) {
                IRoomSnapshot r = iterator.next();
                if (r.getId().equals(roomId))
                    iterator.remove();
            }
            notifyRoomList();
        }
        if (roomSnapshots.size() == 0) {
            emptyView.setContent(R.string.not_add_group, 3);
        }
    }

    private boolean echoFlag(boolean flag) {
        return flag;
    }

    /**
     * isEditState and recoverNormal let the enclosing layout ask whether edit mode is on and
     * switch it off from outside.
     */
    @Override
    public boolean isEditState() {
        return editMode;
    }

    @Override
    public void recoverNormal() {
        editMode = false;
        notifyRoomList();
    }

    /**
     * Fills the rect with the list's visible bounds in screen coordinates.
     */
    @Override
    public void getDisplayRect(@NotNull Rect rect) {
        listView.getGlobalVisibleRect(rect);
    }

    /**
     * Rows take their colours and backgrounds from the theme in getView, so a redraw is enough to
     * apply a new theme.
     */
    @Override
    public void onThemeChanged(Theme theme) {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public class RoomAdapter extends BaseAdapter {
        private RoomAdapter() {}

        @Override
        public int getCount() {
            // One row per room plus the add row. With 3 rooms this gives 4 rows, positions 0 to 2
            // for the rooms and 3 for the add row; with no rooms it gives 0, so the add row is
            // hidden too.
            return roomSnapshots != null && !roomSnapshots.isEmpty() ? (roomSnapshots.size() + 1) : 0;
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            // Returns null for the add row's position, which is past the end of the list.
            if (roomSnapshots.size() > position) {
                return roomSnapshots.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final View view;
            if (convertView == null) {
                holder = new ViewHolder();
                // The row layout is chosen by the current orientation.
                view = LayoutInflater.from(MirrorNewRoomListView.this.context).inflate(OrientationManager.get().isPort(getContext()) ?
                        R.layout.view_mirror_item_im_room_list_prot : R.layout.view_mirror_item_im_room_list_land, parent, false);

                holder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
                holder.addLayout = (RelativeLayout) view.findViewById(R.id.rl_room_add);
                holder.nameView = (TextView) view.findViewById(R.id.tv_room_name);
                holder.memberView = (TextView) view.findViewById(R.id.tv_room_member);
                holder.orderView = (TextView) view.findViewById(R.id.tv_room_order);
                holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
                holder.enterIcon = (ImageView) view.findViewById(R.id.iv_enter);
                holder.iconView = (RoomIconView) view.findViewById(R.id.riv_icon);
                holder.groupAddText = (TextView) view.findViewById(R.id.tv_group_add);
                holder.groupAddIcon = (ImageView) view.findViewById(R.id.iv_group_add);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            Theme theme = ThemeManager.get().getTheme();
            // The position just past the last room is the add row: it hides the room layout and
            // returns before any room data is bound.
            if (roomSnapshots != null && position == roomSnapshots.size()) {
                holder.itemLayout.setVisibility(View.GONE);
                holder.addLayout.setVisibility(VISIBLE);
                // The listener is set again on every bind because a recycled view may have been
                // bound elsewhere.
                holder.addLayout.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (actionListener != null) {
                            actionListener.onShowCreateDialog();
                        }
                    }
                });
                if (null != theme) {
                    holder.addLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
                    holder.groupAddIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_talk_list_ic_add));
                    holder.groupAddText.setTextColor(theme.color(R.color.c_t12));
                }
                return view;
            }
            // Both visibilities are reset because a recycled view may previously have been the add
            // row.
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);
            final IRoomSnapshot roomSnapshot = roomSnapshots.get(position);
            if (roomSnapshot != null && roomSnapshot.getId() != null) {
                final String roomId = roomSnapshot.getId();
                // True only for the room the user is in; an empty currentRoomId never matches.
                boolean flag = !TextUtils.isEmpty(currentRoomId) && roomId.equals(currentRoomId);
                bindItem(MirrorNewRoomListView.this, holder, roomSnapshot, flag);
                if (null != theme) {
                    holder.iconView.setmBackgroundColor(theme.color(R.color.c_n));
                    holder.itemLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
                    holder.nameView.setTextColor(theme.color(flag ? R.color.c_t17 : R.color.c_t12));
                    holder.orderView.setTextColor(theme.color(R.color.c_t13));
                    holder.memberView.setTextColor(theme.color(R.color.c_t13));
                }
            }
            return view;
        }
    }

    /**
     * Static, so it gets the list view passed in and reads editMode, rotateAnimation and
     * actionListener through it at bind or click time.
     */
    private static void bindItem(MirrorNewRoomListView view, ViewHolder holder, final IRoomSnapshot room, boolean isCurrentId) {
        holder.iconView.setIconResources(room.getRoomIcon());
        holder.nameView.setText(room.getName());
        String format = room.getFormatMemberSize();
        // Parentheses are stripped before the member label is added, so "(3/10)" becomes "3/10";
        // an empty result shows the empty-string resource instead.
        format = format.replace("(", "").replace(")", "");
        if (TextUtils.isEmpty(format)) {
            holder.memberView.setText(R.string.nullstring);
        } else {
            holder.memberView.setText(view.getContext().getString(R.string.group_member_num) + format);
        }
        // Shows the room id with a fixed label.
        holder.orderView.setText(String.format("群号：%s", room.getId()));
        if (view.editMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            if (view.rotateAnimation == null) {
                // Swings from -2 to 2 degrees around the icon's top-left corner, 100 ms per swing;
                // a repeat count of -1 repeats forever and REVERSE swings it back each time.
                view.rotateAnimation = new RotateAnimation(-2, 2);
                view.rotateAnimation.setDuration(100);
                view.rotateAnimation.setRepeatCount(-1);
                view.rotateAnimation.setRepeatMode(Animation.REVERSE);
            }
            holder.deleteIcon.startAnimation(view.rotateAnimation);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            // Stops the wobble on a recycled row that was animated during edit mode.
            holder.deleteIcon.clearAnimation();
        }
        holder.enterIcon.setVisibility(View.GONE);
        holder.enterIcon.setVisibility(View.GONE);
        holder.itemLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // In edit mode the first tap only leaves edit mode; the room is opened only on a
                // later tap.
                if (view.isDeleteModeExit()) {
                    return;
                }
                if (view.actionListener != null) {
                    view.actionListener.onOnlineRoom(room);
                }
            }
        });
        // The delete tap goes straight to the listener, and the edit mode is left as it is.
        holder.deleteIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (view.actionListener != null) {
                    view.actionListener.onDeleteClick(room);
                }
            }
        });
    }
}
