/*
 * Shows a paged list of posts from the presenter and keeps it in sync with events posted elsewhere
 * in the app. initView sets up the page size and status view, and initListener subscribes to three
 * event types. Post changes patch or remove a single row. Follow-status changes update every row
 * by the same user. Login and logout strings reload the list. Pages arrive through onHttpDataGet
 * and are appended with addData. Clicks on rows, child views and text spans are routed by content
 * type or view id to detail, user, topic, campaign, questionnaire or live screens.
 * onFocusStatusChanged re-posts follow results as events, so the follow subscription also updates
 * this list.
 */
package com.lanrifen.nioapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.CampaignDetailActivity;
import com.lanrifen.nioapp.activity.LoginActivity;
import com.lanrifen.nioapp.activity.PostDetailActivity;
import com.lanrifen.nioapp.activity.SpecialHotActivity;
import com.lanrifen.nioapp.activity.TopicDetailActivity;
import com.lanrifen.nioapp.activity.UserStatusActivity;
import com.lanrifen.nioapp.adapter.PostItemAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.CampaignBean;
import com.lanrifen.nioapp.bean.PostBean;
import com.lanrifen.nioapp.bean.PostChangeBean;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;

import core.app.account.manager.UserManager;
import core.app.main.contract.PostListView;
import core.app.main.presenter.PostListPresenter;
import core.app.share.manager.ShareManager;
import core.app.util.JsonUtil;
import core.app.util.dialog.DialogUtils;
import core.app.util.span.click.listener.OnSpanClickListener;
import core.app.util.span.click.model.SpanEntity;
import core.base.network.http.callback.HttpCallback;
import core.chat.navigation.ChatNavigator;
import core.ui.util.ClickUtils;
import core.ui.util.FeedbackUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PostListFragment<P extends PostListPresenter> extends BaseListRAMFragment<P>
        implements PostListView, OnSpanClickListener, MultipleStatusView.StatusListener {
    public MultipleStatusView statusView;
    //如果页面来源PostListFragment时需要此值为true
    public boolean fromListFlag = true;

    @Override
    public BaseQuickAdapter getAdapter() {
        PostItemAdapter adapter = new PostItemAdapter();
        // Spans in the rows report their clicks back to onSpanClick.
        adapter.setSpanClickListener(this);
        return adapter;
    }

    @Override
    public void initData() {
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // statusView is assigned in initView, so this relies on initView having already run.
        statusView.setStatusListener(this, new int[]{R.id.tvReload});
        presenter.toObservable(PostChangeBean.class, new Consumer<PostChangeBean>() {
            @Override
            public void accept(PostChangeBean postChangeBean) throws Exception {
                PostBean bean = postChangeBean.getPost();
                List<PostBean> items = adapter.getData();
                // Matching uses indexOf on the adapter's data list, so the event's post only needs
                // to be equal to the listed one, not the same object; unmatched posts are ignored.
                int index = items.indexOf(bean);
                if (index == -1) {
                    return;
                }
                // The row's own object is updated from the event's copy, so only the listed fields
                // change.
                PostBean postBean = (PostBean) adapter.getItem(index);
                switch (postChangeBean.getType()) {
                    case -1:
                        adapter.remove(index);
                        break;
                    case 0://点赞
                        postBean.setPraise(bean.isPraise());
                        postBean.setPraiseCount(bean.getPraiseCount());
                        // Adapter positions include header views, so a data index of 2 with one
                        // header notifies position 3; the string payload allows a partial rebind.
                        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
                        break;
                    case 1://评论
                        postBean.setCommentCount(bean.getCommentCount());
                        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), "CHILDCHANGE");
                        break;
                }
            }
        });
        presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
            @Override
            public void accept(FocusChangeBean focusData) throws Exception {
                // Only type 3 events are handled here; onFocusStatusChanged posts with that type.
                if (focusData != null && focusData.getType() == 3) {// 用户关注的变化
                    //更新所有相关关注状态
                    List<PostBean> beans = adapter.getData();
                    // Every row whose user id matches is updated, so one follow change can refresh
                    // several posts by the same author.
                    for (int i = 0; i < beans.size(); i++) {
                        PostBean bean = beans.get(i);
                        if (bean.getUser() != null && focusData.getUserId() != null && focusData.getUserId().equals(bean.getUser().getUserId())) {
                            bean.setStatus(focusData.getStatus());
                            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i, "focus_status_change");
                        }
                    }
                }
            }
        });
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Either string reloads the whole list through initData.
                if ("loginTokenEvent".equals(s) || "logout_success".equals(s)) {
                    initData();
                }
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.list_status;
    }

    @Override
    public void initView() {
        super.initView();
        // Sets the number of posts requested per page.
        presenter.setPageSize(8);
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // Whether the list loads more on its own is taken from the user manager's setting,
        // inverted.
        canAutoLoadData = !UserManager.getInstance().isAutoLoadDisabled();
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onStatusViewClick(int viewId) {
        if (viewId == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    @Override
    public void onHttpDataGet(Object data) {
        statusView.showContent();
        BaseItemRecordBean<PostBean> postList = (BaseItemRecordBean<PostBean>) data;
        // A page with null records ends paging without adding rows.
        if (postList.records == null) {
            adapter.loadMoreEnd();
            return;
        }
        Log.e(TAG, "JsonUtil.toJson" + JsonUtil.toJson(postList));
        // The records are copied, so later changes to the adapter's data do not touch the response
        // object.
        List<PostBean> beansList = new ArrayList<>(postList.records);
        if (!beansList.isEmpty()) {
            PostBean firstBean = beansList.get(0);
            if (firstBean != null) {
                // Only the first post's recommend list size is passed to the presenter; the other
                // posts' values are not read.
                presenter.setRecommendListSize(firstBean.getRecommendListSize());
            }
        }
        addData(beansList);
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpError(int code, String error) {
    }

    @Override
    public void onHttpNetworkError(String error) {
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A fast repeat click returns false, while every handled path returns true.
        if (ClickUtils.isFastClick(view)) {
            return false;
        }
        PostBean item = (PostBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ivAvatar:
            case R.id.tvUserName: {
                // An empty id is passed on when the post or its user is missing.
                String userId = item != null && item.getUser() != null ? item.getUser().getUserId() : "";
                UserStatusActivity.launch(getActivity(), userId);
                break;
            }

            //点赞相关
            case R.id.tvPraiseLottie: {
                // Logged-out users are sent to login and the praise state is left unchanged.
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return true;
                }
                // If the count does not parse, count stays 0, so an unparseable count becomes "1"
                // on praise and is left as it was on unpraise.
                int count = 0;
                try {
                    count = Integer.valueOf(item.getPraiseCount());
                } catch (Exception e) {
                }
                // The row is updated before the request. For example, "5" unpraised becomes "4",
                // and "0" unpraised stays "0" because the count never goes below zero.
                item.setPraise(!item.isPraise());
                if (item.isPraise()) {
                    item.setPraiseCount(String.valueOf(count + 1));
                } else {
                    if (count >= 1) {
                        item.setPraiseCount(String.valueOf(count - 1));
                    }
                }
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
                // The presenter receives the item after its praise flag has already been flipped.
                presenter.praise(item);
                break;
            }
            //看直播
            case R.id.tv_go_live: {
                openLiveOrDetail(item,position);
                break;
            }
            case R.id.btnFocusStatus:
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return true;
                }
                if (TextUtils.isEmpty(item.getUserId())) {
                    showToast(getString(R.string.illegal_userId));
                    return true;
                }
                // Status 1 sends changeFocus with 1 straight away, and status 3 opens a chat. Any
                // other status first asks for confirmation and sends changeFocus with 2 only when
                // the dialog reports which == 1.
                if (item.getStatus() == 1) {
                    FeedbackUtils.perform();
                    presenter.changeFocus(item.getUser(), 1);
                } else if (item.getStatus() == 3) {
                    ChatNavigator.startChat(getActivity(), item.getUser());
                } else {
                    DialogUtils.showConfirmDialog((AppCompatActivity) getActivity(), getString(R.string.cancle_focus_msg), getString(R.string.cancel), getString(R.string.makeSure), new BaseDialogFragment.OnDialogHandleListener() {
                        @Override
                        public void onDialogHandle(Bundle dialogParams, int which) {
                            if (which == 1) {
                                presenter.changeFocus(item.getUser(), 2);
                            }
                        }
                    });
                    return true;
                }
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // The post is read from the data list by the clicked position.
        PostBean postBean = (PostBean) adapter.getData().get(position);
        if (postBean == null) {
            return;
        }
        switch (postBean.getContentType()) {
            case 1:
            case 2:
            case 8:
                int contentType = postBean.getContentType();
                // A content type 1 post whose type is 1 is opened as content type 8.
                if (contentType == 1 && postBean.getType() == 1) {
                    contentType = 8;
                }
                PostDetailActivity.start(getActivity(), postBean.getContentId(),
                        contentType, position, postBean.isPraise(),
                        postBean.getPraiseCount(), fromListFlag);
                break;
            case 3:
                CampaignBean campaignBean = postBean.getActivity();
                //活动
                if (campaignBean.getActivityType() == 0) {
                    CampaignDetailActivity.start(getActivity(), campaignBean.getId());
                    return;
                }
                int jumpType = campaignBean.getJumpType();
                switch (jumpType) {
                    case 1: {
                        PostDetailActivity.start(getActivity(), "" + campaignBean.getContentId(), 1, position);

                        break;
                    }
                    case 2: {
                        PostDetailActivity.start(getActivity(), "" + campaignBean.getContentId(), 2, position);


                        break;
                    }
                    case 3: {
                        //跳转到话题页
                        TopicDetailActivity.start(getActivity(), "" + campaignBean.getContentId());
                        break;
                    }
                }
                break;
            case 4:
                // Content type 4 passes the article id, while type 6 passes 0 as the id.
                SpecialHotActivity.start(getActivity(), postBean.getArticle().getId(), postBean.getContentType());
                break;
            case 6:
                SpecialHotActivity.start(getActivity(), 0, postBean.getContentType());
                break;
            case 5:
                if (postBean.getQuestionnaire() != null) {
                    openQuestionnaire(postBean.getQuestionnaire().getId());
                }
                break;
            case 7:
                openLiveOrDetail(postBean, position);
                break;
            default:
                PostDetailActivity.start(getActivity(), postBean.getContentId(),
                        postBean.getContentType(), position, postBean.isPraise(),
                        postBean.getPraiseCount(), fromListFlag);
                break;

        }
    }

    public final void openLiveOrDetail(PostBean postBean, int position) {
        // A live broadcast of type 2 opens a mini program at a path carrying the room id; anything
        // else opens the post detail.
        if(postBean.getLiveBroadcast() != null && postBean.getLiveBroadcast().getType() == 2){
            String roomId = postBean.getLiveBroadcast().getRoomId();
            String path = "/pages/live-package/home/home?roomId=" + roomId;
            ShareManager.newInstance().getShareUtil().launchMiniProgram(path,0);
            return;
        }

        PostDetailActivity.start(getActivity(), postBean.getContentId(),
                postBean.getContentType(), position, postBean.isPraise(),
                postBean.getPraiseCount(), fromListFlag);
    }

    /**
     * 打开问卷页面
     *
     * @param contentId 问卷id
     */
    public final void openQuestionnaire(int contentId) {
        // Logged-out users are routed to login without a request.
        if (UserManager.getInstance().isLogin()) {
            // The loading dialog shown here is hidden in onComplete.
            DialogUtils.showLoading((BaseActivity) currContext);
            presenter.loadQuestionnaire(contentId, new HttpCallback() {
                @Override
                public void onHttpSuccess(Object data, String describe) {
                    if (data != null) {
                        JsonObject jsonObject = JsonUtil.convert(data, JsonObject.class);
                        // A response without "questionnaireUrl" closes the loading dialog and
                        // opens nothing.
                        if (jsonObject.has("questionnaireUrl")) {
                            String url = jsonObject.get("questionnaireUrl").getAsString();
                            String title = getResources().getString(R.string.question_naire_title);
                            Intent intent = new Intent();
                            intent.putExtra("webview_url", url);
                            intent.putExtra("webview_title", title);
                            ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", intent);
                        }
                    }
                }

                @Override
                public void onHttpFail(int code, String data) {
                    showToast(data);
                }

                @Override
                public void onComplete() {
                    DialogUtils.hideLoading((BaseActivity) currContext);
                }
            });
        } else {
            ARouterManager.getInstance().startARActivity("/main/LoginActivity");
        }
    }

    @Override
    public void onFocusStatusChanged(UserBean bean, int status) {
        // The event is posted with type 3, which the follow subscription in initListener picks up
        // to update the rows.
        presenter.post(new FocusChangeBean(bean.getUserId(), bean.getAccount(),
                bean.getNickName(), status, 3));
    }

    @Override
    public void onSpanClick(SpanEntity spanObj) {
        // Any span type other than "user" is treated as a topic id.
        if ("user".equals(spanObj.getType())) {
            UserStatusActivity.launch(getActivity(), spanObj.getId());
        } else {
            TopicDetailActivity.start(getActivity(), spanObj.getId());
        }
    }
}
