/*
 * Describes an @-mention in a group chat: who mentions, the list of mentioned uflags, the group
 * ID, and whether everyone is mentioned. The constructor fills the mentioning user from the
 * current user and fixes the message type to "@".
 */
package com.tencent.qcloud.tim.uikit.custom;

import com.lanrifen.common.manager.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class MessageAtBody {
    private String atUflagFrom;
    private List<String> atUflagTo;
    private String groupId;
    /**
     * 固定字段@
     */
    private String msgType;
    /**
     * 是否 艾特群里所有人
     */
    private boolean isAtAll;


    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public MessageAtBody() {
        atUflagFrom = UserInfoManager.getInstance().getUFlag();
        msgType = "@";
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isAtAll() {
        return isAtAll;
    }

    public void setAtAll(boolean atAll) {
        isAtAll = atAll;
    }

    public String getAtUflagFrom() {
        return atUflagFrom;
    }

    public void setAtUflagFrom(String atUflagFrom) {
        this.atUflagFrom = atUflagFrom;
    }

    /**
     * When no list has been set, this returns a fresh empty list on each call, so adding to it
     * does not change this body; use setAtUflagTo to store recipients.
     */
    public List<String> getAtUflagTo() {
        if (atUflagTo == null) {
            return new ArrayList<>();
        }
        return atUflagTo;
    }

    public void setAtUflagTo(List<String> atUflagTo) {
        this.atUflagTo = atUflagTo;
    }
}
