/*
 * Grid of the user's friends that hands loading and friend actions to MyFriendPresenter and gets
 * results back through IMyFriendView callbacks. A LoadingView covers the grid with loading, empty
 * and failure states until the first successful load; after that, reloads update the grid without
 * it. Becoming visible starts a load unless one is already running. A successful load replaces the
 * friend list and refreshes the adapter, while agree, reject and delete results edit the list.
 * Message flags, group pushes and private-chat requests go out through OnActionListener.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import net.fennora.sytaren.common.httpapi.model.FriendUser;
import net.fennora.sytaren.common.view.LoadingView;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.presenter.MyFriendPresenter;
import net.fennora.sytaren.im.view.i.IMyFriendView;
import net.fennora.sytaren.im.view.i.IWrcActionView;

public class MyFriendView extends FrameLayout implements IMyFriendView, IWrcActionView{

    private LoadingView loadingView;
    /**
     * True until the first successful load, and set true again by a retry click; while true,
     * loading states are shown over the grid.
     */
    private boolean showLoadingView;
    private GridView gridView;
    /**
     * Set when a load starts and cleared by every result, so setVisibility does not start a second
     * load.
     */
    private boolean loading;
    private Context context;
    private Fragment fragment;
    private MyFriendPresenter presenter;
    /**
     * Null until the first successful load; the adapter and item clicks read it.
     */
    private List<FriendUser> friends;
    @Nullable
    private OnActionListener actionListener;
    private FriendAdapter adapter;
    @NonNull
    private OnItemSingleClickListener itemClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.showImUserDialog(friends.get(position));
        }
    };

    /**
     * Shared by all constructors. It inflates the layout into this frame, wires the listeners and
     * sets the empty-list hint, then creates the presenter with this view.
     */
    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.im_view_my_friend, this);
        gridView = (GridView) findViewById(R.id.grid_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        gridView.setOnItemClickListener(itemClickListener);
        loadingView.setOnActionListener(loadingListener);
        loadingView.setLoadingNullHintMessage(R.string.no_has_friend);
        loading = false;
        showLoadingView = true;
        presenter = new MyFriendPresenter(this.context, this);
    }

    public MyFriendView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MyFriendView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyFriendView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @NonNull
    private LoadingView.OnActionListener loadingListener = new LoadingView.OnActionListener() {
        @Override
        public void onRetryClick() {
            showLoadingView = true;
            presenter.loadFriendList();
        }
    };

    public void loadFriendList() {
        presenter.loadFriendList();
    }

    public void onViewDestroy() {
        presenter.onViewDestroy();
    }

    @Override
    public void onAgreeSuccess(FriendUser friendUser) {
        // The presenter returns the list to keep; the unread-message flag is then recomputed from
        // that list and reported.
        friends = presenter.getAgreeResponse(friends, friendUser);
        onHasMessage(presenter.hasMessage(friends));
        refreshList();
    }

    @Override
    public void onDeleteSuccess(FriendUser friendUser) {
        // Removal matches the friend by FriendUser.equals.
        friends.remove(friendUser);
        refreshList();
    }

    @Override
    public void onHasMessage(boolean hasMessage) {
        if(actionListener != null) {
            actionListener.onHasMessage(hasMessage);
        }
    }

    @Override
    public boolean onLeftDown(int speed) {
        return false;
    }

    @Override
    public boolean onLeftUp(int speed) {
        return false;
    }

    @Override
    public void onLoadDataFailure() {
        loading = false;
        // The overlay is shown only before the first success; later failures leave the current
        // grid as it is.
        if(showLoadingView) {
            loadingView.show(LoadingView.Type.LOADING_FAILURE);
        }
    }

    @Override
    public void onLoadDataNull() {
        loading = false;
        if(showLoadingView) {
            loadingView.show(LoadingView.Type.LOADING_NULL);
        }
    }

    @Override
    public void onLoadDataSuccess(List<FriendUser> friends) {
        loading = false;
        showLoadingView = false;
        loadingView.hide();
        this.friends = friends;
        refreshList();
    }

    @Override
    public void onPushGroup(String groupName, String groupId) {
        if(actionListener != null) {
            actionListener.onPushGroup(groupName, groupId);
        }
    }

    @Override
    public void onRejectSuccess(FriendUser friendUser) {
        friends = presenter.getRejectResponse(friends, friendUser);
        onHasMessage(presenter.hasMessage(friends));
        refreshList();
    }

    @Override
    public boolean onRightDown(int speed) {
        return false;
    }

    @Override
    public boolean onRightUp(int speed) {
        return false;
    }

    @Override
    public void onSendPrivateChat(String[] ids) {
        if(actionListener != null) {
            actionListener.onSendPrivateChat(ids);
        }
    }

    @Override
    public void onStartLoading() {
        this.loading = true;
        if(showLoadingView) {
            loadingView.show(LoadingView.Type.LOADING);
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The first refresh creates and attaches the adapter; later ones only notify it. The adapter
     * reads the friends field each time, so a replaced list is picked up.
     */
    private void refreshList() {
        if(adapter == null) {
            adapter = new FriendAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Each switch to visible starts a load unless one is running; the load starts before the
        // super call.
        if(visibility == View.VISIBLE && !loading) {
            presenter.loadFriendList();
        }
        super.setVisibility(visibility);
    }

    public interface OnActionListener {
        void onHasMessage(boolean has);

        void onPushGroup(String groupName, String groupId);

        void onSendPrivateChat(String[] accid);
    }

    /**
     * Adapter over the outer friends field; each item's id is its position.
     */
    public class FriendAdapter extends BaseAdapter {

        private FriendAdapter() {}

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @Nullable
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the view's tag, so view lookups run only
            // when a row is inflated.
            ViewHolder holder;
            View view;
            if(convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.view_item_friend, parent, false);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
                holder.messageView = (ImageView) view.findViewById(R.id.iv_message);
                holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            FriendUser friendUser = friends.get(position);
            // The presenter loads the avatar with the fragment and the online state; the message
            // badge shows only for friends flagged with a message.
            presenter.setFriendUserIcon(fragment, holder.iconView, friendUser.getUser_avatar(), friendUser.isOnline());
            holder.messageView.setVisibility(friendUser.isMessage() ? View.VISIBLE : View.GONE);
            holder.nameView.setText(friendUser.getNick_name());
            return view;
        }
    }

    public static class ViewHolder {
        public ImageView iconView;
        public ImageView messageView;
        public TextView nameView;

        private ViewHolder() {}
    }
}
