package com.dalviren.chat.activity;

import android.os.Bundle;

import com.dalviren.chat.R;
import com.dalviren.chat.base.BaseChatActivity;
import com.dalviren.chat.fragment.GroupInfoFragment;

/**
 * 群聊信息: shows {@link GroupInfoFragment} for the group whose id comes in the "group_id" extra.
 */
public class GroupInfoActivity extends BaseChatActivity {

    public GroupInfoFragment fragment;

    @Override
    public int getLayoutResID() {
        return R.layout.group_info_activity;
    }

    @Override
    public void initView() {
        fragment = new GroupInfoFragment();
        // The fragment reads the group id from its arguments under the same key.
        Bundle bundle = new Bundle();
        bundle.putString("group_id", getIntent().getStringExtra("group_id"));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }
}
