/*
 * Shows a paged list of posts loaded by a PostListPresenter and keeps its rows in step with events
 * posted elsewhere in the app. initView sets the page size and finds the views, initData starts
 * the load, and onHttpDataGet appends each page and passes the presenter the recommend list size
 * taken from the first record. initListener subscribes to post change, follow change and
 * login/logout string events, then patches the matching rows or reloads the list. Item and child
 * clicks pick a destination from the post's content type: detail screens, a mini program, a React
 * Native user screen or a questionnaire web page. Follow, praise and questionnaire actions check
 * login first.
 */
package com.dalviren.community.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;
import com.lanrifen.commonui.mentions.text.parser.TagBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.HapticsUtil;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.activity.CampaignDetailActivity;
import com.dalviren.community.activity.PostDetailActivity;
import com.dalviren.community.activity.SpecialHotActivity;
import com.dalviren.community.activity.TopicDetailActivity;
import com.dalviren.community.adapter.PostItemAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CampaignBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.PostChangeBean;
import com.dalviren.community.iview.PostListView;
import com.dalviren.community.presenter.PostListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:内容列表
 */
public class PostListFragment<P extends PostListPresenter> extends BaseListRAMFragment<P> implements PostListView, OnSpanClickListener, MultipleStatusView.OnStatusViewItemClickListener {

    /**
     * Forwarded as the last argument of PostDetailActivity.start from item clicks, the default
     * branch and native live.
     */
    public boolean needShareBtn = true;
    public MultipleStatusView multipleStatusView;
    public LinearLayout lineContent;
    public ImageView floatBtn;

    @Override
    public void initView() {
        super.initView();
        // Each page requests 8 records.
        presenter.setPageSize(8);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        lineContent = findViewById(R.id.line_content);
        floatBtn = findViewById(R.id.floatBtn);
    }

