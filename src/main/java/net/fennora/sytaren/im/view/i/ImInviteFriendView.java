package net.fennora.sytaren.im.view.i;

import androidx.annotation.NonNull;

import java.util.List;
import net.fennora.sytaren.common.httpapi.model.FriendUser;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;

/** What the walkie-talkie presenter tells its view. */
public interface ImInviteFriendView {
    void onStartLoadingFennoraMembers();

    void onLoadFennoraMembersNull();

    void onLoadFennoraMembersFailure();

    void onLoadFennoraMembersSuccess(@NonNull List<IRoom> rooms);

    void onSearchUserResp(List<IUser> users);

    void onStartLoadingFriendList();

    void onLoadFriendListSuccess(List<FriendUser> friends);

    void onLoadFriendListNull();

    void onLoadFriendListFailure();

    void onNoHasInviteFriends();

    void onSelfKick();

    void onInviteUserList(IRoom room);

    void onInviteUsersSuccess(int failSize);
}
