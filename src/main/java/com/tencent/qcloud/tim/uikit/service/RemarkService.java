/*
 * Keeps in-memory caches of user remarks and per-group name cards and picks the name to show for a
 * message sender. Both maps are static, so every caller shares them until clear empties them.
 */
package com.tencent.qcloud.tim.uikit.service;

import android.text.TextUtils;

import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.HashMap;

public class RemarkService {

    /**
     * Maps a user id to a remark; one remark applies in every group.
     */
    private static HashMap<String, String> remarkMap = new HashMap<>();

    /**
     * Keyed by groupId plus an underscore plus userId, e.g. group g1 and user u2 give g1_u2.
     */
    private static HashMap<String, String> groupNameCardMap = new HashMap<>();

    /**
     * 会话展示名
     */
    public static void updateRemark(String id, String remark) {
        remarkMap.put(id, remark);
    }

    public static void updateNameCard(String groupId, String userId, String nameCard) {
        groupNameCardMap.put(groupId + "_" + userId, nameCard);
    }

    /**
     * A cached remark wins over the group's cached name card; returns null when neither is cached.
     */
    public static String getName(String groupId, String userId) {
        if (remarkMap.containsKey(userId)) {
            return remarkMap.get(userId);
        } else if (groupNameCardMap.containsKey(groupId + "_" + userId)) {
            return groupNameCardMap.get(groupId + "_" + userId);
        }
        return null;
    }

    /**
     * Tries, in order, the message's own remark, the cached remark or name card, the message's
     * group name card, the profile nickname, then the sender nickname. It returns an empty string
     * when all are empty or msgInfo is null.
     */
    public static String showName(MessageInfo msgInfo, TIMUserProfile profile) {
        if (msgInfo == null) {
            return "";
        }
        String name = "";
        if (!TextUtils.isEmpty(msgInfo.getRemark())) {

            name = msgInfo.getRemark();

        } else if (!TextUtils.isEmpty(getName(msgInfo.getGroupId(), msgInfo.getFromUser()))) {

            name = getName(msgInfo.getGroupId(), msgInfo.getFromUser());

        } else if (!TextUtils.isEmpty(msgInfo.getGroupNameCard())) {

            name = msgInfo.getGroupNameCard();

        } else if ((profile != null) && !TextUtils.isEmpty(profile.getNickName())) {

            name = profile.getNickName();

        } else if (!TextUtils.isEmpty(msgInfo.getFromUserNickname())) {

            name = msgInfo.getFromUserNickname();

        }

        return name;

    }


    public static void clear() {
        remarkMap.clear();
        groupNameCardMap.clear();
    }
}
