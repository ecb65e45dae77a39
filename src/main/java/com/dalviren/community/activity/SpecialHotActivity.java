/*
 * Shows a hot-article detail page that hosts one SpecialHotFragment, passes it the article id and
 * content type, and receives its callbacks. Scroll events from the fragment fade in the
 * transparent top bar and its title and swap the bar icons. Detail data from the fragment is
 * stored and sets the title. The right top-bar button opens a share sheet; the chosen key leads
 * either to a WeChat share built by getShareData or to an in-app share launch. Both read the
 * stored detail, so sharing is refused until it has arrived.
 */
package com.dalviren.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.SpecialArticleDetailBean;
import com.lanrifen.common.extension.ContextExtensionKt;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.fragment.SpecialHotFragment;
import com.dalviren.community.listener.SpecialHotFragmentCallback;

import java.util.ArrayList;

/**
 * 专属热点页面
 */
@Route(path = "/community/SpecialHotActivity")
public class SpecialHotActivity extends BaseActivity implements SpecialHotFragmentCallback {
    /**
     * Set in initView; initData uses it to find or add the fragment.
     */
    public FragmentManager fragmentManager;
    /**
     * Null until initData finds an existing fragment or creates one.
     */
    public SpecialHotFragment fragment;
    public TopBarView topBarView;
    /**
     * Latest detail from the fragment, null until onDatailDataChange gets a non-null bean; both
     * share paths read it.
     */
    public SpecialArticleDetailBean dataDetail;

    /**
     * 跳转到专属热点
     *
     * @param context     上下文
     * @param id          专属热点文章id
     * @param contentType 专属热点文章类型
     */
    public static void start(Context context, int id, int contentType) {
        // Uses the same extra keys that initData reads back.
        Intent intent = new Intent(context, SpecialHotActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_special_hot;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        topBarView = findViewById(R.id.topBarView);
        setSupportActionBar(topBarView);
        // The bar starts transparent with its title hidden, and OnScrollCallback reveals both as
        // the content scrolls.
        topBarView.setBackgroundColor(Color.TRANSPARENT);
        topBarView.getTopBarTitleView().setAlpha(0);
    }

    @Override
    public void initData() {
        // A routed launch may nest the real intent under the route path key; otherwise the
        // activity's own intent is used. Absent extras default to 0.
        Intent intent = getIntent().getParcelableExtra("/community/SpecialHotActivity");
        if (intent == null) {
            intent = getIntent();
        }
        int id = intent.getIntExtra("id", 0);
        int contentType = intent.getIntExtra("contentType", 0);
        if (fragment == null) {
            // The fixed tag finds a fragment the manager already holds, such as after recreation;
            // that one is kept and not added again.
            fragment = (SpecialHotFragment) fragmentManager.findFragmentByTag(FragmentTransaction.class.getSimpleName());
            if (fragment != null) {
                return;
            }
            fragment = new SpecialHotFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("contentType", contentType);
        fragment.setArguments(bundle);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Added under the same tag the lookup above searches for.
        beginTransaction.add(R.id.loContent, fragment, FragmentTransaction.class.getSimpleName());
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void OnScrollCallback(int scrollLength, int scrollY) {
        // Theme background with its alpha byte cleared, so a computed alpha can be OR-ed into the
        // top byte.
        int color = DayNightManager.getModeColor(this, R.color.backgroundMain) & 0x00FFFFFF;
        if (scrollY < scrollLength) {
            topBarView.getTopBarTitleView().setAlpha((scrollY * 1f / scrollLength));
            // Integer math: with scrollLength 300 and scrollY 150, 150*255/300 = 127, giving alpha
            // 0x7F in bits 24–31 and the title at alpha 0.5.
            final int bgAlpha = (scrollY * 255 / scrollLength) << 24;
            topBarView.setBackgroundColor((bgAlpha | color));
        } else {
            // At or past scrollLength the bar is fully opaque and the title fully visible.
            topBarView.setBackgroundColor((0xff << 24) | color);
            topBarView.getTopBarTitleView().setAlpha(1);
        }
        // This threshold is fixed at 50 and does not depend on scrollLength; below it the circled
        // icons are used.
        if (scrollY < 50) {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_circle);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_circle);
        } else {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_black);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_black);
        }
    }

    @Override
    public void onDatailDataChange(SpecialArticleDetailBean dataDetail) {
        // A null update is ignored, so the earlier detail is kept.
        if (dataDetail == null) {
            return;
        }
        this.dataDetail = dataDetail;
        if (dataDetail.getArticleName() != null) {
            topBarView.setTitleText(dataDetail.getArticleName());
        }
    }

    @Override
    public void onTopBarRightClick(View view) {
        // Both share paths need the detail fields, so sharing is blocked until the detail has
        // arrived.
        if (dataDetail == null) {
            showToast(R.string.cannotShare);
            return;
        }
        ArrayList<ShareAction> shareActions = new ArrayList<>();
        shareActions.add(new ShareAction("WE_CHAT"));
        shareActions.add(new ShareAction("SHARE_FRIEND"));
        // The selected key is forwarded to onShareAction.
        ShareFragment.newInstance(shareActions, shareKey -> {
            onShareAction(shareKey);
            return null;
        }).show(getSupportFragmentManager(), TAG);
    }

    public final void onShareAction(String shareKey) {
        //微信分享
        if ("WE_CHAT".equals(shareKey)) {
            // Checked before loading the image, so nothing is fetched when WeChat is absent.
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            String title = dataDetail.getTitleImageUrl();
            // Loads the title image with the application context; on success it becomes the share
            // thumbnail.
            ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), title, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(bitmap));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed image load still shares, without a bitmap.
                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(null));
                }
            });
        } else if ("SHARE_FRIEND".equals(shareKey)) {
            // The in-app share launch runs as a block passed to the logged extension on this
            // activity.
            ContextExtensionKt.logged(this, () -> {
                AppNavigationManager.launchShareAppContent(dataDetail.getArticleName(), dataDetail.getTitleImageUrl(),
                        42, dataDetail.getId());
                return null;
            });
        }
    }

    /**
     * 获取分享数据
     *
     * @param bitmap 图片
     * @return 数据
     */
    public ShareDataBean getShareData(@Nullable Bitmap bitmap) {
        ShareDataBean dataBean = new ShareDataBean();
        //小程序类型
        dataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        // An empty share URL is replaced on the stored detail itself, so later shares also see the
        // filled value.
        if (TextUtils.isEmpty(dataDetail.getHtmlShareUrl())) {
            dataDetail.setHtmlShareUrl("https://www.share-site.example/");
        }
        dataBean.setWebpageUrl(dataDetail.getHtmlShareUrl());
        dataBean.setTitle(dataDetail.getArticleName());
        dataBean.setPath(dataDetail.getMiniProgramShareUrl());
        // Null when the image failed to load.
        dataBean.setBitmap(bitmap);
        return dataBean;
    }
}
