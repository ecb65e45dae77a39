package com.dalviren.chat.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalviren.chat.ChatUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/**
 * The list of chats. The host passes the IM login state (1 logged in, 0 logging in, 2 failed,
 * 3 logged out): a line above the list tells it, and a login reloads the list.
 */
public class ConversationFragment extends Fragment {
    private TextView statusView;
    private ConvNewListAdapter adapter;
    private int loginStatus = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(getActivity());
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(View.GONE);
        root.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ConvNewListLayout list = new ConvNewListLayout(getActivity());
        adapter = new ConvNewListAdapter();
        list.bindAdapter(adapter);
        list.setOnItemClickListener((view, position, info) -> ChatUtils.startChat(getActivity(), info.getId(), info.getTitle(),
                info.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (loginStatus >= 0) updateLoginStatus(loginStatus);
        return root;
    }

    public void updateLoginStatus(int status) {
        loginStatus = status;
        if (statusView == null) return;
        String text = status == 0 ? "连接中…" : status == 2 ? "连接失败" : status == 3 ? "未登录" : null;
        statusView.setText(text);
        statusView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (status == 1) load();
    }

    private void load() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (adapter != null && data instanceof ConvNewProvider) adapter.setDataProvider((ConvNewProvider) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }
}
