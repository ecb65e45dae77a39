/*
 * Hosts a single MyPublicListFragment in R.id.loContent with an empty argument Bundle, and the
 * top-bar right action opens the post editor with no topic.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.fragment.MyPublicListFragment;

import com.base.core.user.UserManager;
import d.l.a.f_2;
import d.l.a.k_2;

/**
 * describe: 我的发布
 */
public class MyPublishActivity extends BaseActivity {

    /**
     * Assigned from getSupportFragmentManager in initView, which initData depends on having run
     * first.
     */
    public f_2 fragmentManager;
    public MyPublicListFragment publicListFragment;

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
        Intent intent = this.getIntent();

        // An existing fragment in the field is reused instead of being replaced.
        if (this.publicListFragment == null) {
            this.publicListFragment = new MyPublicListFragment();
        }

        Bundle args = new Bundle();
        this.publicListFragment.setArguments(args);
        k_2 ft = fragmentManager.a();
        // The tag given is k_2's simple class name, not the fragment's class name.
        ft.a(R.id.loContent, this.publicListFragment, k_2.class.getSimpleName());
        ft.b();
    }

    /**
     * 显示发帖界面
     */
    @Override
    public void onTopBarRightClick(View v) {
        PostReleaseActivity.startWithTopic(this, null);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, MyPublishActivity.class);
        // The launch goes through UserManager.startActivity rather than through
        // context.startActivity.
        UserManager.getInstance().startActivity(context, intent);
    }

}
