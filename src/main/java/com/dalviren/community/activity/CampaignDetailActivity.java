/*
 * Hosts the campaign detail screen: the activity adds a CampaignDetailFragment that loads the
 * data, and it drives the top bar, the bottom buttons and sharing around it. The fragment reports
 * loaded data through onDatailDataChange, which stores it in campaignDetail and updates the title
 * and buttons, and it reports scrolling through OnScrollCallback, which fades the top bar in.
 * Bottom-button clicks and share actions read the stored campaignDetail, so they do nothing until
 * data has arrived. The base full-screen video class gets its video container, web view and title
 * bar from this class.
 */
package com.dalviren.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.extension.ContextExtensionKt;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.base.BaseWebViewVideoFullScreenActivity;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.CampaignDetailBean;
import com.dalviren.community.fragment.CampaignDetailFragment;
import com.dalviren.community.listener.CampaignDetailFragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述：活动详情页</p>
 */
@Route(path = "/community/CampaignDetailActivity")
public class CampaignDetailActivity extends BaseWebViewVideoFullScreenActivity implements CampaignDetailFragmentCallback {

    /**
     * Status codes compared with campaignDetail.getButtonStatus(); onBtnClick has no case for
     * PARTICIPATE_IMMEDIATELY or HIGHTLIGHTS, so clicks in those states do nothing.
     */
    public static final int SIGN_UP_NOW = 1;//立即报名
    public static final int REG_FULL = 2;//名额已满
    public static final int I_LL_SHOW_PIC = 3;//我要晒图
    public static final int PARTICIPATE_IMMEDIATELY = 4;//立即参与
    public static final int HIGHTLIGHTS = 5;//活动集锦
    public static final int CHECK_MH_REG = 6;//查看MH订单

    public TopBarView topBarView;
    public TextView bottomBtnLeft;
    public View bottomBtnLeftView;
    public TextView bottomBtnRight;
    public FrameLayout videoLayout;
    public CampaignDetailFragment fragment;
    public FragmentManager fragmentManager;
    public CampaignDetailBean campaignDetail;

    /**
     * The "activityId" extra written here is the key initData reads, and it falls back to 0 when
     * the extra is absent.
     */
    public static void start(Context context, int activityId) {
        Intent intent = new Intent(context, CampaignDetailActivity.class);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_campaign_detail;
    }

