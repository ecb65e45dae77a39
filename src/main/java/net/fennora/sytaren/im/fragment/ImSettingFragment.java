/*
 * Shows and edits the settings of one chat room: it binds the setting rows, forwards each tap to
 * ImSettingPresenter, and the presenter calls back through the ImSettingView methods to fill in
 * room name, id, nickname, destination, notice, exit text and members. onAttach creates the
 * presenter, so it must run before onViewCreated and onActivityCreated, which both use it;
 * onActivityCreated reads the roomId argument and starts the presenter. Each membership change
 * swaps the shared members list for the presenter's result and then rebuilds the member grid
 * through refreshMemberAdapter. While easy-connect is on, the name, id, nickname and complaint
 * rows are disabled.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.LoadingView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.constants.ItemType;
import net.fennora.sytaren.im.presenter.ImSettingPresenter;
import net.fennora.sytaren.im.view.MemberParentLayout;
import net.fennora.sytaren.im.view.NoAutoScrollScrollView;
import net.fennora.sytaren.im.view.SettingGridView;
import net.fennora.sytaren.im.view.i.ImSettingView;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.MTextView;

/**
 * Acts as the view half of the presenter pair; every ImSettingView callback only updates widgets
 * or the members and roomOwner state, leaving decisions to the presenter.
 */
public final class ImSettingFragment extends BaseFragment implements ImSettingView {
    /**
     * Set in onAttach by casting the host; used for resources, navigation and the easy-connect
     * check, so the host must be a BaseActivity.
     */
    private BaseActivity activity;
    private ImSettingPresenter presenter;
    private RelativeLayout rlBack;
    private RelativeLayout rlNotice;
    private ImageView noticeRemindIcon;
    private NoAutoScrollScrollView scrollView;
    private RelativeLayout rlName;
    private TextView tvRoomName;
    private RelativeLayout rlId;
    private TextView tvRoomId;
    private RelativeLayout rlActiveMember;
    private TextView tvActiveMember;
    private MemberParentLayout memberParentLayout;
    private SettingGridView memberGridView;
    private MemberAdapter memberAdapter;
    private RelativeLayout rlDestination;
    private TextView tvDestination;
    private RelativeLayout rlNickName;
    private TextView tvNickName;
    private RelativeLayout rlComplaint;
    private TextView tvComplaint;
    private ImageView locationShareIcon;
    private TextView tvExitRoom;
    private LoadingView loadingView;

