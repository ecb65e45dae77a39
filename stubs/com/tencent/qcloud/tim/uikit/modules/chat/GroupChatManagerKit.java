// Stand-in for Tencent TUIKit 4.x (source module, not served): the group chat manager, also creating groups and
// saving local tip messages.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupChatManagerKit extends ChatManagerKit {
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    private GroupChatManagerKit() {
    }

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** Creates the group with its members; answers with the new group id. */
    public static void createGroupChat(final GroupInfo groupInfo, final IUIKitCallBack callBack) {
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam(
                groupInfo.getGroupType(), groupInfo.getGroupName());
        List<TIMGroupMemberInfo> members = new ArrayList<>();
        if (groupInfo.getMemberDetails() != null) {
            for (GroupMemberInfo m : groupInfo.getMemberDetails()) {
                members.add(new TIMGroupMemberInfo(m.getAccount()));
            }
        }
        param.setMembers(members);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess(String groupId) {
                groupInfo.setId(groupId);
                if (callBack != null) callBack.onSuccess(groupId);
            }
        });
    }

    /** Stores a tip message in the group conversation on this device only. */
    public static void saveTipsMessage(TIMConversation conversation, TIMMessage message, String sender) {
        if (conversation != null && message != null) {
            conversation.saveMessage(message, sender, true);
        }
    }
}
