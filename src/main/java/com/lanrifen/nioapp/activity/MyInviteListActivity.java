package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.CarInviteItemAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.CarInviteBean;
import com.lanrifen.nioapp.bean.DalvirenStarAmountBean;
import com.lanrifen.nioapp.bean.IntegralDetailBean;
import com.lanrifen.nioapp.view.CustomerFooterView;
import com.lanrifen.nioapp.view.MyInviteHeader;
import com.rentafen.car.carpurchase.bean.InviteCodeBean;
import com.rentafen.toolkit.router.ARouterManager;
import com.growingio.android.sdk.autoburry.VdsAgent;

import shared.framework.image.ImageLoader;
import shared.module.common.user.UserManager;
import shared.module.feature.presenter.InvitePresenter;
import shared.module.feature.view.InviteView;
import shared.toolkit.util.url.AppUrls;

public class MyInviteListActivity extends BaseListRAMActivity<InvitePresenter> implements InviteView, MyInviteHeader.InviteHeaderListener {

    /**
     * The one extra key shared by launchInviteList and initData for the mode.
     */
    public static String modeExtraKey = "user_agent";

    public MultipleStatusView statusView;
    public MyInviteHeader header;
    public View footerView;
    public TextView inviteCodeText;
    public ViewGroup inviteCodeLayout;
    public LinearLayout shareByLayout;
    public CircleImageView shareByAvatar;
    public TextView shareByName;
    public TopBarView topBar;
    /**
     * Set only by onInviteCodeGet and null before that. Both share buttons pass whatever it holds
     * at click time.
     */
    public String inviteCode;

    /**
     * 模式控制
     * 0 普通邀请
     * 2 Dalviren Star 邀请
     */
    public int mode;
    // 页面配置数据
    public int baseMoney;
    /**
     * Cached from the integral detail; updateEmptyView shows it in mode 0.
     */
    public int baseScore;

    public static void launchInviteList(Activity context, int mode) {
        Intent intent = new Intent(context, MyInviteListActivity.class);
        // Only 0 and 2 are handled elsewhere. Any other mode still loads, but updateEmptyView
        // leaves the footer's icon and text as they are.
        intent.putExtra(modeExtraKey, mode);
        UserManager.getInstance().startActivity(context, intent);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_myinvitelist;
    }

