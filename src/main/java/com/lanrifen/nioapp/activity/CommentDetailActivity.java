/*
 * Shows one comment as a list header with its child replies listed below it, and handles replies,
 * praise, copy, report and delete on them. It opens in one of two ways. With a full CommentBean
 * under "data", the header is built at once. With a CommentDetailJumpBean under "content", the
 * comment is first fetched by id and the header is built in onCommentLoaded. Presenter callbacks
 * fill the list or switch the status view between loading, error, no-network and content. The
 * local reply count lives in commentBean and reaches the header only through updateChildCount.
 * Changes are broadcast as CommentChangeBean events with codes 0 (praise), -1 (header comment
 * deleted), -2 (reply deleted) and 2 (reply posted).
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.AllCommentAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.CommentBean;
import com.lanrifen.nioapp.bean.CommentChangeBean;
import com.lanrifen.nioapp.bean.CommentDetailJumpBean;
import com.lanrifen.nioapp.bean.CommentTransBean;
import com.lanrifen.nioapp.view.CustomerFooterView;
import com.lanrifen.nioapp.view.HeaderCommentDetailView;

import com.base.common.dialog.DialogUtils;
import com.base.core.user.UserManager;
import com.base.feature.contract.CommentDetailView;
import com.base.feature.listener.HttpListener;
import com.base.feature.presenter.CommentDetailPresenter;
import com.base.feature.widget.menu.CommentActionMenu;
import com.google.gson.Gson;
import com.toolkit.util.ClickUtils;
import com.toolkit.util.app.AppContextHolder;
import com.toolkit.util.prefs.SharedPrefsUtils;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseListRAMActivity<CommentDetailPresenter> implements CommentDetailView, MultipleStatusView.StatusListener, HttpListener, HeaderCommentDetailView.OnHeaderCommentListener, BaseQuickAdapter.OnItemChildLongClickListener, CommentActionMenu.ActionListener {

    /**
     * The comment shown in the header. It is null on the jump path until onCommentLoaded sets it,
     * and its childCommentCount is adjusted locally rather than reloaded.
     */
    public CommentBean commentBean;
    /**
     * Set only on the jump path. When non-null it makes the header show the origin-post link and
     * enables onHeaderOriginPostClick.
     */
    public CommentDetailJumpBean jumpBean;
    public MultipleStatusView statusView;
    public TextView inputHintView;
    public HeaderCommentDetailView headerView;
    public View emptyFooterView;
    /**
     * Created on first use in showCommentMenu and reused for the header and every row.
     */
    public CommentActionMenu actionMenu;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_commentdetail;
    }

    /**
     * The "data" key is the one initData checks first, so this path skips the extra fetch by id.
     */
    public static void startWithComment(Activity currActivity, CommentBean bean) {
        Intent intent = new Intent(currActivity, CommentDetailActivity.class);
        intent.putExtra("data", bean);
        UserManager.getInstance().launch(currActivity, intent);
    }

    /**
     * Read under "content" only when no "data" extra is present.
     */
    public static void startWithJump(Activity currActivity, CommentDetailJumpBean jumpBean) {
        Intent intent = new Intent(currActivity, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("content", jumpBean);
        intent.putExtras(bundle);
        UserManager.getInstance().launch(currActivity, intent);
    }

    @Override
    public void onReloadClick(int reloadId) {
        if (reloadId == R.id.tvReload){
            // Only the reload button registered in initListener restarts the list load.
            presenter.onLoadData();
        }
    }

    @Override
    public void initData() {
        commentBean = getIntent().getParcelableExtra("data");
        if (commentBean == null) {
            // When no full bean was passed, fall back to the jump bean. The header cannot be built
            // yet because the comment body is unknown.
            jumpBean = (CommentDetailJumpBean) getIntent().getExtras().get("content");
            if (jumpBean != null) {
                int jumpId = jumpBean.getId();
                // The header is built later, when onCommentLoaded receives this result.
                presenter.loadComment(jumpId);
            }
        } else {
            showHeader();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every CommentTransBean event from the presenter becomes a send request through
        // submitComment, which shows a loading dialog first.
        presenter.toObservable(CommentTransBean.class, new Consumer<CommentTransBean>() {
            @Override
            public void accept(CommentTransBean commentTransBean) {
                CommentDetailActivity.this.submitComment(commentTransBean);
            }
        });
        statusView.setStatusListener(this, new int[]{R.id.tvReload});
        adapter.setOnItemChildLongClickListener(this);
    }

    @Override
    public void initView() {
        isLoaded = false;
        super.initView();
        statusView = findViewById(R.id.multipleStatusView);
        inputHintView = findViewById(R.id.tvIWantToSay);
        // Built once here and re-added by onHttpEmptySuccess whenever the reply list comes back
        // empty.
        emptyFooterView = new CustomerFooterView(currActivity, R.layout.stateview_empty_comment);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AllCommentAdapter(this);
    }

    /**
     * Requires commentBean to be non-null. On the jump path loadComment runs a second time here,
     * but onCommentLoaded ignores that repeat because headerView is already set.
     */
    public final void showHeader() {
        headerView = new HeaderCommentDetailView(this, commentBean, this);
        adapter.addHeaderView(headerView);
        presenter.loadComment(commentBean.getId());
        presenter.onLoadData();
        if (jumpBean != null) {
            headerView.showOriginPost();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInputHint();
    }

    /*刷新输入框hint显示*/
    public void refreshInputHint() {
        String hint;
        // Before the jump-path fetch finishes there is no comment to match a draft against, so the
        // hint is left as it is.
        if (commentBean == null) {
            return;
        }
        String json = (String) SharedPrefsUtils.get(AppContextHolder.getInstance().getContext(), "CommentActivity", "");
        CommentTransBean transBean = new Gson().fromJson(json, CommentTransBean.class);
        hint = AppContextHolder.getInstance().getContext().getString(R.string.comment_iwanttosay);

        CommentTransBean thisTransBean = new CommentTransBean(commentBean);
        if (thisTransBean.equals(transBean)) {
            hint = transBean.getContent();
        }

        // A matching draft with empty content leaves the current hint text untouched.
        if (!TextUtils.isEmpty(hint)) {
            inputHintView.setText(hint);
        }
    }

    public void onComment(View view) {
        CommentActivity.launch(this, new CommentTransBean(commentBean), 2);
    }

    @Override
    public void onHeaderCommentClick(View view) {
        if (view.getId() == R.id.tvPraiseCount) {
            presenter.praise(commentBean);
            // Code 0 tells listeners that this comment's praise state changed.
            presenter.post(new CommentChangeBean(commentBean, 0));//状态变更通知
        }
    }

    @Override
    public void onHeaderOriginPostClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (jumpBean != null) {
            // pgcType 2 forces content type 7, and type 7 opens the post through
            // PostDetailActivity.open with the flag true instead of launch.
            if (commentBean.getPgcType() == 2) {
                jumpBean.setContentType(7);
            }
            if (jumpBean.getContentType() == 7) {
                PostDetailActivity.open(this, jumpBean.getContentId(), 7, true, jumpBean.getPosition());
            } else {
                PostDetailActivity.launch(this, jumpBean.getContentId(), jumpBean.getContentType(), jumpBean.getPosition(), false);
            }
        }
    }

    @Override
    public void onHttpCompleted() {
        DialogUtils.dismissLoading(this);
    }

    @Override
    public void onHttpDataGet(Object data) {
        statusView.showContent();
        // Removes the empty-state footer that an earlier empty response may have added.
        adapter.removeAllFooterView();

        BaseItemRecordBean commentBeanBase;
        commentBeanBase = (BaseItemRecordBean) data;

        // A null record list is treated as the end of paging.
        if (commentBeanBase.records == null) {
            adapter.loadMoreEnd();

        } else {

            List commentList = new ArrayList<>(commentBeanBase.records);
            setListData(commentList);

            // The count is reset to the size of the loaded list, and updateChildCount(0) copies it
            // to the header unchanged. For example, 5 records make the header show 5.
            commentBean.setChildCommentCount(commentList.size());
            updateChildCount(0);//更新子回复数量
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        statusView.showContent();
        adapter.removeAllFooterView();
        adapter.addFooterView(emptyFooterView);
    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        statusView.showError();
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        statusView.showNoNetwork();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentBean item = (CommentBean) getItemData(position);
        switch (view.getId()) {
            case R.id.ivAvatar://头像点击
            case R.id.tvUserName:
                UserStatusActivity.launch(this, item.getCreateId());
                break;
            case R.id.tvContent:
                CommentTransBean commentTransBean = new CommentTransBean((CommentBean) getItemData(position));
                CommentActivity.launch(this, commentTransBean, 2);
                break;
            case R.id.tvPraiseLottie:
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return true;
                }
                // A praise count that is not numeric is treated as 0.
                int praiseCount = 0;
                try {
                    praiseCount = Integer.valueOf(item.getPraiseCount());
                } catch (Exception e) {
                }
                // A praise logo of 1 means praised. Toggling it decides the direction: count "3"
                // with logo 2 becomes logo 1 and count "4", and with logo 1 it becomes logo 2 and
                // count "2".
                item.setPraiseLogo(item.getPraiseLogo() == 1 ? 2 : 1);
                try {
                    if (item.getPraiseLogo() == 1) {
                        item.setPraiseCount(String.valueOf(praiseCount + 1));
                    } else {
                        item.setPraiseCount(String.valueOf(praiseCount - 1));
                    }
                } catch (Exception e) {
                }
                presenter.praise(item);
                // Adapter positions include header rows, so the data position is shifted by the
                // header count. The payload limits the rebind to the praise views.
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
                break;
        }
        return true;

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentTransBean commentTransBean = new CommentTransBean((CommentBean) getItemData(position));
        // The tapped reply becomes the parent of the new reply.
        commentTransBean.setParentCommentId(commentTransBean.getCommentId());
        CommentActivity.launch(this, commentTransBean, 2);
    }

    @Override
    public void onHeaderCommentLongClick(View anchor, CommentBean bean) {
        // Position -1 marks the header comment, which has no row in the list.
        showCommentMenu(anchor, new CommentTransBean(bean), -1);
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        showCommentMenu(view, new CommentTransBean((CommentBean) getItemData(position)), position);
        return true;
    }

    public final void showCommentMenu(View anchor, CommentTransBean comment, int position) {
        if (actionMenu == null)
            actionMenu = new CommentActionMenu(this, this);
        actionMenu.show(anchor, comment, position);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void onCommentLoaded(Object result, String message) {
        // Only the first successful load builds the header; later results are ignored once
        // headerView exists.
        if (result != null && headerView == null) {
            commentBean = (CommentBean) result;
            showHeader();
        }
    }

    @Override
    public void onCommentAction(CommentBean item, int action, int parentPos, String tag) {
        switch (action) {
            // Action 2 opens a reply to the item, and action 4 opens the profile of the user id
            // carried in tag.
            case 2:
                CommentTransBean commentTransBean = new CommentTransBean(item);
                commentTransBean.setParentCommentId(commentTransBean.getCommentId());
                CommentActivity.launch(this, commentTransBean, action);
                break;
            case 4:
                UserStatusActivity.launch(this, tag);
                break;
        }
    }

    @Override
    public void onCommentMenuAction(int action, CommentTransBean comment, int position) {
        switch (action) {
            case R.id.tvCopy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("content", comment.getContent()));
                showToast(R.string.copySuccess);
                break;
            case R.id.tvReply:
                CommentActivity.launch(this, comment, 2);
                break;
            case R.id.tvReport:
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                presenter.reportComment(comment);
                break;
            case R.id.tvDelete:
                // Deleting the header comment broadcasts -1 and closes the screen. Deleting a
                // reply removes its row only if the row at that position still holds the same
                // comment, broadcasts -2, and lowers the shown count by one.
                presenter.deleteComment(comment);
                if (comment.equals(commentBean)) {
                    presenter.post(new CommentChangeBean(commentBean, -1));
                    finish();
                } else {
                    CommentBean data = (CommentBean) getItemData(position);
                    if (comment.equals(data)) {
                        adapter.remove(position);
                        presenter.post(new CommentChangeBean(commentBean, data, -2));
                    }
                    updateChildCount(-1);
                }
                break;
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(message);
    }

    @Override
    public void onCommentPosted(CommentBean comment) {
        // A null result is ignored, so no toast appears and the list is not changed.
        if (comment == null) {
            return;
        }
        // Drops the empty-state footer now that at least one reply exists.
        adapter.removeAllFooterView();
        if (TextUtils.isEmpty(comment.getMsg())) {
            showToast(R.string.commentSuccess);
        } else {
            showToast(comment.getMsg());
        }

        // The new reply is put at the top and scrolled into view without reloading the list.
        addItem(0, comment);
        recyclerView.scrollToPosition(0);

        updateChildCount(1);
        // When this is the first reply (the count went from 0 to 1), load-more is ended so the
        // single row does not trigger a page fetch.
        if (commentBean.getChildCommentCount() == 1 && adapter.isLoadMoreEnable()) {
            adapter.loadMoreEnd();
        }
        //状态通知
        presenter.post(new CommentChangeBean(commentBean, comment, 2));
    }

    /*刷新子评论回复数*/
    public void updateChildCount(int child) {
        // Needs headerView to be set. It is called only after showHeader has built it, from list
        // data, posting or deleting.
        commentBean.setChildCommentCount(commentBean.getChildCommentCount() + child);
        headerView.setCommentCount(commentBean.getChildCommentCount());
    }

    public final void submitComment(CommentTransBean commentBean) {
        // The loading dialog is dismissed in onHttpCompleted.
        DialogUtils.showLoading(this);
        presenter.sendComment(commentBean);
    }
}
