/*
 * Shows an invitation to join a group and lets the user accept it. start passes a GroupInviteBean
 * under the key grant_type. initData gives the bean's group and message ids to the presenter and
 * asks it to load the invitation page. The presenter answers through onHttpDataGet, which fills
 * name, member count and expiry and picks a status line by business code. After a successful join
 * it calls onGroupInviteJionSuccess, which opens the group chat and closes this screen. The error,
 * loading and completion callbacks do nothing.
 */
package com.dalviren.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.dalviren.chat.R;
import com.dalviren.chat.bean.InvitePageBean;
import com.dalviren.chat.iview.GroupInviteJoinView;
import com.dalviren.chat.presenter.GroupInviteJoinPresenter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.custom.GroupInviteBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class GroupInviteJoinActivity extends BaseDetailActivity<GroupInviteJoinPresenter> implements GroupInviteJoinView, View.OnClickListener {
    public ImageView ivGroupIcon;
    public TextView tvJoinGroup;
    public TextView tvGroupName;
    public TextView tvGroupMemberCount;
    public TextView tvInvitor;
    public TextView delayTime;

    public GroupInviteBean mGroupInviteBean;
    public InvitePageBean mInvitePage;


    public static void start(Context context, GroupInviteBean GroupInviteBean) {
        Intent intent = new Intent(context, GroupInviteJoinActivity.class);
        intent.putExtra("grant_type", GroupInviteBean);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the join button is handled; joinGroupChat runs on the presenter that received the
        // group and message ids in initData.
        if (viewId == R.id.tvJoinGroup) {
            presenter.joinGroupChat();
        }
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_group_invite_join;
    }

    @Override
    public void initView() {
        ivGroupIcon = findViewById(R.id.ivGroupIcon);
        tvJoinGroup = (TextView) findClickView(R.id.tvJoinGroup);
        tvGroupName = findViewById(R.id.tvGroupName);
        tvGroupMemberCount = findViewById(R.id.tvGroupMemberCount);
        tvInvitor = findViewById(R.id.tvInvitor);
        delayTime = findViewById(R.id.delayTime);
    }

    @Override
    public void initData() {
        // The key must match the one used in start; the presenter ids and the later chat launch
        // both read this bean.
        mGroupInviteBean = (GroupInviteBean) getIntent().getParcelableExtra("grant_type");
        presenter.setGroupId(mGroupInviteBean.getGroupId());
        presenter.setMsgId(mGroupInviteBean.getMsgId());
        presenter.onLoadData();
    }

    @Override
    public void onHttpDataGet(Object data) {
        mInvitePage = (InvitePageBean) data;
        // A null page leaves the views as the layout defines them.
        if (mInvitePage == null) {
            return;
        }
        tvGroupName.setText(mInvitePage.getName());
        tvGroupMemberCount.setText(mInvitePage.getPeopleNum());
        delayTime.setText(mInvitePage.getExpire());
        // Only code 0 makes the join button and expiry visible and shows the invite text. Codes 1
        // to 4 only set a fixed status line, and unknown codes clear it.
        switch (mInvitePage.getBusCode()) {
            case 4://已在群聊中
                tvInvitor.setText("已在群聊中");
                break;
            case 0:
                tvJoinGroup.setVisibility(View.VISIBLE);
                delayTime.setVisibility(View.VISIBLE);
                tvInvitor.setText(mInvitePage.getAskContent());
                break;
            case 1://该链接已过期
                tvInvitor.setText("该链接已过期");
                break;
            case 2://链接无效
                tvInvitor.setText("链接无效");
                break;
            case 3://该群已解散
                tvInvitor.setText("该群已解散");
                break;


            default:
                tvInvitor.setText("");
                break;
        }
    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    @Override
    public void onHttpError(int errCode, String errMsg) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onGroupInviteJionSuccess() {
        // The chat is built from the invite bean, not the loaded page, so its id and name are the
        // ones start was given.
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.Group);
        info.setId(mGroupInviteBean.getGroupId());
        info.setChatName(mGroupInviteBean.getGroupName());
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        // CLEAR_TOP removes any screens above an existing ChatActivity in the task, and finish
        // removes this screen so back does not return to the invitation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
