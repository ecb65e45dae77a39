/*
 * Hosts a conversation list screen: it inflates its layout, places a ConversationFragment into the
 * empty_view container, registers itself for unread-count updates and forwards IM login state
 * changes to the fragment as numeric status codes. initView must run before onResume or any login
 * callback, because those dereference conversationFragment, which initView creates. Each method
 * first asks the Robust PatchProxy whether a patch handles the call and returns early if it does.
 */
package com.dalviren.chat.activity;

import android.app.FragmentTransaction;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dalviren.chat.ChatIdRes;
import com.dalviren.chat.ChatLayoutRes;
import com.dalviren.chat.base.BaseChatActivity;
import com.dalviren.chat.fragment.ConversationFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMLoginCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

@Deprecated
public class ConversationActivity extends BaseChatActivity implements ConversationManagerKit.MessageUnreadWatcher, IMLoginCallBack {

    static {
        String tag = "xyz" + ConversationActivity.class.getSimpleName();
    }

    /**
     * Patch hook read by each PatchProxy.proxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView unreadCountView;
    public ConversationFragment conversationFragment;

    @Override
    public int getLayoutResID() {
        return ChatLayoutRes.conversation_activity;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds this activity as an unread watcher of the conversation kit; updateUnread is the
        // interface method it receives.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        // Called only to obtain the singleton; the returned instance is discarded.
        GroupChatManagerKit.getInstance();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unreadCountView = findViewById(ChatIdRes.msg_total_unread);
        conversationFragment = new ConversationFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace removes whatever fragment sits in empty_view before adding the new one.
        FragmentTransaction replaceTransaction = transaction.replace(ChatIdRes.empty_view, conversationFragment);
        // Reports the replace to the GrowingIO agent with both the original and the returned
        // transaction.
        VdsAgent.onFragmentTransactionReplace(transaction, ChatIdRes.empty_view, conversationFragment, replaceTransaction);
        // Commits even if the activity state has already been saved, accepting that the change can
        // be lost on restore rather than throwing.
        replaceTransaction.commitAllowingStateLoss();
        FileUtil.initPath();
    }

    @Override
    public void updateUnread(int count) {}

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Only status 3 is pushed here, passed on as the same value 3; the other statuses reach
        // the fragment through the login callbacks below.
        if (TIMManager.getInstance().getLoginStatus() == 3) {
            conversationFragment.updateLoginStatus(3);
        }
    }

    @Override
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates so the success path has a single place that sets status 1.
        onImLoginSucceeded();
    }

    public void onImLoginSucceeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        conversationFragment.updateLoginStatus(1);
    }

    @Override
    public void onLoginError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates so the error path has a single place that sets status 2.
        onImLoginFailed();
    }

    public void onImLoginFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Failed login and failed connection both map to status 2, so the fragment cannot tell
        // them apart.
        conversationFragment.updateLoginStatus(2);
    }

    public void onImConnectionFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        conversationFragment.updateLoginStatus(2);
    }

    @Override
    public void onLogining() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status 0 marks a login still in progress.
        conversationFragment.updateLoginStatus(0);
    }
}
