/*
 * Shows a grid of friends for a group-chat invite, with a loading view for the loading, failure
 * and empty states. The host drives it: onStartLoadingFriendList, then one of the failure, empty
 * or success callbacks, where success stores the list and binds it through FriendAdapter. Tapping
 * an invitable friend flips its select flag on the FriendUser itself, redraws the grid and reports
 * through OnActionListener whether any friend is selected. The host can then enable its confirm
 * action and read the selection from getInviteFriends.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.httpapi.model.FriendUser;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.LoadingView;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.utils.MapUtil;

/**
 * 创建群聊邀请好友
 */
public class InviteFriendView extends FrameLayout {

    private GridView gridView;
    private LoadingView loadingView;
    /**
     * Holds the very list passed to onLoadFriendListSuccess; it stays null until the first
     * success, and select flags are written straight into its FriendUser objects.
     */
    private List<FriendUser> inviteFriends;
    private FriendAdapter adapter;
    private OnActionListener actionListener;
    private Context hostContext;

    public InviteFriendView(Context context) {
        super(context);
        initView(context);
    }

    private OnItemSingleClickListener itemClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes inviteFriends directly because the adapter's items and ids follow
            // the list order.
            FriendUser friendUser = inviteFriends.get(position);
            // Friends that cannot be invited keep their flag and only show a toast, so the
            // listener is not notified.
            if (friendUser.isCanInvite()) {
                friendUser.setSelect(!friendUser.isSelect());
                adapter.notifyDataSetChanged();
                notifyInviteEnterEnabled();
            } else {
                CToast.show(R.string.in_current_room_friend_not_invite);
            }
        }
    };

    /**
     * Enabled is true as soon as one friend is selected; with no listener set nothing is scanned.
     */
    private void notifyInviteEnterEnabled() {
        if (actionListener != null) {
            boolean enable = false;
            for (FriendUser user : inviteFriends) {
                if (user.isSelect()) {
                    enable = true;
                    break;
                }
            }
            actionListener.onInviteEnterEnabled(enable);
        }
    }

    /**
     * Called from each constructor; itemClickListener and retryListener are field initializers,
     * which Java runs before the constructor body, so both are set here. hostContext is kept for
     * the adapter's inflation and image loading.
     */
    private void initView(Context context) {
        hostContext = context;
        View.inflate(context, R.layout.view_invite_friend, this);
        gridView = (GridView) findViewById(R.id.grid_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        gridView.setOnItemClickListener(itemClickListener);
        loadingView.setOnActionListener(retryListener);
    }

    private LoadingView.OnActionListener retryListener = new LoadingView.OnActionListener() {
        @Override
        public void onRetryClick() {
            // Retry clicks are forwarded to the host listener only when one is set.
            if (actionListener != null) {
                actionListener.onRetryClick();
            }
        }
    };

    public InviteFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InviteFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public List<FriendUser> getInviteFriends() {
        return inviteFriends;
    }

    public void onLoadFriendListFailure() {
        loadingView.show(LoadingView.Type.LOADING_FAILURE);
    }

    public void onLoadFriendListNull() {
        loadingView.setLoadingNullHintMessage(R.string.no_has_friend);
        loadingView.show(LoadingView.Type.LOADING_NULL);
    }

    /**
     * First success creates and binds the adapter; later calls only notify it, and it then reads
     * the newly assigned list.
     */
    public void onLoadFriendListSuccess(List<FriendUser> friendUsers) {
        loadingView.hide();
        gridView.setVisibility(VISIBLE);
        inviteFriends = friendUsers;
        if (adapter == null) {
            adapter = new FriendAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void onNoHasInviteFriends() {
        loadingView.setLoadingNullHintMessage(R.string.no_has_invite_friend);
        loadingView.show(LoadingView.Type.LOADING_NULL);
    }

    public void onStartLoadingFriendList() {
        loadingView.show(LoadingView.Type.LOADING);
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnActionListener {
        void onRetryClick();

        /**
         * Called with true when at least one friend is selected and false when none is.
         */
        void onInviteEnterEnabled(boolean success);
    }

    public static class FriendViewHolder {
        public ImageView avatarView;
        public ImageView checkedView;
        public TextView nameView;

        /**
         * Private constructor; FriendAdapter can still create holders because nested members share
         * private access within the outer class.
         */
        private FriendViewHolder() {}
    }

    public class FriendAdapter extends BaseAdapter {

        private FriendAdapter() {}

        @Override
        public int getCount() {
            // The adapter is created only after inviteFriends has been assigned in
            // onLoadFriendListSuccess.
            return inviteFriends.size();
        }

        @Override
        public Object getItem(int position) {
            return inviteFriends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendViewHolder holder;
            View view;
            // Holder pattern: views are looked up once at inflation and kept in the tag, and
            // settings made only here, the visible check mark and hidden message icon, carry over
            // when the row is recycled.
            if (convertView == null) {
                holder = new FriendViewHolder();
                view = LayoutInflater.from(hostContext).inflate(R.layout.view_item_friend, parent, false);
                holder.avatarView = (ImageView) view.findViewById(R.id.iv_icon);
                holder.checkedView = (ImageView) view.findViewById(R.id.iv_checked);
                holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                holder.checkedView.setVisibility(VISIBLE);
                view.findViewById(R.id.iv_message).setVisibility(GONE);
                view.setTag(holder);
            } else {
                holder = (FriendViewHolder) convertView.getTag();
                view = convertView;
            }
            FriendUser friendUser = inviteFriends.get(position);
            MapUtil.glideDisplayCircleIcon(hostContext, friendUser.getUser_avatar(),
                    holder.avatarView, friendUser.isOnline());
            // Three check states: selected or unselected for invitable friends, disabled
            // otherwise.
            if (friendUser.isCanInvite()) {
                holder.checkedView.setImageResource(friendUser.isSelect() ?
                        R.drawable.icon_invite_friend_select : R.drawable.icon_invite_friend_unselect);
            } else {
                holder.checkedView.setImageResource(R.drawable.icon_invite_friend_disabled);
            }
            // Per-row fields are set on every bind because a recycled row still shows the previous
            // friend.
            holder.nameView.setTextColor(Color.WHITE);
            holder.nameView.setText(friendUser.getNick_name());
            return view;
        }
    }

}
