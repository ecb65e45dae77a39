/*
 * Shows a group notice and lets the group owner edit it, returning the text to the launching
 * activity as a result. It reads a bundle holding a serialized GroupInfo, the initial text, an
 * optional length limit, the title and a type, and only type 1 keeps the screen open. The field
 * starts read-only. The owner-only edit text in the top bar runs showEditLayout, and the submit
 * button runs echoClick, which puts the text under the data extra with RESULT_OK and finishes. The
 * header shows the owner's name, avatar and last info time from GroupInfo.
 */
package com.dalviren.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.WindowSoftModeAdjustResizeExecutor;
import com.rentafen.toolkit.time.TimeConstant;
import com.rentafen.toolkit.time.TimeUtils;
import com.dalviren.chat.R;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 群聊公告
 */
public class GroupNoticeActivity extends BaseActivity {
    public EditText input;
    public TextView tvSubmit;   //发布

    public CircleImageView ivGroupOwnerIcon;
    public TextView tvGroupOwnerName;
    public TextView tvEditTime;
    public GroupInfo mGroupInfo;

    // 1 text input selection
    public int mSelectionType;

    public static final int REQUIRE_CODE = 10;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_group_notice_ed;
    }

    @Override
    public void initView() {
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        TopBarView mTitleBar = findViewById(R.id.topBarView);
        input = findViewById(R.id.edit_content_et);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivGroupOwnerIcon = findViewById(R.id.ivGroupOwnerIcon);
        tvGroupOwnerName = findViewById(R.id.tvGroupOwnerName);
        tvEditTime = findViewById(R.id.tvEditTime);
        // Locks the field before any text is loaded, so the notice starts as read-only text.
        setCanEdit(false);
        Bundle content = getIntent().getBundleExtra("content");
        mGroupInfo = (GroupInfo) content.getSerializable("groupInfo");
        // Only type 1 is handled. Any other type, including a missing one read as 0, closes the
        // screen before the views are filled.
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
        // A missing limit reads as 0 and leaves the input unbounded. A limit of 20 caps the notice
        // at 20 characters.
        if (limit > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        mSelectionType = content.getInt("type");
        String title = content.getString("title");
        mTitleBar.setTitleText(title);

        // Submit stays hidden until showEditLayout is called. notice_content is hidden for owners
        // and shown to others, and the top bar's edit text is shown only to owners.
        tvSubmit.setVisibility(View.GONE);
        Log.e("xyz", "isOwner = " + mGroupInfo.isOwner());
        findViewById(R.id.notice_content).setVisibility(mGroupInfo != null && mGroupInfo.isOwner() ? View.GONE : View.VISIBLE);
        mTitleBar.setRightText("编辑");
        mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.primary));
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditLayout();
            }
        });
        mTitleBar.getRightTextView().setVisibility(mGroupInfo != null && mGroupInfo.isOwner() ? View.VISIBLE : View.GONE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboardForced(view);
                echoClick(title);
            }
        });
        // The time is treated as seconds and multiplied by 1000 as a long to get milliseconds. For
        // example, 1,600,000,000 × 1000 is 1.6 × 10^12, which is past the int range, so the L
        // suffix is needed.
        tvEditTime.setText(TimeUtils.timestamp2String(mGroupInfo.getLastInfoTime() * 1000L, TimeConstant.DATEFORMATER1));
        // Starts with the owner's account id. The loop then swaps in the nickname and avatar of
        // the member whose account matches, and the last match wins.
        tvGroupOwnerName.setText(mGroupInfo.getOwner());
        for (GroupMemberInfo groupMemberInfo : mGroupInfo.getMemberDetails()) {
            if (mGroupInfo.getOwner().equals(groupMemberInfo.getAccount())) {
                GlideEngine.loadImage(ivGroupOwnerIcon, groupMemberInfo.getIconUrl());
                tvGroupOwnerName.setText(groupMemberInfo.getNickname());
            }
        }
    }


    /**
     * Switches from reading to editing: unlocks and focuses the field, opens the keyboard, hides
     * the header and shows submit. It is reached only from the owner-only edit text.
     */
    public final void showEditLayout() {
        setCanEdit(true);
        input.requestFocus();
        KeyboardUtil.showKeyboard(input);
        findViewById(R.id.headerLayout).setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * All three flags change together. setFocusable(false) also clears touch-mode focusability,
     * and setFocusable(true) does not restore it, so the third call is what makes the field
     * tappable again.
     */
    public void setCanEdit(boolean canEdit) {
        input.setFocusable(canEdit);
        input.setEnabled(canEdit);
        input.setFocusableInTouchMode(canEdit);
    }

    @Override
    public void initData() {

    }

    /**
     * initView already ensures type 1 before this runs. An empty input is refused only under the
     * group-name title. Otherwise the text, possibly empty, goes back under the data key with
     * RESULT_OK for the caller's onActivityResult, and the screen finishes.
     */
    public final void echoClick(String title) {
        if (mSelectionType == 1) {
            if (TextUtils.isEmpty(input.getText().toString()) && title.equals(getResources().getString(R.string.modify_group_name))) {
                ToastUtil.toastLongMessage("没有输入昵称，请重新填写");
                return;
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("data", input.getText().toString());
            setResult(RESULT_OK, mIntent);
            finish();

        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
