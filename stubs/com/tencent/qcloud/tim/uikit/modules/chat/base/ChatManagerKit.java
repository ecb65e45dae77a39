// Stand-in for Tencent TUIKit 4.x (source module, not served): the chat of one conversation on the served IM SDK:
// sends messages, loads history and keeps the loaded list for the message view.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class ChatManagerKit {
    protected static final String TAG = "ChatManagerKit";
    private static final int PAGE = 20;

    /** Told when the loaded message list changes. */
    public interface OnMessagesChanged {
        void onMessagesChanged(List<MessageInfo> messages);
    }

    protected final Handler main = new Handler(Looper.getMainLooper());
    protected ChatInfo currentChatInfo;
    protected TIMConversation conversation;
    private final List<MessageInfo> messages = new ArrayList<>();
    private OnMessagesChanged changedListener;

    /** Runs an HTTP request off the main thread and answers on it. */
    public static <T> void onCallHttpRequest(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        if (currentChatInfo == null || chatInfo == null || !chatInfo.getId().equals(currentChatInfo.getId())) {
            messages.clear();
        }
        currentChatInfo = chatInfo;
        conversation = chatInfo == null ? null : TIMManager.getInstance().getConversation(
                chatInfo.getType() == null ? TIMConversationType.C2C : chatInfo.getType(), chatInfo.getId());
        notifyChanged();
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    public void setOnMessagesChanged(OnMessagesChanged listener) {
        changedListener = listener;
        notifyChanged();
    }

    private void notifyChanged() {
        if (changedListener != null) {
            List<MessageInfo> copy = new ArrayList<>(messages);
            main.post(() -> {
                if (changedListener != null) changedListener.onMessagesChanged(copy);
            });
        }
    }

    /** Sends the message to the current chat; retry resends one that failed before. */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        if (conversation == null || message == null || message.getTIMMessage() == null) {
            if (callBack != null) callBack.onError(TAG, -1, "no current chat");
            return;
        }
        message.setGroup(currentChatInfo.getType() == TIMConversationType.Group);
        if (message.isGroup()) message.setGroupId(currentChatInfo.getId());
        if (!retry || !messages.contains(message)) {
            messages.add(message);
            notifyChanged();
        }
        conversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) main.post(() -> callBack.onError(TAG, code, desc));
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                message.setMsgTime(timMessage.timestamp());
                notifyChanged();
                if (callBack != null) main.post(() -> callBack.onSuccess(message));
            }
        });
    }

    /** The customised module's name for sendMessage. */
    public void realSend(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        sendMessage(message, retry, callBack);
    }

    /** Loads the page of history before lastMessage (or the newest page when it is null). */
    public void loadChatMessages(MessageInfo lastMessage, final IUIKitCallBack callBack) {
        if (conversation == null) {
            if (callBack != null) callBack.onError(TAG, -1, "no current chat");
            return;
        }
        TIMMessage before = lastMessage == null ? null : lastMessage.getTIMMessage();
        conversation.getMessage(PAGE, before, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) main.post(() -> callBack.onError(TAG, code, desc));
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                List<MessageInfo> page = new ArrayList<>();
                for (TIMMessage m : list) page.add(toInfo(m));
                Collections.reverse(page);
                if (before == null) messages.clear();
                messages.addAll(0, page);
                if (!list.isEmpty()) conversation.setReadMessage(list.get(0), null);
                notifyChanged();
                if (callBack != null) main.post(() -> callBack.onSuccess(page));
            }
        });
    }

    /** Adds a message that arrived for the current chat. */
    public void onReceiveMessage(TIMMessage msg) {
        if (conversation == null || msg.getConversation() == null
                || !conversation.getPeer().equals(msg.getConversation().getPeer())) {
            return;
        }
        messages.add(toInfo(msg));
        conversation.setReadMessage(msg, null);
        notifyChanged();
    }

    public void destroyChat() {
        currentChatInfo = null;
        conversation = null;
        messages.clear();
        changedListener = null;
    }

    protected static MessageInfo toInfo(TIMMessage m) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(m);
        if (m.getElementCount() > 0) info.setElement(m.getElement(0));
        info.setSelf(m.isSelf());
        info.setFromUser(m.getSender());
        info.setFromUserNickname(m.getSenderNickname());
        info.setMsgTime(m.timestamp());
        TIMConversation c = m.getConversation();
        if (c != null && c.getType() == TIMConversationType.Group) {
            info.setGroup(true);
            info.setGroupId(c.getPeer());
        }
        return info;
    }
}
