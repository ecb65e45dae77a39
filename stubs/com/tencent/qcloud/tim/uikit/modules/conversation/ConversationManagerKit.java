// Stand-in for Tencent TUIKit 4.x (source module, not served): loads the conversation list from the served IM SDK into a ConvNewProvider, keeps pinned
// rows (TopConvService) on top, deletes conversations, and reports the total unread count.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.TopConvService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    private ConvNewProvider provider;
    private int unreadTotal;

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public synchronized void initProvider() {
        if (provider == null) {
            provider = new ConvNewProvider();
        }
    }

    /** Reloads the conversations and answers with the provider; callback may be null. */
    public void loadConversation(IUIKitCallBack callback) {
        initProvider();
        List<ConversationInfo> infos = new ArrayList<>();
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        int unread = 0;
        if (conversations != null) {
            for (TIMConversation conv : conversations) {
                if (conv.getType() != TIMConversationType.C2C && conv.getType() != TIMConversationType.Group) {
                    continue;
                }
                ConversationInfo info = toInfo(conv);
                unread += info.getUnRead();
                infos.add(info);
            }
        }
        provider.setDataSource(infos);
        updateUnreadTotal(unread);
        if (callback != null) {
            callback.onSuccess(provider);
        }
    }

    private ConversationInfo toInfo(TIMConversation conv) {
        ConversationInfo info = new ConversationInfo();
        boolean group = conv.getType() == TIMConversationType.Group;
        info.setId(conv.getPeer());
        info.setConversationId((group ? "group_" : "c2c_") + conv.getPeer());
        info.setGroup(group);
        info.setTitle(group && conv.getGroupName() != null && !conv.getGroupName().isEmpty() ? conv.getGroupName() : conv.getPeer());
        info.setUnRead((int) conv.getUnreadMessageNum());
        info.setTop(TopConvService.isTop(conv.getPeer()));
        TIMMessage last = conv.getLastMsg();
        if (last != null) {
            MessageInfo msg = new MessageInfo();
            msg.setTIMMessage(last);
            msg.setSelf(last.isSelf());
            msg.setFromUser(last.getSender());
            msg.setGroup(group);
            msg.setMsgTime(last.timestamp());
            if (last.getElementCount() > 0) {
                msg.setElement(last.getElement(0));
            }
            info.setLastMessage(msg);
            info.setLastMessageTime(last.timestamp());
        }
        return info;
    }

    public void toggleConversationTop(ConversationInfo conversation) {
        TopConvService.toggle(conversation);
        if (provider != null) {
            provider.updateConversations(Collections.singletonList(conversation));
        }
    }

    public void deleteConversation(int index, ConversationInfo conversation) {
        TIMManager.getInstance().deleteConversation(conversation.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C, conversation.getId());
        TopConvService.remove(conversation.getId());
        if (provider != null) {
            provider.deleteConversations(Collections.singletonList(conversation));
        }
        updateUnreadTotal(unreadTotal - conversation.getUnRead());
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
            watcher.updateUnread(unreadTotal);
        }
    }

    private void updateUnreadTotal(int total) {
        unreadTotal = Math.max(0, total);
        for (MessageUnreadWatcher w : unreadWatchers) {
            w.updateUnread(unreadTotal);
        }
    }
}
