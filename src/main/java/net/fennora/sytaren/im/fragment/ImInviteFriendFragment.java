/*
 * Hosts two invite lists, one of friends and one of Fennora members found by room or by search.
 * Each user action goes to ImInviteFriendPresenter, and the presenter reports back through the
 * ImInviteFriendView methods here. The presenter is built in onViewCreated and first used in
 * onActivityCreated, which runs later, so that order must hold. Each list reports whether it has a
 * selection, and the enter button is enabled while either flag is set. The button's visibility
 * follows the member and friend load results. Entering passes all three selections to the
 * presenter, and success shows a toast and leaves the screen.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.httpapi.model.FriendUser;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.presenter.ImInviteFriendPresenter;
import net.fennora.sytaren.im.view.FennoraGroupMemberView;
import net.fennora.sytaren.im.view.InviteFriendView;
import net.fennora.sytaren.im.view.i.ImInviteFriendView;
import net.fennora.sytaren.utils.L;

/**
 * Lets the user invite people to a room, either friends or other Fennora members found by room or
 * search. The enter button is enabled while either list has a selection.
 */
public final class ImInviteFriendFragment extends BaseFragment implements ImInviteFriendView {
    private BaseActivity activity;

    private RelativeLayout backLayout;
    private RelativeLayout enterLayout;
    private FennoraGroupMemberView groupMemberView;
    private InviteFriendView inviteFriendView;

    /**
     * Last selection state reported by each list, kept apart so that one list clearing its
     * selection does not disable enter while the other still has one.
     */
    private boolean friendInviteEnabled;
    private boolean memberInviteEnabled;

    private ImInviteFriendPresenter presenter;

    @Nullable
    private List<IUser> members;

    @NonNull
    @Override
    public String getSelfTag() {
        return "ImInviteFriendFragment";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_invite_friend_new, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // The member view is shown and the friends view hidden only when arguments are present;
        // without them both keep their layout visibility and no load starts here.
        if (arguments != null) {
            members = arguments.getParcelableArrayList("members");
            String roomId = arguments.getString("roomId");
            // The presenter is non-null here because onViewCreated, which builds it, runs before
            // onActivityCreated.
            presenter.setRoomId(roomId);
            presenter.loadFennoraMembers();
            inviteFriendView.setVisibility(View.GONE);
            groupMemberView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backLayout = view.findViewById(R.id.rl_back);
        enterLayout = view.findViewById(R.id.rl_enter);
        groupMemberView = view.findViewById(R.id.group_member_view);
        inviteFriendView = view.findViewById(R.id.invite_friend_view);
        backLayout.setOnClickListener(backClickListener);
        enterLayout.setOnClickListener(enterClickListener);
        inviteFriendView.setOnActionListener(friendActionListener);
        groupMemberView.setOnActionListener(memberActionListener);
        // Starts disabled until a list reports a selection through onInviteEnterEnabled.
        enterLayout.setEnabled(false);
        // Receives this fragment as its view, so the ImInviteFriendView methods below are the path
        // by which results come back.
        presenter = new ImInviteFriendPresenter(activity, this);
    }

    @NonNull
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            getHostActivity().onBackPressed();
        }
    };

    @NonNull
    private OnSingleClickListener enterClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Sends the friend selection together with searched and Fennora member selections.
            // The presenter decides what to invite.
            presenter.inviteFriend(inviteFriendView.getInviteFriends(), groupMemberView.getSearchMembers(), groupMemberView.getFennoraMembers());
        }
    };

    @NonNull
    private InviteFriendView.OnActionListener friendActionListener = new InviteFriendView.OnActionListener() {
        @Override
        public void onInviteEnterEnabled(boolean enabled) {
            friendInviteEnabled = enabled;
            // Example: friends report true while members are false, so enter is enabled; when
            // friends later report false, it is disabled again.
            enterLayout.setEnabled(friendInviteEnabled || memberInviteEnabled);
        }

        @Override
        public void onRetryClick() {
            // Retries the friend load with the members from the arguments, which may be null.
            presenter.loadFriends(members);
        }
    };

    @NonNull
    private FennoraGroupMemberView.OnActionListener memberActionListener = new FennoraGroupMemberView.OnActionListener() {
        @Override
        public void onInviteEnterEnabled(boolean enabled) {
            memberInviteEnabled = enabled;
            enterLayout.setEnabled(memberInviteEnabled || friendInviteEnabled);
        }

        @Override
        public void onLoadFennoraMembers(String keyword) {
            presenter.loadFennoraMembers(keyword);
        }

        @Override
        public void onRetryClick() {
            // Retry repeats the keyword-less load used in onActivityCreated, while
            // onLoadFennoraMembers above passes the typed keyword.
            presenter.loadFennoraMembers();
        }

        @Override
        public void onSearchUser(String key) {
            presenter.searchUser(key);
        }
    };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The child view and the presenter are torn down before the base class finishes destroying
        // the view.
        groupMemberView.onViewDestroy();
        presenter.onViewDestroy();
        super.onDestroyView();
    }

    @Override
    public void onStartLoadingFennoraMembers() {
        groupMemberView.onStartLoadingFennoraMembers();
    }

    @Override
    public void onLoadFennoraMembersNull() {
        groupMemberView.onLoadFennoraMembersNull();
        // An empty or failed member load hides enter, and any later successful member, search or
        // friend load shows it again. Empty or failed friend loads leave its visibility unchanged.
        enterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFennoraMembersFailure() {
        groupMemberView.onLoadFennoraMembersFailure();
        enterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFennoraMembersSuccess(@NonNull List<IRoom> rooms) {
        L.d(getSelfTag(), "--------onLoadFennoraMembersSuccess----------");
        groupMemberView.onLoadFennoraMembersSuccess(rooms);
        enterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchUserResp(List<IUser> users) {
        L.d(getSelfTag(), "--------onSearchUserResp----------");
        groupMemberView.onSearchUserResp(users);
        enterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartLoadingFriendList() {
        inviteFriendView.onStartLoadingFriendList();
    }

    @Override
    public void onLoadFriendListSuccess(List<FriendUser> friends) {
        L.d(getSelfTag(), "--------onLoadFriendListSuccess----------");
        inviteFriendView.onLoadFriendListSuccess(friends);
        enterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFriendListNull() {
        inviteFriendView.onLoadFriendListNull();
    }

    @Override
    public void onLoadFriendListFailure() {
        inviteFriendView.onLoadFriendListFailure();
    }

    @Override
    public void onNoHasInviteFriends() {
        inviteFriendView.onNoHasInviteFriends();
    }

    @Override
    public void onSelfKick() {
        // Returns to home through the host activity instead of only closing this screen.
        activity.back2Home();
    }

    @Override
    public void onInviteUserList(IRoom room) {
        L.d(getSelfTag(), "--------onInviteUserList----------");
        groupMemberView.onInviteUserList(room);
    }

    @Override
    public void onInviteUsersSuccess(int failSize) {
        // Example: failSize 2 shows the failure-count message with 2 filled in, and 0 shows the
        // sent message; the screen closes in both cases.
        CToast.show(failSize > 0 ? String.format("%s个用户邀请失败", failSize) : "已发送邀请");
        activity.onBackPressed();
    }

    @Nullable
    private BaseActivity getHostActivity() {
        // Null until onAttach has run.
        return activity;
    }
}
