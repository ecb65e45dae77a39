/*
 * Shows one top-level comment as a header above the list of its replies, loads those replies
 * through the presenter, and lets the user praise, reply, copy, report or delete. The comment
 * arrives either as the "data" extra or, when that is absent, is fetched by the id in a
 * CommentDetailJumpBean; both paths end in handleCommentData. The field data holds the top-level
 * comment and its child count, which page loads, new replies and deletions adjust and push to the
 * header through onCommentCountChange. Replies are written in CommentActivity and come back as
 * CommentTransBean events, and changes are broadcast to other screens as CommentChangeBean events
 * through the presenter.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.storage.SharePreferenceUtil;
import com.google.gson.Gson;
import com.dalviren.community.R;
import com.dalviren.community.adapter.AllCommentAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.bean.CommentChangeBean;
import com.dalviren.community.bean.CommentDetailJumpBean;
import com.dalviren.community.bean.CommentTransBean;
import com.dalviren.community.iview.CommentDetailView;
import com.dalviren.community.listener.OnCommentClickListener;
import com.dalviren.community.presenter.CommentDetailPresenter;
import com.dalviren.community.view.CustomerFooterView;
import com.dalviren.community.view.HeaderCommentDetailView;
import com.dalviren.community.view.popupwindow.LongPressPopupWindow;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 评论详情
 */
