/*
 * Hosts a campaign detail page. It reads a campaign id, adds a CampaignDetailFragment that loads
 * the content, and gets callbacks from it through CampaignDetailHost. onDetailLoaded stores the
 * loaded bean in detail, which the bottom button, the share menu and buildShareObject all read;
 * onBtnClick and onTopBarRightClick return early while it is null. As the content scrolls,
 * onContentScrolled fades the top bar from transparent to the theme colour. Sharing goes to a
 * WeChat share with the banner as thumbnail, to an in-app friend share, or back to the fragment
 * for any other type.
 */
package com.lanrifen.nioapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.base.BaseWebViewVideoFullScreenActivity;
import com.lanrifen.nioapp.bean.CampaignDetailBean;
import com.lanrifen.nioapp.fragment.CampaignDetailFragment;
import com.lanrifen.nioapp.view.webview.RichTextWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;
import com.bigkoo.loader.ImageLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.app.common.user.UserManager;
import com.app.common.guard.ActionGuard;
import com.app.common.api.ShareApi;
import com.app.ui.dialog.ShareItem;
import com.app.main.contract.CampaignDetailHost;
import com.app.share.model.ShareObject;
import com.app.share.manager.ShareManager;
import com.lib.common.manager.AppContextHolder;

import java.util.ArrayList;

public class CampaignDetailActivity extends BaseWebViewVideoFullScreenActivity implements CampaignDetailHost {
    private TopBarView topBar;
    private TextView bottomLeftButton, bottomRightButton;
    private View bottomLeftContainer;
    private FrameLayout videoContainer;
    private FragmentManager fragmentManager;
    /**
     * Null until onDetailLoaded runs.
     */
    private CampaignDetailBean detail;
    private CampaignDetailFragment detailFragment;