    @Override
    public void initData() {
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping tvReload in the status view calls onStatusViewItemClick, which reloads.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
        //监听事件变化
        presenter.toObservable(PostChangeBean.class, (Consumer<PostChangeBean>) postChangeEvent -> {
            // indexOf compares with PostBean.equals, so the event's post only has to equal the
            // list item, not be the same instance.
            PostBean post = postChangeEvent.getPost();
            //获取postBean 在列表中的位置
            int index = adapter.getData().indexOf(post);
            // The changed post is not in this list, so the event is ignored.
            if (index == -1) {
                return;
            }
            PostBean bean = (PostBean) adapter.getItem(index);
            switch (postChangeEvent.getType()) {
                case 1://评论变化
                    bean.setCommentCount(post.getCommentCount());
                    // Adapter positions count header rows and data indexes do not, so the header
                    // count is added: data index 2 with one header notifies position 3. The
                    // payload string lets the adapter do a partial bind.
                    adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), "CHILDCHANGE");
                    break;
                case 0://点赞变化或取消点赞
                    bean.setPraise(post.isPraise());
                    bean.setPraiseCount(post.getPraiseCount());
                    adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
                    break;
                case -1://删除
                    adapter.remove(index);
                    break;
                default:
            }
        });

        presenter.toObservable(FocusChangeBean.class, (Consumer<FocusChangeBean>) focus -> {
            // Only type 3 follow events are handled, which is the type onFocusStatusChange posts.
            if (focus == null || focus.getType() != 3) {
                return;
            }
            List<PostBean> all = adapter.getData();
            // Every row by the same author is updated, not just the first match.
            for (int i = 0; i < all.size(); i++) {
                PostBean item = all.get(i);
                if (item.getUser() != null && focus.getUserId() != null && focus.getUserId().equals(item.getUser().getUserId())) {
                    item.setStatus(focus.getStatus());
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount(), "focus_status_change");
                }
            }
        });
        //登录或退出登录事件
        presenter.toObservable(String.class, s -> {
            // The string bus also carries other events, and only these two trigger a reload under
            // the new login state.
            if ("loginTokenEvent".equals(s) || "logout_success".equals(s)) {
                initData();
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        //防止频繁点击
        if (AntiClickUtils.isInvalidClick(view)) {
            return;
        }
        // A null entry is skipped instead of being routed.
        PostBean mInfo = (PostBean) adapter.getData().get(position);
        if (mInfo == null) {
            return;
        }
        int contentType = mInfo.getContentType();
        switch (contentType) {
            case 1:
            case 2:
            case 8:
                // For types 1, 2 and 8, a post with a UGC video opens the video route in single
                // mode. Otherwise it opens post detail.
                if (mInfo.getUgcVideo() != null) {
                    ARouter.getInstance().build("/community/VideoUgcDetailActivity")
                            .withString("id", mInfo.getContentId())
                            .withString("mode", "single")
                            .navigation();
                } else {
                    //帖子页面
                    contentType = 1 == contentType && mInfo.getType() == 1 ? 8 : contentType;
                    // Content type 1 with type 1 is sent as 8. For example, (1, 1) gives 8, (1, 0)
                    // stays 1 and (2, 1) stays 2.
                    PostDetailActivity.start(getActivity(), mInfo.getContentId(), contentType, position, mInfo.isPraise(), mInfo.getPraiseCount(), needShareBtn);
                }
                break;
            case 3://活动入口
                CampaignBean bean = mInfo.getActivity();
                // A non-native campaign jumps by jumpType: 1 or 2 opens post detail with that
                // type, 3 opens a topic, and any other value does nothing.
                if (bean.getActivityType() == 0) {//原生的活动详情
                    CampaignDetailActivity.start(getActivity(), bean.getId());
                } else {
                    int jumpType = bean.getJumpType();
                    switch (jumpType) {
                        case 1:
                            // The numeric content id is joined with "" to get the string id the
                            // activity takes.
                            PostDetailActivity.start(getActivity(), bean.getContentId() + "", 1, position);
                            break;
                        case 2:
                            PostDetailActivity.start(getActivity(), bean.getContentId() + "", 2, position);
                            break;
                        case 3:
                            TopicDetailActivity.start(getActivity(), bean.getContentId() + "");
                            break;
                        default:

                            break;
                    }
                }
                break;
            // Opens SpecialHotActivity with the article id. Case 6 uses the same screen with id 0.
            case 4://车圈官方
                //跳转到专题页面
                SpecialHotActivity.start(getActivity(), mInfo.getArticle().getId(), mInfo.getContentType());
                break;
            case 5://车圈问卷
                ///先需要调用后台接口获取问卷答案地址
                if (mInfo.getQuestionnaire() != null) {
                    // A questionnaire post with no questionnaire object does nothing on click.
                    gotoQuestionNaire(mInfo.getQuestionnaire().getId());
                }
                break;
            case 6://车圈分期
                //跳转分期列表
                SpecialHotActivity.start(getActivity(), 0, mInfo.getContentType());
                break;
            case 7://直播
                gotoLive(mInfo, position);
                break;
            default:
                // Content types not listed above go to post detail with their own type.
                PostDetailActivity.start(getActivity(), mInfo.getContentId(), contentType, position, mInfo.isPraise(), mInfo.getPraiseCount(), needShareBtn);
                break;
        }
    }

    /**
     * A logged-out user is sent to login and nothing is requested. Otherwise a loading dialog is
     * shown, the presenter fetches the answer URL, and WebViewActivity is opened through the route
     * with "webview_url" and "webview_title" extras.
     */
    public final void gotoQuestionNaire(int id) {
        if (UserInfoManager.getInstance().isLogin()) {
            // currContext must be a BaseActivity for this cast. onComplete dismisses the dialog on
            // the same context.
            DialogUtil.showLoadingDialog((BaseActivity) currContext);
            presenter.getQuestionnaireAnswerUrl(id, new HttpResultObserver() {
                @Override
                public void onHttpSuccess(Object data, String msg) {
                    if (data != null) {
                        JsonObject object = JsonUtil.fromJson(data, JsonObject.class);
                        // If the response has no questionnaireUrl field, no page is opened.
                        if (object.has("questionnaireUrl")) {
                            String answerAddr = object.get("questionnaireUrl").getAsString();
                            String title = getResources().getString(R.string.question_naire_title);
                            Intent intent = new Intent();
                            intent.putExtra("webview_url", answerAddr);
                            intent.putExtra("webview_title", title);
                            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
                        }
                    }
                }

                @Override
                public void onHttpFail(int status, String message) {
                    // The server message is shown as a toast.
                    showToast(message);
                }

                @Override
                public void onComplete() {
                    DialogUtil.dismissLoadingDialog((BaseActivity) currContext);
                }
            });

        } else {
            LoginWrapService.getInstance().goLand4Activity(null);
        }


    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //防止频繁点击
        if (AntiClickUtils.isInvalidClick(view)) {
            // Returns false only for a too-fast repeat click. Every other path returns true.
            return false;
        }
        PostBean postBean = (PostBean) adapter.getItem(position);

        // Follow status 1 follows (type 1) with haptic feedback, and status 3 opens the author's
        // user screen. Any other status asks for confirmation and then unfollows (type 2).
        if (view.getId() == R.id.btnFocusStatus) {//关注
            if (!UserInfoManager.getInstance().isLogin()) {

                LoginWrapService.getInstance().goLand4Activity(null);

                return true;
            }
            // Blocks following when the post has no user id.
            if (TextUtils.isEmpty(postBean.getUserId())) {
                showToast(getString(R.string.illegal_userId));
                return true;
            }
            if (postBean.getStatus() == 1) {//没关注
                HapticsUtil.setHaptics();
                presenter.toFollowOrCancel(postBean.getUser(), 1);
            } else if (postBean.getStatus() == 3) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", postBean.getUser().getUserId());
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
            } else {//取消关注
                DialogUtil.showAlertDialog((AppCompatActivity) getActivity(), getString(R.string.cancle_focus_msg), getString(R.string.cancel), getString(R.string.makeSure), (resultBundle, position1) -> {
                    // Button index 1 is the confirm button; any other choice leaves the follow in
                    // place.
                    if (position1 == 1) {
                        presenter.toFollowOrCancel(postBean.getUser(), 2);
                    }
                });
            }
        } else if (view.getId() == R.id.ivAvatar || view.getId() == R.id.tvUserName) {//用户空间
            // With no post or user, the user screen is opened with an empty userId.
            String userId = postBean != null && postBean.getUser() != null ? postBean.getUser().getUserId() : "";

            Map<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);

        } else if (view.getId() == R.id.tvPraiseLottie) {//点赞
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
                return true;
            }
            int count = 0;
            // The praise count is held as a string. An unparsable value counts as 0.
            try {
                count = Integer.valueOf(postBean.getPraiseCount());
            } catch (Exception ignored) {
            }
            // The toggle is applied locally before the server call. For example, "5" unpraised
            // becomes praised "6", and "0" praised becomes unpraised "0" because the count only
            // drops when it is at least 1.
            postBean.setPraise(!postBean.isPraise());
            if (postBean.isPraise()) {
                //点赞+1
                postBean.setPraiseCount(String.valueOf(++count));
            } else if (count >= 1) {
                //取消点赞-1
                postBean.setPraiseCount(String.valueOf(--count));
            }
            // Redraws the row first, then sends the already-updated bean to the presenter.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
            presenter.onClickPraise(postBean);

        } else if (view.getId() == R.id.tv_go_live) {
            // The go-live button follows the same routing as a live item click.
            gotoLive(postBean, position);
        }

        return true;

    }

    /**
     * 根据不同的直播对象，跳转到不同的地方
     */
    public final void gotoLive(PostBean mInfo, int position) {
        //微信直播
        if (mInfo.getLiveBroadcast() != null && mInfo.getLiveBroadcast().getType() == 2) {
            // A live broadcast of type 2 opens the mini program live room with roomId in its path.
            // A missing broadcast or any other type opens native post detail.
            String roomId = mInfo.getLiveBroadcast().getRoomId();

            /*跳直播间*/
            ShareSDKManager.getInstance().getWxAPI().launchMiniProgram("/pages/live-package/home/home?roomId=" + roomId, AppConstant.MINIPROGRAM_TYPE_TARGET);

        } else {//原生直播
            PostDetailActivity.start(getActivity(), mInfo.getContentId(), mInfo.getContentType(), position, mInfo.isPraise(), mInfo.getPraiseCount(), needShareBtn);
        }
    }


    public void addView(int position, View view) {
        // Inserts the view into line_content at the given child index.
        lineContent.addView(view, position);
    }

    @Override
    public void onHttpEmptySuccess(String info) {
        // An empty response switches the status view to its empty state.
        multipleStatusView.showEmpty();
    }

    @Override
    public void onHttpError(int status, String msg) {
    }

    @Override
    public void onHttpNetworkError(String msg) {
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpDataGet(Object data) {
        // Content is shown before the records are checked. Null records end load-more and add
        // nothing, while an empty list is still passed to addData.
        multipleStatusView.showContent();
        BaseItemRecordBean<PostBean> bean = (BaseItemRecordBean<PostBean>) data;
        if (bean.records == null) {
            adapter.loadMoreEnd();
            return;
        }
        List<PostBean> listData = new ArrayList<>(bean.records);

        if (!listData.isEmpty()) {
            PostBean firstBean = listData.get(0);
            if (firstBean != null) {
                // The recommend list size is read from the first record of each page.
                presenter.setRecommendListSize(firstBean.getRecommendListSize());

            }
        }
        addData((List) listData);

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        PostItemAdapter mAdapter = new PostItemAdapter();
        // The fragment is registered as the span listener so tag taps in posts reach onSpanClick.
        mAdapter.setSpanClickListener(this);
        return mAdapter;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_post_list;
    }

    @Override
    public void onStatusViewItemClick(int itemId) {
        if (itemId == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    @Override
    public void onFocusStatusChange(UserBean bean, int status) {
        // Republished as a type 3 FocusChangeBean, which the follow listener in initListener picks
        // up to update matching rows.
        presenter.post(new FocusChangeBean(bean.getUserId(), bean.getAccount(), bean.getNickName(), status, 3));

    }

    @Override
    public void onSpanClick(TagBean tagBean) {
        // A "user" tag opens that user's React Native screen. Any other tag type is treated as a
        // topic id.
        if ("user".equals(tagBean.getType())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", tagBean.getId());
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
        } else {
            TopicDetailActivity.start(getActivity(), tagBean.getId());
        }
    }
}
