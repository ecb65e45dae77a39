/*
 * Shows a list of rooms whose members can be picked for an invite, plus a separate panel of search
 * results, and tracks which members are selected. The host drives it through the public on*
 * methods: loading states, the room list, each room's member list and search results. It gets
 * events back through OnActionListener: search requests, retries, requests to load a room's
 * members, and whether any member is selected. The host must call onLoadFennoraMembersSuccess
 * before any room row can be shown or tapped. Both adapters and all click listeners read the
 * shared fields fennoraMembers, searchMembers and searchKeyword. The context must be an Activity,
 * and onViewDestroy should be called when the view is done.
 */
package net.fennora.sytaren.im.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.LoadingView;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;

public class FennoraGroupMemberView extends FrameLayout {

    /**
     * Called by every constructor. It inflates the layout into this FrameLayout, finds the
     * children and attaches the listener fields. Those fields are initialised when the instance is
     * created, after super() returns, so they are already non-null here. A non-Activity context
     * fails with a ClassCastException in addOnSoftKeyBoardVisibleListener.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_fennora_group_member, this);
        searchEdit = findViewById(R.id.et_search);
        enterButton = findViewById(R.id.tv_enter);
        groupMembersList = findViewById(R.id.group_members);
        // Removes the list's own separators; group rows draw their own divider through
        // GroupViewHolder.divideView.
        groupMembersList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        searchParent = findViewById(R.id.rl_search_parent);
        searchMembersList = findViewById(R.id.search_members);
        searchNullLayout = findViewById(R.id.rl_search_null);
        loadingView = findViewById(R.id.loading_view);
        enterButton.setOnClickListener(searchClickListener);
        searchEdit.setOnEditorActionListener(editorActionListener);
        groupMembersList.setOnGroupClickListener(groupClickListener);
        groupMembersList.setOnChildClickListener(childClickListener);
        searchMembersList.setOnItemClickListener(searchItemClickListener);
        loadingView.setOnActionListener(loadingActionListener);
        addOnSoftKeyBoardVisibleListener();
    }

    /**
     * Row holder shared by search rows and expandable child rows, which inflate the same layout;
     * it is cached in the row view's tag so recycled rows skip findViewById.
     */
    public static class SearchViewHolder {
        public ImageView checkedIcon;
        public ImageView iconView;
        public TextView nameText;
    }

    public void hideSoftKeyBoard() {
    }

    /**
     * Header-row holder; the private constructor means only this class creates it, inside
     * getGroupView.
     */
    public static class GroupViewHolder {
        public ImageView indicatorIcon;
        public TextView roomNameText;
        public TextView roomIdText;
        public TextView roomCountText;
        public View divideView;

        private GroupViewHolder() {
        }
    }

    /**
     * Callbacks to the host. onSearchUser receives the trimmed keyword, which may be empty.
     * onLoadFennoraMembers receives the id of a tapped room that has no members yet.
     * onInviteEnterEnabled is sent after every selection toggle.
     */
    public interface OnActionListener {
        void onInviteEnterEnabled(boolean enable);

        void onSearchUser(String keywords);

        void onRetryClick();

        void onLoadFennoraMembers(String roomId);
    }

    /**
     * Trimmed text from the last search action; SearchMemberAdapter uses it to highlight matching
     * parts of names.
     */
    private String searchKeyword;

