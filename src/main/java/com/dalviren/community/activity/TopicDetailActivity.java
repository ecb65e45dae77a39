/*
 * Shows the detail page of one topic. A static launcher puts the topic id into an Intent, and
 * initData copies it into the arguments of a single TopicDetailFragment that hosts the content.
 * The fragment reports back through the callback methods: scroll positions fade the transparent
 * top bar in, and loaded data stores the TopicBean that sharing reads later. Sharing goes through
 * a share fragment or a dialog, and the WeChat path loads the cover bitmap before sharing, with or
 * without it. The WebView, the video container and the top bar are handed to the full-screen video
 * base class.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.extension.ContextExtensionKt;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.commonui.base.BaseWebViewVideoFullScreenActivity;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.fragment.TopicDetailFragment;
import com.dalviren.community.listener.TopicDetailFragmentCallback;

import java.util.ArrayList;

/***
 * 话题详情
 */
@Route(path = "/community/TopicDetailActivity")
public class TopicDetailActivity extends BaseWebViewVideoFullScreenActivity implements TopicDetailFragmentCallback, BaseDialogFragment.OnDialogHandleListener {
    /**
     * Created or recovered in initData; getWebView and the default share branch call into it, so
     * they depend on initData having run first.
     */
    public TopicDetailFragment fragment;
    public FragmentManager fragmentManager;
    public TopBarView topBarView;
    public FrameLayout videoLayout;

    /**
     * Stays null until onDatailDataChange runs; the top-bar share click returns early while it is
     * null, and getShareData may write a fallback URL back into it.
     */
    public TopicBean mTopicBean;

