/*
 * Shows a group notice that the owner can edit and publish, with the result returned through a
 * static listener. The caller's Bundle carries groupInfo, title, init_content and limit. initView
 * locks the input, shows the title-bar edit action only to the owner and the read-only notice area
 * only to others. That action runs showEditLayout, which unlocks the input, hides the header and
 * reveals the submit button. Submit hides the keyboard and hands the text to echoClick. The
 * owner's avatar, nickname and the last edit time come from the GroupInfo.
 */
package com.dalviren.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.WindowSoftModeAdjustResizeExecutor;
import com.rentafen.toolkit.time.TimeConstant;
import com.rentafen.toolkit.time.TimeUtils;
import com.dalviren.chat.R;
import com.dalviren.chat.base.BaseChatActivity;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 群聊公告
 */
public class EditGroupNoticeActivity extends BaseChatActivity {
    public EditText input;
    public TextView tvSubmit;   //发布

    public CircleImageView ivGroupOwnerIcon;
    public TextView tvGroupOwnerName;
    public TextView tvEditTime;
    public GroupInfo mGroupInfo;

    // 1 text input selection, 2 list selection
    public int mSelectionType;
    /**
     * Shared across instances, so a second launch before this screen is destroyed replaces the
     * listener this screen will call.
     */
    public static OnResultReturnListener sOnResultReturnListener;

    public static void startTextSelection(Context context, Bundle content, OnResultReturnListener listener){
        content.putInt("type", 1);
        startSelection(context, content, listener);
    }

    public static void startListSelection(Context context, Bundle content, OnResultReturnListener listener){
        content.putInt("type", 2);
        startSelection(context, content, listener);
    }

    /**
     * The listener is stored once the launch is requested; FLAG_ACTIVITY_NEW_TASK allows launching
     * from a Context that is not an Activity.
     */
    public static void startSelection(Context context, Bundle content, OnResultReturnListener listener){
        Intent intent = new Intent(context, EditGroupNoticeActivity.class);
        intent.putExtra("content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        sOnResultReturnListener = listener;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.edit_group_notice_activity;
    }

    @Override
    public void initView() {
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        TitleBarLayout mTitleBar = findViewById(R.id.edit_title_bar);
        input = findViewById(R.id.edit_content_et);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivGroupOwnerIcon = findViewById(R.id.ivGroupOwnerIcon);
        tvGroupOwnerName = findViewById(R.id.tvGroupOwnerName);
        tvEditTime = findViewById(R.id.tvEditTime);
        // The notice starts read-only; only showEditLayout unlocks it.
        setCanEdit(false);
        Bundle content = getIntent().getBundleExtra("content");
        // Read before the type check; a null GroupInfo is treated as "not the owner" in the
        // visibility checks below.
        mGroupInfo = (GroupInfo) content.getSerializable("groupInfo");
        // Any type other than 1, including a missing one read as 0, closes the screen.
        if (content.getInt("type") != 1) {
            finish();
            return;
        }
        String defaultValue = content.getString("init_content");
        int limit = content.getInt("limit");
        if (!TextUtils.isEmpty(defaultValue)) {
            input.setText(defaultValue);
            input.setSelection(defaultValue.length());
        }
        // A limit of 0 or a missing one means no length cap; a limit of 300 stops input at 300
        // characters.
        if (limit > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        mSelectionType = content.getInt("type");
        String title = content.getString("title");
        mTitleBar.setTitle(title, ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        // The title-bar edit action is for the owner only; the submit button stays hidden until
        // that action is tapped.
        mTitleBar.getRightTitle().setVisibility(mGroupInfo != null && mGroupInfo.isOwner() ? View.VISIBLE : View.GONE);
        tvSubmit.setVisibility(View.GONE);
        // The notice_content area follows the opposite rule: shown to non-owners, hidden for the
        // owner.
        findViewById(R.id.notice_content).setVisibility(mGroupInfo != null && mGroupInfo.isOwner() ? View.GONE : View.VISIBLE);
        mTitleBar.getRightTitle().setText("编辑");
        mTitleBar.getRightTitle().setTextColor(getResources().getColor(R.color.primary));
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditLayout();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboardForced(view);
                echoClick(title);
            }
        });
        // getLastInfoTime is multiplied by 1000 as a seconds-to-milliseconds conversion, e.g.
        // 1600000000 becomes 1600000000000. Like the owner checks above, this line and the loop
        // are skipped when mGroupInfo is null.
        if (mGroupInfo == null) {
            return;
        }
        tvEditTime.setText(TimeUtils.timestamp2String(mGroupInfo.getLastInfoTime() * 1000L, TimeConstant.DATEFORMATER1));
        tvGroupOwnerName.setText(mGroupInfo.getOwner());
        // The name first shows the raw owner value, then is replaced by the nickname, and the
        // avatar loaded, of the member whose account equals it. If no member matches, the owner
        // value stays and no icon is loaded.
        for (GroupMemberInfo groupMemberInfo : mGroupInfo.getMemberDetails()) {
            if (mGroupInfo.getOwner().equals(groupMemberInfo.getAccount())) {
                GlideEngine.loadImage(ivGroupOwnerIcon, groupMemberInfo.getIconUrl());
                tvGroupOwnerName.setText(groupMemberInfo.getNickname());
            }
        }
    }


    /**
     * The input is made editable before requestFocus and showKeyboard, since a view that is not
     * focusable cannot take focus or keyboard input.
     */
    public final void showEditLayout() {
        setCanEdit(true);
        input.requestFocus();
        KeyboardUtil.showKeyboard(input);
        findViewById(R.id.headerLayout).setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * All three flags change together, so a locked input neither takes focus nor accepts touch
     * editing.
     */
    public void setCanEdit(boolean canEdit) {
        input.setFocusable(canEdit);
        input.setEnabled(canEdit);
        input.setFocusableInTouchMode(canEdit);
    }

    @Override
    public void initData() {

    }

    public final void echoClick(String title) {
        if (mSelectionType == 1) {
            // Empty text is refused only under the modify_group_name title; with any other title
            // an empty string is passed to the listener.
            if (TextUtils.isEmpty(input.getText().toString()) && title.equals(getResources().getString(R.string.modify_group_name))) {
                ToastUtil.toastLongMessage("没有输入昵称，请重新填写");
                return;
            }
            if (sOnResultReturnListener != null) {
                sOnResultReturnListener.onReturn(input.getText().toString());
            }
        }
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The listener is kept while the screen is in the background and dropped only on destroy.
        super.onDestroy();
        sOnResultReturnListener = null;
    }

    public interface OnResultReturnListener {
        void onReturn(Object res);
    }
}
