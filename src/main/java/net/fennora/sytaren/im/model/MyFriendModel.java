/*
 * Builds and updates the data behind the friend list. getFriendList puts pending requests first,
 * tagged PENDING, then friends, tagged FRIEND, into a new list. The list is new, but the
 * FriendUser objects in it are shared and their relationship is changed. The other methods check
 * for unread messages, apply reject and agree responses, and toast failures.
 */
package net.fennora.sytaren.im.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.model.FriendUser;
import net.fennora.sytaren.im.constants.Relationship;
import net.fennora.sytaren.navi.utils.MapUtil;

public class MyFriendModel extends ImBaseModel {

    /**
     * Returns true at the first user flagged with a message; a null or empty list gives false.
     */
    public boolean hasMessage(List<FriendUser> friendUserData) {
        if (friendUserData == null || friendUserData.isEmpty()) {
            return false;
        }
        for (FriendUser user : friendUserData) {
            if (user.isMessage()) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public List<FriendUser> getFriendList(List<FriendUser> pendingUserData, List<FriendUser> friendUserData) {
        // The returned list is new, but it holds the same FriendUser objects, whose relationship
        // fields are overwritten here.
        List<FriendUser> userData = new ArrayList<>();

        if (pendingUserData != null && !pendingUserData.isEmpty()) {
            for (FriendUser friend : pendingUserData) {
                friend.setRelationship(Relationship.PENDING);
            }
            userData.addAll(pendingUserData);
        }

        if (friendUserData != null && !friendUserData.isEmpty()) {
            for (FriendUser friend : friendUserData) {
                friend.setRelationship(Relationship.FRIEND);
            }
            userData.addAll(friendUserData);
        }
        return userData;
    }

    @NonNull
    public List<FriendUser> getRejectResponse(List<FriendUser> pendingUserData, FriendUser friendUser) {
        // Removes the first element equal to friendUser according to FriendUser.equals, and does
        // nothing if there is no match.
        pendingUserData.remove(friendUser);
        return pendingUserData;
    }

    @NonNull
    public List<FriendUser> getAgreeResponse(List<FriendUser> friendUserData, FriendUser friendUser) {
        // TextUtils.equals treats two null ids as equal instead of throwing; only the first match
        // is set to FRIEND.
        for (FriendUser user : friendUserData) {
            if (TextUtils.equals(user.getId(), friendUser.getId())) {
                user.setRelationship(Relationship.FRIEND);
                break;
            }
        }
        return friendUserData;
    }

    /**
     * When the lookup returns null or an empty string, nothing is shown.
     */
    public void toastFriendFailure(String errCode) {
        String errText = MapUtil.getFriendListFailureMessage(MainApplication.getInstance(), errCode);
        if (TextUtils.isEmpty(errText)) {
            return;
        }
        toastHintText(errText);
    }
}