    /**
     * Keeps the decor view in a field so the listener can be removed later from the same view tree
     * observer.
     */
    public void addOnSoftKeyBoardVisibleListener() {
        decorView = ((Activity) context).getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Returns quietly when decorView is null, that is, when no listener was ever added.
     */
    public void removeOnSoftKeyBoardVisibleListener() {
        if (decorView == null) {
            return;
        }
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Static, with the view passed in. Returns without reporting when no listener is set. The
     * search results are scanned first and the rooms only if no search row was selected. Example:
     * no search row selected and one member selected in the second room gives true; both lists
     * null gives false.
     */
    public static void updateInviteEnabled(FennoraGroupMemberView instance) {
        if (instance.actionListener == null) {
            return;
        }
        boolean enable = false;
        if (instance.searchMembers != null) {
            for (IUser member : instance.searchMembers) {
                if (member.isSelect()) {
                    enable = true;
                    break;
                }
            }
        }
        // Like the adapter, this loop treats a null getAllMember() as a room with no members yet
        // and skips it.
        List<IRoom> rooms = instance.fennoraMembers;
        if (rooms != null && !enable) {
            for (IRoom room : rooms) {
                List<IUser> members = room.getAllMember();
                if (members == null) {
                    continue;
                }
                for (IUser member : members) {
                    if (member.isSelect()) {
                        enable = true;
                        break;
                    }
                }
            }
        }
        // Reported even when false, so the host can disable its invite button once the last
        // selection is cleared.
        instance.actionListener.onInviteEnterEnabled(enable);
    }

    @Nullable
    private LoadingView.OnActionListener loadingActionListener = new LoadingView.OnActionListener() {
        @Override
        public void onRetryClick() {
            if (actionListener != null) {
                actionListener.onRetryClick();
            }
        }
    };

    /**
     * The rooms given to onLoadFennoraMembersSuccess, null until then; group and child positions
     * index straight into it.
     */
    private List<IRoom> fennoraMembers;
    /**
     * Created by the first onSearchUserResp and then reused; each response clears and refills the
     * same list.
     */
    private List<IUser> searchMembers;

    private Context context;
    private OnActionListener actionListener;
    private SearchMemberAdapter searchMemberAdapter;
    private FennoraMemberAdapter fennoraMemberAdapter;
    private EditText searchEdit;
    private TextView enterButton;
    private ExpandableListView groupMembersList;
    private RelativeLayout searchParent;
    private ListView searchMembersList;
    private RelativeLayout searchNullLayout;
    private LoadingView loadingView;
    /**
     * The Activity window's decor view; it is measured on each global layout pass.
     */
    private View decorView;

    /**
     * Groups are the rooms in fennoraMembers and children are each room's getAllMember() list. Ids
     * are just positions and hasStableIds is false, so the list does not track items across data
     * changes.
     */
    public class FennoraMemberAdapter extends BaseExpandableListAdapter {

        private FennoraMemberAdapter() {
        }

        @Override
        public int getGroupCount() {
            return fennoraMembers.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null room or a null member list counts as zero children, so a room can be listed
            // before its members are loaded.
            IRoom room = fennoraMembers.get(groupPosition);
            if (room != null) {
                List<IUser> members = room.getAllMember();
                return members != null ? members.size() : 0;
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return fennoraMembers.get(groupPosition);
        }

        @Nullable
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null rather than throwing when the room or its member list is missing.
            IRoom room = fennoraMembers.get(groupPosition);
            if (room != null) {
                List<IUser> members = room.getAllMember();
                return members != null ? members.get(childPosition) : null;
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Nullable
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, @Nullable View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.view_item_fennora_member_group, parent, false);
                groupViewHolder.indicatorIcon = convertView.findViewById(R.id.iv_indicator);
                groupViewHolder.roomNameText = convertView.findViewById(R.id.tv_room_name);
                groupViewHolder.roomIdText = convertView.findViewById(R.id.tv_room_id);
                groupViewHolder.roomCountText = convertView.findViewById(R.id.tv_room_count);
                groupViewHolder.divideView = convertView.findViewById(R.id.view_divide);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            IRoom room = fennoraMembers.get(groupPosition);
            String roomName = room.getName();
            String roomId = room.getId();
            // Falls back to the room id when the name is empty. For example, name "" and id "r1"
            // show "r1" as the title and "(r1)" beside it.
            groupViewHolder.roomNameText.setText(TextUtils.isEmpty(roomName) ? roomId : roomName);
            groupViewHolder.roomIdText.setText(String.format("(%s)", roomId));
            groupViewHolder.indicatorIcon.setImageResource(isExpanded ? R.drawable.list_item_icon_up : R.drawable.list_item_icon_right);
            // Private rooms show their total member count; other rooms show their online count.
            groupViewHolder.roomCountText.setText(String.format("%s人", room.isPrivateType() ? room.getTotalMember() : room.getOnlineMember()));
            View divideView = groupViewHolder.divideView;
            // The divider is hidden while the group is expanded and shown again when it is
            // collapsed.
            if (isExpanded) {
                divideView.setVisibility(GONE);
            } else {
                divideView.setVisibility(VISIBLE);
            }
            return convertView;
        }

        @Nullable
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, @Nullable View convertView, ViewGroup parent) {
            SearchViewHolder searchViewHolder;
            if (convertView == null) {
                searchViewHolder = new SearchViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.view_item_fennora_search_member_new, parent, false);
                searchViewHolder.checkedIcon = convertView.findViewById(R.id.iv_checked);
                searchViewHolder.iconView = convertView.findViewById(R.id.iv_icon);
                searchViewHolder.nameText = convertView.findViewById(R.id.tv_name);
                convertView.setTag(searchViewHolder);
            } else {
                searchViewHolder = (SearchViewHolder) convertView.getTag();
            }
            IRoom room = fennoraMembers.get(groupPosition);
            List<IUser> members = room.getAllMember();
            IUser member = members.get(childPosition);
            MapUtil.glideDisplayCircleIcon(context, member.getAvatar(), searchViewHolder.iconView, member.isOnline());
            String name = member.getDisplayName();
            // An empty display name is replaced by a resource string followed by the member's id.
            searchViewHolder.nameText.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.car_friends) + member.getId() : name);
            if (member.getBeInvitedStatus() != null) {
                // Invitable members show a checked or empty box from isSelect(). Members already
                // in the room, or the user themselves, show a checked disabled box. A member whose
                // setting is closed shows an empty disabled box.
                switch (member.getBeInvitedStatus()) {
                    case STATUS_CAN_INVITE:
                        searchViewHolder.checkedIcon.setImageResource(member.isSelect() ? R.drawable.checkbox_checked : R.drawable.checkbox_normal);
                        break;
                    case STATUS_IN_ROOM:
                    case STATUS_SELF:
                        searchViewHolder.checkedIcon.setImageResource(R.drawable.checkbox_checked_unusable);
                        break;
                    case STATUS_SETTING_CLOSE:
                        searchViewHolder.checkedIcon.setImageResource(R.drawable.checkbox_unusable);
                        break;
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Flat list of search results, backed by searchMembers and indexed by position.
     */
    public class SearchMemberAdapter extends BaseAdapter {

        private SearchMemberAdapter() {
        }

        @Override
        public int getCount() {
            return searchMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return searchMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            SearchViewHolder searchViewHolder;
            if (null == convertView) {
                searchViewHolder = new SearchViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.view_item_fennora_search_member_new, parent, false);
                searchViewHolder.checkedIcon = convertView.findViewById(R.id.iv_checked);
                searchViewHolder.iconView = convertView.findViewById(R.id.iv_icon);
                searchViewHolder.nameText = convertView.findViewById(R.id.tv_name);
                convertView.setTag(searchViewHolder);
            } else {
                searchViewHolder = (SearchViewHolder) convertView.getTag();
            }
            IUser searchMember = searchMembers.get(position);
            MapUtil.glideDisplayCircleIcon(context, searchMember.getAvatar(), searchViewHolder.iconView, searchMember.isOnline());
            L.d("FennoraGroupMemberView", "-----------------" + searchMember.getName() + "-----------" + searchMember.isSelect());
            // Highlights searchKeyword inside the name; when GeneralUtil returns null, the plain
            // name is shown instead.
            CharSequence heightLightText = GeneralUtil.getHeightLightText(searchKeyword, searchMember.getName(), Color.parseColor("#0CA2EF"));
            searchViewHolder.nameText.setText(heightLightText != null ? heightLightText : searchMember.getName());
            if (searchMember.getBeInvitedStatus() != null) {
                switch (searchMember.getBeInvitedStatus()) {
                    case STATUS_CAN_INVITE:
                        searchViewHolder.checkedIcon.setImageResource(searchMember.isSelect() ? R.drawable.checkbox_checked : R.drawable.checkbox_normal);
                        break;
                    case STATUS_IN_ROOM:
                    case STATUS_SELF:
                        searchViewHolder.checkedIcon.setImageResource(R.drawable.checkbox_checked_unusable);
                        break;
                    case STATUS_SETTING_CLOSE:
                        searchViewHolder.checkedIcon.setImageResource(R.drawable.checkbox_unusable);
                        break;
                }
            }
            return convertView;
        }
    }

    /**
     * All three constructors call init, so the view works both when built in code and when
     * inflated from XML.
     */
    public FennoraGroupMemberView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FennoraGroupMemberView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FennoraGroupMemberView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<IRoom> getFennoraMembers() {
        return fennoraMembers;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until the first search response.
     */
    public List<IUser> getSearchMembers() {
        return searchMembers;
    }

    /**
     * 好友列表更新通知
     */
    public void notifyFennoraMembers() {
        // The first call creates the adapter and attaches it; later calls only refresh it.
        // fennoraMembers must already be non-null, since getGroupCount() reads its size directly.
        if (fennoraMemberAdapter == null) {
            fennoraMemberAdapter = new FennoraMemberAdapter();
            groupMembersList.setAdapter(fennoraMemberAdapter);
        } else {
            fennoraMemberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询到人列表更新通知
     */
    public void notifySearchMembers() {
        // Same pattern as notifyFennoraMembers; searchMembers must be non-null before the first
        // call.
        if (searchMemberAdapter == null) {
            searchMemberAdapter = new SearchMemberAdapter();
            searchMembersList.setAdapter(searchMemberAdapter);
        } else {
            searchMemberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 邀请用户列表响应，更新对应房间的成员
     * @param room 房间
     */
    public void onInviteUserList(@Nullable IRoom room) {
        SytarenDialogUtil.dismiss();
        L.d("FennoraGroupMemberView", "--------onInviteUserList----------");
        if (fennoraMembers == null || room == null) {
            return;
        }
        for (IRoom fennoraMember : fennoraMembers) {
            if (fennoraMember.getId().equals(room.getId())) {
                fennoraMember.setOnlines(room.onlines());
                fennoraMember.setOfflines(room.offlines());
                break;
            }
        }
        notifyFennoraMembers();
    }

    /**
     * 加载好友列表失败
     */
    public void onLoadFennoraMembersFailure() {
        // The failure state shows a retry action, which reaches the host as onRetryClick.
        loadingView.show(LoadingView.Type.LOADING_FAILURE);
    }

    /**
     * 加载好友列表为空
     */
    public void onLoadFennoraMembersNull() {
        loadingView.setLoadingNullHintMessage(R.string.no_has_invite_fennora_members);
        loadingView.show(LoadingView.Type.LOADING_NULL);
    }

    /**
     * 加载好友列表成功
     */
    public void onLoadFennoraMembersSuccess(@NonNull List<IRoom> rooms) {
        // Leaves the search panel, if it was open, and shows the room list again.
        L.d("FennoraGroupMemberView", "---------onLoadFennoraMembersSuccess-------" + rooms.size());
        loadingView.hide();
        searchParent.setVisibility(GONE);
        groupMembersList.setVisibility(VISIBLE);
        // Stores the caller's list itself, so later changes to that list show up on the next
        // notifyFennoraMembers().
        this.fennoraMembers = rooms;
        notifyFennoraMembers();
    }

    /**
     * 查找人响应
     * @param users 用户
     */
    public void onSearchUserResp(@Nullable List<IUser> users) {
        loadingView.hide();
        if (searchMembers == null) {
            searchMembers = new ArrayList<>();
        }
        searchMembers.clear();
        if (users != null && !users.isEmpty()) {
            for (IUser searchMember : users) {
                if (!TextUtils.isEmpty(searchMember.getName())) {
                    searchMembers.add(searchMember);
                }
            }
            // The adapter is only notified here; the empty branch hides the list, so stale rows
            // are never visible.
            notifySearchMembers();
            searchNullLayout.setVisibility(GONE);
            searchMembersList.setVisibility(VISIBLE);
        } else {
            searchMembersList.setVisibility(GONE);
            searchNullLayout.setVisibility(VISIBLE);
        }
        // In both branches the search panel replaces the room list until a later room load brings
        // the list back.
        groupMembersList.setVisibility(GONE);
        searchParent.setVisibility(VISIBLE);
        hideSoftKeyBoard();
    }

    public void onStartLoadingFennoraMembers() {
        // Shows the spinner; one of the load result methods is expected to replace it.
        loadingView.show(LoadingView.Type.LOADING);
    }

    /**
     * Removes the layout listener from the decor view's observer when the host tears the view
     * down.
     */
    public void onViewDestroy() {
        hideSoftKeyBoard();
        removeOnSoftKeyBoardVisibleListener();
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    private OnSingleClickListener searchClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            searchKeyword = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(searchKeyword)) {
                groupMembersList.setVisibility(GONE);
                loadingView.show(LoadingView.Type.LOADING);
            }
            if (actionListener != null) {
                actionListener.onSearchUser(searchKeyword);
            }
        }
    };

    @NonNull
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, @Nullable KeyEvent event) {
            // Accepts the IME send action or a hardware Enter key-down and consumes it by
            // returning true; other actions and the Enter key-up return false.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchKeyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKeyword)) {
                    groupMembersList.setVisibility(GONE);
                    loadingView.show(LoadingView.Type.LOADING);
                }
                if (actionListener != null) {
                    actionListener.onSearchUser(searchKeyword);
                }
                return true;
            }
            return false;
        }
    };

