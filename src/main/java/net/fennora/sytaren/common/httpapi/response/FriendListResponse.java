package net.fennora.sytaren.common.httpapi.response;

import java.util.List;
import net.fennora.sytaren.common.httpapi.model.FriendUser;

/**
 * Data of the SDK server's API (FriendListResponse).
 */
public class FriendListResponse {
    private List<FriendUser> friends;
    private List<FriendUser> pending;

    public List<FriendUser> getFriends() {
        return friends;
    }

    public List<FriendUser> getPending() {
        return pending;
    }
}