    /**
     * Puts the id directly on the Intent; initData also accepts it wrapped in a route Intent.
     */
    public static void start(Context context, int campaignId) {
        Intent intent = new Intent(context, CampaignDetailActivity.class);
        intent.putExtra("activityId", campaignId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_campaign_detail;
    }

    @Override
    protected ViewGroup getTopBarLayout() {
        return topBar;
    }

    @Override
    protected FrameLayout getVideoContainer() {
        return videoContainer;
    }

    /**
     * Delegates to the fragment, so it needs detailFragment to have been created in initData.
     */
    @Override
    protected RichTextWebView getRichTextWebView() {
        return detailFragment.getWebView();
    }

    @Override
    protected void initData() {
        // Prefers an Intent nested under the route key and falls back to the launch Intent, where
        // start() puts the id; a missing id becomes 0.
        Intent intent = (Intent) this.getIntent().getParcelableExtra("/main/CampaignDetailActivity");
        if (null == intent) {
            intent = getIntent();
        }
        int activityId = intent.getIntExtra("activityId", 0);
        // Keeps an existing fragment instance if one is already held, and only creates one
        // otherwise.
        if (detailFragment == null) {
            detailFragment = new CampaignDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        detailFragment.setArguments(bundle);
        // fragmentManager is set in initView, so initView has to have run before this.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the simple name of FragmentTransaction, so it is the string
        // "FragmentTransaction", not the fragment's class name.
        String tag = FragmentTransaction.class.getSimpleName();
        fragmentTransaction.add(R.id.loContent, detailFragment, tag);
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.loContent, detailFragment, tag, fragmentTransaction);
        fragmentTransaction.commit();
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        topBar = findViewById(R.id.topBarView);
        bottomLeftButton = findViewById(R.id.bottom_btn_l);
        bottomLeftContainer = findViewById(R.id.bottom_btn_view_l);
        bottomRightButton = findViewById(R.id.bottom_btn_r);
        videoContainer = findViewById(R.id.fl_video);

        // 设置TopBar初始透明,随着下滑底色会逐渐变为不透明
        topBar.setBackgroundColor(Color.TRANSPARENT);
        //设置标题内容的alpha为0，随着下滑会逐渐变为不透明
        topBar.getTopBarTitleView().setAlpha(0f);

        // 开启硬件加速
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * Below distanceToFirstRV the fade is diffY divided by that distance: with a distance of 200
     * and diffY 50, the title alpha is 0.25 and the background alpha is 255*50/200 = 63. From that
     * distance on, bar and title are fully opaque.
     */
    @Override
    public void onContentScrolled(int distanceToFirstRV, int diffY) {
        final int TOPBAR_CHANGE_SCROLL_DISTANCE_S = 50;
        // Masking off the top byte keeps the theme colour's RGB with alpha 0, so an alpha can be
        // added into the top byte below.
        int color = ContextCompat.getColor(this, R.color.bg_theme) & 0x00ffffff;//透明底色
        if (diffY < distanceToFirstRV) {
            //顶部bar透明度减少
            topBar.getTopBarTitleView().setAlpha((float) diffY / distanceToFirstRV);
            int alpha = 255 * diffY / distanceToFirstRV;
            // alpha stays in 0..255 while diffY lies between 0 and distanceToFirstRV, so shifting
            // it 24 bits fills only the alpha byte.
            color += (alpha << 24);
            topBar.setBackgroundColor(color);
        } else {
            color |= 0xff000000;
            topBar.setBackgroundColor(color);
            //标题淡入淡出处理
            topBar.getTopBarTitleView().setAlpha(1f);
        }
        // Separate from the fade: for the first 50 units of scroll the circled icons are shown,
        // after which the black ones replace them.
        if (diffY < TOPBAR_CHANGE_SCROLL_DISTANCE_S) {
            topBar.setLeftIcon(R.drawable.ic_topbar_back_circle);
            topBar.setRightIcon(R.drawable.ic_topbar_share_circle);
        } else {
            topBar.setLeftIcon(R.drawable.ic_topbar_back_black);
            topBar.setRightIcon(R.drawable.ic_topbar_share_black);
        }
    }

    /**
     * Status codes match those in bindButtons; any status other than 1, 2, 3 or 6 does nothing.
     */
    public void onBtnClick(View v) {
        final int BTN_CAMP = 1;
        final int BTN_JOINED = 2;
        final int BTN_DONE = 3;
        final int BTN_REPLENISH = 6;
        if (detail == null) {
            return;
        }
        int buttonStatus = detail.getButtonStatus();
        switch (buttonStatus) {
            case BTN_CAMP:
                // A logged-out user is sent to login, and no enrolment is attempted.
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(CampaignDetailActivity.this, LoginActivity.class));
                    return;
                }
                detailFragment.enroll(detail.getId());
                break;
            case BTN_JOINED:
                // The joined state only echoes the button label as a toast.
                showToast(detail.getButtonName());
                break;
            case BTN_DONE:
                PostReleaseActivity.startWithActivityId(CampaignDetailActivity.this, detail.getId());
                break;
            case BTN_REPLENISH:
                // Passes the sign id from the bean, not the campaign id.
                CampaignOrderActivity.launch(this, detail.getSignId());
                break;
        }
    }

    @Override
    public void onTopBarRightClick(View v) {
        if (detail == null) {
            return;
        }
        // These string keys are the ones shareTo compares against.
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem("WE_CHAT"));
        shareItems.add(new ShareItem("PYQ"));
        shareItems.add(new ShareItem("POSTER"));
        shareItems.add(new ShareItem("SHARE_FRIEND"));

