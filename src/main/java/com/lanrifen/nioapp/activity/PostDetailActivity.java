/*
 * Shows one post's detail screen: a header with the post body (or a live/video header), a
 * comment-count row and a paged comment list, plus a bottom bar for commenting, praising and
 * favoriting. initData reads the intent extras, normalizes contentType, shows a skeleton and asks
 * the presenter to load the article, live or post detail. The presenter answers through
 * onPostLoaded, which adds the headers once and then starts comment loading; comment pages come
 * back through onHttpDataGet. Comment edits arrive from CommentActivity callbacks and event-bus
 * observers and are applied to the adapter in place, while updateCommentCount keeps the post's
 * count, the bottom text and the count row in step. commentType and commentPosition must be set
 * before CommentActivity is launched, because the posted-comment paths read them to decide where
 * the result goes.
 */
package com.lanrifen.nioapp.activity;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.common.FocusStatusUtils;
import com.app.common.analytics.AnalyticsUtils;
import com.app.common.dialog.DialogUtils;
import com.app.common.dialog.ShareItem;
import com.app.common.skeleton.LoadingConfig;
import com.app.common.skeleton.LoadingHelper;
import com.app.common.skeleton.LoadingHolder;
import com.app.common.state.ViewStateListener;
import com.app.core.event.EventMessage;
import com.app.core.friend.ShareFriendHelper;
import com.app.core.router.ShareLauncher;
import com.app.core.user.UserManager;
import com.app.main.contract.PostDetailView;
import com.app.main.listener.DialogListener;
import com.app.main.listener.HttpListener;
import com.app.main.listener.PostDetailListener;
import com.app.main.listener.PostListListener;
import com.app.main.listener.UserStatusListener;
import com.app.main.presenter.PostDetailPresenter;
import com.app.main.widget.menu.CommentActionMenu;
import com.app.share.ShareHelper;
import com.app.share.content.ShareContent;
import com.app.share.content.ShareContentFactory;
import com.app.share.listener.ShareListener;
import com.app.share.provider.ShareHelperProvider;
import com.app.wechat.manager.ShareManager;
import com.app.wechat.model.ShareParams;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.navigation.ChatNavigator;
import com.foundation.image.ImageLoader;
import com.foundation.mvp.presenter.BasePresenter;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.base.BaseListWebViewVideoFullScreenRAMActivity;
import com.lanrifen.nioapp.adapter.CommentAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.CollectRequestModel;
import com.lanrifen.nioapp.bean.CommentBean;
import com.lanrifen.nioapp.bean.CommentChangeBean;
import com.lanrifen.nioapp.bean.CommentTransBean;
import com.lanrifen.nioapp.bean.PostBean;
import com.lanrifen.nioapp.bean.PostChangeBean;
import com.lanrifen.nioapp.view.ErrorStatusFooterView;
import com.lanrifen.nioapp.view.HeaderPostDetailView;
import com.lanrifen.nioapp.view.LiveHeaderView;
import com.lanrifen.nioapp.view.NextHeaderPostDetailView;
import com.lanrifen.nioapp.view.PgcUgcPosterView;
import com.lanrifen.nioapp.view.webview.RichTextWebView;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.toolkit.base.ClickFeedback;
import com.toolkit.base.context.AppContextHolder;
import com.toolkit.base.image.ImageUtils;
import com.toolkit.base.prefs.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章-视频帖子-活动
 */

