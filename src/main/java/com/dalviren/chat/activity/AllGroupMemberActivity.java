/*
 * Shows the member management screen for one group by hosting a GroupMemberManagerFragment in the
 * group info layout. start() puts the GroupInfo into the launching intent under "groupInfo", and
 * initView() copies it into the fragment's arguments under the same key. Finishing sets result
 * code 1001.
 */
package com.dalviren.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalviren.chat.base.BaseChatActivity;
import com.dalviren.chat.fragment.GroupMemberManagerFragment;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

public class AllGroupMemberActivity extends BaseChatActivity {
    public GroupMemberManagerFragment fragment;
    public static void start(Context context, GroupInfo groupInfo) {
        Intent intent = new Intent(context, AllGroupMemberActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.group_info_activity;
    }

    @Override
    public void initView() {
        fragment = new GroupMemberManagerFragment();
        // Reads back the key written by start(); this is null if the activity was launched without
        // that extra.
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupInfo", groupInfo);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.group_manager_base, fragment)
              .commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public void finish() {
        super.finish();

        setResult(1001);
    }
}
