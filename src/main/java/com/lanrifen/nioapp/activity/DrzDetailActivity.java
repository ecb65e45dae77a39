/*
 * Shows one user's scores for two order groups, "mini" and "big", on a detail screen filled from
 * one HTTP response. initView looks up every view by id, and initData asks the presenter to load.
 * The presenter answers through the HttpView callbacks: onStatusLoading shows a loading dialog,
 * onHttpDataGet writes the figures, and onHttpCompleted dismisses the dialog. Views must be bound
 * before data arrives, because onHttpDataGet writes to the fields directly.
 */
package com.lanrifen.nioapp.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.BigOrderScore;
import com.lanrifen.nioapp.bean.DrzBean;
import com.lanrifen.nioapp.bean.MiniOrderScore;

import lib.base.http.view.HttpView;
import lib.core.common.dialog.DialogUtils;
import lib.core.main.presenter.DrzPresenter;

public class DrzDetailActivity extends BaseDetailActivity<DrzPresenter> implements HttpView {
    public TextView miniTotalScoreView;
    public TextView miniSelfScoreView;
    public TextView miniOneScoreView;
    public TextView miniTwoScoreView;

    public TextView miniOnePersonCountView;
    public TextView miniTwoPersonCountView;

    public TextView bigTotalScoreView;
    public TextView bigSelfScoreView;
    public TextView bigOneScoreView;
    public TextView bigTwoScoreView;
    public TextView bigOnePersonCountView;
    public TextView bigTwoPersonCountView;

    public ViewGroup miniLayout;
    public ViewGroup bigLayout;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_drz_detail;
    }

    @Override
    public void initData() {
        // Starts the request. Results arrive later through the HttpView callbacks below, not as a
        // return value.
        presenter.onLoadData();
    }

    @Override
    public void initView() {
        miniTotalScoreView = findViewById(R.id.tv_mini_total);
        miniSelfScoreView = findViewById(R.id.tv_mini_self);
        miniOneScoreView = findViewById(R.id.tv_mini_one_persion);
        miniTwoScoreView = findViewById(R.id.tv_mini_two_persion);
        miniOnePersonCountView = findViewById(R.id.tv_mini_one_person_count);
        miniTwoPersonCountView = findViewById(R.id.tv_mini_two_person_count);

        bigTotalScoreView = findViewById(R.id.tv_big_totalScore);
        bigSelfScoreView = findViewById(R.id.tv_big_sel);
        bigOneScoreView = findViewById(R.id.tv_big_one_persion);
        bigTwoScoreView = findViewById(R.id.tv_big_two_persion);
        bigOnePersonCountView = findViewById(R.id.tv_big_one_person_count);
        bigTwoPersonCountView = findViewById(R.id.tv_big_two_person_count);

        miniLayout = findViewById(R.id.layout_mini);
        bigLayout = findViewById(R.id.layout_big);
    }

    @Override
    public void onHttpDataGet(Object o) {
        // The payload is cast without a check, so any type other than DrzBean throws
        // ClassCastException here.
        DrzBean drzBean = (DrzBean) o;
        MiniOrderScore miniOrderScore = drzBean.getMiniOrderScore();
        BigOrderScore bigOrderScore = drzBean.getBigOrderScore();
        // Each group is filled on its own. If one group is null, its views keep whatever text the
        // layout gave them, while the other group is still filled.
        if (miniOrderScore != null) {
            miniTotalScoreView.setText(String.valueOf(miniOrderScore.getTotalScore()));
            miniSelfScoreView.setText(String.valueOf(miniOrderScore.getSelfScore()));
            miniOneScoreView.setText(String.valueOf(miniOrderScore.getOneScore()));
            miniTwoScoreView.setText(String.valueOf(miniOrderScore.getTwoScore()));
            // The count is passed as a format argument to the string resource, so the surrounding
            // wording comes from the localized template.
            miniOnePersonCountView.setText(getString(R.string.activity_myinvite_one_person, miniOrderScore.getOnePerson()));
            miniTwoPersonCountView.setText(getString(R.string.activity_myinvite_two_person, miniOrderScore.getTwoPerson()));
        }
        if (bigOrderScore != null) {
            bigTotalScoreView.setText(String.valueOf(bigOrderScore.getTotalScore()));
            bigSelfScoreView.setText(String.valueOf(bigOrderScore.getSelfScore()));
            bigOneScoreView.setText(String.valueOf(bigOrderScore.getOneScore()));
            bigTwoScoreView.setText(String.valueOf(bigOrderScore.getTwoScore()));
            bigOnePersonCountView.setText(getString(R.string.activity_myinvite_one_person, bigOrderScore.getOnePerson()));
            bigTwoPersonCountView.setText(getString(R.string.activity_myinvite_two_person, bigOrderScore.getTwoPerson()));
        }
    }

    /**
     * Nothing is drawn for an empty result. The loading dialog is closed only through
     * onHttpCompleted.
     */
    @Override
    public void onHttpEmptySuccess(String code) {

    }

    @Override
    public void onHttpCompleted() {
        // Pairs with showLoading in onStatusLoading, so the dialog opened at request start is
        // closed once the request finishes.
        DialogUtils.dismissLoading(this);
    }

    @Override
    public void onRefreshing(boolean isUp) {

    }

    @Override
    public void onStatusLoading() {
        DialogUtils.showLoading(this);
    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpNetworkError(String heading) {

    }
}
