/*
 * Prepares the data for inviting friends into a room. It marks friends who are already members as
 * not invitable and gathers the ids of selected people from three sources into one array without
 * repeats. It also trims the room list that is offered.
 */
package net.fennora.sytaren.im.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.common.httpapi.model.FriendUser;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;

public class InviteFriendModel extends ImBaseModel {


    @NonNull
    public List<FriendUser> getResultList(List<IUser> existIUsers, List<FriendUser> friendUsers) {
        // When existIUsers is null the friends are returned unchanged; otherwise friendUsers must
        // be non-null. Each existing member disables at most the first friend with the same id.
        if (existIUsers != null) {
            for (IUser exist : existIUsers) {
                if (exist == null) {
                    continue;
                }
                for (FriendUser user : friendUsers) {
                    if (user.getId().equals(exist.getId())) {
                        user.setCanInvite(false);
                        break;
                    }
                }
            }
        }
        return friendUsers;
    }

    @NonNull
    public String[] getInviteUsers(List<FriendUser> friendUsers, List<IUser> existIUsers, List<IRoom> rooms) {
        // Ids are gathered in a fixed order: friends, then existing users, then room members. Only
        // the last two sources check for duplicates, so a repeated id inside friendUsers stays
        // repeated. For example, friend A selected plus existing A and B selected gives ["A","B"].
        List<String> inviteUser = new ArrayList<>();
        if (friendUsers != null) {
            for (FriendUser roomUser : friendUsers) {
                if (roomUser.isSelect()) {
                    inviteUser.add(roomUser.getId());
                }
            }
        }
        if (existIUsers != null) {
            for (IUser user : existIUsers) {
                if (user.isSelect()) {
                    String id = user.getId();
                    if (!inviteUser.contains(id)) {
                        inviteUser.add(id);
                    }
                }
            }
        }
        if (rooms != null) {
            for (IRoom room : rooms) {
                // Each room's getAllMember() must return a non-null list.
                List<IUser> users = room.getAllMember();
                for (IUser user : users) {
                    if (user.isSelect()) {
                        String id = user.getId();
                        if (!inviteUser.contains(id)) {
                            inviteUser.add(id);
                        }
                    }
                }
            }
        }
        String[] inviteUsers;
        inviteUsers = new String[inviteUser.size()];
        for (int i = 0; i < inviteUser.size(); i++) {
            inviteUsers[i] = inviteUser.get(i);
        }

        return inviteUsers;
    }

    @NonNull
    public List<IRoom> getRoomListNewResp(List<IRoom> rooms, String exitId) {
        // An empty exitId returns the list untouched, public rooms included. Otherwise both the
        // room with that id and every public room are removed, and rooms must be non-null. Null
        // entries are skipped and kept.
        if (!TextUtils.isEmpty(exitId)) {
            Iterator<IRoom> iterator = rooms.iterator();
            while (iterator.hasNext()) {
                IRoom exist = iterator.next();
                if (exist == null) {
                    continue;
                }
                if (exist.getId().equals(exitId) || exist.isPublicType()) {
                    iterator.remove();
                }
            }
        }
        return rooms;
    }
}
