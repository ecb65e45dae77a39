package com.dalviren.chat.activity;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.dalviren.chat.R;
import com.dalviren.chat.bean.VideoCallBlack;
import com.dalviren.chat.iview.ChatManagerView;
import com.dalviren.chat.presenter.ChatManagerPresenter;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Settings of a single chat (opened from the chat's top-right button with the chat in the "content"
 * extra): whether the other user is on this user's blacklist. The switch shows the state read from
 * the server and saves every change the user makes.
 */
public class ChatManagerActivity extends BaseDetailActivity<ChatManagerPresenter> implements ChatManagerView {
    /** type sent with saveImBlacklist: put the user on the blacklist / take him off it. */
    public static final int TYPE_ADD_BLACK = 1;
    public static final int TYPE_REMOVE_BLACK = 0;

    public ChatInfo mChatInfo;
    public TextView tvName;
    public SwitchCompat switchBlack;
    /** Set while the switch is moved by code, so that does not count as a user change. */
    private boolean settingSwitch;

    private final CompoundButton.OnCheckedChangeListener blackListener = (buttonView, isChecked) -> {
        if (settingSwitch || mChatInfo == null) return;
        presenter.saveImBlacklist(mChatInfo.getId(), isChecked ? TYPE_ADD_BLACK : TYPE_REMOVE_BLACK);
    };

    @Override
    public int getLayoutResID() {
        return R.layout.chat_manager_activity;
    }

    @Override
    public void initView() {
        // The screen is one row: the other user's name and the blacklist switch.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        tvName = new TextView(this);
        row.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView tvBlack = new TextView(this);
        tvBlack.setText("加入黑名单");
        row.addView(tvBlack);
        switchBlack = new SwitchCompat(this);
        row.addView(switchBlack);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        switchBlack.setOnCheckedChangeListener(blackListener);
    }

    @Override
    public void initData() {
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("content");
        if (mChatInfo == null) {
            finish();
            return;
        }
        tvName.setText(mChatInfo.getChatName());
        presenter.getImBlacklistType(mChatInfo.getId());
    }

    @Override
    public void getImBlacklistTypeSuccess(VideoCallBlack videoCallBlack) {
        if (videoCallBlack == null) return;
        settingSwitch = true;
        switchBlack.setChecked(videoCallBlack.isBlack());
        settingSwitch = false;
    }

    @Override
    public void saveImBlacklistSuccess() {
        // The switch already shows the saved state; the result tells the chat to re-read it.
        setResult(RESULT_OK);
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onHttpDataGet(Object data) {
    }

    @Override
    public void onHttpEmptySuccess(String code) {
    }

    @Override
    public void onHttpCompleted() {
    }

    @Override
    public void onHttpError(int errCode, String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onHttpNetworkError(String message) {
        showToast(message);
    }
}
