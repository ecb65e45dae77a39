// Stand-in for Tencent TUIKit 4.x (source module, not served): the chat screen: title bar, message
// list and input bar over the C2C or group chat manager of the served IM SDK. New messages of the
// open chat arrive through the SDK's message listener.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatManagerKit chatManager;
    private GroupInfo groupInfo;
    private boolean scrollToEnd = true;
    private final TIMMessageListener messageListener = msgs -> {
        if (chatManager != null) {
            for (TIMMessage m : msgs) chatManager.onReceiveMessage(m);
        }
        return false;
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the parts together: the input sends into the chat, the list pages older messages in. */
    public void initDefault() {
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
        messageLayout.setLoadMoreMessageHandler(() -> {
            if (chatManager != null) {
                scrollToEnd = false;
                chatManager.loadChatMessages(messageLayout.getFirstMessage(), null);
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        boolean group = chatInfo.getType() == TIMConversationType.Group;
        if (chatManager != null) chatManager.setOnMessagesChanged(null);
        chatManager = group ? GroupChatManagerKit.getInstance() : C2CChatManagerKit.getInstance();
        if (group) {
            groupInfo = chatInfo instanceof GroupInfo ? (GroupInfo) chatInfo : new GroupInfo();
            groupInfo.setId(chatInfo.getId());
            groupInfo.setChatName(chatInfo.getChatName());
            groupInfo.setType(chatInfo.getType());
        } else {
            groupInfo = null;
        }
        setChatTitle(chatInfo.getChatName());
        chatManager.setCurrentChatInfo(chatInfo);
        chatManager.setOnMessagesChanged(this::showMessages);
        TIMManager.getInstance().removeMessageListener(messageListener);
        TIMManager.getInstance().addMessageListener(messageListener);
        scrollToEnd = true;
        chatManager.loadChatMessages(null, null);
    }

    private void showMessages(List<MessageInfo> messages) {
        messageLayout.setMessages(messages, scrollToEnd);
        scrollToEnd = true;
    }

    public void setChatTitle(String title) {
        titleBar.setTitle(title, ITitleBarLayout.POSITION.MIDDLE);
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        if (chatManager != null) {
            scrollToEnd = true;
            chatManager.sendMessage(msg, retry, null);
        }
    }

    /** Hides the "new messages" jump button and shows the newest message. */
    public void goneUnReadBtn() {
        if (messageLayout.getAdapter() != null && messageLayout.getAdapter().getItemCount() > 0) {
            messageLayout.scrollToPosition(messageLayout.getAdapter().getItemCount() - 1);
        }
    }

    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(messageListener);
        if (chatManager != null) chatManager.destroyChat();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }
}