    //根据话题id跳转
    public static void start(Context activity, String topicId) {
        // A null or empty id returns without starting anything.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        // This launcher always sends 1; initData falls back to 0 when the extra is absent.
        intent.putExtra("contentType", 1);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        topBarView = findViewById(R.id.topBarView);
        videoLayout = findViewById(R.id.fl_video);
        setSupportActionBar(topBarView);
        // The bar and its title start fully transparent, and OnScrollCallback raises both as the
        // content scrolls.
        topBarView.setBackgroundColor(Color.TRANSPARENT);
        topBarView.getTopBarTitleView().setAlpha(0);

        // 开启硬件加速
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void initData() {
        // A nested Intent stored under the route path key is preferred; without one, the extras
        // are read from the launching Intent itself.
        Intent intent = getIntent().getParcelableExtra("/community/TopicDetailActivity");
        if (intent == null) {
            intent = getIntent();
        }
        int contentType = intent.getIntExtra("contentType", 0); //发表类型
        String id = intent.getStringExtra("topicId"); //话题id

        // A fragment restored with the activity is reused and not added again.
        if (fragment == null) {
            // The lookup tag must match the one used when adding below, or a restored fragment
            // would not be found and a second one would be added.
            fragment = (TopicDetailFragment) fragmentManager.findFragmentByTag(FragmentTransaction.class.getSimpleName());
            if (fragment != null) {
                return;
            }
            fragment = new TopicDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("contentType", contentType);
        bundle.putString("topicId", id);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.loContent, fragment, FragmentTransaction.class.getSimpleName());
        // This commit does not throw if the activity state was already saved, but the transaction
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_topicdetail;
    }

    @Override
    public void OnScrollCallback(int maxScrollHeight, int scrollY) {
        // Masking to the low 24 bits keeps only the RGB of the theme background, so a computed
        // alpha byte can be ORed on top.
        int mode = DayNightManager.getModeColor(this, R.color.backgroundMain) & 0xffffff;
        if (scrollY < maxScrollHeight) {
            topBarView.getTopBarTitleView().setAlpha((1.0f * scrollY) / maxScrollHeight);
            // Example: maxScrollHeight 400 and scrollY 100 give title alpha 0.25 and background
            // alpha 100*255/400 = 63 by integer division, so the top byte becomes 0x3F.
            int alpha = scrollY * 255 / maxScrollHeight;
            topBarView.setBackgroundColor((alpha << 24) | mode);
        } else {
            // At or past the maximum, the bar is fully opaque and the title fully visible.
            topBarView.setBackgroundColor(0xff000000 | mode);
            topBarView.getTopBarTitleView().setAlpha(1);
        }

        // The icon switch uses a fixed 50 that does not depend on maxScrollHeight: circle icons
        // below it, black icons from 50 on.
        if (scrollY < 50) {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_circle);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_circle);
        } else {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_black);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_black);
        }
    }


    @Override
    public void onDatailDataChange(TopicBean bean) {
        // The stored bean feeds sharing and post release, while the title's visibility is still
        // governed by its scroll-driven alpha.
        mTopicBean = bean;
        topBarView.setTitleText(bean.getName());
    }

    @Override
    public void onWebViewInitFinish() {
        // The fragment's WebView now exists, so the base class can attach its chrome client
        // through getWebView.
        setWebViewChromeClient();
    }

    public void onPostRelease(View view) {
        // Hands the current topic bean to the post release screen.
        PostReleaseActivity.start(this, mTopicBean);
    }

    @Override
    public void onTopBarRightClick(View view) {
        if (mTopicBean == null) {
            return;
        }

        // Four actions are offered in this order, and the chosen key is routed to onShareAction;
        // the lambda returns null because the callback has to return a value.
        ArrayList<ShareAction> list = new ArrayList<>();
        list.add(new ShareAction("WE_CHAT"));
        list.add(new ShareAction("PYQ"));
        list.add(new ShareAction("POSTER"));
        list.add(new ShareAction("SHARE_FRIEND"));
        ShareFragment.newInstance(list, action -> {
            onShareAction(action);
            return null;
        }).show(getSupportFragmentManager(), TAG);
    }

    /**
     * 分享操作
     *
     * @param action 分享方式
     */
    public final void onShareAction(String action) {
        // WE_CHAT and SHARE_FRIEND are handled here, and every other key, PYQ and POSTER included,
        // goes to the fragment's shareClick.
        switch (action) {
            case "WE_CHAT":
                // Stops with a toast before any image loading when the WeChat app is not
                // installed.
                if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                    showToast(R.string.wechatIsNotInstall);
                    return;
                }
                final String imageurl = mTopicBean.getCoverPath();
                // Loading uses the application context and is asynchronous, so sharing happens in
                // the callback: with the bitmap on success, or with null on failure, so a failed
                // cover still shares.
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), imageurl, new SimpleTarget<Bitmap>() {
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
                break;
            case "SHARE_FRIEND":
                //场景=分享好友
                ContextExtensionKt.logged(this, () -> {
                    final String coverImgUrl = mTopicBean.getCoverPath();
                    // Passes the name, cover, the fixed value 8 and the topic id.
                    AppNavigationManager.launchShareAppContent(mTopicBean.getName(), coverImgUrl, 8,mTopicBean.getId());
                    return null;
                });
                break;
            default:
                fragment.shareClick(action);
                break;
        }
    }

    @Override
    public void onDialogHandle(Bundle bundle, int actionid) {
        // Only HANDLE_WECHAT is acted on, and other action ids do nothing; the flow matches the
        // WE_CHAT share branch.
        if (actionid == ShareDialog.HANDLE_WECHAT) {
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            final String imageurl = mTopicBean.getCoverPath();// 话题封面图片链接
            ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), imageurl, new SimpleTarget<Bitmap>() {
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
        }
    }

    /**
     * 获取微信分享数据
     */
    public ShareDataBean getShareData(Bitmap bitmap) {
        ShareDataBean shareData = new ShareDataBean();
        shareData.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        // A null or empty share URL is replaced by a fixed default and written back into the bean,
        // so later shares see the default too.
        if (TextUtils.isEmpty(mTopicBean.getHtmlShareUrl())) {
            mTopicBean.setHtmlShareUrl("https://www.carmaker.example/");
        }
        shareData.setWebpageUrl(mTopicBean.getHtmlShareUrl());
        shareData.setTitle(mTopicBean.getName());
        shareData.setPath(mTopicBean.getMiniProgramShareUrl());
        // The bitmap is null when the cover failed to load.
        shareData.setBitmap(bitmap);
        return shareData;
    }

    /**
     * 视频全屏，显示视频父布局 View
     */
    @NonNull
    @Override
    public FrameLayout getVideoContentLayout() {
        // Assigned in initView, so it is null before that runs.
        return videoLayout;
    }

    /**
     * 获取 WebView
     */
    @NonNull
    @Override
    public RichTextWebView getWebView() {
        // Delegates to the fragment, which exists only after initData has run.
        return fragment.getWebView();
    }

    /**
     * 获取头部导航栏
     */
    @Override
    public ViewGroup getTitleBar() {
        // The top bar serves as the title bar for the full-screen base class.
        return topBarView;
    }
}