    @NonNull
    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            IRoom room = fennoraMembers.get(groupPosition);
            List<IUser> members = room.getAllMember();
            if (members == null || members.isEmpty()) {
                if (actionListener != null) {
                    actionListener.onLoadFennoraMembers(room.getId());
                }
                SytarenDialogUtil.show();
            }
            return false;
        }
    };

    @Nullable
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            List<IUser> members = fennoraMembers.get(groupPosition).getAllMember();
            if (members == null || members.isEmpty()) {
                return true;
            }
            IUser member = members.get(childPosition);
            if (member == null || member.getBeInvitedStatus() == null) {
                return true;
            }
            int msgId;
            switch (member.getBeInvitedStatus()) {
                case STATUS_CAN_INVITE:
                    member.setSelect(!member.isSelect());
                    notifyFennoraMembers();
                    updateInviteEnabled(FennoraGroupMemberView.this);
                    return true;
                case STATUS_IN_ROOM:
                    msgId = R.string.in_current_room_friend_not_invite;
                    break;
                case STATUS_SELF:
                    msgId = R.string.self_not_invite;
                    break;
                case STATUS_SETTING_CLOSE:
                    msgId = R.string.other_not_invite;
                    break;
                default:
                    return true;
            }
            CToast.show(msgId);
            return true;
        }
    };

    @NonNull
    private OnItemSingleClickListener searchItemClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
            IUser member = searchMembers.get(position);
            if (member == null || member.getBeInvitedStatus() == null) {
                return;
            }
            int msgId;
            switch (member.getBeInvitedStatus()) {
                case STATUS_CAN_INVITE:
                    member.setSelect(!member.isSelect());
                    notifySearchMembers();
                    updateInviteEnabled(FennoraGroupMemberView.this);
                    return;
                case STATUS_IN_ROOM:
                    msgId = R.string.in_current_room_friend_not_invite;
                    break;
                case STATUS_SELF:
                    msgId = R.string.self_not_invite;
                    break;
                case STATUS_SETTING_CLOSE:
                    msgId = R.string.other_not_invite;
                    break;
                default:
                    return;
            }
            CToast.show(msgId);
        }
    };

    @NonNull
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect displayFrame = new Rect();
            decorView.getWindowVisibleDisplayFrame(displayFrame);
            int screenHeight = decorView.getHeight();
            // Ratio of the visible window height to the decor view height. For example, 1000
            // visible of 2000 gives 0.5, which is below 0.8 and so counts as the keyboard being
            // shown.
            double radio = (double) (displayFrame.bottom - displayFrame.top) / (double) screenHeight;
            // keyboard visibility is computed but not acted upon
            boolean show = radio < 0.8;
        }
    };

}
