/*
 * Drives the invite-friends screen by starting friend and room loads on request and passing each
 * result to ImInviteFriendView. The friend list comes from an HTTP FriendList request whose
 * listener switches to the UI thread through runOnUiThread before it touches the view or the
 * loaded flag. Room lists, search results, invitable users and invite results arrive through the
 * SafeImCallback that the constructor registers with ImDispatcher. setRoomId should be called
 * before any call that uses the room id: room filtering, search, the invitable-user request and
 * inviting. onViewDestroy unregisters the callback.
 */
package net.fennora.sytaren.im.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.FriendList;
import net.fennora.sytaren.common.httpapi.model.FriendUser;
import net.fennora.sytaren.common.httpapi.response.FriendListResponse;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IFailureGroup;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.im.model.ImBaseModel;
import net.fennora.sytaren.im.model.InviteFriendModel;
import net.fennora.sytaren.im.view.i.ImInviteFriendView;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * Presenter for the invite-friends screen. It merges two sources, the HTTP friend list and the
 * room list from ImDispatcher. Each source loads at most once per presenter, guarded by
 * friendsLoaded and fennoraLoaded.
 */
public class ImInviteFriendPresenter {

    private static final String TAG = "ImInviteFriendPresenter";
    private BaseActivity activity;
    private ImInviteFriendView view;
    private InviteFriendModel model;
    private String roomId;
    /**
     * Set only inside the success runnable, so a failed request leaves it false and the next
     * loadFriends call sends the request again.
     */
    private boolean friendsLoaded = false;
    /**
     * Set by onRoomListResp and onRoomListNewResp only when the server returns a non-empty room
     * list.
     */
    private boolean fennoraLoaded = false;

    public ImInviteFriendPresenter(BaseActivity activity, ImInviteFriendView view) {
        this.activity = activity;
        this.view = view;
        this.model = new InviteFriendModel();
        // The registration lasts until onViewDestroy and keeps this callback, and with it the
        // view, reachable from the dispatcher until then.
        ImDispatcher.get().registeImCallback(imCallback);
    }

    @NonNull
    private SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onSelfKickedNtf() {
            view.onSelfKick();
        }

        @Override
        public void onCanInviteUserListResp(@NonNull IResult result, IRoom room) {
            // A failed result reaches the view as nothing, with no error callback.
            if (result.isOk()) {
                view.onInviteUserList(room);
            }
        }

        @Override
        public void onSearchUserResp(@NonNull IResult result, Pagination pagination, List<IUser> resultList) {
            // A failed search is passed on as an empty list, so the view gets a result whether the
            // search succeeds or fails.
            if (result.isOk()) {
                view.onSearchUserResp(resultList);
            } else {
                ArrayList<IUser> emptyResults = new ArrayList<>();
                view.onSearchUserResp(emptyResults);
            }
        }

        @Override
        public void onRoomListResp(@NonNull IResult result, @Nullable List<IRoom> sortedNewRooms) {
            if (result.isOk()) {
                if (sortedNewRooms != null && !sortedNewRooms.isEmpty()) {
                    // The flag is set only when rooms arrived. An empty or failed response leaves
                    // it false, so a later loadFennoraMembers call asks again.
                    fennoraLoaded = true;
                    view.onLoadFennoraMembersSuccess(sortedNewRooms);
                } else {
                    view.onLoadFennoraMembersNull();
                }
            }
        }

        @Override
        public void onRoomListNewResp(@NonNull IResult result, @Nullable List<IRoom> sortedNewRooms) {

            if (result.isOk()) {
                if (sortedNewRooms != null && !sortedNewRooms.isEmpty()) {
                    fennoraLoaded = true;
                    // The model filters the rooms against the stored roomId. fennoraLoaded is
                    // already true at this point, so if filtering leaves nothing, later
                    // loadFennoraMembers calls will not ask again.
                    List<IRoom> roomResults = model.getRoomListNewResp(sortedNewRooms, roomId);
                    if(roomResults!=null && !roomResults.isEmpty()){
                        view.onLoadFennoraMembersSuccess(roomResults);
                    }else{
                        view.onLoadFennoraMembersNull();
                    }

                } else {
                    view.onLoadFennoraMembersNull();
                }
            }
        }