public class PostDetailActivity extends BaseListWebViewVideoFullScreenRAMActivity<PostDetailPresenter> implements PostDetailView,
        ViewStateListener, UserStatusListener, ShareListener, PostListListener, HttpListener, PostDetailListener, MultipleStatusView.StatusListener,
        BaseQuickAdapter.OnItemChildLongClickListener, CommentActionMenu.ActionListener, DialogListener,View.OnClickListener {
    /**
     * Kind of comment being written: 1 is a top-level comment on the post, 2 a reply to the
     * comment at commentPosition. It is set before CommentActivity launches and read by the
     * CommentTransBean observer and by onCommentPosted. onCommentAction copies its own type in as
     * well, and the observer skips submitting for any value other than 1 or 2.
     */
    public int commentType;

    public TopBarView topBarView;//头部控件
    public MultipleStatusView multipleStatusView;
    public HeaderPostDetailView headerView;//帖子头部--文章--ugc帖子
    public LiveHeaderView liveHeaderView; //帖子头部--直播
    public ErrorStatusFooterView errorStatusFooterView;//评论列表底部--无评论/错误
    public NextHeaderPostDetailView headerPostDetailNextView;//评论数区域
    public TextView tvBottomCommentCount; //底部区域--评论总数
    public TextView wantToSayText;
    public TextView tvPraiseCount;
    public LottieAnimationView tvPraiseLottie;
    public TextView tvFavoriteCount;
    public FrameLayout flVideo;//视频视图
    public ImageView ivPlay;//播放按钮
    public SuperPlayerView superPlayerView;
    public RelativeLayout rlVideo;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public View bottonBar;
    public RelativeLayout mLayoutActivity;
    public ImageView mTopbar;
    public GlideImageView ivCover;

    /**
     * Wall-clock milliseconds of the last praise accepted at the end of the animation;
     * animatePraise drops any end event that arrives within 500 ms of it.
     */
    public long lastPraiseTime = 0;
    public boolean needShareButton;//是否显示分享按钮
    public int contentType;//帖子类型
    /**
     * Comes from the is_pgv extra, or is forced true when the incoming contentType is 46. It
     * switches the share path to getShareUrl, selects the cover/video layout in onPostLoaded and
     * makes onDestroy release the player.
     */
    public boolean isPgv; //是否是pgv帖子
    public PostBean mPost;//帖子
    public MultipleStatusView multipleStatusViewOut;
    /**
     * Row index that the launcher passes in the contentItemIndex extra (-1 when absent). It is
     * echoed back in PostChangeBean and in the delete event so the list that opened this screen
     * can update that row.
     */
    public int contentItemIndex;//更新位置
    /**
     * Praise state and count handed over by the launcher; onPostLoaded lets them override the
     * loaded post's praise fields only when praiseCountText is non-empty.
     */
    public boolean isPraised;
    public String praiseCountText;
    /**
     * Data index of the parent comment being replied to, not counting header views; adapter notify
     * calls add getHeaderLayoutCount() to turn it into a RecyclerView position.
     */
    public int commentPosition;
    /**
     * One-shot flag from the content_scroll extra: the first comment page scrolls to item 1 and
     * then clears it, so later pages do not scroll again.
     */
    public boolean contentScroll;//是否定位评论区
    /**
     * Skeleton returned by the builder in initData; onHttpCompleted and onLoadFailed hide it.
     */
    public LoadingHolder loadingHolder;//骨架屏
    public ShareHelper shareHelper;
    /**
     * Created on the first showCommentMenu call and reused for every later long press.
     */
    public CommentActionMenu commentActionHelper;

    /**
     * Static accessor that returns the base class's currActivity for the given instance.
     */
    public static BaseActivity getCurrentActivity(PostDetailActivity activity) {
        return activity.currActivity;
    }

    /**
     * Static accessor that returns the presenter held by the given instance.
     */
    public static BasePresenter getPresenter(PostDetailActivity activity) {
        return activity.presenter;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_postdetail;
    }

    @Override
    public void initView() {
        // Set before super.initView() so the value is already in place when the base list setup
        // runs.
        refreshEnabled = false;
        super.initView();
        topBarView = findViewById(R.id.topBarView);
        // The TopBarView becomes the support action bar, and later code adjusts its title, icons
        // and background.
        setSupportActionBar(topBarView);
        tvBottomCommentCount = findViewById(R.id.tvBottomCommentCount);
        tvPraiseCount = findViewById(R.id.tvPraiseCount);
        tvPraiseLottie = findViewById(R.id.tvPraiseLottie);
        tvFavoriteCount = findViewById(R.id.tvFavoriteCount);
        flVideo = findViewById(R.id.fl_video);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        multipleStatusViewOut = findViewById(R.id.multipleStatusViewOut);
        wantToSayText = findViewById(R.id.tvIWantToSay);
        ivPlay = findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(this);
        superPlayerView = findViewById(R.id.videoview);
        rlVideo = findViewById(R.id.rl_video);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        bottonBar = findViewById(R.id.bottonBar);
        mLayoutActivity = findViewById(R.id.fl_activity);
        mTopbar = findViewById(R.id.video_back);
        ivCover = findViewById(R.id.ivCover);
        mTopbar.setOnClickListener(this);


        // These header views are only built here; onPostLoaded adds each to the adapter at most
        // once, guarded by flags kept on the presenter.
        headerPostDetailNextView = new NextHeaderPostDetailView(currActivity);
        errorStatusFooterView = new ErrorStatusFooterView(this);
        //头视图
        headerView = new HeaderPostDetailView(this, this, this, this, this);
        //视频头视图
        liveHeaderView = new LiveHeaderView(this, (url, name, videoId, science_clock) -> {
            CommonVideoActivity.start(this, url, "", science_clock);
            presenter.onLiveVideoClick(Integer.valueOf(videoId).intValue());
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void initData() {
        shareHelper = ShareHelperProvider.INSTANCE.shareHelper;
        // A routed launch can wrap the real intent as a Parcelable extra under the route path key.
        // A direct launch has no such extra, so the activity's own intent carries the extras.
        Intent intent = getIntent().getParcelableExtra("/main/PostDetailActivity");
        if (null == intent) { //外部跳转(没有参数)
            intent = getIntent();
        }
        // need_share_btn defaults to true. When it is false, the share icon is hidden and the
        // title becomes the mall_order_comment string, which onPostLoaded applies again after the
        // post title is set.
        needShareButton = intent.getBooleanExtra("need_share_btn", true);//默认分享
        isPgv = intent.getBooleanExtra("is_pgv", false); //默认非pgv帖子
        if (!needShareButton) { //不显示分享按钮
            topBarView.getRightIconView().setVisibility(View.GONE);
            topBarView.setTitleText(getResources().getString(R.string.mall_order_comment));
        } else {
            topBarView.getRightIconView().setVisibility(View.VISIBLE);
        }

        String postId = intent.getStringExtra("id");
        contentType = intent.getIntExtra("contentType", 0);
        // Normalizes the incoming type: 44 becomes 6, 45 becomes 7, 46 becomes 7 with isPgv forced
        // and favorite hidden, 47 becomes 8, and 48 becomes 4. Any other value is kept as is.
        // getContentTypeForShare maps the normalized values back the other way when sharing.
        if(contentType == 44){
            contentType = 6;
        }else if(contentType == 45){
            contentType = 7;
        }else if(contentType == 46){
            contentType = 7;
            isPgv = true;//pgv
            tvFavoriteCount.setVisibility(View.GONE);
        }else if(contentType == 47){
            contentType = 8;
        }else if(contentType == 48){
            contentType = 4;
        }
        // The pgv flag and the post id/type must reach the presenter before any of the load calls
        // below run.
        presenter.setPgv(isPgv);//给presenter设置是否是pgv帖子
        liveHeaderView.setPgv(isPgv);
        presenter.setPostInfo(postId, contentType);

        int loadingViewId;//骨架屏, Loading
        // Skeleton layout choice: types 4, 2 and 8 use the pgc skeleton, and every other type uses
        // the ugc one.
        if (contentType == 4 || contentType == 2 || contentType == 8) {
            loadingViewId = R.layout.post_detail_pgc_skeleton;
        } else {
            loadingViewId = R.layout.post_detial_ugc_skeleton;
        }
        // Binds the skeleton to the inner status view with a 2000 ms animation, the input
        // background color and an angle of 0.
        LoadingConfig.Builder builder = LoadingHelper.bind(multipleStatusView);
        builder.load(loadingViewId);//设置骨架屏布局
        builder.duration(2000);//设置动画时长
        builder.color(R.color.bg_text_input_F6F7F8);//设置背景色
        builder.angle(0);
        loadingHolder = builder.show();//骨架屏

        // Types 4 and 6 load the article detail only after READ_PHONE_STATE is granted, using
        // come_from_type (default 2) and articleId. On denial only a toast is shown and no load is
        // started.
        if (contentType == 4 || contentType == 6) {
            RxPermissions rxPermissions = new RxPermissions(this);
            final int mInitDataType = intent.getIntExtra("come_from_type", 2);
            final String mArticleId = intent.getStringExtra("articleId");
            rxPermissions.request("android.permission.READ_PHONE_STATE")
                    .subscribe(granted -> {
                        if (granted) {//同意
                            presenter.loadArticleDetail(mInitDataType, mArticleId);
                        } else {// 未同意
                            showToast(R.string.activity_toast_no_permission);
                        }
                    });
        } else if (contentType == 7) {//直播类型
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
            headerView = null;//不显示该控件(由播放器代替)
            tvFavoriteCount.setVisibility(View.GONE);
            presenter.loadLiveDetail();
        } else {
            // Every type other than 4, 6 and 7 goes through the plain post detail load.
            presenter.loadPostDetail();
        }

        // Defaults apply when an extra is absent: -1 for the index, not praised, a null count text
        // and no scroll.
        contentItemIndex = intent.getIntExtra("contentItemIndex", -1);
        isPraised = intent.getBooleanExtra("isPraise", false);
        praiseCountText = intent.getStringExtra("praiseCount");
        contentScroll = intent.getBooleanExtra("content_scroll", false);
    }

    @Override
    public void initListener() {
        super.initListener();
        //评论发表完成
        presenter.toObservable(CommentTransBean.class, commentTransBean -> {
            switch (commentType) {
                case 1://帖子评论
                case 2://评论回复
                    submitComment(commentTransBean);
                    break;
            }
        });
        //多状态布局点击事件
        multipleStatusView.setOnViewClickListener(this, new int[]{R.id.tvReload});
        //设置评论的长按事件
        mAdapter.setOnItemChildLongClickListener(this);
        //分享成功的消息监听
        presenter.toObservable(String.class, s -> {
            if ("ShareSuccess".equals(s)) {
                showToast(R.string.share_success);
            }
        });
        //评论改变
        presenter.toObservable(CommentChangeBean.class, commentChangeBean -> {
            CommentBean changeCommentBean = commentChangeBean.getComment();//改变的父评论
            int parentCommentIndex= mAdapter.getData().indexOf(changeCommentBean);//该父评论的位置
            if (parentCommentIndex == -1) {
                return;
            }
            CommentBean oldCommentBean = (CommentBean) mAdapter.getItem(parentCommentIndex);
            int type = commentChangeBean.getType();
            // -1删除评论
            // -2删除二级评论
            // 0更新评论点赞
            // 2发布二级评论
            switch (type) {//评论改变类型
                case -2://删除二级评论
                    // Removing one reply lowers the post total by one and the parent's child count
                    // by one.
                    updateCommentCount(-1);
                    oldCommentBean.setChildCommentCount(oldCommentBean.getChildCommentCount()-1);
                    oldCommentBean.getRecords().remove(commentChangeBean.getChangeChild());
                    mAdapter.notifyItemChanged(commentPosition+ mAdapter.getHeaderLayoutCount(), "CHILDCHANGE");
                    break;
                case -1://父评论
                    mAdapter.remove(parentCommentIndex);
                    // Removing a parent also removes its replies from the total: a parent with 3
                    // replies lowers the count by 4.
                    updateCommentCount(-1-oldCommentBean.getChildCommentCount());
                    break;
                case 0://点赞
                    oldCommentBean.setPraiseLogo(changeCommentBean.getPraiseLogo());
                    oldCommentBean.setPraiseCount(changeCommentBean.getPraiseCount());
                    mAdapter.notifyItemChanged(commentPosition+ mAdapter.getHeaderLayoutCount(), "PRAISECHANGE");
                    break;
                case 2:
                    updateCommentCount(1);
                    CommentBean parentCommentBean= (CommentBean) getListItem(parentCommentIndex);
                    //父评论
                    List<CommentBean> records = parentCommentBean.getRecords();
                    parentCommentBean.setChildCommentCount(parentCommentBean.getChildCommentCount()+1);

                    // Copies into a new list before appending, so a parent with a null records
                    // list still works and the previous list object is left unchanged.
                    List<CommentBean> newRecords = new ArrayList<>();
                    if (null != records) {
                        newRecords.addAll(records);
                    }
                    newRecords.add(commentChangeBean.getChangeChild());
                    parentCommentBean.setRecords(newRecords);
                    mAdapter.notifyItemChanged(parentCommentIndex+ mAdapter.getHeaderLayoutCount());
                    break;
            }
        });

        //关注取关状态更新
        presenter.toObservable(FocusChangeBean.class, focusChangeBean -> {
            // Only type 3 events for this post's author update the follow button. The event is
            // ignored before the post has loaded, and also in live mode where headerView is null.
            if (focusChangeBean != null
                    && focusChangeBean.getType() == 3
                    && null != mPost
                    && focusChangeBean.getUserId().equals(mPost.getUserId())){

                if(null == headerView) return ;
                mPost.setStatus(focusChangeBean.getStatus());
                FocusStatusUtils.setFocusStatus(headerView.getBtnFocusStatus(), focusChangeBean.getStatus());
            }
        });
    }

    /**
     * Shows a loading dialog that onHttpCompleted dismisses once the presenter's request ends.
     */
    public final void submitComment(CommentTransBean commentTransBean) {//发表评论
        DialogUtils.showLoading(this);
        presenter.postComment(commentTransBean);
    }

    @Override
    public BaseQuickAdapter createAdapter() {//评论列表
        // Both constructor arguments are this activity, which receives the adapter's callbacks
        // such as onCommentAction and onCommentLongClick.
        return new CommentAdapter(this, this);
    }

    @Override
    public ViewGroup getTopBarLayout() {
        return topBarView;
    }

    @Override
    public FrameLayout getVideoContainer() {
        return flVideo;
    }

    @Override
    public RichTextWebView getRichTextWebView() {
        // Type 7 renders rich text in the live header's WebView; every other type uses
        // headerView's WebView.
        if (presenter.getContentType() == 7) {
            return liveHeaderView.getWebView();
        }
        return headerView.getWebView();
    }

    @Override
    public void onPostLoaded(PostBean post) {//获取帖子内容
        // A null post is ignored, so the skeleton and the outer status view stay as they were.
        if (null == post) return;
        // Sends analytics events for the post's id, title and content type before any UI work.
        AnalyticsUtils.track(this, "PGC_article_id", post.getId());
        AnalyticsUtils.track(this, "PGC_title_name", post.getTitle());
        AnalyticsUtils.track(this, "PGC_article_type", post.getContentType());
        multipleStatusViewOut.showContent();
        mPost = post;
        // The launcher's praise state overrides the fetched one whenever it passed a praise count,
        // so both screens show the same value.
        if (!TextUtils.isEmpty(praiseCountText)) {
            mPost.setPraise(isPraised);
            mPost.setPraiseCount(praiseCountText);
        }
        // For pgv posts the revision field is overwritten with the share brief.
        if (isPgv) {
            mPost.setRevision(post.getShareBrift());
        }
        tvBottomCommentCount.setText(String.valueOf(mPost.getCommentCount())); //评论数--底部
        // Progress 1.0 shows the praised end frame of the animation, and 0.0 shows the unpraised
        // start frame.
        if (mPost.isPraise()) { //点赞控件
            tvPraiseLottie.setProgress(1.0f);
        } else {
            tvPraiseLottie.setProgress(0.0f);
        }
        tvPraiseCount.setTextColor(!mPost.isPraise() ? getResources().getColor(R.color.text_gray_747A86) : getResources().getColor(R.color.colorAccent_2CCCD3));
        tvPraiseCount.setText(mPost.getPraiseCount()); //点赞数--底部
        if (mPost.isFavorite()) { //收藏
            tvFavoriteCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sqscshoucandianji, 0, 0, 0);
        } else {
            tvFavoriteCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sqscshouchan, 0, 0, 0);
        }

        //直播类型(视频控件)
        if (presenter.getContentType() == 7) {
            liveHeaderView.bindData(mPost);
            if (!presenter.isLiveHeaderAdded()) { //不重复添加
                mAdapter.addHeaderView(liveHeaderView);
                presenter.setLiveHeaderAdded(true);
            }
        } else {
            headerView.bind(mPost);//帖子详情区域
            if (!presenter.isHeaderAdded()) {
                mAdapter.addHeaderView(headerView);
                presenter.setHeaderAdded(true);
            }
        }
        headerPostDetailNextView.setCommentCount(mPost.getCommentCount());//评论数
        setupWebView();
        // Top-bar styling is decided only on the first load, together with adding the count row.
        if (!presenter.isNextHeaderAdded()) { //不重复添加
            mAdapter.addHeaderView(headerPostDetailNextView);//评论数区域
            presenter.setNextHeaderAdded(true);
            // 头部是视频或封面时, 动态修改顶栏
            if ((post.getContentType() == 2//视频
                    || post.getContentType() == 7  //视频直播
                    || mPost.getContentType() == 8  //测评
                    ||(mPost.getContentType() == 1&&mPost.getType() == 1))
                    && !TextUtils.isEmpty(mPost.getCoverPath())) {
                if (isPgv) {
                    topBarView.getTopBarTitleView().setAlpha(0f);
                    topBarView.setShowBack(false);
                    rlVideo.setVisibility(View.VISIBLE);

                    superPlayerView.setMode("dalviren_security_demand_style");
                    if (!TextUtils.isEmpty(post.getCoverPath())) {
                        ivCover.load(post.getCoverPath());
                    }
                } else if (contentType == 7) {//视频直播
                    topBarView.getTopBarTitleView().setAlpha(0f);
                    topBarView.setShowBack(false);
                    rlVideo.setVisibility(View.VISIBLE);

                    superPlayerView.setMode("dalviren_security_demand_style");
                    if (!TextUtils.isEmpty(post.getCoverPath())) {
                        ivCover.load(post.getCoverPath());
                    }
                    liveHeaderView.setHeaderVisible(false);//隐藏视频标题
                } else {
                    setupScrollListener();
                }
            } else {//其他类型
                topBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_theme));
                topBarView.getTopBarTitleView().setAlpha(1f);
                topBarView.setRightIcon(R.drawable.ic_topbar_share_black);
            }
        }
        // Comment loading starts only after the headers are in place, so comment rows come after
        // them in the adapter.
        presenter.onLoadData(); //加载评论

        //顶部标题
        String title = mPost.getTitle();
        // Titles longer than 10 characters are cut to their first 7 characters plus an ellipsis.
        // For example, a 12-character title is shown as 7 characters followed by "...".
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 7) + "...";
        }
        topBarView.setTitleText(title);//修改顶部标题
        // When the share button is hidden, the fixed title replaces the post title set just above.
        if (!needShareButton) {
            topBarView.setTitleText(getResources().getString(R.string.mall_order_comment));
        }

        refreshWantToSayText();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        errorStatusFooterView.setReloadVisible(true);
        errorStatusFooterView.setErrorStatusTxt(R.string.state_networderror);
        errorStatusFooterView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_networkerror);
        if (mAdapter.getFooterLayoutCount() <= 0) {
            mAdapter.addFooterView(errorStatusFooterView);
        }
    }

    @Override
    public void onHttpError(int code, String msg) {
        errorStatusFooterView.setReloadVisible(true);
        errorStatusFooterView.setErrorStatusTxt(R.string.state_error);
        errorStatusFooterView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_networkerror);
        if (mAdapter.getFooterLayoutCount() <= 0) {
            mAdapter.addFooterView(errorStatusFooterView);
        }
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        loadingHolder.hide();
        multipleStatusViewOut.showError();
    }

    /**
     * http 请求
     */

    @Override
    public void onHttpDataGet(Object object) {
        multipleStatusView.showContent();

        // The response is cast to BaseItemRecordBean. A null records list marks the end of paging
        // without changing the current list.
        BaseItemRecordBean baseItemBean = (BaseItemRecordBean) object;
        if (null == baseItemBean.records) { //返回为null
            mAdapter.loadMoreEnd(); //数据加载完成
            return;
        }
        // The records are copied into a new list before being handed to the base paging helper.
        setPageData(new ArrayList<>(baseItemBean.records));

        if (contentScroll) {
            scrollToItem(1);
            contentScroll = false;
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        multipleStatusView.showContent();

        //没有数据
        errorStatusFooterView.setReloadVisible(false);
        errorStatusFooterView.setErrorStatusTxt(R.string.state_empty_comment);
        errorStatusFooterView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_nocomment);
        if (mAdapter.getFooterLayoutCount() <= 0) {
            mAdapter.addFooterView(errorStatusFooterView);
        }

    }
    @Override
    public void onHttpCompleted() {
        loadingHolder.hide();
        DialogUtils.dismissLoading(this);
    }

    @Override
    public void onReloadClick(int viewId) {
        // Reload retries only the comment request; the post detail is not fetched again.
        if (viewId == R.id.tvReload) { //网络错误重新加载
            presenter.onLoadData();
        }
    }

    /**
     * Opens login when signed out. Otherwise it flips the collect status and icon first, then
     * sends the request.
     */
    public void onClickFavorite(View v) {//收藏
        if (null == mPost) return;
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        mPost.setCollectStatus(mPost.isFavorite() ? 0 : 1);
        tvFavoriteCount.setCompoundDrawablesWithIntrinsicBounds(
                !mPost.isFavorite() ? R.drawable.icon_sqscshouchan : R.drawable.icon_sqscshoucandianji,
                0, 0, 0);
        ClickFeedback.perform();
        // An id that is not numeric is logged and sent as 0.
        int contentId = 0;
        try {
            contentId = Integer.parseInt(mPost.getId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Collect type mapping: post type 7 sends 3; type 1 sends 0 when its type field is 0 and 2
        // otherwise; every other type sends 1. For example, a type 1 post with type field 1 sends
        // 2.
        int contentType = 1;
        if (mPost.getContentType() == 7) {//直播收藏的contentType是3
            contentType = 3;
        } else if (mPost.getContentType() == 1) {
            contentType = mPost.getType() == 0 ? 0 : 2;
        }
        CollectRequestModel model = new CollectRequestModel(contentId,
                contentType,
                mPost.getCollectStatus());
        presenter.collect(model);
    }

    public void onClickPraise(View v) {//点赞
        if (null == mPost) return;
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // A post that is not yet praised plays the animation first and is toggled when the
        // animation ends; a praised post is toggled off at once with no animation.
        if (!mPost.isPraise()) {
            animatePraise(tvPraiseLottie);
        } else {
            togglePraise();
        }
    }

    /**
     * 切换点赞状态
     */
    public final void togglePraise() {
        // A count that cannot be parsed is treated as 0. Praising adds one ("12" becomes "13"),
        // and unpraising subtracts one only from counts of 1 or more, so "0" stays "0".
        int praiseCount = 0;
        try {
            praiseCount = Integer.valueOf(mPost.getPraiseCount());
        } catch (Exception e) {

        }

        mPost.setPraise(!mPost.isPraise());
        if (mPost.isPraise()) {
            mPost.setPraiseCount(String.valueOf(praiseCount + 1));
        } else {
            if (praiseCount >= 1) {
                mPost.setPraiseCount(String.valueOf(praiseCount - 1));
            }
        }

        tvPraiseCount.setText(mPost.getPraiseCount());
        tvPraiseCount.setTextColor(!mPost.isPraise() ? getResources().getColor(R.color.text_gray_747A86) : getResources().getColor(R.color.colorAccent_2CCCD3));
        tvPraiseLottie.setProgress(!mPost.isPraise() ? 0.0f : 1.0f);
        // After updating the UI, it sends the praise request and broadcasts a type 0
        // PostChangeBean with contentItemIndex so the opening list can mirror the new state.
        presenter.praisePost(mPost);
        presenter.post(new PostChangeBean(mPost, 0, contentItemIndex));
    }

    /**
     * 点赞动画
     *
     * @param lottie
     */
    public final void animatePraise(LottieAnimationView lottie) {
        // Only the end callback does work. An end event within 500 ms of the last accepted one is
        // dropped, so rapid taps produce a single toggle.
        ClickFeedback.perform();
        lottie.setVisibility(View.VISIBLE);
        lottie.i();
        lottie.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (System.currentTimeMillis() - lastPraiseTime < 500) { //防抖动(0.5s防连续点击)
                    return;
                }
                lastPraiseTime = System.currentTimeMillis();
                lottie.setProgress(1f);
                lottie.c();

                togglePraise();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void onPostComment(View v) {//写评论
        // commentType is set before the null check, so it changes even when no post is loaded yet.
        commentType = 1;
        if (mPost == null) {
            return;
        }
        CommentActivity.launch(this, new CommentTransBean(mPost), 1);
    }

    public void onScrollTop(View v) {
        scrollToItem(1);
    }

    /**
     * The post owner comes from getUser, then getUserDto, then an empty UserBean, so the isSelf
     * checks below never see a null user.
     */
    @Override
    public void onTopBarRightClick(View v) {//分享
        super.onTopBarRightClick(v);
        if (mPost == null) {
            return;
        }
        UserBean user = mPost.getUser();
        if (null == user) {
            user = mPost.getUserDto();
        }
        if (null == user) {
            user = new UserBean();
        }
        // Five sharing channels are always offered. EDIT is added for the signed-in user's own
        // type 8 posts, or type 1 posts with type field 1. DEL (own post) or REPORT (someone
        // else's post) is added for type 8 or type 1 posts when signed in.
        ArrayList<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem("WE_CHAT"));
        items.add(new ShareItem("PYQ"));
        items.add(new ShareItem("WEI_BO"));
        items.add(new ShareItem("POSTER"));
        items.add(new ShareItem("SHARE_FRIEND"));
        if ((mPost.getContentType() == 8 || (mPost.getContentType() == 1 && mPost.getType() == 1))&& UserManager.getInstance().isLogin() && UserManager.getInstance().isSelf(user.getUserId())) {//登录用户自己的帖子才可编辑
            items.add(new ShareItem("EDIT"));
        }
        if ((mPost.getContentType() == 8 || mPost.getContentType() == 1) && UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().isSelf(user.getUserId())) { //登录的用户自己的帖子
                items.add(new ShareItem("DEL"));
            } else {
                items.add(new ShareItem("REPORT"));//帖子详情--举报
            }
        }

        // The chosen key is passed to handleShareChannel; the lambda returns null because its
        // callback type expects a return value.
        ShareFragment.newInstance(items, platForm -> {
            handleShareChannel(platForm);
            return null;
        }).show(getSupportFragmentManager(), TAG);
    }
    /**
     * 处理分享不同渠道的点击事件
     *
     * @param platForm
     */
    public final void handleShareChannel(String platForm) {
        // Picks the share cover in order: cover path, then first image, then the author's avatar.
        // If all of these are empty, it shares with no bitmap. Otherwise the share runs only after
        // the bitmap loads, inside onResourceReady.
        if (platForm == "WE_CHAT") {
            if (!ShareManager.getInstance().getWeChatHelper().isInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            //封面地址: 封面 > 第一张图片 > 用户头像
            String coverUrl = mPost.getCoverPath();
            if (TextUtils.isEmpty(coverUrl)) {
                List<String> images = mPost.getImages();
                if (null == images || images.isEmpty()) {
                    UserBean user = mPost.getUser();
                    if (user == null) {
                        user = mPost.getUserDto();
                    }
                    if (user == null) {
                        user = new UserBean();
                    }
                    coverUrl = user.getAvatar();
                    if (TextUtils.isEmpty(coverUrl)) {
                        ShareManager.getInstance().getWeChatHelper().share(buildShareBean(null));
                        return;
                    }
                } else {
                    coverUrl = images.get(0);
                }
            }
            ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), coverUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ShareManager.getInstance().getWeChatHelper().share(buildShareBean(resource));
                }
            });
        } else if (platForm == "DEL") {
            DialogUtils.showAlertDialog(this, R.string.alert_delete_info, R.string.activity_setting_logout_ok, R.string.activity_setting_logout_cancel, (bundle, index) -> {
                // Index 0 of the alert confirms the delete; a successful delete ends in
                // onDeleteSuccess.
                if (index == 0) {
                    presenter.deletePost();//删除帖子
                }
            });
        } else if (platForm == "REPORT") {
            presenter.report(new CommentTransBean(mPost));
        } else if (platForm == "EDIT") {
            //编辑帖子,编辑后返回详情
            NewWriteArticleActivity.launchEdit(this, 11,
                    mPost.getId(), mPost.getTitle(), mPost.getCoverPath(), mPost.getContent());

        } else if (platForm == "WEI_BO"
                || platForm == "PYQ"
                || platForm == "POSTER") {
            // PYQ also needs WeChat installed; all three channels then render a poster through
            // generatePoster.
            if (platForm == "PYQ"
                    && !ShareManager.getInstance().getWeChatHelper().isInstalled()) {
                showToast(R.string.wechatIsNotInstall);//微信不可用
                return;
            }
            generatePoster(platForm, createPosterView());//生成分享海报
        } else if (platForm == "SHARE_FRIEND") {
            ShareFriendHelper.share(this, () -> {
                // Title falls back to the post content. The cover follows the same order as the
                // WE_CHAT branch. A fixed default title is used only when the cover comes from the
                // first image and both title and content are empty.
                String title = !TextUtils.isEmpty(mPost.getTitle()) ? mPost.getTitle() : mPost.getContent();

                String coverImg = mPost.getCoverPath();
                if (TextUtils.isEmpty(coverImg)) {
                    List<String> images = mPost.getImages();
                    if (null == images || images.isEmpty()) {
                        UserBean user = mPost.getUser();
                        if (user == null) {
                            user = mPost.getUserDto();
                        }
                        if (user == null) {
                            user = new UserBean();
                        }
                        coverImg = user.getAvatar();
                    } else {
                        coverImg = images.get(0);
                        title = TextUtils.isEmpty(title) ? "图片分享" : title;
                    }
                }
                ShareLauncher.shareToFriend(title, coverImg, getContentTypeForShare(), presenter.getArticleId());
                return null;
            });
        }

    }
    /**
     * Reverse of the mapping in initData, using the local contentType: 6 gives 44; 7 gives 46 when
     * isPgv is set and 45 otherwise; 8 gives 47; 4 gives 48. Any other value is returned
     * unchanged, so for example a pgv type 7 post shares as 46.
     */
    public final int getContentTypeForShare(){//根据contentType来设置分享的type
        int type = this.contentType;
        if(this.contentType == 6){
            type = 44;
        }else if (this.contentType == 7&&isPgv) {
            type = 46;
        }else if(this.contentType == 7){
            type = 45;
        }else if(this.contentType == 8){
            type = 47;
        }else if(contentType == 4){
            type = 48;
        }
        return type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play://视频播放
                // Plays the post's video URL with an empty title, then hides the play button and
                // the cover so the player is visible.
                SuperPlayerModel model = new SuperPlayerModel();
                model.url = mPost.getVideoUrl();
                model.title = "";
                superPlayerView.playWithModel(model);
                ivPlay.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                break;
            case R.id.video_back:
                finish();
                break;
        }
    }


    /**
     * 帖子详细分享--生成Poster海报
     *
     * @param context
     * @param platForm
     */
    public final void generatePoster(String platForm, PgcUgcPosterView context) {
        // The loading message stays up until showSharePoster dismisses it.
        DialogUtils.showLoadingMessage(this, R.string.loading_msg_make_poster);
        Map<String, Object> params = new HashMap<>();
        params.put("type", mPost.getContentType());
        params.put("contentId", mPost.getContentId());
        // The chosen URL must be non-null, because startsWith is called on it below.
        String mShareUrl = mPost.getMiniProgramShareUrl();
        if (isPgv) {//直接使用分享链接生成二维码
            mShareUrl = mPost.getShareUrl();
        }
        // Turns "/page?scene" into page and scene. Example: "/p/a?id=5" gives page "p/a" and scene
        // "id=5". Without '?', pos is -1: scene and page are both the whole string.
        if (mShareUrl.startsWith("/")) {
            mShareUrl = mShareUrl.substring(1);
        }
        int pos;
        params.put("scene", mShareUrl.substring((pos = mShareUrl.indexOf('?')) + 1));
        params.put("page", pos == -1 ? mShareUrl : mShareUrl.substring(0, pos));

        // When the poster has a cover URL, the cover is loaded blurred with radius 20.0 as the
        // poster background.
        if (!TextUtils.isEmpty(context.getCoverImgUrl())) {//封面做模糊背景
            ImageUtils.loadBlur(context.getIvCover(), context.getCoverImgUrl(), 20.0f);
        }
        // The presenter receives the page/scene parameters and a PosterUrlCallback that carries
        // this activity, the poster view and the chosen platform.
        presenter.getPosterUrl(params, new PosterUrlCallback(this, context, platForm));
    }
    public final PgcUgcPosterView createPosterView(){
        // The poster view is built from the current post and sized to the screen.
        PgcUgcPosterView ugcPosterView = new PgcUgcPosterView(this, mPost);
        ugcPosterView.fitToScreen(this);

        return ugcPosterView;
    }
    /**
     * 显示分享海报
     */
    public final void showSharePoster(Bitmap bitmap) {
        // Dismisses the poster loading dialog and opens the share dialog with the rendered bitmap.
        DialogUtils.dismissLoading(currActivity);
        DialogUtils.showShareDialog(currActivity, false, bitmap);//弹出分享对话框
    }
    @Override
    public void onShareSuccess(int channel) {
        showToast(getString(R.string.share_success));
        // Each successful share shows a toast and reports the share for this post to the
        // presenter.
        presenter.reportShare(mPost);
    }
    @Override
    public void onTopicClick(TopicBean topic) {
        TopicDetailActivity.start(this, topic.getId());
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position is a data index, since getListItem is used directly without subtracting
        // headers.
        CommentBean commentBean = (CommentBean) getListItem(position);//评论
        switch (view.getId()) {
            case R.id.ivAvatar:
            case R.id.tvUserName:
                UserStatusActivity.launch(this, commentBean.getCreateId());//进入用户主页
                break;
            case R.id.tvContent:
                commentPosition = position;
                commentType = 2;
                CommentActivity.launch(this, new CommentTransBean((CommentBean) getListItem(position)), 2);//回复
                break;
            case R.id.tvPraiseCount:
            case R.id.tvPraiseLottie:
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return true;
                }
                int itemPraiseCount = 0;
                try {
                    itemPraiseCount = Integer.valueOf(commentBean.getPraiseCount());
                } catch (Exception e) {

                }
                // praiseLogo 1 means praised; tapping switches between 1 and 2. The count rises by
                // one on praise and falls by one only when it is 1 or more; an unparseable count
                // starts from 0.
                commentBean.setPraiseLogo(commentBean.getPraiseLogo() == 1 ? 2 : 1);
                if (commentBean.getPraiseLogo() == 1) {
                    commentBean.setPraiseCount(String.valueOf(itemPraiseCount + 1));
                } else {
                    if (itemPraiseCount >= 1) {
                        commentBean.setPraiseCount(String.valueOf(itemPraiseCount - 1));
                    }
                }
                presenter.praiseComment(commentBean);//评论点赞
                //更新评论列表
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "PRAISECHANGE");
                break;
        }
        return true;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Wraps the pressed comment and opens the action menu anchored on the pressed view.
        CommentTransBean commentTransBean = new CommentTransBean((CommentBean) getListItem(position));
        showCommentMenu(view, commentTransBean, position);
        return true;
    }
    /**
     * Item点击事件处理方法
     */

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a comment row starts a reply to it: position and type 2 are recorded so
        // onCommentPosted can attach the reply to this parent.
        commentPosition = position;
        commentType = 2;
        CommentBean commentBean = (CommentBean) getListItem(position);//评论
        CommentActivity.launch(this, new CommentTransBean(commentBean), commentType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the hint when the screen returns, so a draft saved elsewhere is shown.
        refreshWantToSayText();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void refreshWantToSayText() {
        if (null == mPost) {
            return;
        }
        String text = AppContextHolder.getInstance().getContext().getString(R.string.comment_iwanttosay);
        // Reads the saved draft as JSON from the shared-prefs key CommentActivity. The draft's
        // content becomes the hint only when it equals a CommentTransBean built from this post; an
        // empty result falls back to the default hint.
        CommentTransBean commentTransBean = new Gson().fromJson((String) SharedPrefsUtils.get(AppContextHolder.getInstance().getContext(), "CommentActivity", ""), CommentTransBean.class);
        if (new CommentTransBean(mPost).equals(commentTransBean)) { //历史缓存
            text = commentTransBean.getContent();
        }
        if (!TextUtils.isEmpty(text)) {
            wantToSayText.setText(text);
        } else {
            wantToSayText.setText(R.string.comment_iwanttosay);
        }
    }

    /**
     * 生命周期
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share helper and closes all dialogs, including the one tagged ShareDialog.
        if (shareHelper != null) {
            shareHelper.release();
        }
        DialogUtils.dismissAll(this);
        DialogUtils.dismissDialog(this, "ShareDialog");

        //关闭播放器
        if (isPgv || contentType == 7) {
            superPlayerView.release();
            if (superPlayerView.getPlayMode() != 3) {
                superPlayerView.resetPlayer();
            }
        }
    }

    /**
     * 头部点击
     */

    @Override
    public void onHeadChildViewClick(View view) {
        if (null == mPost) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivAvatar://头像
            case R.id.tvUserName://昵称
                UserStatusActivity.launch(this, mPost.getUserId());
                break;
            case R.id.btnFocusStatus: //关注
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (TextUtils.isEmpty(mPost.getUserId())) {
                    showToast(getString(R.string.illegal_userId));
                    return;
                }
                // Follow status 1 sends a follow request (changeFocus with 1), status 3 opens a
                // chat with the author, and any other value asks for confirmation before sending
                // an unfollow (changeFocus with 2).
                if (mPost.getStatus() == 1) {
                    presenter.changeFocus(mPost.getUser(), 1);//关注
                } else if (mPost.getStatus() == 3) {
                    ChatNavigator.startChat(this, mPost.getUser());

                } else {
                    DialogUtils.showConfirmDialog(this, getString(R.string.cancle_focus_msg), getString(R.string.cancel),
                            getString(R.string.makeSure), new BaseDialogFragment.OnDialogHandleListener() {
                                @Override
                                public void onDialogHandle(Bundle bundle, int which) {
                                    // which == 1 is the confirm choice here; any other choice
                                    // leaves the follow state unchanged.
                                    if (which == 1) {
                                        presenter.changeFocus(mPost.getUser(), 2);//取消关注
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onStatusLoading() {
    }

    /**
     * 关注状态切换
     */

    @Override
    public void onFocusResult(UserBean user, int followStatus) {
        // Updates the post and the button, then broadcasts a type 3 FocusChangeBean. Other screens
        // and this screen's own observer receive it, and the observer applies the same status
        // again.
        mPost.setStatus(followStatus);
        FocusStatusUtils.setFocusStatus(headerView.getBtnFocusStatus(), followStatus);
        presenter.post(new FocusChangeBean(user.getUserId(), user.getAccount(), user.getNickName(), followStatus, 3)); //发布
    }
    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }
    @Override
    public void showNotice(String msg) {
        showToast(msg);
    }

    @Override
    public void showTip(String tip) {
        showToast(tip);
    }

    @Override
    public void onDeleteSuccess(String msg) {
        // A type -1 PostChangeBean and two EventMessages tell other screens about the deletion,
        // with the list index and the article id, before this screen closes.
        presenter.post(new PostChangeBean(mPost, -1));

        showToast(msg);
        presenter.post(new EventMessage("deleteReleaseEventSuccess", contentItemIndex));
        presenter.post(new EventMessage("deleteOrderCommentEventSuccess", presenter.getArticleId()));

        finish();
    }

    //显示相册预览
    @Override
    public void openAlbum(int currentItem) {
        Intent intent = new Intent();
        // The image list is cast to ArrayList for the intent extra and opened at currentItem in
        // the album route.
        intent.putStringArrayListExtra("images", (ArrayList<String>) mPost.getImages());
        intent.putExtra("position", currentItem);
        ARouterManager.getInstance().startARActivityPble("/main/AlbumActivity", intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK. An edit result reloads the post, and the header
        // flags stop the headers being added again. Every other result goes to the share helper.
        if (-1 == resultCode && 11 == requestCode) {//帖子编辑
            presenter.loadPostDetail();
        } else {
            if (shareHelper != null) {
                shareHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the bottom bar, the activity layout and the back button; portrait shows
        // them again.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                showBottomBar();
                break;
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                hideBottomBar();
                break;
            default:
                break;
        }
    }
    /**
     * 显示底部菜单
     */

    public final void showBottomBar() {
        bottonBar.setVisibility(View.VISIBLE);
        mLayoutActivity.setVisibility(View.VISIBLE);
        mTopbar.setVisibility(View.VISIBLE);
    }
    /**
     * 隐藏底部菜单
     */

    public final void hideBottomBar() {
        bottonBar.setVisibility(View.GONE);
        mLayoutActivity.setVisibility(View.GONE);
        mTopbar.setVisibility(View.GONE);
    }


    /**
     * 变更评论数量
     */
    public void updateCommentCount(int increment){
        try {
            int commentCount = Integer.valueOf(mPost.getCommentCount()) + increment;
            mPost.setCommentCount(String.valueOf(commentCount));//文章--总评论
            tvBottomCommentCount.setText(String.valueOf(commentCount));//底部--评论总数
            headerPostDetailNextView.setCommentCount( mPost.getCommentCount());
            if (commentCount==0) {
                errorStatusFooterView.setReloadVisible(false);
                errorStatusFooterView.setErrorStatusTxt(R.string.state_empty_comment);
                errorStatusFooterView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_nocomment);
                if (mAdapter.getFooterLayoutCount() <= 0) {
                    mAdapter.addFooterView(errorStatusFooterView);
                }
            } else {
                mAdapter.removeAllFooterView();
            }

            presenter.post(new PostChangeBean(mPost, 1, contentItemIndex));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * All launch helpers do nothing for an empty id and write only the extras they take; initData
     * supplies defaults for the rest.
     */
    public static void start(Context context, String id, int contentType, int contentItemIndex) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("contentType", contentType);
        intent.putExtra("contentItemIndex", contentItemIndex);
        context.startActivity(intent);
    }

    /**
     * Adds is_pgv so initData starts in pgv mode without needing type 46.
     */
    public static void startPgv(Context context, String id, int contentType, boolean isPgv, int contentItemIndex) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("contentType", contentType);
        intent.putExtra("is_pgv", isPgv);
        intent.putExtra("contentItemIndex", contentItemIndex);
        context.startActivity(intent);
    }

    /**
     * content_scroll makes the first comment page scroll to item 1.
     */
    public static void startAndScroll(Context context, String id, int contentType, int contentItemIndex, boolean contentScroll) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("contentType", contentType);
        intent.putExtra("contentItemIndex", contentItemIndex);
        intent.putExtra("content_scroll", contentScroll);
        context.startActivity(intent);
    }

    /**
     * Passes praise state and count so the detail matches the caller's row, plus need_share_btn.
     */
    public static void startWithPraise(Context context, String id, int contentType, int contentItemIndex, boolean isPraise,
                                       String praiseCount, boolean needShareBtn) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("contentType", contentType);
        intent.putExtra("contentItemIndex", contentItemIndex);
        intent.putExtra("isPraise", isPraise);
        intent.putExtra("praiseCount", praiseCount);
        intent.putExtra("need_share_btn", needShareBtn);
        context.startActivity(intent);
    }

    /**
     * Also carries articleId and come_from_type, which initData uses for the article load of types
     * 4 and 6.
     */
    public static void startWithArticle(Context context, String id, String articleId, int contentType, int contentItemIndex,
                                        boolean isPraise, String praiseCount, boolean needShareBtn, int comeFromType) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("articleId", articleId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("contentItemIndex", contentItemIndex);
        intent.putExtra("isPraise", isPraise);
        intent.putExtra("praiseCount", praiseCount);
        intent.putExtra("need_share_btn", needShareBtn);
        intent.putExtra("come_from_type", comeFromType);
        context.startActivity(intent);
    }

    /**
     * 列表滚动时动态修改顶栏背景色、返回键和分享键
     */
    public void setupScrollListener(){
        // Fades the top bar in as the cover scrolls away. position is the absolute on-screen y of
        // the cover, or the full cover height once the first adapter item is no longer the first
        // visible one, and it is capped at that height.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Theme color with its alpha byte removed, so scroll progress can supply a new alpha
            // in the top 8 bits.
            private int topbar_bg_color = ContextCompat.getColor(getApplicationContext(), R.color.bg_theme) & 0xffffff; //主题背景色(去掉透明度)
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                int thumbHeight = 0;
                if (presenter.getContentType() == 7) { //直播
                    liveHeaderView.getIvCover().getLocationOnScreen(location);
                    thumbHeight = liveHeaderView.getIvCover().getHeight();
                } else {
                    headerView.getIvCover().getLocationOnScreen(location);
                    thumbHeight = headerView.getIvCover().getHeight();
                }
                int position = Math.abs(location[1]); //y坐标(绝对值)
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    position = lastPosition != 0 ? thumbHeight : position;//首项不可见时视为完全滚出
                }
                if (position > thumbHeight) {
                    position = thumbHeight;
                }
                // Example with a cover 400 px tall scrolled 100 px: the title alpha is 0.25 and
                // the background alpha is 100*255/400 = 63. When the height is 0, position is
                // capped to 0 and the else branch runs, so no division by zero happens.
                if (position < thumbHeight) {//按滚动距离设置顶栏透明度
                    topBarView.getTopBarTitleView().setAlpha(position * 1.00f / thumbHeight);
                    topBarView.setBackgroundColor(((position * 255 / thumbHeight) << 24 | topbar_bg_color));
                } else {
                    topBarView.setBackgroundColor(0xff << 24 | topbar_bg_color);
                    topBarView.getTopBarTitleView().setAlpha(1.00f);
                }
                //返回/分享图标改变
                if (position < 50) {
                    topBarView.setLeftIcon(R.drawable.ic_topbar_back_circle);
                } else {
                    topBarView.setLeftIcon(R.drawable.ic_topbar_back_black);
                }
                if (position < 50) {
                    topBarView.setRightIcon(R.drawable.ic_topbar_share_circle);
                } else {
                    topBarView.setRightIcon(R.drawable.ic_topbar_share_black);
                }
            }
        });

        // The bar starts fully transparent with a hidden title until the first scroll event.
        topBarView.setBackgroundColor(0);
        topBarView.getTopBarTitleView().setAlpha(0f);
    }

    @Override
    public void onCommentMenuAction(int id, CommentTransBean commentBean, int currentItem) {
        switch (id) {
            case R.id.tvCopy://复制评论
                // Copies the comment text to the clipboard as plain text labelled content.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("content", commentBean.getContent());
                clip.setPrimaryClip(mClipData);
                showToast(R.string.copySuccess);
                break;
            case R.id.tvDelete://删除评论,父评论或二级评论
                // The delete request is sent first, then the list is updated locally. If the
                // menu's comment equals the row at currentItem, it is a parent: the row is removed
                // and the total drops by 1 plus its replies. Otherwise the matching reply is
                // searched for in that row's records and removed, lowering both counts by one.
                presenter.deleteComment(commentBean);//删除评论
                CommentBean item = (CommentBean) getListItem(currentItem);
                if (commentBean.equals(item)) { //父级评论
                    mAdapter.remove(currentItem);
                    mAdapter.notifyItemChanged(currentItem + mAdapter.getHeaderLayoutCount());
                    updateCommentCount(-1-item.getChildCommentCount());
                } else {
                    CommentBean changeCommentBean = null;//子评论
                    for(CommentBean childItem : item.getRecords()){
                        if (commentBean.equals(childItem)) {//包含子评论
                            changeCommentBean = childItem;
                            break;
                        }
                    }
                    if(null != changeCommentBean){
                        item.getRecords().remove(changeCommentBean);
                        item.setChildCommentCount(item.getChildCommentCount() - 1);//更新父评论的评论数
                        mAdapter.notifyItemChanged(currentItem + mAdapter.getHeaderLayoutCount());
                        updateCommentCount(-1);
                    }
                }
                break;
            case R.id.tvReply://回复
                // Records reply mode and parent position before launching, so onCommentPosted
                // appends the reply to this row.
                commentType = 2;
                commentPosition = currentItem;
                CommentActivity.launch(this, commentBean, 2);
                break;
            case R.id.tvReport://评论举报
                // Reporting requires login; a signed-out user is sent to login instead.
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                presenter.report(commentBean);
                break;
        }
    }

    /**
     * 评论条目内的操作
     *
     * @param comment
     * @param type
     * @param commentPos
     */

    @Override
    public void onCommentAction(CommentBean comment, int type, int commentPos, String userId) {
        // Position and type are stored before the switch, so onCommentPosted sees them even for
        // types 3 and 4.
        commentPosition = commentPos;
        commentType = type;
        switch (type) {
            case 2: {//评论回复
                CommentTransBean commentTransBean = new CommentTransBean(comment);
                // The reply's parentCommentId is set to the tapped comment's own id.
                commentTransBean.setParentCommentId(commentTransBean.getCommentId());
                CommentActivity.launch(this, commentTransBean, type);
                break;
            }
            case 3://评论详情
                CommentDetailActivity.startWithComment(this, comment);
                break;
            case 4://评论头像
                UserStatusActivity.launch(this, userId);
                break;
        }
    }

    @Override
    public void onCommentPosted(final CommentBean comment) {
        if (comment == null) {
            return;
        }
        // Shows the server's message when present, otherwise a default success toast.
        if (TextUtils.isEmpty(comment.getMsg())) {
            showToast(R.string.commentSuccess);
        } else {
            showToast(comment.getMsg());
        }
        switch (commentType) {
            case 1://帖子评论,添加到首位
                // A new top-level comment is inserted at data index 0. The bottom text shows the
                // count from before the update, and updateCommentCount(1) below replaces it, so a
                // count of 5 shows 5 and then 6.
                addListItem(0, comment);
                tvBottomCommentCount.setText(String.valueOf(mPost.getCommentCount()));
                // Fewer items than one page means paging should stop.
                if (mAdapter.getData().size() < presenter.getPageSize()) {
                    mAdapter.loadMoreEnd();//数据加载完成
                }
                scrollToItem(1);
                break;
            case 2://评论回复
                // The reply is appended to a copy of the parent's records, the child count rises
                // by one, and the list scrolls to the parent row.
                CommentBean parentCommentBean = (CommentBean) getListItem(commentPosition);
                //父评论
                List<CommentBean> records = parentCommentBean.getRecords();

                List<CommentBean> newRecords = new ArrayList<>();
                if (null != records) {
                    newRecords.addAll(records);
                }
                newRecords.add(comment);
                parentCommentBean.setRecords(newRecords);

                parentCommentBean.setChildCommentCount(parentCommentBean.getChildCommentCount() + 1);//更新父评论的评论数
                mAdapter.notifyItemChanged(commentPosition + mAdapter.getHeaderLayoutCount());//刷新父评论
                mRecyclerView.scrollToPosition(commentPosition + mAdapter.getHeaderLayoutCount());//定位到父评论
                break;
        }
        // Every path that passes the null check raises the total by one, whatever commentType is.
        updateCommentCount(1);//文章评论总数
    }

    /**
     * 评论操作菜单
     */

    public final void showCommentMenu(View parent, CommentTransBean commentBean, int locationIndex) {

        // The menu receives this activity as both context and action listener, so choices come
        // back to onCommentMenuAction.
        if (commentActionHelper == null) {
            commentActionHelper = new CommentActionMenu(this, this);
        }
        commentActionHelper.show(parent, commentBean, locationIndex);
    }

    @Override
    public void onCommentLongClick(CommentBean comment, View view, int position) {
        // Adapter long presses open the same menu that onItemChildLongClick uses.
        showCommentMenu(view, new CommentTransBean(comment), position);
    }


    @Override
    public void onTextLongClick(TextView textView) {
        // Copies the pressed text view's text to the clipboard.
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("content", textView.getText());
        clip.setPrimaryClip(mClipData);
        showToast(R.string.copySuccess);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 初始化分享builder
    ///////////////////////////////////////////////////////////////////////////


    public ShareParams buildShareBean(Bitmap bitmap) {
        // Builds the WeChat share payload with type 0. The bitmap may be null when no cover could
        // be found.
        ShareParams shareBean = new ShareParams();
        shareBean.setType(0);

        // An empty web share URL is replaced with a fixed default and written back to mPost, so
        // later shares reuse it.
        if(TextUtils.isEmpty(mPost.getHtmlShareUrl())){
            mPost.setHtmlShareUrl("https://www.carmaker.example/");
        }

        shareBean.setWebUrl(mPost.getHtmlShareUrl());//网页JumpUrl
        if (!TextUtils.isEmpty(mPost.getTitle())) {
            shareBean.setTitle(mPost.getTitle());
        } else {
            shareBean.setTitle(mPost.getContent());
        }
        // Pgv posts use the plain share URL as the path; all other posts use the mini-program URL.
        if (isPgv) {
            shareBean.setPath(mPost.getShareUrl());
        } else {
            shareBean.setPath(mPost.getMiniProgramShareUrl());//小程序JumpUrl
        }
        shareBean.setBitmap(bitmap);

        return shareBean;
    }
    ///////////////////////////////////////////////////////////////////////////
    // 初始化分享体
    ///////////////////////////////////////////////////////////////////////////

    public final ShareContent buildShareContent(Bitmap bitmap) {
        // Type 2 posts start with the quoted title and use the brief as the body; all other types
        // start with a fixed title. Bodies longer than 90 characters keep their first 89, so a
        // 120-character body becomes 89 while one of exactly 90 is kept. A fixed suffix follows,
        // and the result is image-plus-text when a bitmap is given and plain text otherwise.
        StringBuilder shareString = new StringBuilder();
        String content = mPost.getContent();
        if (mPost.getContentType() == 2) {//视频
            String title = mPost.getTitle();
            if (!TextUtils.isEmpty(title)) {
                shareString.append(getString(R.string.share_to_weibo_quotation_marks, title));
            }
            content = mPost.getBrift();
        } else {
            shareString.append(getString(R.string.ugc_share_to_weibo_title));
        }
        shareString.append(!TextUtils.isEmpty(content) && content.length() > 90 ? content.substring(0, 89) : content);
        shareString.append(getString(R.string.share_to_weibo_text));
        if (null != bitmap) {
            return ShareContentFactory.createImageText(bitmap, shareString.toString());
        } else {
            return ShareContentFactory.createText(shareString.toString());
        }
    }


}
