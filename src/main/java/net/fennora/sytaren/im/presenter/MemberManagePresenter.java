/*
 * Presenter for a chat room's member list: it asks ImDispatcher for members, and the answers come
 * back asynchronously through the registered SafeImCallback. Each response replaces the shared
 * members list, refreshes the manage-action visibility and pushes the list to the view together
 * with the deleteMode flag. The constructor registers the callback at once and onDestroyView
 * unregisters it. init must set the room before any response arrives, because the handlers read
 * room directly. Kicking a member, opening user info and toggling delete mode all go through the
 * dispatcher or view and loop back through the same callback.
 */
package net.fennora.sytaren.im.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.StandardNoTitleDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.im.dialog.MemberManageDialog;
import net.fennora.sytaren.im.fragment.ImInviteFriendFragment;
import net.fennora.sytaren.im.model.ImBaseModel;
import net.fennora.sytaren.im.model.MemberManageModel;
import net.fennora.sytaren.im.view.i.IMemberManageView;
import net.fennora.sytaren.utils.GeneralUtil;

import org.greenrobot.eventbus.EventBus;

public class MemberManagePresenter {

    private BaseActivity activity;
    private IMemberManageView view;
    private IRoom room;

    /**
     * Holds the list from the latest member response, null until one arrives; kick responses
     * remove entries from it in place.
     */
    private List<IUser> members;
    private MemberManageModel model;
    /**
     * True while the view shows removable members; it is passed to every onNotify call so the view
     * can render that state.
     */
    private boolean deleteMode;
    /**
     * The open manage dialog, kept so that a new dialog can dismiss the previous one.
     */
    @Nullable private MemberManageDialog memberDialog;

    @Nullable private SafeImCallback callback = new SafeImCallback() {

        @Override
        public void onUserInfoResp(@NonNull IResult result, @NonNull IUser user) {
            // The user event is posted only when the top fragment carries the member-manage tag,
            // so info answers for requests made from other screens are not forwarded here.
            if (result.isOk()) {
                BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
                String tag = "MemberManageFragment";
                if (fragment != null && tag.equals(fragment.getSelfTag())) {
                    EventCenter ec = new EventCenter<>(1001, user);
                    EventBus.getDefault().post(ec);
                }
            }
        }

        @Override
        public void onCanInviteRoomListResp(@NonNull IResult result, String userId, @Nullable List<IRoomSnapshot> rooms) {
            // A failed result does nothing; a successful one with no rooms shows a hint instead of
            // opening the group picker.
            if (result.isOk()) {
                if (rooms != null && !rooms.isEmpty()) {
                    ActivityBridge.getImpl().toTalkieSelectGroupFragment(userId, rooms);
                } else {
                    ImBaseModel.toastHintText(R.string.no_has_select_group);
                }
            }
        }

        @Override
        public void onRoomUserListResp(@NonNull IResult result, List<IUser> users, Pagination pagination) {
            if (result.isOk()) {
                // Copies the layer reported for the current user onto the room's self entry, so
                // that layer comparisons use the value from this list.
                members = users;
                IUser self = room.getSelf();
                if (members != null && self != null) {
                    for (IUser user : members) {
                        if (user.getId().equals(self.getId())) {
                            self.setLayer(user.getLayer());
                            room.setSelf(self);
                            break;
                        }
                    }
                }
                // Runs before the view is notified because visibility depends on the member count
                // just stored.
                updatePermission();
                // Only null counts as empty here; an empty list still reaches onNotify, unlike the
                // public-room handler below, which treats both as no data.
                if (members == null) {
                    view.onLoadNull();
                } else {
                    view.onNotify(members, deleteMode);
                    view.onLoadFinish();
                }
            } else {
                view.onLoadFailure();
            }
        }

        @Override
        public void onLatestActiveUserListResp(@NonNull IResult result, String roomId, int snapshotId, List<IUser> users) {
            if (result.isOk()) {
                members = users;
                updatePermission();
                if (members != null && !members.isEmpty()) {
                    view.onNotify(members, deleteMode);
                    view.onLoadFinish();
                } else {
                    view.onLoadNull();
                }
            } else {
                view.onLoadFailure();
            }
        }

        @Override
        public void onSilencedResp(@NonNull IResult result, String roomId, String userId, float silenceTime) {
            if (result.isOk()) {
                view.onSilenceUser(userId);
            }
        }

        @Override
        public void onCancelSilencedResp(@NonNull IResult result, String roomId, String userId, float silenceTime) {
            if (result.isOk()) {
                view.onCancelSilenceUser(userId);
            }
        }

        @Override
        public void onKickUserResp(@NonNull IResult result, @NonNull String roomId, String userId, IRoom iRoom) {
            // Closes the progress dialog opened in showDeleteMemberDialog, whether or not the kick
            // succeeded.
            ImBaseModel.dismissProgressDialog();
            if (result.isOk()) {
                IRoom selectedRoom = room;
                // The list is updated only when the kick belongs to this presenter's room.
                if (!TextUtils.isEmpty(roomId) && roomId.equals(selectedRoom.getId())) {
                    if (members != null && !members.isEmpty()) {
                        // Uses the iterator to remove from the list while walking it, and removes
                        // only the first entry with the kicked id.
                        for (Iterator<IUser> it = members.iterator(); it.hasNext();) {
                            if (it.next().getId().equals(userId)) {
                                it.remove();
                                break;
                            }
                        }
                        updatePermission();
                        // Delete mode stays on only while more than one member remains: kicking
                        // one of 3 leaves 2 and keeps it on, while kicking one of 2 leaves 1 and
                        // turns it off.
                        deleteMode = (members.size() > 1);
                        view.onNotify(members, deleteMode);
                    }
                }
            } else {
                ImBaseModel.toastOrSpeechResult(result, false);
            }
        }
    };