        @Override
        public void onInviteUsersResp(@NonNull IResult result, String roomId, String[] uids, List<String> result1, @Nullable IFailureGroup failureGroup) {
            // Closes the progress dialog that inviteFriend opened, whether or not the invite
            // succeeded.
            SytarenDialogUtil.dismiss();
            if (result.isOk()) {
                // Only the size of the failure group is passed on. With no failure group the count
                // is 0.
                view.onInviteUsersSuccess(failureGroup != null ? failureGroup.getInviteFailureSize() : 0);
            } else {
                ImBaseModel.toastOrSpeechResult(result, false);
            }
        }
    };

    /**
     * 获取好友列表数据
     *
     * @param userList 传递添加好友过来的---用于去重显示的
     */
    public void loadFriends(List<IUser> userList) {
        // A repeated call after a successful load returns silently, with no view callback.
        if (friendsLoaded) return;
        if (NetUtils.isOpenNetWork(activity)) {
            final FriendList friendList = new FriendList();
            friendList.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<FriendListResponse>() {
                @Override
                public void onSuccess(@Nullable final FriendListResponse response, final String result) {
                    L.p(TAG, String.format("%s onSuccess response:%s", friendList.getApiName(), result));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is set before the response is checked, so a null or empty
                            // friend list also counts as loaded and is not fetched again.
                            friendsLoaded = true;
                            if (response != null) {
                                List<FriendUser> friends = response.getFriends();
                                if (friends != null && !friends.isEmpty()) {
                                    // userList holds users already shown, which are excluded from
                                    // the result. If every friend is excluded the view gets
                                    // onNoHasInviteFriends, which is distinct from
                                    // onLoadFriendListNull for a response with no friends at all.
                                    List<FriendUser> sortedFriends = model.getResultList(userList, friends);
                                    if (sortedFriends.isEmpty()) {
                                        view.onNoHasInviteFriends();
                                    } else {
                                        view.onLoadFriendListSuccess(sortedFriends);
                                    }
                                    return;
                                }
                            }
                            view.onLoadFriendListNull();
                        }
                    });
                }

                @Override
                public void onFailure(Throwable throwable, final String result) {
                    L.p(TAG, String.format("%s onFailure response:%s", friendList.getApiName(), result));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onLoadFriendListFailure();
                        }
                    });
                }

            });
            friendList.post();
            view.onStartLoadingFriendList();
        } else {
            view.onLoadFriendListFailure();
        }
    }

    /**
     * 加载易联圈列表
     */
    public void loadFennoraMembers() {
        // The response comes back through onRoomListNewResp, which filters the rooms by roomId.
        if (fennoraLoaded) return;
        if (NetUtils.isOpenNetWork(activity)) {
            ImDispatcher.get().roomListNew();
            view.onStartLoadingFennoraMembers();
        } else {
            view.onLoadFennoraMembersFailure();
        }
    }

    public void loadFennoraMembers(String roomId) {
        // This overload skips both the fennoraLoaded guard and the network check. It sends the
        // given id together with the stored roomId, and the answer arrives in
        // onCanInviteUserListResp.
        ImDispatcher.get().userCanInviteUserList(roomId, this.roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void onViewDestroy() {
        ImDispatcher.get().unRegisteImCallback(imCallback);
    }

    public void searchUser(String cont) {
        // Null or empty input shows a hint toast and sends no request.
        if (TextUtils.isEmpty(cont)) {
            ImBaseModel.toastHintText(R.string.please_input_search_content);
        } else {
            ImDispatcher.get().searchUser(roomId, cont);
        }
    }

    /**
     * 邀请好友按钮点击
     *
     * @param selectedFriends        选中的好友
     * @param selectFennoraMembers  选中的易联圈好友
     * @param selectEagreeUserIdList 选中的同意好友
     */
    public void inviteFriend(List<FriendUser> selectedFriends, List<IUser> selectFennoraMembers, List<IRoom> selectEagreeUserIdList) {
        SytarenDialogUtil.show();
        // The model merges the three selections into the ids to invite. The result comes back
        // through onInviteUsersResp, which also closes the dialog.
        ImDispatcher.get().inviteUsers(roomId, model.getInviteUsers(selectedFriends, selectFennoraMembers, selectEagreeUserIdList));
    }

}