public class CommentDetailActivity extends BaseListRAMActivity<CommentDetailPresenter> implements CommentDetailView, MultipleStatusView.OnStatusViewItemClickListener, OnCommentClickListener,
        HeaderCommentDetailView.OnHeaderCommentClickListener, BaseQuickAdapter.OnItemChildLongClickListener, LongPressPopupWindow.OnLongPressPopupWindowItemClickListener {
    public static final String ID = "id";
    /**
     * Read from the "contentType" extra, 0 when absent; passed on to the adapter, the header and
     * every CommentActivity launch, and the value 20 also changes the title.
     */
    public int contentType;
    public MultipleStatusView multipleStatusView;
    public MentionTextView tvIWantToSay;
    public TopBarView topBarView;
    public View emptyFooterView;
    /**
     * The top-level comment; stays null until the intent extra or the fetch by id supplies it, and
     * the count and header methods dereference it, so they depend on handleCommentData having run.
     */
    public CommentBean data;
    public LinearLayout lineContent;
    /**
     * Set only when the screen is opened by id; when non-null the header shows its original-post
     * link and onHeaderOriginPostClick can navigate to a post.
     */
    public CommentDetailJumpBean detailJumpBean;
    public HeaderCommentDetailView headerCommentDetailView;
    /**
     * Created on the first long press and reused for later ones.
     */
    public LongPressPopupWindow longPressPopupWindow;
    /**
     * Set when a reply is sent and cleared on success or on a plain failure, so it survives only a
     * sensitive-word rejection and then pre-fills the next composer launch.
     */
    public String temporaryComment = null;///临时存储评论框内容
    /**
     * Passes the comment itself, so initData skips the fetch; contentType stays at its default of
     * 0.
     */
    public static void start(Activity activity, CommentBean data) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("data", data);
        UserInfoManager.getInstance().startActivity(activity,intent);
    }

    public static void start(Activity activity, CommentBean data, int contentType) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("contentType", contentType);
        UserInfoManager.getInstance().startActivity(activity,intent);
    }

    /**
     * Puts only the jump bean, under "content", and no "data" extra, which makes initData fetch
     * the comment by its id.
     */
    public static void start(Activity activity, CommentDetailJumpBean detailJumpBean, int contentType) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("content",detailJumpBean);
        intent.putExtras(bundle);
        intent.putExtra("contentType", contentType);
        UserInfoManager.getInstance().startActivity(activity,intent);
    }


    @Override
    public void initView() {
        // getAdapter reads contentType, so it is read here ahead of the base class setup.
        contentType = getIntent().getIntExtra("contentType", 0);
        refreshable = false;//禁用下拉刷新
        super.initView();
        multipleStatusView = findViewById(R.id.multipleStatusView);
        tvIWantToSay = findViewById(R.id.tvIWantToSay);
        // Built once; onHttpEmptySuccess attaches it, and the removeAllFooterView calls in the
        // data callbacks take it off again.
        emptyFooterView = new CustomerFooterView(currActivity, R.layout.stateview_empty_comment);

        lineContent = findViewById(R.id.line_content);
        topBarView = findViewById(R.id.topBarView);
    }

    @Override
    public void initData() {
        if (contentType == 20) {
            topBarView.setTitleText("回复详情");
        }
        data = getIntent().getParcelableExtra("data");
        // Without a "data" extra the comment is requested by id and onCommentGetById continues the
        // setup; if the bundle has no "content" either, nothing is loaded.
        if (data == null) {
            //只有一级评论传id跳入
            Bundle bundle = getIntent().getExtras();
            detailJumpBean = (CommentDetailJumpBean) bundle.get("content");
            if (detailJumpBean != null) {
                int id = detailJumpBean.getId();
                presenter.getFirstOrderCommentById(id);
            }
        } else {
            handleCommentData();
        }
    }

    /**
     * Runs once the top-level comment is known, from initData or from onCommentGetById, and gives
     * the presenter the comment id before the first page of replies is requested.
     */
    public final void handleCommentData() {
        headerCommentDetailView = new HeaderCommentDetailView(this, data, contentType, this);
        adapter.addHeaderView(headerCommentDetailView);
        presenter.setProperty(data.getId());
        presenter.onLoadData();//添加header之后再加载数据
        if (detailJumpBean != null) {
            headerCommentDetailView.setSeeOriginalPostVisible();
        }
    }

    @Override
    public void onHeaderOriginPostClick(View view) {
        if (AntiClickUtils.isInvalidClick(view)) {
            return;
        }
        // A ugcType of 8 opens the video detail route with the content id in "single" mode; any
        // other type navigates only when the screen was opened through a jump bean.
        if (data.getUgcType() == 8) {
            ARouter.getInstance().build("/community/VideoUgcDetailActivity").withString("id", data.getContentId())
                    .withString("mode", "single").navigation();
        } else {
            if (detailJumpBean != null) {
                // A pgcType of 2 forces content type 7 onto the jump bean, and type 7 uses the
                // PostDetailActivity overload with true before the position, while other types
                // pass the position first and false last.
                if (data.getPgcType() == 2) {
                    detailJumpBean.setContentType(7);
                }
                if (detailJumpBean.getContentType()==7){
                    PostDetailActivity.start(this,detailJumpBean.getContentId(),7,true,detailJumpBean.getPosition());
                }else {
                    PostDetailActivity.start(this, detailJumpBean.getContentId(), detailJumpBean.getContentType(), detailJumpBean.getPosition(),false);
                }
            }
        }
    }

    @Override
    public void onCommentGetById(Object data, String message) {
        // A null result leaves the screen without a header or reply list.
        if (data != null) {
            this.data = (CommentBean) data;
            handleCommentData();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Replies composed in CommentActivity come back here as events and are sent through
        // onComment(CommentTransBean).
        presenter.toObservable(CommentTransBean.class, new Consumer<CommentTransBean>() {
            @Override
            public void accept(CommentTransBean commentTransBean) throws Exception {
                onComment(commentTransBean);//二次评论
            }
        });
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
        adapter.setOnItemChildLongClickListener(this);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new AllCommentAdapter(this, contentType);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_commentdetail;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Replying to a reply: the tapped reply's own id becomes the parent id before the composer
        // opens.
        CommentTransBean commentTransBean = new CommentTransBean((CommentBean) getItem(position));
        commentTransBean.setParentCommentId(commentTransBean.getCommentId());
        CommentActivity.start(this, commentTransBean, 0x2, contentType);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final CommentBean bean = (CommentBean) getItem(position);
        if (view.getId() == R.id.tvPraiseLottie) {
            // A logged-out user is sent to login and the praise state is left unchanged.
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
                return true;
            }
            // An unparseable count is treated as 0.
            int praiseCount = 0;
            try {
                praiseCount = Integer.valueOf(bean.getPraiseCount());
            } catch (Exception e) {
            }
            // Toggles the item locally before the request is made: a praise logo of 2 becomes 1
            // and the count rises, e.g. "5" becomes "6"; any other logo becomes 2 and the count
            // drops by one.
            bean.setPraiseLogo(bean.getPraiseLogo() == 1 ? 2 : 1);
            try {
                if (bean.getPraiseLogo() == 1) {
                    bean.setPraiseCount(String.valueOf(praiseCount + 1));
                } else {
                    bean.setPraiseCount(String.valueOf(praiseCount - 1));
                }
            } catch (Exception e) {
            }
            presenter.onClickPraise(bean);
            // Adapter positions include header views, so the header count is added; the
            // "PRAISECHANGE" payload lets the adapter rebind only the praise part.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
        } else if (view.getId() == R.id.tvContent) {
            // Unlike onItemClick, this reply target gets no explicit parent id.
            CommentActivity.start(this, new CommentTransBean((CommentBean) getItem(position)), 0x2, contentType);
        } else if (view.getId() == R.id.ivAvatar || view.getId() == R.id.tvUserName) {
            String userId = bean.getCreateId();
            Map<String, Object> params2 = new HashMap<>();
            params2.put("userId", userId);
            //跳入他人信息页
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, params2, false);
        }
        return true;
    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
        adapter.removeAllFooterView();
        BaseItemRecordBean dataBean = (BaseItemRecordBean) data;
        // A page with null records ends load-more without adding any items.
        if (dataBean.records == null) {
            adapter.loadMoreEnd();
            return;
        }
        List<CommentBean> result = new ArrayList<>(dataBean.records);
        addData(result);
        // Child count is raised to at least the number of loaded items, and the 0 delta then only
        // refreshes the header.
        this.data.setChildCommentCount(Math.max(this.data.getChildCommentCount(), adapter.getData().size()));
        onCommentCountChange(0);
    }

    @Override
    public void onCommentClick(CommentBean data, int type, int position, String userId) {
        // Only types 0x2 and 0x4 are handled; any other type is ignored.
        if (type == 0x2) {//一级评论进入二级评论页
            CommentTransBean commentTransBean = new CommentTransBean(data);
            commentTransBean.setParentCommentId(commentTransBean.getCommentId());
            CommentActivity.start(this, commentTransBean, type, contentType);
        } else if (type == 0x4) {//@某人
            Map<String, Object> params2 = new HashMap<>();
            params2.put("userId", userId);
            //跳入他人信息页
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, params2, false);
        }
    }

    @Override
    public void onCommentDataChange(CommentBean data) {
        // Receives the reply the server accepted; a null reply changes nothing.
        if (data == null) {
            return;
        }
        adapter.removeAllFooterView();
        // An empty message counts as plain success; with a message the reply is still inserted,
        // but no toast is shown and temporaryComment is kept.
        if (TextUtils.isEmpty(data.getMsg())) {
            showToast(R.string.commentSuccess);
            temporaryComment = null;
        }
        addData(0, data);
        recyclerView.scrollToPosition(0);//增加数据之后重置列表滚动到开头
        onCommentCountChange(1);
        // When this reply is the first one, load-more is closed.
        if (this.data.getChildCommentCount() == 1) {
            if (adapter.isLoadMoreEnable()) {
                adapter.loadMoreEnd();
            }
        }
        // Type 2 carries both the parent and the new reply to listeners.
        presenter.post(new CommentChangeBean(this.data, data, 2));
    }

    @Override
    public void onCommentFail(String message) {
        /*评论失败返回*/
        temporaryComment = null;
        showToast(message);
    }

    /* 敏感词返回 */
    @Override
    public void onCommentSensitiveWordFail(String message) {
        // Puts the rejected text back into the input line, setting a new Parser as converter
        // before the text.
        if (!TextUtils.isEmpty(temporaryComment)) {
            tvIWantToSay.setParserConverter(new Parser());
            tvIWantToSay.setText(temporaryComment);
        }
        showToast(message);
    }


    public void onComment(View view) {
        // A leftover draft from a rejected send is passed to the composer to pre-fill it.
        if (temporaryComment != null) {
            CommentActivity.start(this, new CommentTransBean(data), temporaryComment, 0x2, contentType);
        } else {
            //一级评论点击点击输入框
            CommentActivity.start(this, new CommentTransBean(data), 0x2, contentType);
        }
    }

    //二级评论
    public final void onComment(CommentTransBean data) {
        // The dialog stays up until onHttpCompleted; the content is kept first so
        // onCommentSensitiveWordFail can restore it.
        DialogUtil.showLoadingDialog(this);
        temporaryComment = data.getContent();
        presenter.onComment(data);
    }

    /*接口请求结束*/
    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onHeaderCommentClick(View view, CommentBean bean) {
        // Praise on the header comment; the presenter sends it and a type 0 change is broadcast
        // for that comment.
        if (view == null || bean == null) {
            return;
        }
        presenter.onClickPraise(bean);//todo 放到header的点击处理
        presenter.post(new CommentChangeBean(bean, 0));
    }

    @Override
    public void onHeaderLongClick(View view, CommentBean data) {
        // Position -1 marks the header comment; the delete branch recognises it by equality with
        // data before any list lookup.
        onShowLongPressPopupWindow(view, new CommentTransBean(data), -1);
    }

    /*加载完成无数据*/
    @Override
    public void onHttpEmptySuccess(String message) {
        multipleStatusView.showContent();
        adapter.removeAllFooterView();
        // Shows the empty-comments footer below the header.
        adapter.addFooterView(emptyFooterView);
    }

    /*开始加载*/
    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    /*加载数据失败*/
    @Override
    public void onHttpError(int noNetwork, String message) {
        multipleStatusView.showError();
        // Also hides the content layout, so only the error state stays visible.
        lineContent.setVisibility(View.GONE);
    }

    /*网络异常失败*/
    @Override
    public void onHttpNetworkError(String message) {
        multipleStatusView.showNoNetwork();
    }

    /*多状态布局点击重新加载接口*/
    @Override
    public void onStatusViewItemClick(int id) {
        if (id == R.id.tvReload) {
            // Reloads from the first request without rebuilding the header.
            presenter.onLoadData();
        }
    }

    /*显示长按弹窗*/
    public final void onShowLongPressPopupWindow(View layoutView, CommentTransBean data, int position) {
        if (longPressPopupWindow == null) {
            longPressPopupWindow = new LongPressPopupWindow(this, this);
        }
        longPressPopupWindow.showAtLocation(layoutView, data, position);
    }

    /*加载LongPress布局点击回调*/
    @Override
    public void OnLongPressPopupWindowItemClick(int type, CommentTransBean data, int position) {
        // The delete request is sent first and the screen updates without waiting for its result.
        if (type == LongPressPopupWindow.COMMENTITEM_LONGPRESS_COMMENT) {//回复
            CommentActivity.start(this, data, 0x2, contentType);
        } else if (type == LongPressPopupWindow.COMMENTITEM_LONGPRESS_COPY) {//复制
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("content", data.getContent());
            cm.setPrimaryClip(mClipData);
            showToast(R.string.copySuccess);
        } else if (type == LongPressPopupWindow.COMMENTITEM_LONGPRESS_REPORT) {//举报
            // Reporting requires login; a logged-out user is sent to the login screen instead.
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
                return;
            }
            presenter.onReport(data);
        } else if (type == LongPressPopupWindow.COMMENTITEM_LONGPRESS_DELETE) {//删除
            presenter.onDeleteMyComment(data);
            // Deleting the top-level comment broadcasts type -1 and closes the screen.
            if (data.equals(this.data)) {
                //一级评论在详情页删除
                presenter.post(new CommentChangeBean(this.data, -1));
                finish();
            } else {
                // The list item is removed and a -2 change broadcast only when it still matches
                // the long-pressed comment, but the count drops by one in either case.
                CommentBean commentBean = (CommentBean) getItem(position);
                if (data.equals(commentBean)) {
                    adapter.remove(position);
                    presenter.post(new CommentChangeBean(this.data, commentBean, -2));
                }
                onCommentCountChange(-1);
            }
        }
    }

    /*长按列表Item*/
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every long-pressed child view passes its list position, so a delete can find the item.
        onShowLongPressPopupWindow(view, new CommentTransBean((CommentBean) getItem(position)), position);
        return true;
    }

    /*长按举报点击监听*/
    @Override
    public void onReportResult(String message) {
        showToast(message);
    }

    /*二级评论数量改变,并动态更新二级评论数量*/
    public void onCommentCountChange(int count) {
        // Adds the delta to the top-level comment's child count and shows the sum in the header,
        // e.g. 4 with -1 gives 3; 0 just refreshes the header, and the header must already exist.
        data.setChildCommentCount(data.getChildCommentCount() + count);
        headerCommentDetailView.setCommentCount(data.getChildCommentCount());
    }

    /**
     * 恢复编辑框内容
     */
    public void restoreContent() {
        if (data == null) {
            return;
        }
        CommentTransBean commentTransBean = new Gson().fromJson((String) SharePreferenceUtil.get(AppInfoManager.getInstance().getContext(), "CommentActivity", ""), CommentTransBean.class);
        String decodeContent = AppInfoManager.getInstance().getContext().getString(R.string.comment_iwanttosay);
        if (new CommentTransBean(data).equals(commentTransBean)) {
            decodeContent = commentTransBean.getCommentRichText();
        }
        if (!TextUtils.isEmpty(decodeContent)) {
            tvIWantToSay.setText(decodeContent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the composer refreshes the input line with any
        // saved draft.
        restoreContent();
    }
}
