/*
 * Shows the members of a chat room in a four-column grid and passes user actions to a
 * MemberManagePresenter, which reports back through the IMemberManageView callbacks. onAttach
 * stores the host BaseActivity, onViewCreated binds the views and sets up the grid, and
 * onActivityCreated builds the presenter and hands it the room from the arguments, so the
 * presenter only exists after those steps. The presenter drives the loading, empty, failure and
 * finished states, and onNotify installs the member list together with an admin flag. On every
 * bind the adapter reads that flag and asks the presenter whether a member gets a shaking delete
 * badge.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.LoadingView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.presenter.MemberManagePresenter;
import net.fennora.sytaren.im.view.MemberIconImageView;
import net.fennora.sytaren.im.view.i.IMemberManageView;
import net.fennora.sytaren.navi.utils.MapUtil;

public final class MemberManageFragment extends BaseFragment implements IMemberManageView {

    /**
     * Host activity captured in onAttach; it is used to inflate views, build the presenter and
     * handle back navigation.
     */
    private BaseActivity activity;
    private MemberManagePresenter presenter;
    private RelativeLayout backButton;
    private TextView titleView;
    private TextView manageButton;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private GridLayoutManager gridLayoutManager;
    private MemberAdapter memberAdapter;
    /**
     * Admin flag from the last onNotify; onBindViewHolder reads it to show delete badges and to
     * block the info dialog when a cell is tapped.
     */
    private boolean adminMode;
    @NonNull
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            activity.onBackPressed();
        }
    };
    @NonNull
    private OnSingleClickListener manageClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            presenter.showMemberManageDialog();
        }
    };
    @NonNull
    private LoadingView.OnActionListener retryListener = new LoadingView.OnActionListener() {
        @Override
        public void onRetryClick() {
            presenter.retry();
        }
    };


    /**
     * Created lazily, and a single instance is shared by every visible delete badge.
     */
    private Animation deleteShakeAnimation;

    /**
     * Builds the shake once: a rotation from -2 to 2 degrees about the view's top-left corner, 100
     * ms per sweep, reversing without end, so a badge rocks until clearAnimation is called on it
     * in onBindViewHolder.
     */
    public Animation getDeleteShakeAnimator() {
        if (deleteShakeAnimation == null) {
            deleteShakeAnimation = new RotateAnimation(-2, 2);
            deleteShakeAnimation.setDuration(100);
            deleteShakeAnimation.setRepeatCount(Animation.INFINITE);
            deleteShakeAnimation.setRepeatMode(Animation.REVERSE);
        }
        return deleteShakeAnimation;
    }

    @Override
    public String getSelfTag() {
        return "MemberManageFragment";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the stored activity instead of the given inflater; passing the
        // container with attach set to false takes layout params from it without adding the view.
        return LayoutInflater.from(activity).inflate(R.layout.fragment_member_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(R.id.rl_back);
        titleView = view.findViewById(R.id.tv_title);
        manageButton = view.findViewById(R.id.tv_manage);
        recyclerView = view.findViewById(R.id.recycler_view);
        loadingView = view.findViewById(R.id.loading_view);
        backButton.setOnClickListener(backClickListener);
        manageButton.setOnClickListener(manageClickListener);
        loadingView.setOnActionListener(retryListener);
        // A view whose RecyclerView has no layout manager gets a vertical grid with four columns.
        // Otherwise a grid manager already on the RecyclerView has its span count reset to 4.
        if (gridLayoutManager == null || recyclerView.getLayoutManager() == null) {
            gridLayoutManager = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (gridLayoutManager != null) {
                    gridLayoutManager.setSpanCount(4);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity context) {
        // The cast happens before super, so the field is set first; a host that is not a
        // BaseActivity throws ClassCastException here.
        activity = (BaseActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built only after the views are bound; without an arguments bundle it is
        // built but never given a room or a title.
        presenter = new MemberManagePresenter(activity, this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleView.setText(bundle.getString("title"));
            IRoom room = bundle.getParcelable("room");
            presenter.init(room);
        }
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view torn down before onActivityCreated ever built the
        // presenter.
        if (presenter != null) {
            presenter.onDestroyView();
        }
        super.onDestroyView();
    }

    /**
     * Each load state switches the grid and the LoadingView together, so exactly one of them is on
     * screen.
     */
    @Override
    public void onStartLoad() {
        recyclerView.setVisibility(View.GONE);
        loadingView.show(LoadingView.Type.LOADING);
    }

    @Override
    public void onLoadNull() {
        recyclerView.setVisibility(View.GONE);
        loadingView.setLoadingNullHintMessage(R.string.room_no_has_member);
        loadingView.show(LoadingView.Type.LOADING_NULL);
    }

    @Override
    public void onLoadFinish() {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailure() {
        recyclerView.setVisibility(View.GONE);
        loadingView.show(LoadingView.Type.LOADING_FAILURE);
    }

    @Override
    public void onNotify(List<IUser> users, boolean adminMode) {
        // The flag is stored before any rebind, so every cell drawn below sees the new mode.
        this.adminMode = adminMode;
        // The first call creates and attaches the adapter. Later calls swap in the list, reattach
        // the adapter if the RecyclerView lost it, and rebind every cell, which also starts or
        // stops the delete badges.
        if(memberAdapter == null) {
            memberAdapter = new MemberAdapter();
            memberAdapter.setData(users);
            recyclerView.setAdapter(memberAdapter);
        } else {
            memberAdapter.setData(users);
            if (recyclerView.getAdapter() != memberAdapter) {
                recyclerView.setAdapter(memberAdapter);
            }
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setManageActionVisibility(int visibility) {
        manageButton.setVisibility(visibility);
    }

    @Override
    public void onSilenceUser(String id) {
        // Edits the matching member in the adapter's own list in place, changing only the first id
        // match, then rebinds the whole grid so the silence icon follows. If no id matches, the
        // grid is still rebound unchanged.
        if(memberAdapter != null) {
            List<IUser> users = memberAdapter.users;
            if(users != null) {
                for (IUser user : users) {
                    if(user.getId().equals(id)) {
                        // 1 marks the user as silenced
                        user.setSilence(1);
                        break;
                    }
                }
            }
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelSilenceUser(String id) {
        if(memberAdapter != null) {
            List<IUser> users = memberAdapter.users;
            if(users != null) {
                for (IUser user : users) {
                    if(user.getId().equals(id)) {
                        // 0 lets the user speak again
                        user.setSilence(0);
                        break;
                    }
                }
            }
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each IUser to a grid cell. It keeps the list reference it is given, so the silence
     * callbacks edit the same objects it displays.
     */
    public class MemberAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public List<IUser> users;

        private MemberAdapter() {
        }

        public void setData(List<IUser> users) {
            this.users = users;
        }

        @Override
        public int getItemCount() {
            // A null list yields an empty grid, so onBindViewHolder is never reached with null
            // users.
            if(users != null) {
                return users.size();
            }
            return 0;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_member_manage_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            final IUser user = users.get(position);
            holder.avatarIcon.setOwner(user.isOwner());
            holder.avatarIcon.setOnline(user.isOnline());
            holder.avatarIcon.setSilenced(user.isSilenced());
            MapUtil.glideDisplayCircleIcon(MemberManageFragment.this, user.getAvatar(), holder.avatarIcon, user.isOnline());
            String name = user.getDisplayName();
            // Without a display name, the label is a fixed prefix followed by the id; for example,
            // id 42 shows the prefix plus 42.
            holder.nameText.setText(TextUtils.isEmpty(name) ? "车友"+user.getId() : name);
            // The badge is reset first because holders are recycled; without this, a cell reused
            // for a member who cannot be removed would keep a shaking badge.
            holder.deleteIcon.setVisibility(View.GONE);
            holder.deleteIcon.clearAnimation();
            // The badge shows only in admin mode, only for members other than the viewer, and only
            // when the presenter grants permission over that user.
            if(adminMode && presenter.isNoSelf(user) && presenter.hasPermission2User(user)) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.startAnimation(getDeleteShakeAnimator());
            }
            holder.silenceIcon.setVisibility(user.isSilenced() ? View.VISIBLE : View.GONE);
            // Both listeners are replaced on every bind, so they capture this position's user and
            // not one from an earlier bind.
            holder.deleteIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    presenter.showDeleteMemberDialog(user);
                }
            });
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // In admin mode, tapping a cell does nothing; removal goes through the badge
                    // instead.
                    if(!adminMode) {
                        presenter.showUserInfoDialog(user);
                    }
                }
            });
        }

    }

    /**
     * Holds the four child views of one grid cell, looked up once when the item is inflated.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public MemberIconImageView avatarIcon;
        public ImageView deleteIcon;
        public TextView nameText;
        public ImageView silenceIcon;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            avatarIcon = view.findViewById(R.id.iv_icon);
            deleteIcon = view.findViewById(R.id.iv_delete);
            nameText = view.findViewById(R.id.tv_name);
            silenceIcon = view.findViewById(R.id.iv_silence);
        }

    }
}
