/*
 * Shows one entry of an appearance vote and lets the user vote for it, follow its author and share
 * it. initData copies the intent extras into the presenter and starts the load, and the presenter
 * answers through the view callbacks. onHttpDataGet stores the result in mDetailData, which every
 * later click handler, share step and follow update reads. Sharing runs openShareDialog, then
 * onDialogHandle, which asks for a share record and then either sends a mini-program card built
 * from the first photo or renders a poster with a fetched QR code to post or save. A scroll
 * listener slides the floating ad button half out while scrolling and back in when scrolling
 * stops.
 */
package com.rentafen.dalviren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.bean.VoteShare;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.ConstantFunction;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.listener.OnImageClick;
import com.lanrifen.commonui.listener.OnImageClickListener;
import com.lanrifen.commonui.scrollview.ObservableScrollView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.DesignDetailBean;
import com.rentafen.dalviren.bean.TicketRequest;
import com.rentafen.dalviren.dialog.DalvirenDialogUtil;
import com.rentafen.dalviren.iview.CarApprearanceDesignDetailView;
import com.rentafen.dalviren.presenter.CarAppearanceDesignDetailPresenter;
import com.rentafen.dalviren.view.DesignDetailPosterView;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 车型外观投票页-车型点赞详情
 */
public class CarAppearanceDesignDetailActivity extends BaseDetailActivity<CarAppearanceDesignDetailPresenter>
        implements CarApprearanceDesignDetailView, BaseDialogFragment.OnDialogHandleListener, View.OnClickListener,
                   MultipleStatusView.OnStatusViewItemClickListener, OnImageClickListener {

    /**
     * Passed as the source argument to inviteUserVoteTicket whenever a share option is picked.
     */
    public static final int shareFromType = 1;
    public MultipleStatusView multipleStatusView;
    public TopBarView topBarView;
    /**
     * Last loaded detail. It is null until the first successful load, and most handlers below
     * return early while it is null.
     */
    public DesignDetailBean mDetailData;
    public TextView        tvInc;
    public TextView tvUserName;
    public ImageView ivAvatar;
    public TextView btnFocusStatus;
    /**
     * Local copy of the vote count. It is seeded from the loaded detail and raised by one per
     * successful vote, so the label can change without a reload.
     */
    public int      ticketNum;
    public LinearLayout loPhotos;
    public TextView     ticketNumName;
    public TextView     tvDesignIntro;
    public TextView tvVoteForTa;
    /**
     * Read from the "defaultAddress" extra. It selects the vote result messages, the card title
     * and the poster image.
     */
    public boolean fromCarModel;
    /**
     * Sent back in the vote_success event so the screen that opened this page can find the entry.
     */
    public int     parentPostion;
    public ImageView floatAdBtn;

    /**
     * 隐藏半个广告按钮
     */
    public static final int STATE_HIDE_HALF = 1;
    /**
     * 正常状态
     */
    public static final int STATE_NORMAL = 0;
    /**
     * Records whether the ad button is slid half out, so each scroll phase starts its animation
     * only once.
     */
    public int  lastState = STATE_NORMAL;

    public ObservableScrollView nestedScrollView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_design_detail;
    }

    /**
     * The extra keys must match what initData reads: position travels as "parent_position", and
     * defaultAddress becomes fromCarModel.
     */
    public static void startActivity(final Activity context, final int id, final int userId, final int position,
            final boolean defaultAddress) {
        Intent intent = new Intent(context, CarAppearanceDesignDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userId", userId);
        intent.putExtra("parent_position", position);
        intent.putExtra("defaultAddress", defaultAddress);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        multipleStatusView = findViewById(R.id.mulStatusView);
        topBarView = findViewById(R.id.topBarView);
        setSupportActionBar(topBarView);

        tvUserName = findViewById(R.id.tvUserName);
        tvInc = findViewById(R.id.tvInc);
        ivAvatar = findViewById(R.id.ivAvatar);
        // The share icon stays hidden until onHttpDataGet has data and shows it again.
        topBarView.getRightIconView().setVisibility(View.GONE);

        loPhotos = findViewById(R.id.loPhoto);
        btnFocusStatus = findViewById(R.id.btnFocusStatus);
        ticketNumName = findViewById(R.id.ticketNumName);
        tvDesignIntro = findViewById(R.id.tvDesignIntro);
        tvVoteForTa = findViewById(R.id.voteForTa);

        // 浮动广告按钮
        floatAdBtn = findViewById(R.id.floatAdBtn);

        nestedScrollView = findViewById(R.id.nestedScrollView);
    }

    @Override
    public void initData() {
        final Intent intent = getIntent();
        // A missing extra reads as 0 or false, so a page opened without extras loads with id 0.
        int id = intent.getIntExtra("id", 0);
        final int userId = intent.getIntExtra("userId", 0);
        parentPostion = intent.getIntExtra("parent_position", 0);
        fromCarModel = intent.getBooleanExtra("defaultAddress", false);

        presenter.setId(id);
        presenter.setUserId(userId);

        // The result arrives asynchronously in onHttpDataGet or in one of the error callbacks
        // below.
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();

        // The reload button in the error and no-network views ends up in onStatusViewItemClick,
        // which loads again.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
        // A posted string event "updateUserInfoEvent" reloads the page, so vote and follow state
        // are fetched again for the current user.
        presenter.toObservable(String.class, event -> {
            if (event.equals("updateUserInfoEvent")) {
                presenter.onLoadData();
            }
        });

        //分享
        findViewById(R.id.canvasingForTa).setOnClickListener(view -> openShareDialog());

        //投票
        findViewById(R.id.voteForTa).setOnClickListener(view -> {
            // Voting needs a logged-in user. Otherwise the login page opens and no request is
            // sent.
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
                return;
            }
            // Votes for the id set in initData; success comes back through onVoteTicketSuccess.
            presenter.onVoteTicket(presenter.getId(), 0);
        });

        btnFocusStatus.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);

        //关注成功或者取消关注成功
        presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
            @Override
            public void accept(FocusChangeBean focusChangeBean) throws Exception {
                // Applies a follow change posted from elsewhere only when its type is 3 and its
                // user id equals the shown author's id; all other events are ignored.
                if (null != focusChangeBean && focusChangeBean.getType() == 3
                        && null != mDetailData && null != mDetailData.getUser() && focusChangeBean.getUserId()
                        .equals(mDetailData.getUser().getUserId())) {
                    mDetailData.setStatus(focusChangeBean.getStatus());
                    ConstantFunction.updateFocusStatus(btnFocusStatus, focusChangeBean.getStatus());
                }
            }
        });

        floatAdBtn.setOnClickListener(view -> {
            // Rapid repeat taps are dropped here before any navigation.
            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            if (null != mDetailData && mDetailData.getSuspendObj() != null) {
                JumpUrlContentBean jumpUrlContentBean = mDetailData.getSuspendObj().getJumpObj();
                if (jumpUrlContentBean == null) {
                    return;
                }
                // Builds the navigation content from "url" plus one property per jump parameter.
                // For example, url X with params a=1 and b=2 gives {"url":X,"a":"1","b":"2"}. A
                // later parameter with the same name, including "url", replaces the earlier value.
                LocalNavigationMessage message = new LocalNavigationMessage();
                message.setType(jumpUrlContentBean.getType());
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("url", jumpUrlContentBean.getUrl());
                List<JumpUrlParamBean> jumpUrlParam = jumpUrlContentBean.getJumpUrlParam();
                if (jumpUrlParam != null && !jumpUrlParam.isEmpty()) {
                    for (JumpUrlParamBean entity : jumpUrlParam) {
                        jsonObject.addProperty(entity.getName(), entity.getParam());
                    }
                }
                message.setContent(jsonObject);
                LocalPageNavigationHandler.handleMessage(this, message);
            }
        });


        nestedScrollView.setOnScrollStatusListener(new ObservableScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                // When scrolling stops and the button is half out, it slides from half its own
                // width to the right back to its place over 300 ms, and the state returns to
                // normal.
                if (floatAdBtn.getVisibility() == View.VISIBLE && lastState == STATE_HIDE_HALF) {
                    AnimationSet animationSet = new AnimationSet(true);
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                            0f);
                    translateAnimation.setDuration(300);
                    translateAnimation.setFillEnabled(true);
                    animationSet.addAnimation(translateAnimation);
                    // Fill-after keeps the button where the animation ends; without it the button
                    // would snap back to its layout position.
                    animationSet.setFillAfter(true);
                    floatAdBtn.startAnimation(animationSet);
                    lastState = STATE_NORMAL;
                }
            }

            @Override
            public void onScrolling() {
                // The state flips before the animation starts, so later onScrolling calls in the
                // same scroll skip this block. The button moves right by half its own width.
                if (floatAdBtn.getVisibility() == View.VISIBLE && lastState == STATE_NORMAL) {
                    lastState = STATE_HIDE_HALF;

                    AnimationSet animationSet = new AnimationSet(true);
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                            0f);
                    translateAnimation.setDuration(300);
                    translateAnimation.setFillEnabled(true);
                    animationSet.addAnimation(translateAnimation);

                    animationSet.setFillAfter(true);
                    floatAdBtn.startAnimation(animationSet);
                }
            }
        });
    }

    @Override
    public void onVoteTicketSuccess(String businessType, TicketRequest ticketRequest, int from) {
        // The serial number from the response picks which message is shown below.
        int serialNum = ticketRequest.getSerialNum();
        tvVoteForTa.setText(R.string.dalviren_center_tou_polled);
        tvVoteForTa.setTextColor(Color.parseColor("#82E4E8"));
        tvVoteForTa.setEnabled(false);
        // Counts past six digits are capped in the label. For example, 999999 becomes 1000000 and
        // shows "999999+", while 12 becomes 13 and shows "13".
        ticketNum++;
        ticketNumName.setText(ticketNum <= 999999 ? String.valueOf(ticketNum) : "999999+");

        // Lets the opening screen update the entry at the position it passed in.
        presenter.post(new CommonEvent("vote_success", parentPostion));

        // In car-model mode, serial 1 opens the vote dialog with 10 and a fixed message, 2 or 3
        // shows the success toast, and any other serial shows the other toast. Outside that mode,
        // serial 1 opens the dialog with the response's score and tip, and the success toast
        // always follows.
        if (fromCarModel) {
            if (1 == serialNum) {
                DalvirenDialogUtil.showVoteDialog(this, 10, getString(R.string.dalviren_vote_dialog_msg1));
            } else if (3 == serialNum || 2 == serialNum) {
                showToast(R.string.dalviren_center_vote_success);
            } else if (fromCarModel || (4 != serialNum && 5 != serialNum)) {
                showToast(R.string.dalviren_center_vote_three);
            }
        } else {
            if (1 == serialNum) {
                DalvirenDialogUtil.showVoteDialog(this, ticketRequest.getScore(), ticketRequest.getVoteRewardTip());
            }
            showToast(R.string.dalviren_center_vote_success);
        }

    }

    @Override
    public void onFocusStatusChange(UserBean userBean, int focusStatus) {
        mDetailData.setStatus(focusStatus);
        ConstantFunction.updateFocusStatus(btnFocusStatus, focusStatus);
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object object) {
        // Content is shown before the null check, so a null result leaves the empty layout
        // visible.
        multipleStatusView.showContent();
        mDetailData = (DesignDetailBean) object;
        if (mDetailData != null) {
            topBarView.getRightIconView().setVisibility(View.VISIBLE);
            topBarView.setTitleText(mDetailData.getOptionCaption());

            //已过期
            if (mDetailData.isExpire()) {
                tvVoteForTa.setText(R.string.dalviren_center_tou_out_of_time);
                tvVoteForTa.setTextColor(Color.parseColor("#82E4E8"));
                tvVoteForTa.setEnabled(false);
            } else if (mDetailData.getVoteType() == 1) {//已投票
                tvVoteForTa.setText(R.string.dalviren_center_tou_polled);
                tvVoteForTa.setTextColor(Color.parseColor("#82E4E8"));
                tvVoteForTa.setEnabled(false);
            } else {
                tvVoteForTa.setText(R.string.dalviren_center_tou_poll_for_ta);
                tvVoteForTa.setEnabled(true);
            }

            UserBean user = mDetailData.getUser();
            if (null != user) {
                ImageLoaderDelegate.getInstance()
                        .showImage(user.getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
            }

            // 更新关注状态
            ConstantFunction.updateFocusStatus(btnFocusStatus, mDetailData.getStatus());

            // The raw count feeds later increments, while the label uses the server's ready-made
            // text until a vote replaces it.
            ticketNum = mDetailData.getTicketNum();
            ticketNumName.setText(mDetailData.getTicketNumName());

            // Custom fields are placed by their sort value. A value of 1 fills the author name,
            // preferring a non-empty nickname. A value of 2 shows the tvInc line, 3 shows the
            // intro, and other values are ignored. If two fields share a value, the later one
            // wins.
            List<DesignDetailBean.DefinedsBean> definedBeans = mDetailData.getDefineds();
            if (definedBeans != null && definedBeans.size() > 0) {
                for (DesignDetailBean.DefinedsBean bean : definedBeans) {
                    if (bean.getCustomFieldSort() == 1) {
                        if (mDetailData.getUser() != null && !TextUtils.isEmpty(mDetailData.getUser().getNickName())) {
                            tvUserName.setText(mDetailData.getUser().getNickName());
                        } else {
                            tvUserName.setText(bean.getCustomFieldValue());
                        }
                    } else if (bean.getCustomFieldSort() == 2) {
                        tvInc.setVisibility(View.VISIBLE);
                        tvInc.setText(bean.getCustomFieldValue());
                    } else if (bean.getCustomFieldSort() == 3) {
                        tvDesignIntro.setVisibility(View.VISIBLE);
                        tvDesignIntro.setText(bean.getCustomFieldValue());
                    }
                }
            }

            final List<String> photoList = mDetailData.getImages();
            // Clearing first keeps a reload from appending a second copy of every photo.
            loPhotos.removeAllViews();
            if (photoList != null) {
                for (int index = 0; index < photoList.size(); index++) {
                    final String url = photoList.get(index);
                    // The view is inflated with no parent, so it has no layout params until
                    // addView supplies LinearLayout defaults. That is why the params are read and
                    // cast only after addView below.
                    final SubsamplingScaleImageView ivPhoto = (SubsamplingScaleImageView) LayoutInflater.from(
                            CarAppearanceDesignDetailActivity.this)
                            .inflate(R.layout.include_photo_original_nopadding, null);

                    // Each image is downloaded to a file and handed to the subsampling view by
                    // path. The maximum scale is set once the file is ready, although zoom on the
                    // page itself is turned off.
                    ImageLoaderDelegate.getInstance()
                            .getDownloadFile(CarAppearanceDesignDetailActivity.this, url, new SimpleTarget<File>() {

                                @Override
                                public void onResourceReady(@NonNull final File resource,
                                        @Nullable final Transition<? super File> transition) {
                                    ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
                                    ivPhoto.setMaxScale(10.0f);
                                }
                            });

                    // The loop index is captured here, so onImageClick learns which photo was
                    // tapped.
                    ivPhoto.setOnClickListener(new OnImageClick(index, this));
                    ivPhoto.setZoomEnabled(false);
                    ivPhoto.getLayoutParams();
                    loPhotos.addView(ivPhoto);

                    // Adds a 15 dp bottom gap under every photo.
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ivPhoto.getLayoutParams();
                    params1.setMargins(0, 0, 0, ScreenUtils.dp2px(this, 15));
                    ivPhoto.setLayoutParams(params1);
                }
            }

            // The ad button is shown whenever the detail has the ad flag set; its image loads only
            // if a suspend object is present.
            if(null != mDetailData && mDetailData.isOpenAd()) {
                floatAdBtn.setVisibility(View.VISIBLE);
                if (mDetailData.getSuspendObj() != null) {
                    ImageLoaderDelegate.getInstance()
                            .showImageNoPlaceHolder(mDetailData.getSuspendObj().getAppEntranceImage(), floatAdBtn);
                }
            } else {
                floatAdBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTopBarRightClick(final View view) {
        openShareDialog();
    }

    /**
     * Requires login, then shows share dialog 208 with this activity as listener, so the chosen
     * option arrives in onDialogHandle.
     */
    public final void openShareDialog() {
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null);
            return;
        }
        DialogUtil.showDialog(this, ShareDialog.newInstance(208, this), "ShareDialog");
    }

    @Override
    public void onDialogHandle(final Bundle data, final int handle) {
        // The install check on the share SDK's Wx API comes before anything else, so no share
        // record is requested when the check fails.
        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
            showToast(R.string.wechatIsNotInstall);
            return;
        }
        if (null == mDetailData) {
            return;
        }
        // Every share option first requests a share record for this id; only on success does the
        // flow branch on the chosen option.
        presenter.inviteUserVoteTicket(presenter.getId(), shareFromType, new HttpResultObserver<VoteShare>() {
            @Override
            public void onHttpSuccess(final VoteShare voteShare, final String reData) {
                if (handle == ShareDialog.HANDLE_WECHAT) {//小程序分享
                    // The card needs at least one photo, because the first photo's bitmap becomes
                    // its thumbnail; with no photos nothing is sent.
                    if (mDetailData.getImages() == null || mDetailData.getImages().isEmpty()) {
                        return;
                    }
                    String imgUrl = mDetailData.getImages().get(0);
                    ImageLoaderDelegate.getInstance()
                            .getBitmap(AppInfoManager.getInstance().getContext(), imgUrl, new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull final Bitmap resource,
                                        @Nullable Transition transition) {
                                    ShareDataBean shareDataBean = new ShareDataBean();
                                    shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
                                    shareDataBean.setWebpageUrl("https://www.carmaker.example/");
                                    if (fromCarModel) {
                                        shareDataBean.setTitle(getString(R.string.vote_car_detail_share_title));
                                    } else {
                                        shareDataBean.setTitle(topBarView.getTitleText());
                                    }

                                    // For example, base path p, id 42, share id 9 and user "u7"
                                    // give "p?i=42&s=9&u=u7&t=2". With no user id it becomes
                                    // "p?i=42&s=9&t=2".
                                    StringBuilder sbPath = new StringBuilder().append(voteShare.getMiniProgramShareUrl());
                                    sbPath.append("?").append("i").append("=")
                                            .append(presenter.getId()).append("&")
                                            .append("s").append("=")
                                            .append(voteShare.getShareId()).append("&");
                                    if (mDetailData != null && mDetailData.getUser() != null && !TextUtils.isEmpty(
                                            mDetailData.getUser().getUserId())) {
                                        sbPath.append("u").append("=")
                                                .append(mDetailData.getUser().getUserId()).append("&");
                                    }

                                    sbPath.append("t").append("=")
                                            .append("2");

                                    shareDataBean.setPath(sbPath.toString());
                                    shareDataBean.setBitmap(resource);
                                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
                                }
                            });
                } else if (handle == ShareDialog.HANDLE_WECHAT_PYQ || handle == ShareDialog.HANDLE_POSTER) {
                    // Both options render the same poster; only the last step, posting or saving,
                    // differs.
                    getPosterQrCodeUrl(handle, generatePosterView(), voteShare);
                }
            }
        });
    }

    public final void getPosterQrCodeUrl(final int handle, final DesignDetailPosterView designDetailPosterView,
            final VoteShare shareInfo) {
        // The loading dialog opened here is closed by the failure callbacks, after posting, or
        // inside generatePosterToSave.
        DialogUtil.showLoadingDialog(this, R.string.loading_msg_make_poster);

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("id", presenter.getId());
        // The scene for id 42, user "u7" and share id 9 is "i=42&t=3&u=u7&s=9". Compared with the
        // card path, the keys come in a different order and t is 3.
        StringBuffer sbS = new StringBuffer();
        sbS.append("i").append("=").append(presenter.getId()).append("&")
                .append("t").append("=").append(3).append("&");

        if (mDetailData != null && mDetailData.getUser() != null && !TextUtils.isEmpty(
                mDetailData.getUser().getUserId())) {
            sbS.append("u").append("=")
                    .append(mDetailData.getUser().getUserId()).append("&");
        }

        sbS.append("s").append("=").append(shareInfo.getShareId());
        String pageUrl = shareInfo.getMiniProgramShareUrl();

        // isFromCarModel was set by generatePosterView, which runs as this method's argument
        // before the method body starts.
        if (mDetailData.isFromCarModel()) {
            designDetailPosterView.getVoteFuli().setImageResource(R.drawable.wzx_bg_share_fl);
        } else {
            ImageLoaderDelegate.getInstance().showImage(shareInfo.getSharePoster(), designDetailPosterView.getVoteFuli(),
                    R.drawable.ic_default_photo);
        }

        mapParams.put("scene", sbS.toString());
        mapParams.put("page", pageUrl);
        // The server turns the scene and page into a QR code URL, and that image is then fetched
        // as a bitmap.
        presenter.getPosterUrl(mapParams, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean urlBean, String reData) {
                String qrCodeUrl = urlBean.getUrl();
                ImageLoaderDelegate.getInstance()
                        .getBitmap(AppInfoManager.getInstance().getContext(), qrCodeUrl, new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull final Bitmap resource,
                                    @Nullable final Transition<? super Bitmap> transition) {
                                // The poster is captured 100 ms after the QR bitmap is set rather
                                // than in the same step.
                                presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                                    @Override
                                    public void onDelayTimeCome() {
                                        super.onDelayTimeCome();
                                        if (designDetailPosterView.getQrCodeImg() != null) {
                                            designDetailPosterView.getQrCodeImg().setImageBitmap(resource);
                                            Bitmap bitmap = PhotoUtil.viewSaveToImage(designDetailPosterView);
                                            // Posting closes the loading dialog here, while the
                                            // save path closes it inside generatePosterToSave.
                                            if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
                                                ShareSDKManager.getInstance().getWxAPI().sharePYQ(bitmap);
                                                DialogUtil.dismissLoadingDialog(currActivity);
                                            } else {
                                                generatePosterToSave(bitmap);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // If the QR image fails to load, the dialog closes with no message
                                // and no poster is made.
                                DialogUtil.dismissLoadingDialog(currActivity);
                            }
                        });
            }

            @Override
            public void onHttpFail(int code, String msg) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String errorMsg) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Copies fromCarModel into the detail so the poster view and getPosterQrCodeUrl can read it,
     * then lays out the off-screen poster view against this activity.
     */
    public final DesignDetailPosterView generatePosterView() {
        if (null != mDetailData) {
            mDetailData.setFromCarModel(fromCarModel);
        }
        DesignDetailPosterView designDetailPosterView = new DesignDetailPosterView(this, mDetailData);
        designDetailPosterView.layoutView(this);
        return designDetailPosterView;
    }

    public final void generatePosterToSave(Bitmap bitmap) {
        DialogUtil.dismissLoadingDialog(currActivity);

        // Saves the image under a name such as "hy_<current millis>.jpg". A null Uri is reported
        // as a missing permission.
        android.net.Uri filePath = ImageExt.saveDefaultToAlbum(bitmap, "hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg");
        if (filePath != null) {
            DialogUtil.showGeneratePosterDialog(currActivity, false, bitmap);
            showToastLong(R.string.activity_toast_save_poster_success);
        } else {
            showToast(R.string.activity_toast_no_permission);
        }
    }

    @Override
    public void onImageClick(final int index) {
        if (null != mDetailData) {
            Intent intent = new Intent();
            // The cast requires the stored image list to be an ArrayList. The album opens at the
            // tapped index.
            intent.putStringArrayListExtra("images", (ArrayList<String>) mDetailData.getImages());
            intent.putExtra("position", index); //当前位置
            ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
        }
    }

    @Override
    public void onClick(final View view) {
        // Both the follow button and the profile taps need a loaded detail with an author.
        if (null == mDetailData) {
            return;
        }
        final UserBean user = mDetailData.getUser();
        if (null == user) {
            return;
        }
        if (view.getId() == R.id.btnFocusStatus) {
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
                return;
            }

            if (TextUtils.isEmpty(user.getUserId())) {
                showToast(getString(R.string.illegal_userId));
                return;
            }

            // Status 1 sends follow request 1 at once, and status 3 does nothing. Any other status
            // first asks for confirmation with the unfollow message and sends request 2 only when
            // the dialog reports handle 1.
            if (mDetailData.getStatus() == 1) {
                presenter.toFollowOrCancle(user, 1);
            } else if (mDetailData.getStatus() != 3) {
                DialogUtil.showAlertDialog(CarAppearanceDesignDetailActivity.this,
                        getString(R.string.cancle_focus_msg), getString(R.string.cancel), getString(R.string.makeSure),
                        new BaseDialogFragment.OnDialogHandleListener() {
                            @Override
                            public void onDialogHandle(final Bundle data, final int handle) {
                                if (handle == 1) {
                                    presenter.toFollowOrCancle(user, 2);
                                }
                            }
                        });
            }
        } else if (view.getId() == R.id.ivAvatar || view.getId() == R.id.tvUserName) {
            // The author's page opens with the user id as its only parameter; an empty id does
            // nothing.
            String userId = user.getUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            ReactNativeWrapService.getInstance()
                    .startRnActivity(ScreenEnum.userStatus.getScreenType(), true, params, false);
        }
    }

    @Override
    public void onStatusViewItemClick(final int id) {
        // Only the reload button is registered, so any click that reaches here reloads the page.
        presenter.onLoadData();
    }

    @Override
    public void onHttpEmptySuccess(final String msg) {
    }

    @Override
    public void onHttpCompleted() {
    }

    @Override
    public void onRefreshing(final boolean bRefreshing) {
    }
}