    @Override
    public void initData() {
        super.initData();
        // Unwraps an intent that the router nested under this key, else uses the activity's own
        // intent.
        Intent intent = (Intent) getIntent().getParcelableExtra("/main/MyInviteListActivity");
        intent = intent == null ? getIntent() : intent;
        mode = intent.getIntExtra(modeExtraKey, 0);
        // The mode is handed over before any of the requests below start.
        presenter.setInviteType(mode);
        presenter.onLoadData();
        presenter.loadInviteCode();
        presenter.loadShareUser();
        presenter.loadIntegralDetail();

        // Only Dalviren Star mode loads the amount and offers the record page through the top bar's
        // right text.
        if (mode == 2) {
            presenter.loadDalvirenStarAmount();
            topBar.setRightText("积分邀请记录");
        }

        // The activity implements InviteHeaderListener, so header taps come back to
        // onIntegralDetailClick, onRulesClick and onPendScoreMsgClick below.
        header = new MyInviteHeader(this, this, mode);
        listAdapter.addHeaderView(header);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_copy_invite_code).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the code as displayed on screen, not the inviteCode field.
            cmb.setPrimaryClip(ClipData.newPlainText("text", inviteCodeText.getText()));
            showToast(R.string.copySuccess);
        });
        findViewById(R.id.tv_go_share).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The boolean tells the share screen whether this is the Dalviren Star mode.
            MyInviteShareActivity.launch(currActivity, inviteCode, mode == 2);
        });
    }

    @Override
    public void initView() {
        // Both flags are set before super.initView so the base list setup sees them.
        isTailDecoration = true;
        isLoadMoreEnable = false;
        super.initView();
        // These references must be bound here because initData and the presenter callbacks use
        // them, topBar included.
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        inviteCodeText = findViewById(R.id.tv_invite_code);
        inviteCodeLayout = findViewById(R.id.invite_code_layout);
        shareByLayout = findViewById(R.id.ll_shareby);
        shareByAvatar = findViewById(R.id.iv_shareby_avatar);
        shareByName = findViewById(R.id.tv_shareby_name);
        topBar = findViewById(R.id.topBarView);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CarInviteItemAdapter(R.layout.item_myinvite);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        CarInviteBean bean = (CarInviteBean) baseQuickAdapter.getData().get(i);
        UserStatusActivity.launch(currActivity, bean.getUserId() + "");
    }

    @Override
    public void onHttpDataGet(Object o) {
        statusView.showContent();
        BaseItemRecordBean data = (BaseItemRecordBean) o;

        // The header gets 0 when records are null and the record count otherwise.
        header.setSize(data.records == null ? 0 : data.getRecords().size());
        // Null records end loading without touching the list.
        if (data.records == null) {
            listAdapter.loadMoreEnd();
            return;
        }
        showListData(data.getRecords());
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpError(int errorCode, String message) {
        statusView.showError();
    }

    /**
     * Does nothing until the empty footer exists. It is called both when the footer is built and
     * when the integral detail arrives, so the mode 0 text ends up with the real baseScore
     * whichever happens first.
     */
    public final void updateEmptyView() {
        if (footerView != null) {
            ImageView emptyIcon = footerView.findViewById(R.id.topIcon);
            TextView midContent = footerView.findViewById(R.id.midContent);
            if (mode == 2) {
                emptyIcon.setImageResource(R.drawable.empty_icon_jl_nor);
                // baseMoney is still 0 if the Dalviren Star amount hasn't arrived;
                // onDalvirenStarAmountGet stores the value without refreshing this text.
                midContent.setText(getString(R.string.invite_empty_hystar_text, baseMoney));
            } else if (mode == 0) {
                emptyIcon.setImageResource(R.drawable.empty_icon_jf_nor);
                midContent.setText(getString(R.string.invite_empty_common_text, baseScore));
            }
        }
    }

    @Override
    public void onHttpEmptySuccess(String errorMessage) {
        // The footer and its own share button are built only on the first empty result. The button
        // gets the same share action as the page's one.
        if (footerView == null) {
            header.setSize(0);
            statusView.showContent();
            footerView = new CustomerFooterView(currActivity, R.layout.stateview_empty_invite_friends_hycanstar);
            footerView.findViewById(R.id.tv_go_share).setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                MyInviteShareActivity.launch(currActivity, inviteCode, mode == 2);
            });

            updateEmptyView();

            listAdapter.removeAllFooterView();
            listAdapter.addFooterView(footerView);
        }
        // This runs on every empty result, not only the first. The id is looked up across the
        // whole activity hierarchy, where the added footer now also holds a view with this id.
        View goShareView = findViewById(R.id.tv_go_share);
        goShareView.setVisibility(View.GONE);
        // Reports the visibility change to the GrowingIO agent alongside the real setVisibility.
        VdsAgent.onSetViewVisibility(goShareView, View.GONE);

    }

    @Override
    public void onHttpNetworkError(String errorMessage) {
        statusView.showNoNetwork();
    }

    @Override
    public void onTopBarRightClick(View view) {
        super.onTopBarRightClick(view);
        // The right text is only set in mode 2. The record page always opens with true, so it
        // keeps its layout's default tip.
        MyInviteRecordActivity.launchInviteRecord(currActivity, true);
    }

    @Override
    public void onIntegralDetailClick() {
        PointDetailActivity.startPointDetailFrom(this, 1);
    }

    @Override
    public void onRulesClick() {
        // Mode 2 opens the native rules screen. Every other mode opens the web rules page through
        // the router, with the URL and title passed as extras.
        if (mode == 2) {
            MyInviteDalvirenStarRulesActivity.start(currActivity, false);
        } else {
            String url = AppUrls.getInviteRulesUrl();
            Intent intent = new Intent();
            intent.putExtra("webview_url", url);
            intent.putExtra("webview_title", "邀请有奖规则");
            ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", intent);
        }
    }

    @Override
    public void onPendScoreMsgClick() {
        // The query value is the literal "Bearer " followed by the current user token.
        String url = AppUrls.getPendScoreUrl() + "?token=Bearer " + UserManager.getInstance().getToken();
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", getString(R.string.msg_drz));
        ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", intent);
    }

    @Override
    public void onIntegralDetailGet(IntegralDetailBean bean) {
        // A null bean is ignored, so the header and baseScore keep their earlier values.
        if (bean != null) {
            header.setIntegralAll(bean.getUsableScore());
            header.setpendScore(bean.getPendScore());
            baseScore = bean.getBaseScore();
            updateEmptyView();
        }
    }

    @Override
    public void onShareUserGet(InviteCodeBean bean) {
        // The share-by row is shown if either the avatar or the name is present. Nothing here
        // hides it again.
        if (!TextUtils.isEmpty(bean.getShareUserAvatar()) || !TextUtils.isEmpty(bean.getShareUsername())) {
            shareByLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(shareByLayout, View.VISIBLE);
            shareByName.setText(bean.getShareUsername());
            ImageLoader.getInstance().display(bean.getShareUserAvatar(), shareByAvatar, R.drawable.default_head);
        }
    }

    @Override
    public void onInviteCodeGet(InviteCodeBean bean) {
        if (bean != null) {
            bean.getCarOrderBaseId();
            // The level type is handed to the presenter.
            presenter.setCurrLevelType(bean.getCurrLevelType());
            inviteCodeText.setText(bean.getInviteCode());
            // Kept for the share buttons, which read the field rather than the text view.
            inviteCode = bean.getInviteCode();
            inviteCodeLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(inviteCodeLayout, View.VISIBLE);
        }
    }

    @Override
    public void onDalvirenStarAmountGet(DalvirenStarAmountBean bean) {
        if (bean != null) {
            // The header gets the received and pending bonus amounts.
            header.setGainBouns(bean.getHadGetMoney());
            header.setPreBouns(bean.getPendMoney());
            baseMoney = bean.getBaseMoney();
        }
    }
}
