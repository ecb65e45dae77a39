/*
 * Lists the user's own posts in a post list without pull-to-refresh; the adapter hides focus
 * buttons and activity tags and shows preview mode, and tapping a post opens its detail with the
 * current praise state.
 */
package com.lanrifen.nioapp.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.nioapp.activity.PostDetailActivity;
import com.lanrifen.nioapp.adapter.PostItemAdapter;
import com.lanrifen.nioapp.bean.PostBean;

import java.util.List;

import lib.client.app.presenter.MyPublicListPresenter;

public class MyPublicListFragment extends PostListFragment<MyPublicListPresenter> {
    @Override
    public void initData() {
        getArguments();
        // Loading is shown before the first request.
        statusView.showLoading();
        ((PostItemAdapter) adapter).setShowFocusButton(false);
        ((PostItemAdapter) adapter).setPreviewMode(true);
        ((PostItemAdapter) adapter).setShowActivityTag(false);
        presenter.onLoadData();
    }

    @Override
    public void initView() {
        // Pull-to-refresh is turned off before the superclass builds the view.
        refreshable = false;
        super.initView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        PostBean         postBean  = (PostBean) data.get(position);
        // Null entries are ignored; otherwise the content id, mode 1, position, praise flag,
        // praise count and fromListFlag go to the detail screen.
        if (postBean ==null)return;
        PostDetailActivity.startWithPraise(getActivity(),postBean.getContentId(), 1,position ,postBean.isPraise(),postBean.getPraiseCount(),fromListFlag);

    }
}
