package net.fennora.sytaren.im.view.i;

import java.util.List;
import net.fennora.sytaren.common.httpapi.model.FriendUser;

/** What the walkie-talkie presenter tells its view. */
public interface IMyFriendView {
    void onAgreeSuccess(FriendUser friendUser);

    void onDeleteSuccess(FriendUser friendUser);

    void onHasMessage(boolean hasMessage);

    void onLoadDataFailure();

    void onLoadDataNull();

    void onLoadDataSuccess(List<FriendUser> friends);

    void onPushGroup(String groupName, String groupId);

    void onRejectSuccess(FriendUser friendUser);

    void onSendPrivateChat(String[] ids);

    void onStartLoading();
}
