/*
 * Shows a static introduction whose only action, the tv_go_play button, opens QuestionMainActivity
 * through UserManager. The refresh, loading and HTTP callbacks required by DetailHttpView are
 * implemented empty.
 */
package com.lanrifen.nioapp.activity;

import android.content.Intent;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.nioapp.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import com.base.mvp.view.DetailHttpView;
import com.app.account.login.UserManager;
import com.app.main.presenter.QuestionIntroductionPresenter;

public class QuestionIntroductionActivity extends BaseDetailActivity<QuestionIntroductionPresenter> implements DetailHttpView {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_question_introduction;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The listener is attached in initData because initView is empty. VdsAgent.lambdaOnClick
        // reports the click to the analytics SDK before navigating.
        findViewById(R.id.tv_go_play).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            Intent loginIntent = new Intent(currActivity, QuestionMainActivity.class);
            UserManager.getInstance().startActivity(currActivity, loginIntent);
        });
    }

    @Override
    public void onRefreshing(boolean isSwipeLayoutRefresh) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpDataGet(Object objs) {

    }

    @Override
    public void onHttpError(int httpCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String error) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onStatusLoading() {

    }
}
