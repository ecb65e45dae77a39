// Stand-in for Tencent TUIKit 4.x (source module, not served): one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;
import java.util.List;

public class ConversationInfo implements Serializable {
    private String id;
    private String conversationId;
    private String title;
    private int iconResId;
    private List<String> iconUrlList;
    private transient MessageInfo lastMessage;
    private String lastMessageTimeStr;
    private long lastMessageTime;
    private int unRead;
    private boolean isGroup;
    private boolean top;
    private boolean isSelected;
    private boolean isCarOwner;
    private String carType;
    private boolean isPlanner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The IM SDK's conversation key (type and peer); the id when unset. */
    public String getConversationId() {
        return conversationId != null ? conversationId : id;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public List<String> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<String> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastMessageTimeStr() {
        return lastMessageTimeStr;
    }

    public void setLastMessageTimeStr(String lastMessageTimeStr) {
        this.lastMessageTimeStr = lastMessageTimeStr;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isCarOwner() {
        return isCarOwner;
    }

    public void setCarOwner(boolean carOwner) {
        isCarOwner = carOwner;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public boolean isPlanner() {
        return isPlanner;
    }

    public void setPlanner(boolean planner) {
        isPlanner = planner;
    }
}
