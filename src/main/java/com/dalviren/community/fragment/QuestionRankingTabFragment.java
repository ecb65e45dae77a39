/*
 * Shows one tab of a ranking list whose kind is the int that newInstance stores under "type".
 * initData hands that type to the adapter and presenter, relabels tv_number2 when the type is not
 * 3, shows loading and starts the load. Each response shows content, fills the current user's row
 * once, then appends the records or ends load-more. HTTP and network errors switch the status view
 * to error or no-network.
 */
package com.dalviren.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.dalviren.community.adapter.QuestionRankingAdapter;
import com.dalviren.community.bean.QuestionRankingBean;
import com.dalviren.community.bean.RankingBean;
import com.dalviren.community.presenter.QuestionRankingPresenter;

import java.util.ArrayList;

public class QuestionRankingTabFragment extends BaseListRAMFragment<QuestionRankingPresenter> {
    public static final String CONTENT_TYPE = "type";

    public int type;
    public MultipleStatusView multipleStatusView;
    /**
     * Set once the current user's row is filled, so later pages leave it unchanged.
     */
    public boolean hasCurrentUserGet = false;



    public static QuestionRankingTabFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt(CONTENT_TYPE, type);
        QuestionRankingTabFragment fragment = new QuestionRankingTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_question_ranking;
    }

    @Override
    public void initView() {
        enviewGone=true;
        super.initView();
        multipleStatusView=findViewById(R.id.multipleStatusView);
    }

    @Override
    public void initData() {
        // The fragment must be created through newInstance, because this reads the argument bundle
        // without a null check.
        type = getArguments().getInt(CONTENT_TYPE);
        ((QuestionRankingAdapter) adapter).setType(type);
        presenter.setType(type);
        if (3 != type) {
            ((TextView) findViewById(R.id.tv_number2)).setText("题");
        }
        multipleStatusView.showLoading();
        presenter.onLoadData();
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new QuestionRankingAdapter(R.layout.item_question_ranking);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onHttpError(int status, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpEmptySuccess(String info) {
    }

    @Override
    public void onHttpDataGet(Object bean) {
        multipleStatusView.showContent();
        RankingBean dataBean = ((RankingBean) bean);
        // The current user's row is filled before the record check, so it appears even when the
        // ranking has no records.
        setCurrentUser(dataBean.getThisUser());
        // Null or empty records end load-more without adding rows.
        if (dataBean.getRecords() == null || dataBean.getRecords().size() == 0) {
            adapter.loadMoreEnd();
            return;
        }

        addData(new ArrayList<>(dataBean.getRecords()));
    }


    public final void setCurrentUser(QuestionRankingBean thisUser) {
        // Does nothing for a null user or once the row is already filled.
        if (thisUser != null && !hasCurrentUserGet) {
            TextView tv_rank_order = findViewById(R.id.tv_rank_order);
            ImageView avatar = findViewById(R.id.ranking_avatar);
            TextView tv_number = findViewById(R.id.tv_number);
            TextView userName = findViewById(R.id.user_name);

            tv_rank_order.setText(String.valueOf(thisUser.getOrdering()));
            // Ranks above 999 are capped in the label: 999 shows "999" and 1200 shows "999+".
            if (thisUser.getOrdering() > 999) {
                tv_rank_order.setText("999+");
            }
            // An empty avatar URL skips loading and keeps whatever image the layout provides.
            if (!TextUtils.isEmpty(thisUser.getCreateAvatar())) {
                ImageLoaderDelegate.getInstance().showImage(thisUser.getCreateAvatar(), avatar, R.drawable.ic_default_avatar);
            }
            userName.setText(thisUser.getUserName());
            tv_number.setTextColor(getResources().getColor(R.color.primary));

            tv_number.setText(String.valueOf(thisUser.getCount()));
            hasCurrentUserGet = true;
        }
    }
}
