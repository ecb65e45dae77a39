/*
 * Hosts one MyPublicListFragment in the loContent container and reuses one already held by the
 * fragment manager under the same tag instead of adding a second. The top-bar right button opens
 * PostReleaseActivity with no extra data.
 */
package com.dalviren.community.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.dalviren.community.R;
import com.dalviren.community.fragment.MyPublicListFragment;

/**
 * 我的发表
 */
public class MyPublishActivity extends BaseActivity {
    public MyPublicListFragment publicListFragment;
    public FragmentManager fragmentManager;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_publish;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        getIntent();
        if (publicListFragment == null) {
            // The tag is FragmentTransaction's simple class name, used both here and when adding.
            // If a fragment is found, for example after the activity is recreated, the method
            // returns without adding it again.
            publicListFragment = (MyPublicListFragment) fragmentManager.findFragmentByTag(FragmentTransaction.class.getSimpleName());
            if (publicListFragment != null) {
                return;
            }
            publicListFragment = new MyPublicListFragment();
        }
        Bundle bundle = new Bundle();
        // The fragment always gets an empty arguments bundle.
        publicListFragment.setArguments(bundle);
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.add(R.id.loContent, publicListFragment, FragmentTransaction.class.getSimpleName()).commit();
    }

    @Override
    public void onTopBarRightClick(View view) {
        PostReleaseActivity.start(this, null);
    }
}
