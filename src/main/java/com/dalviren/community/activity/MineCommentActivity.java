package com.dalviren.community.activity;

import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.ClickUtils;
import com.dalviren.community.R;
import com.dalviren.community.adapter.MineCommentAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CommentDetailJumpBean;
import com.dalviren.community.bean.MineCommentBean;
import com.dalviren.community.presenter.MineCommentPresenter;

/** Comments and replies addressed to the user; a row opens the post, the comment or the commenter. */
public class MineCommentActivity extends BaseListRAMActivity<MineCommentPresenter> {
    public MultipleStatusView statusView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_mine_comment;
    }

    @Override
    public void initView() {
        super.initView();
        statusView = findViewById(R.id.multipleStatusView);
        statusView.setOnViewClickListener(id -> presenter.onLoadData(), R.id.tvReload);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        super.initListener();
        statusView.showLoading();
        presenter.onLoadData();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MineCommentAdapter(R.layout.item_mine_comment);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    /** Type 5 is a like (the post opens scrolled to its content), 6 and 10 are comments, 15 a follow. */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) return;
        MineCommentBean item = (MineCommentBean) adapter.getItem(position);
        int contentType = item.getContentType();
        switch (item.getType()) {
            case 5:
                PostDetailActivity.start(this, item.getContentId() + "", contentType, position, true);
                break;
            case 6:
            case 10:
                CommentDetailJumpBean jumpBean = new CommentDetailJumpBean();
                jumpBean.setId(item.getComment().id);
                jumpBean.setContentId(item.getContentId() + "");
                jumpBean.setContentType(contentType);
                jumpBean.setPosition(position);
                CommentDetailActivity.start(this, jumpBean, contentType);
                break;
            case 15:
                UserStatusActivity.start(this, item.getCreateId());
                break;
            default:
                PostDetailActivity.start(this, item.getContentId() + "", contentType, position);
                break;
        }
    }

    @Override
    public void onHttpDataGet(Object t) {
        statusView.showContent();
        BaseItemRecordBean data = (BaseItemRecordBean) t;
        if (data.records == null) {
            listAdapter.loadMoreEnd();
            return;
        }
        setListData(data.records);
        presenter.changeToRead();
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpEmptySuccess(String extra) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpError(int errorCode, String error) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String error) {
        statusView.showNoNetwork();
    }
}