        // The listener's lambda must return a value, so it returns null after handing the choice
        // to shareTo.
        DialogFragment shareFragment = ShareFragment.newInstance(shareItems, shareType -> {
            shareTo(shareType);
            return null;
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        shareFragment.show(supportFragmentManager, TAG);
        VdsAgent.showDialogFragment(shareFragment, supportFragmentManager, TAG);

    }

    private void shareTo(String shareType) {

        // Read once and used by both the WeChat thumbnail load and the friend share.
        String bannerUrl = detail.getActivityBannerUrl();

        if (shareType.equals("WE_CHAT")) {
            // Checked before any image load, so nothing is fetched when this share cannot go
            // ahead.
            if (!ShareManager.getInstance().getWeChatShare().isInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }

            // Shares in both outcomes: with the loaded bitmap as thumbnail, or with a null
            // thumbnail if loading fails, so a bad banner URL does not block the share.
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ShareManager.getInstance().getWeChatShare().share(buildShareObject(resource));
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ShareManager.getInstance().getWeChatShare().share(buildShareObject(null));
                }
            };
            // Loads with the context held by AppContextHolder rather than this activity.
            ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), bannerUrl, target);

        } else if (shareType.equals("SHARE_FRIEND")) {
            // The friend share runs inside ActionGuard.run; its lambda returns null to meet the
            // callback's return type.
            ActionGuard.run(this, () -> {

                ShareApi.shareToFriend(detail.getActivityTitle(),
                        bannerUrl,
                        3,
                        "" + detail.getId()
                );

                return null;
            });
        } else {
            // Every remaining type, which from the menu means PYQ and POSTER, is handled by the
            // fragment.
            detailFragment.sharePoster(shareType);
        }
    }

    @Override
    public void onDetailLoaded(CampaignDetailBean detailBean) {
        detail = detailBean;
        String title = detailBean.getActivityTitle();
        // Titles over 10 characters are cut to their first 7 plus "...", so an 11-character title
        // shows as 10 characters; shorter titles are kept unchanged.
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 7) + "...";
        }
        topBar.setTitleText(title);
        bindButtons(detailBean);
    }

    /**
     * When the bean has no share URL it falls back to a fixed site URL and writes it back into the
     * bean, so later shares reuse it. The bitmap may be null when the thumbnail failed to load.
     */
    ShareObject buildShareObject(Bitmap bitmap) {
        CampaignDetailBean detailBean = detail;
        ShareObject obj = new ShareObject();
        obj.setType(0);
        String htmlUrl = detailBean.getHtmlShareUrl();
        if (TextUtils.isEmpty(htmlUrl)) {
            htmlUrl = "https://www.official-site.example/";
            detailBean.setHtmlShareUrl(htmlUrl);
        }
        obj.setWebpageUrl(detailBean.getHtmlShareUrl());//http连接地址
        obj.setTitle(detailBean.getActivityTitle());
        obj.setMiniProgramPath(detailBean.getMiniProgramShareUrl());
        obj.setThumbBitmap(bitmap);
        return obj;
    }

    /**
     * Only status 1 shows the left container: the point cost in 18dp accent-coloured text with an
     * icon when it is above 0, otherwise a no-points label. Every other status hides it.
     */
    private void bindButtons(CampaignDetailBean detailBean) {
        final int BTN_CAMP = 1;
        final int BTN_JOINED = 2;
        final int BTN_DONE = 3;
        final int BTN_REPLENISH = 6;
        int buttonStatus = detailBean.getButtonStatus();

        switch (buttonStatus) {
            case BTN_CAMP:
                bottomLeftContainer.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bottomLeftContainer, View.VISIBLE);
                if (detailBean.getActivityPayScore() > 0) {
                    bottomLeftButton.setText(detailBean.getActivityPayScore() + "");
                    bottomLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    bottomLeftButton.setTextColor(getResources().getColor(R.color.colorAccent_2CCCD3));
                    bottomLeftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_blue_32, 0, 0, 0);
                } else {
                    bottomLeftButton.setText(R.string.no_need_to_pay_score);
                }
                break;
            case BTN_JOINED:
            case BTN_DONE:
            case BTN_REPLENISH:
            default:
                bottomLeftContainer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(bottomLeftContainer, View.GONE);
                break;
        }
        // Only the joined state disables the right button; its label comes from the bean in every
        // state.
        if (buttonStatus == BTN_JOINED) {
            bottomRightButton.setEnabled(false);
        }
        bottomRightButton.setText(detailBean.getButtonName());
    }
}