    @Override
    public void initView() {
        // initData uses fragmentManager to find or add the fragment, so it must be assigned before
        // initData runs.
        fragmentManager = getSupportFragmentManager();
        topBarView = findViewById(R.id.topBarView);
        bottomBtnLeft = findViewById(R.id.bottom_btn_l);
        bottomBtnLeftView = findViewById(R.id.bottom_btn_view_l);
        bottomBtnRight = findViewById(R.id.bottom_btn_r);
        videoLayout = findViewById(R.id.fl_video);

        // The bar starts fully transparent with a hidden title; OnScrollCallback raises both
        // toward opaque as the content scrolls.
        topBarView.setBackgroundColor(Color.TRANSPARENT);
        topBarView.getTopBarTitleView().setAlpha(0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void initData() {

        // When the screen is opened through the router, the original intent may be nested as a
        // parcelable under the route path; otherwise the activity's own intent carries the id.
        Intent wrapIntent = getIntent().getParcelableExtra("/community/CampaignDetailActivity");
        Intent intent = wrapIntent != null ? wrapIntent : getIntent();

        int activityId = intent.getIntExtra("activityId", 0);

        // The lookup uses the same tag string as the add below, so a fragment the manager already
        // holds is reused and returned early, keeping its existing arguments instead of adding a
        // second copy.
        if (fragment == null) {
            fragment = (CampaignDetailFragment) fragmentManager.findFragmentByTag(FragmentTransaction.class.getSimpleName());
            if (fragment != null) {
                return;
            }
            fragment = new CampaignDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.loContent, fragment, FragmentTransaction.class.getSimpleName());
        // commitAllowingStateLoss lets the add proceed even after the activity's state has been
        // saved, at the cost that the transaction may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void onBtnClick(View v) {
        // campaignDetail is set only in onDatailDataChange; a click before the fragment reports
        // data does nothing.
        if (campaignDetail == null) {
            return;
        }
        int buttonStatus = campaignDetail.getButtonStatus();
        switch (buttonStatus) {
            case SIGN_UP_NOW://立即报名
                // A logged-out user is sent to login and must tap again afterwards; sign-up itself
                // is delegated to the fragment with the campaign id.
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                fragment.clickSignUpNow(campaignDetail.getId());
                break;
            case REG_FULL:
                // For a full campaign the server-supplied button label doubles as the toast
                // message.
                showToast(campaignDetail.getButtonName());
                break;
            case I_LL_SHOW_PIC://我要晒图
                PostReleaseActivity.start(this, campaignDetail.getId());
                break;
            case CHECK_MH_REG:
                // 去查看MH订单
                CampaignOrderActivity.start(this, campaignDetail.getSignId());
                break;
        }
    }

    @Override
    public void OnScrollCallback(int dragY, int scrollY) {
        // The page background colour is reused for the bar with its alpha byte replaced: for dragY
        // 200 and scrollY 50, the title alpha is 0.25 and the integer alpha is 50*255/200 = 63,
        // giving the colour with 0x3F in the top byte; at scrollY 200 or more the bar is fully
        // opaque.
        int colorBg = DayNightManager.getModeColor(this, R.color.backgroundMain);
        int colorWithOutAlpha = colorBg & 0x00FFFFFF;
        int colorWithAlpha = colorWithOutAlpha;

        if (scrollY < dragY) {
            topBarView.getTopBarTitleView().setAlpha(scrollY * 1.0f / dragY);
            // #XX000000  透明度0~255   0-255(0x00-0xFF)
            int alpha = scrollY * 255 / dragY;
            colorWithAlpha = colorWithOutAlpha | (alpha << 24);
        } else {
            colorWithAlpha = colorWithOutAlpha | (255 << 24);
            topBarView.getTopBarTitleView().setAlpha(1);
        }
        topBarView.setBackgroundColor(colorWithAlpha);

        // The icon swap uses a fixed 50-pixel threshold, separate from the dragY fade range, so
        // the circled icons give way to plain ones early in the fade.
        if (scrollY < 50) {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_circle);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_circle);
        } else {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_black);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_black);
        }
    }

    @Override
    public void onDatailDataChange(CampaignDetailBean campaignDetail) {
        this.campaignDetail = campaignDetail;
        String title = campaignDetail.getActivityTitle();
        // Titles longer than 10 characters are cut to their first 7 plus "...": a 12-character
        // title becomes 10 characters, while a 10-character title is shown whole.
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 7) + "...";
        }
        topBarView.setTitleText(title);
        updateBottomBtn(campaignDetail);
    }

    public final void updateBottomBtn(CampaignDetailBean campaignDetail) {
        int buttonStatus = campaignDetail.getButtonStatus();
        bottomBtnRight.setVisibility(View.VISIBLE);

        // The literal 1 matches SIGN_UP_NOW; only in that state is the left score area shown, and
        // in every other state it is hidden.
        if (buttonStatus == 1) {//显示积分
            bottomBtnLeftView.setVisibility(View.VISIBLE);

            // A positive score is shown as a number in the bundled Saira font with a points icon;
            // zero or a negative score shows the no-payment text instead.
            if (campaignDetail.getActivityPayScore() > 0) {
                bottomBtnLeft.setText(campaignDetail.getActivityPayScore() + "");
                bottomBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                bottomBtnLeft.setTextColor(getResources().getColor(R.color.contentTitle));
                Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/Saira-Medium.ttf");
                bottomBtnLeft.setTypeface(typeface);
                bottomBtnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_black_32,0,0,0);
            } else {
                bottomBtnLeft.setText(R.string.no_need_to_pay_score);
            }
        } else {
            bottomBtnLeftView.setVisibility(View.GONE);
        }

        // The right button is disabled only for a full campaign; nothing in this class enables it
        // again if a later update brings a different status.
        if (buttonStatus == REG_FULL) {
            bottomBtnRight.setEnabled(false);
        }
        bottomBtnRight.setText(campaignDetail.getButtonName());
    }

    @Override
    public void onTopBarRightClick(View view) {
        // Without loaded data there is nothing to share, so the sheet is not shown.
        if (campaignDetail == null) {
            return;
        }
        // These action keys are the strings onShareAction matches: "WE_CHAT" and "SHARE_FRIEND"
        // are handled here, and "PYQ" and "POSTER" go to the fragment.
        final List<ShareAction> actionList = new ArrayList<>();
        actionList.add(new ShareAction("WE_CHAT"));
        actionList.add(new ShareAction("PYQ"));
        actionList.add(new ShareAction("POSTER"));
        actionList.add(new ShareAction("SHARE_FRIEND"));

        ShareFragment shareFragment = ShareFragment.newInstance(actionList, (actionType -> {
            onShareAction(actionType);
            return null;
        }));
        shareFragment.show(getSupportFragmentManager(), TAG);
    }

    public final void onShareAction(String actionType) {
        // Called only from the share sheet, which onTopBarRightClick opens only after
        // campaignDetail is set, so the field is non-null here.
        String bannerUrl = campaignDetail.getNewActivityBannerUrl();
        if (actionType.equals("WE_CHAT")) {
            // The WeChat install check comes first, so no banner download starts when sharing
            // could not complete.
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }

            // The banner is loaded with the application context; both the success and failure
            // callbacks share, so a failed image load still shares, just without a thumbnail.
            ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), bannerUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(resource));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(null));
                }
            });

        } else if (actionType.equals("SHARE_FRIEND")) {

            // Title, banner URL and the campaign id as a string are handed to the in-app share
            // screen, with the call wrapped in ContextExtensionKt.logged.
            ContextExtensionKt.logged(this, () -> {
                AppNavigationManager.launchShareAppContent(
                        campaignDetail.getActivityTitle(),
                        bannerUrl,
                        3,
                        "" + campaignDetail.getId());
                return null;
            });

        } else {
            fragment.shareClick(actionType);
        }

    }

    public ShareDataBean getShareData(Bitmap bitmap) {
        // upDetail is the stored bean itself, so filling an empty share URL with the fixed default
        // writes that default back into campaignDetail for later shares.
        CampaignDetailBean upDetail = campaignDetail;
        ShareDataBean dataBean = new ShareDataBean();
        dataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        if (TextUtils.isEmpty(upDetail.getHtmlShareUrl())) {
            upDetail.setHtmlShareUrl("https://www.campaign-share.example/");
        }
        dataBean.setWebpageUrl(upDetail.getHtmlShareUrl());
        dataBean.setTitle(upDetail.getActivityTitle());
        dataBean.setPath(upDetail.getMiniProgramShareUrl());
        // bitmap may be null when the banner failed to load.
        dataBean.setBitmap(bitmap);

        return dataBean;
    }

    @NonNull
    @Override
    public FrameLayout getVideoContentLayout() {
        // The base full-screen video class takes this container from initView to show video
        // outside the web view.
        return videoLayout;
    }

    @NonNull
    @Override
    public RichTextWebView getWebView() {
        // The web view belongs to the fragment, so this depends on initData having set fragment
        // first.
        return fragment.getWebView();
    }

    @Override
    public ViewGroup getTitleBar() {
        return topBarView;
    }
}
