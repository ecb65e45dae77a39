/*
 * Shows two matching score panels, one filled from a MiniOrderScore and one from a BigOrderScore,
 * both taken from a single DrzBean that the presenter loads. initView binds the views, initData
 * asks the presenter to load, and the result arrives through the BaseDetailView callbacks. A
 * loading dialog is shown in onStatusLoading and dismissed in onHttpCompleted. The empty, error
 * and network-error callbacks are left empty, so on those outcomes the panels keep whatever the
 * layout shows.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.dalviren.community.R;
import com.dalviren.community.bean.BigOrderScore;
import com.dalviren.community.bean.DrzBean;
import com.dalviren.community.bean.MiniOrderScore;
import com.dalviren.community.presenter.DrzDetailPresenter;

public class DrzDetailActivity extends BaseDetailActivity<DrzDetailPresenter> implements BaseDetailView {

  /**
   * The mini* fields and the big* fields are parallel sets: total, self, one and two scores, plus
   * the one-person and two-person count lines.
   */
  public TextView miniTotalView;
  public TextView miniSelfView;
  public TextView miniOneScoreView;
  public TextView miniTwoScoreView;
  public TextView miniOnePerson;
  public TextView miniTwoPerson;
  public TextView bigTotalView;
  public TextView bigSelfView;
  public TextView bigOneScoreView;
  public TextView bigTwoScoreView;
  public TextView bigOnePerson;
  public TextView bigTwoPerson;
  public ViewGroup miniLayout;
  public ViewGroup bigLayout;

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, DrzDetailActivity.class);
    // The launch goes through UserInfoManager rather than a direct activity.startActivity call.
    UserInfoManager.getInstance().startActivity(activity, intent);
  }

  @Override
  public int getLayoutResID() {
    return R.layout.activity_drz_detail;
  }

  @Override
  public void initView() {
    miniTotalView = findViewById(R.id.tv_mini_total);
    miniSelfView = findViewById(R.id.tv_mini_self);
    miniOneScoreView = findViewById(R.id.tv_mini_one_persion);
    miniTwoScoreView = findViewById(R.id.tv_mini_two_persion);
    miniOnePerson = findViewById(R.id.tv_mini_one_person_count);
    miniTwoPerson = findViewById(R.id.tv_mini_two_person_count);
    bigTotalView = findViewById(R.id.tv_big_totalScore);
    bigSelfView = findViewById(R.id.tv_big_sel);
    bigOneScoreView = findViewById(R.id.tv_big_one_persion);
    bigTwoScoreView = findViewById(R.id.tv_big_two_persion);
    bigOnePerson = findViewById(R.id.tv_big_one_person_count);
    bigTwoPerson = findViewById(R.id.tv_big_two_person_count);
    miniLayout = findViewById(R.id.layout_mini);
    bigLayout = findViewById(R.id.layout_big);
  }

  @Override
  public void initData() {
    // The loaded bean comes back through onHttpDataGet, with onStatusLoading before it and
    // onHttpCompleted after it.
    presenter.onLoadData();
  }

  @Override
  public void onRefreshing(boolean refreshing) {

  }

  @Override
  public void onStatusLoading() {
    // This dialog is paired with the dismiss call in onHttpCompleted.
    DialogUtil.showLoadingDialog(this);
  }

  @Override
  public void onHttpEmptySuccess(String message) {

  }

  @Override
  public void onHttpError(int code, String message) {

  }

  @Override
  public void onHttpNetworkError(String message) {

  }

  @Override
  public void onHttpDataGet(Object object) {
    // The cast assumes the presenter always delivers a DrzBean; any other type throws
    // ClassCastException.
    DrzBean bean = (DrzBean) object;
    MiniOrderScore miniOrderScore = bean.getMiniOrderScore();
    BigOrderScore bigOrderScore = bean.getBigOrderScore();
    //小订单有数据
    if (miniOrderScore != null) {
      // Scores are shown through String.valueOf, so a score of 12 becomes "12". Each panel is
      // filled only when its part is present, so one panel can be filled while the other keeps its
      // layout text.
      miniTotalView.setText(String.valueOf(miniOrderScore.getTotalScore()));
      miniSelfView.setText(String.valueOf(miniOrderScore.getSelfScore()));
      miniOneScoreView.setText(String.valueOf(miniOrderScore.getOneScore()));
      miniTwoScoreView.setText(String.valueOf(miniOrderScore.getTwoScore()));
      // Person counts go through a format string resource with the count as its argument, not as a
      // bare number.
      miniOnePerson.setText(getString(R.string.activity_myinvite_one_person, miniOrderScore.getOnePerson()));
      miniTwoPerson.setText(getString(R.string.activity_myinvite_two_person, miniOrderScore.getTwoPerson()));
    }
    //大订单有数据
    if (bigOrderScore != null) {
      // The big-order panel follows the same steps as the mini panel, using the same string
      // resources for the person counts.
      bigTotalView.setText(String.valueOf(bigOrderScore.getTotalScore()));
      bigSelfView.setText(String.valueOf(bigOrderScore.getSelfScore()));
      bigOneScoreView.setText(String.valueOf(bigOrderScore.getOneScore()));
      bigTwoScoreView.setText(String.valueOf(bigOrderScore.getTwoScore()));
      bigOnePerson.setText(getString(R.string.activity_myinvite_one_person, bigOrderScore.getOnePerson()));
      bigTwoPerson.setText(getString(R.string.activity_myinvite_two_person, bigOrderScore.getTwoPerson()));
    }
  }

  @Override
  public void onHttpCompleted() {
    // Closes the dialog opened in onStatusLoading.
    DialogUtil.dismissLoadingDialog(this);
  }
}
