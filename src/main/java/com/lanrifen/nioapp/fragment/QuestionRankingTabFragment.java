/*
 * Shows one ranking tab. The tab type is stored in arguments by newInstance and read back in
 * initData. initData passes the type to both the adapter and the presenter before the first load.
 * Each page of results appends ranking rows. On the first delivery that carries it, the page also
 * fills a fixed panel with the current user's own rank.
 */
package com.lanrifen.nioapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.QuestionRankingAdapter;
import com.lanrifen.nioapp.bean.QuestionRankingBean;
import com.lanrifen.nioapp.bean.RankingBean;

import core.app.main.presenter.QuestionRankingPresenter;
import core.base.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QuestionRankingTabFragment extends BaseListRAMFragment<QuestionRankingPresenter> {

    public int tabType;
    public MultipleStatusView statusView;
    /**
     * Set once the user's panel is filled, so later pages leave it untouched.
     */
    public boolean dataLoaded = false;

    /**
     * The type has to come through arguments, because initData reads it from getArguments.
     */
    public static QuestionRankingTabFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        QuestionRankingTabFragment fragment = new QuestionRankingTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void showUserRank(QuestionRankingBean data) {

        // The panel is filled at most once per fragment; a null user entry leaves it as the layout
        // set it.
        if (data == null || dataLoaded ) {
            return;
        }

        TextView tvRankOrder = (TextView) findViewById(R.id.tv_rank_order);
        ImageView rankingAvatar = (ImageView) findViewById(R.id.ranking_avatar);
        TextView tvNumber = (TextView) findViewById(R.id.tv_number);
        TextView userName = (TextView) findViewById(R.id.user_name);
        tvRankOrder.setText(String.valueOf(data.getOrdering()));
        // Orders above 999 are capped in the display, so 1200 shows "999+" while 999 shows "999".
        if (data.getOrdering() > 999) {
            tvRankOrder.setText("999+");
        }
        // With an empty avatar URL no image is loaded and the view keeps its layout image.
        if(!TextUtils.isEmpty(data.getCreateAvatar())) {
            ImageLoader.getInstance().displayImage(data.getCreateAvatar(), rankingAvatar, R.drawable.ic_default_avatar);
        }
        userName.setText(data.getUserName());
        tvNumber.setTextColor(getResources().getColor(R.color.colorAccent_2CCCD3));
        tvNumber.setText(String.valueOf(data.getCount()));
        dataLoaded  = true;
    }

    @Override
    public void initView() {
        // Set before super.initView so the base setup already sees the flag.
        enviewGone = true;
        super.initView();
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        QuestionRankingAdapter adapter = new QuestionRankingAdapter(R.layout.item_question_ranking);
        return adapter;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_question_ranking;
    }

    @Override
    public void initData() {
        tabType = getArguments().getInt("type");
        ((QuestionRankingAdapter) adapter).setUnitType(tabType);
        presenter.setRankingType(tabType);
        // Every tab except type 3 changes its unit label.
        if(3 != tabType){
            TextView tvUnit = (TextView) findViewById(R.id.tv_number2);
            tvUnit.setText("题");
        }
        statusView.showLoading();
        presenter.onLoadData();

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onHttpError(int code, String error) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String error) {
        statusView.showNoNetwork();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpDataGet(Object data) {
        statusView.showContent();
        RankingBean item = (RankingBean) data;
        // Called on every page, but the dataLoaded flag keeps the first page's user entry.
        showUserRank(item.getThisUser());
        // Both a null and an empty records list end paging.
        if(item.getRecords() == null || item.getRecords().size() == 0){
            adapter.loadMoreEnd();
        }else {
            List<QuestionRankingBean> records = new ArrayList<>(item.getRecords());
            addData(records);
        }
    }
}