    /**
     * Null until setRoomMember runs; every membership callback replaces it with the list the
     * presenter returns, and MemberAdapter reads it each time it rebuilds.
     */
    @Nullable
    private List<IUser> members;
    /**
     * Cleared by back press and by the exit button, each of which then refreshes the grid instead
     * of doing its normal action.
     */
    private boolean editMode;
    /**
     * Appended after the members in MemberAdapter.buildItems, so it fills the last grid slot when
     * non-null.
     */
    private IUser roomOwner;
    private ImageView nameArrow;
    private RelativeLayout rlRoomNotice;
    private TextView tvNoticeContent;
    private ImageView noticeArrow;
    /**
     * Unlike noticeClickListener, this one forwards the tap only when the presenter allows editing
     * the notice, so read-only users get no reaction.
     */
    private OnSingleClickListener roomNoticeClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if(presenter.allowEditNotice()) {
                presenter.onNoticeClick();
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rlBack = view.findViewById(R.id.rl_back);
        rlNotice = view.findViewById(R.id.rl_notice);
        noticeRemindIcon = view.findViewById(R.id.img_notice_update_remind);
        scrollView = view.findViewById(R.id.scroll_view);
        rlName = view.findViewById(R.id.rl_name);
        tvRoomName = view.findViewById(R.id.tv_name);
        rlId = view.findViewById(R.id.rl_id);
        tvRoomId = view.findViewById(R.id.tv_id);
        rlActiveMember = view.findViewById(R.id.rl_active_member);
        tvActiveMember = view.findViewById(R.id.tv_active_member);
        memberParentLayout = view.findViewById(R.id.rl_member_parent);
        TextView tvMember = view.findViewById(R.id.tv_member);
        memberGridView = view.findViewById(R.id.member_view);
        rlDestination = view.findViewById(R.id.rl_destination);
        tvDestination = view.findViewById(R.id.tv_destination);
        rlNickName = view.findViewById(R.id.rl_nick_name);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        rlComplaint = view.findViewById(R.id.rl_complaint);
        tvComplaint = view.findViewById(R.id.tv_complaint);
        locationShareIcon = view.findViewById(R.id.iv_location_share);
        tvExitRoom = view.findViewById(R.id.tv_exit_room);
        loadingView = view.findViewById(R.id.loading_view);
        nameArrow = view.findViewById(R.id.iv_name_arrow);
        rlRoomNotice = view.findViewById(R.id.rl_room_notice);
        tvNoticeContent = view.findViewById(R.id.tv_notice_content);
        noticeArrow = view.findViewById(R.id.iv_notice_arrow);

        rlBack.setOnClickListener(backClickListener);
        rlNotice.setOnClickListener(noticeClickListener);
        rlName.setOnClickListener(roomNameClickListener);
        rlId.setOnClickListener(shareClickListener);
        rlActiveMember.setOnClickListener(activeMemberClickListener);
        rlDestination.setOnClickListener(destinationClickListener);
        rlNickName.setOnClickListener(nickNameClickListener);
        rlComplaint.setOnClickListener(complaintClickListener);
        locationShareIcon.setOnClickListener(locationShareClickListener);
        tvExitRoom.setOnClickListener(exitClickListener);
        loadingView.setOnActionListener(loadingActionListener);
        // The room notice row, its text and its arrow may be absent from the layout, so each use
        // of them is null-checked.
        if(rlRoomNotice != null) {
            rlRoomNotice.setOnClickListener(roomNoticeClickListener);
        }

        // Four columns with at most eight items from buildItems gives at most two rows.
        memberGridView.setNumColumns(4);
        if(noticeArrow != null) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the notice text lines up
            // whether or not editing is allowed.
            noticeArrow.setVisibility(presenter.allowEditNotice()?View.VISIBLE:View.INVISIBLE);
        }

