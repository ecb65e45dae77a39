/*
 * Helpers that update a room's member list of IUser entries after IM responses. Most of them
 * change the caller's list in place and return that same list. The relationship updaters each skip
 * items that are not ItemType.TYPE_USER, set a Relationship on the first entry whose id matches,
 * and stop there. The class also keeps one lazily built shake animation and toasts friend-list
 * failure messages.
 */
package net.fennora.sytaren.im.model;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.constants.ItemType;
import net.fennora.sytaren.im.constants.Relationship;
import net.fennora.sytaren.navi.utils.MapUtil;

public class ImSettingModel extends ImBaseModel {
    /**
     * Built on first use by getDeleteShakeAnimator, then reused for the life of this model.
     */
    private Animation shakeAnimation = null;

    /**
     * A null or empty list is returned as it is, so null input gives null output.
     */
    @Nullable
    public List<IUser> getKickUserResult(@Nullable List<IUser> userList, String content) {
        if (userList == null || userList.isEmpty()) {
            return userList;
        }
        Iterator<IUser> users = userList.iterator();
        boolean isBreak = false;
        // isBreak stops the loop at the first match, so only one user with the id is removed.
        // Removing through the iterator avoids a ConcurrentModificationException. Each user's
        // getId() must be non-null.
        while (users.hasNext() && !isBreak) {
            IUser user = users.next();
            if (user.getId().equals(content)) {
                isBreak = true;
                users.remove();
            }
        }
        return userList;
    }

    @NonNull
    public List<IUser> getInviteUsersResponse(@NonNull List<IUser> roomUserList, @NonNull IRoom content) {
        // The caller's list is emptied and refilled from the room, replacing the old members in
        // place.
        roomUserList.clear();
        roomUserList.addAll(content.getAllMember());
        return roomUserList;
    }

    @NonNull
    public List<IUser> getRequestAddResponse(@NonNull List<IUser> memberList, @NonNull IUser content) {
        // Only the first user entry with a matching id changes; getRefuseResponse and
        // getDeleteResponse below both reset it to NONE in the same way.
        for (IUser user : memberList) {
            if (user.getItemType() != ItemType.TYPE_USER) {
                continue;
            }

            if (user.getId().equals(content.getId())) {
                user.setRelationship(Relationship.REQUESTING);
                break;
            }
        }
        return memberList;
    }

    @NonNull
    public List<IUser> getRefuseResponse(@NonNull List<IUser> memberList, @NonNull IUser content) {
        for (IUser user : memberList) {
            if (user.getItemType() != ItemType.TYPE_USER) {
                continue;
            }

            if (user.getId().equals(content.getId())) {
                user.setRelationship(Relationship.NONE);
                break;
            }
        }
        return memberList;
    }

    @NonNull
    public List<IUser> getAgreeResponse(@NonNull List<IUser> memberList, @NonNull IUser content) {
        for (IUser user : memberList) {
            if (user.getItemType() != ItemType.TYPE_USER) {
                continue;
            }
            if (user.getId().equals(content.getId())) {
                user.setRelationship(Relationship.FRIEND);
                break;
            }
        }
        return memberList;
    }

    @NonNull
    public List<IUser> getDeleteResponse(@NonNull List<IUser> memberList, @NonNull IUser content) {
        for (IUser user : memberList) {
            if (user.getItemType() != ItemType.TYPE_USER) {
                continue;
            }

            if (user.getId().equals(content.getId())) {
                user.setRelationship(Relationship.NONE);
                break;
            }
        }
        return memberList;
    }

    public Animation getDeleteShakeAnimator() {
        if (shakeAnimation == null) {
            // The two-argument RotateAnimation pivots on the view's top-left corner and swings
            // between -2 and 2 degrees. A repeat count of -1 (Animation.INFINITE) with REVERSE
            // makes it rock back and forth every 100 ms until it is cancelled.
            shakeAnimation = new RotateAnimation(-2f, 2f);
            shakeAnimation.setDuration(100);
            shakeAnimation.setRepeatCount(-1);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
        }
        return shakeAnimation;
    }

    /**
     * When the lookup returns null or an empty string, no toast is shown.
     */
    public void toastFriendFailure(String errCode) {
        String errText = MapUtil.getFriendListFailureMessage(MainApplication.getInstance(), errCode);
        if (TextUtils.isEmpty(errText)) {
            return;
        }
        toastHintText(errText);
    }
}
