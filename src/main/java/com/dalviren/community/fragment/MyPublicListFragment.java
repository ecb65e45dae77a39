/*
 * Lists posts from MyPublicPresenter in a post list without pull-to-refresh, turning off praise
 * and share on the post adapter and opening post details when a row is tapped.
 */
package com.dalviren.community.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalviren.community.activity.PostDetailActivity;
import com.dalviren.community.adapter.PostItemAdapter;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.presenter.MyPublicPresenter;

/**
 * 我的发布列表
 */
public class MyPublicListFragment extends PostListFragment<MyPublicPresenter> {
    public Bundle arguments;

    @Override
    public void initView() {
        // Cleared before the base initView runs, so the value is already set when the parent
        // builds its views.
        refreshable = false;
        super.initView();
    }

    @Override
    public void initData() {
        arguments = getArguments();
        //显示loadingview
        multipleStatusView.showLoading();
        //不显示点赞功能
        ((PostItemAdapter) adapter).setShowPraise(false);
        //默认打开帖子详情
        ((PostItemAdapter) adapter).setOpenDetail(true);
        //不显示分享
        ((PostItemAdapter) adapter).setShowShare(false);
        //请求
        presenter.onLoadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Null rows are skipped; the row position is passed on with praise state, praise count and
        // the inherited needShareBtn flag.
        PostBean model = (PostBean) adapter.getData().get(position);
        if (model == null) {
            return;
        }
        PostDetailActivity.start(getActivity(), model.getContentId(),
                1, position, model.isPraise(), model.getPraiseCount(), needShareBtn);
    }
}