    /**
     * Registers the callback straight away, so every presenter needs a matching onDestroyView.
     */
    public MemberManagePresenter(BaseActivity activity, IMemberManageView view) {
        this.activity = activity;
        this.view = view;
        this.model = new MemberManageModel();
        registerCallback();
    }

    public void init(IRoom room) {
        this.room = room;
        loadMembers();
    }

    /**
     * With invite permission the action is visible. With only kick permission it is visible only
     * when more than one member is loaded, so a kick-only room with a single member gets GONE.
     * With no permission it is also GONE.
     */
    private void updatePermission() {
        Permission permission = room.getPermission();
        int visibility = View.GONE;
        if (permission != null) {
            if (permission.allowInviteUser()) {
                visibility = View.VISIBLE;
            } else if (permission.allowKick()) {
                if (this.members != null && this.members.size() > 1) {
                    visibility = View.VISIBLE;
                }
            }
        }
        view.setManageActionVisibility(visibility);
    }

    /**
     * 判断该用户是否不是当前登录用户
     */
    public boolean isNoSelf(IUser user) {
        // Returns false when the room has no self entry, so a missing self is never treated as a
        // different user.
        IUser self = room.getSelf();
        return self != null && !self.equals(user);
    }

    public boolean hasPermission2User(IUser user) {
        if (user != null) {
            // Reads the dispatcher's current room rather than this presenter's room. Only a
            // strictly smaller self layer grants rights: self layer 1 against user layer 3 gives
            // true, while equal layers give false.
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                IUser self = room.getSelf();
                return self != null && self.getLayer() < user.getLayer();
            }
        }
        return false;
    }

    public void retry() {
        loadMembers();
    }

    /**
     * Consumes the back press only to leave delete mode; otherwise the caller handles it.
     */
    public boolean onBackPressed() {
        if (deleteMode) {
            deleteMode = false;
            view.onNotify(members, false);
            return true;
        }
        return false;
    }

    public void showUserInfoDialog(@Nullable IUser user) {
        // Sends nothing when the network check fails. The answer arrives in onUserInfoResp.
        if (GeneralUtil.isNetworkConnectToast(activity)) {
            if (user != null) {
                ImDispatcher.get().userInfo(user.getId(), room.getId());
            }
        }
    }

    public void showDeleteMemberDialog(@NonNull IUser user) {
        // The factory can return null, and then no confirmation is shown.
        StandardNoTitleDialog dialog = VirtualDialogFactory.create(StandardNoTitleDialog.class);
        if (dialog != null) {
            String content = activity.getString(R.string.is_enter_delete_user);
            dialog.setContent(content);
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    ImBaseModel.showProgressDialog("");
                    // The list is updated when onKickUserResp arrives, not here.
                    ImDispatcher.get().kickUser(room.getId(), user.getId());
                }
            });
            dialog.show();
        }
    }

    /**
     * 成员管理弹框
     */
    public void showMemberManageDialog() {
        // While delete mode is on, this action leaves delete mode instead of opening the dialog.
        if (deleteMode) {
            deleteMode = false;
            view.onNotify(members, false);
        } else {
            IRoom room = this.room;
            if (room != null) {
                boolean deleteAuth = false;
                Permission permission = room.getPermission();
                // Uses the same kick condition as updatePermission, so the delete item and the
                // visible action agree.
                if (permission != null && permission.allowKick()) {
                    // A member list that is not loaded gives no delete item.
                    if (members != null && members.size() > 1) {
                        deleteAuth = true;
                    }
                }
                // Dismisses any earlier dialog so that only one is open at a time.
                if (memberDialog != null) {
                    memberDialog.dismiss();
                    memberDialog = null;
                }
                memberDialog = VirtualDialogFactory.createMapDialog(MemberManageDialog.class);
                if (memberDialog != null) {
                    memberDialog.setDeleteItem(deleteAuth);
                    memberDialog.setActionListener(new MemberManageDialog.OnActionListener() {
                        @Override
                        public void onAddClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", MemberManagePresenter.this.room.getId());
                            // Passes the list from the last response; the raw cast needs it to be
                            // an ArrayList at runtime.
                            bundle.putParcelableArrayList("members", (ArrayList) members);
                            ActivityBridge.getImpl().addFragment(new ImInviteFriendFragment(), bundle);
                        }

                        @Override
                        public void onDeleteClick() {
                            // Only switches the view into delete mode; the kick itself starts from
                            // showDeleteMemberDialog.
                            deleteMode = true;
                            view.onNotify(members, true);
                        }
                    });
                    memberDialog.show();
                }
            }
        }
    }

    public void onDestroyView() {
        unregisterCallback();
    }

    private void loadMembers() {
        if (room != null) {
            view.onStartLoad();
            // Public rooms load the latest active users, and private rooms load the full user
            // list, passing the room's max size and 0. Both answers reach the matching callback
            // handlers.
            if (room.isPublicType()) {
                if (room.isPublicType()) {
                    ImDispatcher.get().roomLatestActiveUserList(room.getId());
                }
            } else if (room.isPrivateType()) {
                ImDispatcher.get().roomUserList(room.getId(), room.getMaxSize(), 0);
            }
        }
    }

    private void registerCallback() {
        // Registers the same callback instance that unregisterCallback removes, so the pair
        // matches.
        ImDispatcher.get().registeImCallback(callback);
    }

    private void unregisterCallback() {
        ImDispatcher.get().unRegisteImCallback(callback);
    }
}