        // Applies the current easy-connect state to the rows right after they are bound.
        onEasyConnect(activity.notVirtualMapModeConnected());
    }
    @Override
    public String getSelfTag() {
        return "ImSettingFragment";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to empty; if the arguments or the key are missing, getString yields null and
        // the check below throws, so the fragment cannot start without a room id.
        String roomId = "", from = "";
        Bundle arg = getArguments();
        if (arg != null) {
            roomId = arg.getString("roomId");
            from = arg.getString("from");
        }
        if (TextUtils.isEmpty(roomId)) {
            throw new NullPointerException("roomId is null");
        }
        // Starts loading room details; results come back through onStartGetRoomDetail,
        // onGetRoomDetailSuccess or onGetRoomDetailFailure.
        this.presenter.init(roomId, from);
    }

    @Override
    public void onAgreeSuccess(IUser user) {
        // The presenter builds the new list from the old one and the agreed user; the grid is
        // rebuilt from that result.
        members = presenter.getAgreeResponse(members, user);
        refreshMemberAdapter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a BaseActivity fails here with a ClassCastException; the presenter is
        // created here so it exists before any view callback.
        this.activity = (BaseActivity) activity;
        this.presenter = new ImSettingPresenter(this.activity, this);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the first press only leaves edit mode and a
        // second press leaves the screen.
        if(this.editMode) {
            this.editMode = false;
            refreshMemberAdapter();
            return true;
        }
        return false;
    }

    @Override
    public void onChangeNickNameFinish(String nickName) {
        this.tvNickName.setText(nickName);
    }

    @Override
    public void onChangeRoomNameFinish(String roomName) {
        this.tvRoomName.setText(roomName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_setting, container, false);
    }


    @Override
    public void onDeleteSuccess(IUser user) {
        members = presenter.getDeleteResponse(members, user);
        refreshMemberAdapter();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the views are torn down by super.
        presenter.onViewDestroy();
        super.onDestroyView();
    }

    @Override
    public void onEasyConnect(boolean isConnect) {
        super.onEasyConnect(isConnect);
        // Inverted: connected means these rows and their direct children are disabled.
        setGroupEnabled(this.rlName, !isConnect);
        setGroupEnabled(this.rlId, !isConnect);
        setGroupEnabled(this.rlNickName, !isConnect);
        setGroupEnabled(this.rlComplaint, !isConnect);
    }


    @Override
    public void onGetRoomDetailFailure() {
        this.loadingView.show(LoadingView.Type.LOADING_FAILURE);
    }

    @Override
    public void onGetRoomDetailSuccess(@NonNull String from) {
        this.loadingView.hide();
        // Only an entry from an invite scrolls the page down toward the member area.
        if (!TextUtils.isEmpty(from) && "invite".equals(from)) {
            // Posting defers the scroll until after layout, when the scroll view has its content
            // height.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // getDimension returns pixels, truncated to int for scrollTo.
                    scrollView.scrollTo(0, (int) activity.getResources().getDimension(R.dimen.y1350));
                }
            });
        }
    }

    @Override
    public void onKickUserSuccess(String userId) {
        // The presenter removes the user with this id from the list it returns.
        members = presenter.getKickUserResult(members, userId);
        refreshMemberAdapter();
    }

    @Override
    public void onLeaveRoomFinish() {
        activity.onBackPressed();
    }


    @Override
    public void onMemberKicked(@NonNull IUser user) {
        // Same removal as onKickUserSuccess, keyed by the kicked user's id.
        members = presenter.getKickUserResult(members, user.getId());
        refreshMemberAdapter();
    }

    @Override
    public void onRefuseSuccess(IUser user) {
        members = presenter.getRefuseResponse(members, user);
        refreshMemberAdapter();
    }

    @Override
    public void onRequestAddSuccess(IUser user) {
        members = presenter.getRequestAddResponse(members, user);
        refreshMemberAdapter();
    }


    @Override
    public void onSelfKick() {
        // When the current user is the one kicked, the app returns home instead of just closing
        // this screen.
        activity.back2Home();
    }

    @Override
    public void onStartGetRoomDetail() {
        this.loadingView.show(LoadingView.Type.LOADING);
    }


    @Override
    public void setDestination(String destination) {
        this.tvDestination.setText(destination);
    }

    @Override
    public void setDestinationEnabled(boolean isEnable) {
    }

    @Override
    public void setExitType(boolean isOffline) {
        this.tvExitRoom.setText(isOffline ? activity.getString(R.string.im_offline_group) : activity.getString(R.string.im_exit_group));
    }

    @Override
    public void setLocationShare(boolean isOn) {
        // The tag holds the current state that locationShareClickListener reads back and passes to
        // the presenter.
        this.locationShareIcon.setTag(isOn);
        this.locationShareIcon.setImageResource(isOn ? R.drawable.system_setting_on : R.drawable.system_setting_off);
    }

    @Override
    public void setNickName(String nickName) {
        this.tvNickName.setText(nickName);
    }

    @Override
    public void setNoticeContent(String notice) {
        if(tvNoticeContent != null){
            // MTextView gets its text through setMText and then its color and pixel size are set
            // explicitly before redrawing; a plain TextView only gets the text.
            if(this.tvNoticeContent instanceof MTextView) {
                ((MTextView)tvNoticeContent).setMText(notice);
                tvNoticeContent.setTextColor(activity.getResources().getColor(R.color.white_0_6));
                tvNoticeContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.x42));
                tvNoticeContent.invalidate();
            } else {
                tvNoticeContent.setText(notice);
            }
        }
    }

    @Override
    public void setNoticeRemindStatus(boolean isVisible) {
        noticeRemindIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRoomId(String roomId) {
        // The room id is shown with a fixed text prefix, e.g. id 1024 is displayed as the prefix
        // followed by 1024.
        this.tvRoomId.setText(String.format("群号%s", roomId));
    }


    @Override
    public void setRoomMember(List<IUser> members, IUser roomOwner) {
        this.members = members;
        this.roomOwner = roomOwner;
        refreshMemberAdapter();
    }

    @Override
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    @Override
    public void setRoomNameEnabled(boolean isEnable) {
        // The row is clickable only when editing is allowed and easy-connect is off, but the arrow
        // follows permission alone; allowed while connected gives a visible arrow on a disabled
        // row.
        this.rlName.setEnabled(isEnable && !activity.notVirtualMapModeConnected());
        if (isEnable) {
            nameArrow.setVisibility(View.VISIBLE);
        } else {
            nameArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setRoomType(int roomType) {
        // setText(int) treats roomType as a string resource id, so it must be a valid resource.
        this.tvActiveMember.setText(roomType);
    }


    @Override
    public void setSettingType(boolean isMyTeam) {
        // A team setting shows the notice entry row and destination and hides the room notice;
        // otherwise the room notice is shown and id, destination and active member rows are
        // hidden. The team branch does not re-show the id or active member rows.
        if (isMyTeam) {
            this.rlNotice.setVisibility(View.VISIBLE);
            if(rlRoomNotice != null){
                rlRoomNotice.setVisibility(View.GONE);
            }
            this.rlDestination.setVisibility(View.VISIBLE);
        } else {
            this.rlNotice.setVisibility(View.GONE);
            if(rlRoomNotice != null){
                rlRoomNotice.setVisibility(View.VISIBLE);
            }
            this.rlId.setVisibility(View.GONE);
            this.rlDestination.setVisibility(View.GONE);
            this.rlActiveMember.setVisibility(View.GONE);
        }
    }

    @NonNull
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            activity.onBackPressed();
        }
    };

    @NonNull
    private OnSingleClickListener noticeClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            presenter.onNoticeClick();
        }
    };

    @NonNull
    private OnSingleClickListener roomNameClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Passes the trimmed name currently on screen as the starting value for editing.
            presenter.editRoomName(tvRoomName.getText().toString().trim());
        }
    };

    @NonNull
    private OnSingleClickListener shareClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            presenter.onShareClick();
        }
    };

    /**
     * The first call creates the adapter, whose constructor builds the items; later calls go
     * through the overridden notifyDataSetChanged, which rebuilds items, and reattach the adapter
     * if the grid no longer holds it.
     */
    private void refreshMemberAdapter() {
        if(memberAdapter == null){
            memberAdapter = new MemberAdapter();
            memberGridView.setAdapter(memberAdapter);
        }else{
            memberAdapter.notifyDataSetChanged();
            if(memberGridView.getAdapter() != memberAdapter){
                memberGridView.setAdapter(memberAdapter);
            }
        }
    }

    /**
     * Inner class so it reads the fragment's members, roomOwner, presenter and activity directly.
     */
    public class MemberAdapter extends BaseAdapter {
        private List<IUser> items;

        public MemberAdapter() {
            buildItems();
        }

        /**
         * Rebuilds in place from the fragment's current state, so the grid shows at most eight
         * tiles. With an owner and ten members, members 0 to 6 plus the owner give eight items;
         * with no owner and three members, three items result.
         */
        public void buildItems(){
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            // the room owner, when present, takes the last of the eight slots
            int targetSize = roomOwner == null ? 8 : 7;
            // A null list counts as zero members, leaving only the owner, if any.
            int realSize = members != null ? members.size() : 0;
            for (int i = 0; i < realSize; i++) {
                if (i < targetSize) {
                    items.add(members.get(i));
                }
            }
            if (roomOwner != null) {
                items.add(roomOwner);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh row, so the holder is local and never stored on the
            // view.
            ViewHolder holder = new ViewHolder();
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_im_setting, parent, false);
            holder.iconView = view.findViewById(R.id.iv_icon);
            holder.ownerBadgeView = view.findViewById(R.id.iv_owner);
            holder.nameView = view.findViewById(R.id.tv_name);

            // Default look before filling: no tint and no owner badge.
            holder.iconView.clearColorFilter();
            holder.ownerBadgeView.setVisibility(View.GONE);

            IUser user = items.get(position);
            L.p("ImSettingFragment", "getView()->>>position:" + position );
            ItemType type = user.getItemType();
            // An item without a type is returned as a bare row with no content or click handling.
            if (type == null) {
                return view;
            }
            switch (type) {
                case TYPE_ADD_MEMBER:
                    holder.iconView.setImageResource(R.drawable.icon_setting_add_member);
                    holder.nameView.setText(R.string.setting_add_member);
                    view.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Passes the full members list, not the truncated items shown in the
                            // grid.
                            presenter.onInviteFriendClick(members);
                        }
                    });
                    break;
                case TYPE_USER:
                    holder.ownerBadgeView.setVisibility(user.isOwner() ? View.VISIBLE : View.GONE);
                    presenter.setUserIcon(ImSettingFragment.this, holder.iconView, user.getAvatar(), user.isOnline());
                    String userName = user.getDisplayName();
                    // An empty display name falls back to a fixed prefix plus the user id, e.g. id
                    // 42 shows the prefix followed by 42.
                    holder.nameView.setText(TextUtils.isEmpty(userName) ? ("车友" + user.getId()) : userName);
                    view.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // A user tile tap is forwarded as a click on memberParentLayout, so
                            // all user tiles share that layout's click behavior.
                            memberParentLayout.performClick();
                        }
                    });
                    break;
            }
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            // Items must be rebuilt before super notifies the grid, or the grid would redraw from
            // the old list.
            buildItems();
            super.notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public ImageView iconView;
        public ImageView ownerBadgeView;
        public TextView nameView;

        /**
         * Private, yet the enclosing fragment can still create instances, as it does in getView.
         */
        private ViewHolder() {}
    }

    @NonNull
    private OnSingleClickListener nickNameClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Passes the trimmed nickname on screen as the starting value.
            presenter.editNickName(tvNickName.getText().toString().trim());
        }
    };
    @NonNull
    private OnSingleClickListener complaintClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Passes the complaint row's label text to the presenter.
            presenter.addComplaintPage(tvComplaint.getText().toString().trim());
        }
    };
    @NonNull
    private OnSingleClickListener destinationClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            presenter.onDestinationClick();
        }
    };

    @NonNull
    private OnSingleClickListener locationShareClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Sends the state stored in the icon's tag by setLocationShare; the presenter decides
            // the new state.
            presenter.onLocationShareClick((Boolean) locationShareIcon.getTag());
        }
    };
    @NonNull
    private OnSingleClickListener activeMemberClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Passes the active member row's text, which setRoomType filled from a string
            // resource.
            presenter.addMemberManagePage(tvActiveMember.getText().toString().trim());
        }
    };

    @NonNull
    private OnSingleClickListener exitClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // In edit mode the button only leaves edit mode; otherwise exiting goes ahead only
            // when GeneralUtil.isNetworkConnectToast returns true.
            if (editMode) {
                editMode = false;
                refreshMemberAdapter();
            }else {
                if (GeneralUtil.isNetworkConnectToast(activity)){
                    presenter.onExitRoomClick();
                }
            }
        }
    };
    private LoadingView.OnActionListener loadingActionListener = new LoadingView.OnActionListener(){

        @Override
        public void onRetryClick() {
            // Retry from the failure screen goes back through the presenter, which restarts
            // loading.
            presenter.retryClick();
        }
    };

    /**
     * Changes only the group and its direct children, not deeper descendants; a null group, such
     * as a row missing from the layout, is ignored.
     */
    private void setGroupEnabled(ViewGroup group, boolean enabled) {
        if (group == null) return;
        group.setEnabled(enabled);
        final int childCount = group.getChildCount();
        for (int p = 0; p < childCount; p++) {
            View childAt = group.getChildAt(p);
            if (childAt != null) {
                childAt.setEnabled(enabled);
            }
        }
    }
}
