// Stand-in for Tencent TUIKit 4.x (source module, not served): one row of a contact list (a friend or a group member).
package com.tencent.qcloud.tim.uikit.modules.contact;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.friendship.TIMFriend;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private String id;
    private String nickname;
    private String remark;
    private String avatarurl;
    private boolean selected;
    private boolean enable = true;
    private boolean at;
    private boolean isGroup;

    public ContactItemBean() {
    }

    public ContactItemBean(String id) {
        this.id = id;
    }

    public ContactItemBean covertTIMFriend(TIMFriend friend) {
        id = friend.getIdentifier();
        remark = friend.getRemark();
        TIMUserProfile profile = friend.getTimUserProfile();
        if (profile != null) {
            nickname = profile.getNickName();
            avatarurl = profile.getFaceUrl();
        }
        return this;
    }

    public ContactItemBean covertTIMGroupMemberInfo(TIMGroupMemberInfo member) {
        id = member.getUser();
        nickname = member.getNameCard();
        return this;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** The "@everyone" entry of a mention list. */
    public boolean isAt() {
        return at;
    }

    public void setAt(boolean at) {
        this.at = at;
    }

    /** Whether this entry is a group chat rather than a single user. */
    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    void setNickname(String nickname) {
        this.nickname = nickname;
    }

    void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    /** The name shown: remark, else nickname, else id. */
    public String getDisplayName() {
        if (remark != null && !remark.isEmpty()) return remark;
        if (nickname != null && !nickname.isEmpty()) return nickname;
        return id;
    }
}
