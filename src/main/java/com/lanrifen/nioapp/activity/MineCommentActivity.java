/*
 * Lists the user's own comments and opens a matching detail screen when a row is tapped. Loading
 * starts in initListener, which calls statusView.showLoading(), so statusView must already be set
 * by initView. Once a page with records arrives it is shown and the presenter is told to mark the
 * items read. The presenter's failure callbacks switch the status view to its error, empty or
 * no-network states.
 */
package com.lanrifen.nioapp.activity;

import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.MineCommentAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.CommentDetailJumpBean;
import com.lanrifen.nioapp.bean.MineCommentBean;

import app.base.mvp.view.HttpView;
import app.main.feature.presenter.MineCommentPresenter;
import app.tools.click.ClickUtils;

public class MineCommentActivity extends BaseListRAMActivity<MineCommentPresenter> implements HttpView {

    public MultipleStatusView statusView;

    /**
     * Left empty because the first load is started from initListener instead.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        super.initListener();
        // The loading state is shown before the request so it is visible while the first page is
        // fetched.
        statusView.showLoading();
        presenter.onLoadData();
    }

    @Override
    public void initView() {
        super.initView();
        statusView = findViewById(R.id.multipleStatusView);
        // The reload button repeats the same load as initListener, without showing the loading
        // state first.
        statusView.setOnViewClickListener(id -> presenter.onLoadData(), R.id.tvReload);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MineCommentAdapter(R.layout.item_mine_comment);
    }

    @Override
    public void onHttpCompleted() {
        super.onHttpCompleted();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) return;
        MineCommentBean item = (MineCommentBean) adapter.getItem(position);
        int contentType = item.getContentType();
        int type = item.getType();
        // The row's type picks the target. 5 opens the post detail with an extra true flag. 6 and
        // 10 open the comment detail for the nested comment's id. 15 opens the creator's status
        // page. Any other type opens the post detail without the flag. The content id is passed as
        // a string.
        switch (type) {
            case 5:
                PostDetailActivity.start(this, item.getContentId() + "",
                        contentType, position, true);
                break;
            case 6:
            case 10:
                CommentDetailJumpBean jumpBean = new CommentDetailJumpBean();
                jumpBean.setId(item.getComment().id);
                jumpBean.setContentId(item.getContentId() + "");
                jumpBean.setContentType(contentType);
                jumpBean.setPosition(position);
                CommentDetailActivity.startWithJump(this, jumpBean);
                break;
            case 15:
                UserStatusActivity.launch(this, item.getCreateId());
                break;
            default:
                PostDetailActivity.start(this, item.getContentId() + "", contentType, position);
                break;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_mine_comment;
    }

    @Override
    public void onHttpDataGet(Object t) {
        statusView.showContent();
        BaseItemRecordBean data = (BaseItemRecordBean) t;
        // When records is null, load-more ends and markRead is skipped, so nothing is marked read
        // without shown data.
        if (data.records == null) {
            listAdapter.loadMoreEnd();
            return;
        }
        setData(data.getRecords());
        // Called only after the records are handed to the list.
        presenter.markRead();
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
