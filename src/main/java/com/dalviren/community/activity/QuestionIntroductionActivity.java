/*
 * Displays the quiz introduction layout, and its only behaviour is the go-play button set up in
 * initData, which opens QuestionMainActivity. All of the detail-view data callbacks are left
 * empty.
 */
package com.dalviren.community.activity;

import android.content.Intent;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.manager.UserInfoManager;
import com.dalviren.community.R;
import com.dalviren.community.presenter.MessagePresenter;

/**
 * 答题介绍页
 */
public class QuestionIntroductionActivity extends BaseDetailActivity<MessagePresenter> implements BaseDetailView {

  @Override
  public int getLayoutResID() {
    return R.layout.activity_question_introduction;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {
    // The launch goes through UserInfoManager.startActivity with currActivity as the context,
    // rather than calling startActivity directly on this activity.
    findViewById(R.id.tv_go_play).setOnClickListener(v -> {
      Intent intent = new Intent(currActivity, QuestionMainActivity.class);
      UserInfoManager.getInstance().startActivity(currActivity, intent);
    });
  }

  /**
   * Left empty because this page loads no data; only the button changes what happens next.
   */
  @Override
  public void onHttpDataGet(Object data) {

  }

  @Override
  public void onHttpEmptySuccess(String message) {

  }

  @Override
  public void onRefreshing(boolean isRefreshing) {

  }

  @Override
  public void onHttpError(int code, String msg) {

  }

  @Override
  public void onHttpNetworkError(String errorMessage) {

  }

  @Override
  public void onHttpCompleted() {

  }

  @Override
  public void onStatusLoading() {

  }
}
