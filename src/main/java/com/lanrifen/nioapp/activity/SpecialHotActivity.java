/*
 * Shows a special article in an activity that hosts a SpecialHotFragment and lets the user share
 * it. The start helper puts an id and a content type into the intent. initData passes them to the
 * fragment as arguments. The fragment then calls back through the SpecialHotView methods: onScroll
 * fades the top bar in as the content scrolls, and onArticleLoaded stores the article that the
 * share flow needs. The share button opens a channel dialog, and shareToChannel builds either a
 * WeChat share or a friend share from the stored article.
 */
package com.lanrifen.nioapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.common.friend.FriendShareHelper;
import com.app.common.login.LoginHelper;
import com.app.feature.contract.SpecialHotView;
import com.app.share.bean.WeChatShareBean;
import com.app.share.manager.ShareManager;
import com.app.ui.dialog.ShareItem;
import com.base.image.ImageLoader;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.fragment.SpecialHotFragment;
import com.rentafen.car.carpurchase.bean.SpecialArticleDetailBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lib.core.context.AppContextHolder;

import java.util.ArrayList;

public class SpecialHotActivity extends BaseActivity implements SpecialHotView {

    public TopBarView topBarView;
    public FragmentManager fragmentManager;
    public SpecialHotFragment hotFragment;
    public SpecialArticleDetailBean articleDetail;

    /**
     * The extra keys "id" and "contentType" must match the keys initData reads back.
     */
    public static void start(Context context, int id, int contentType) {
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
    public void initData() {
        // A nested intent stored under this key takes priority, and the activity's own intent is
        // the fallback. If either extra is missing from the chosen intent, it reads as 0.
        Intent intent = getIntent().getParcelableExtra("/main/SpecialHotActivity");
        if (intent ==null){
            intent=getIntent();
        }
        int id = intent.getIntExtra("id", 0);
        int contentType = intent.getIntExtra("contentType", 0);

        // A fragment restored by the fragment manager is kept as it is. Otherwise the fragment is
        // reused if it already exists, but it is given fresh arguments and added again on each call.
        if (hotFragment == null) {
            // The lookup and the add both use the same tag, so a fragment added earlier can be
            // found again here.
            hotFragment = (SpecialHotFragment) fragmentManager.findFragmentByTag(FragmentTransaction.class.getSimpleName());
            if (hotFragment != null) {
                return;
            }
            hotFragment = new SpecialHotFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("contentType", contentType);
        hotFragment.setArguments(bundle);
        // fragmentManager is assigned in initView, so initView must have run before this.
        FragmentTransaction fragmentTransaction = fragmentManager.a();
        String tag = FragmentTransaction.class.getSimpleName();
        fragmentTransaction.a(R.id.loContent, hotFragment, tag);
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.loContent, hotFragment, tag, fragmentTransaction);
        fragmentTransaction.b();
    }

    @Override
    public void initView() {
        // The manager is kept in a field because initData uses it to look up and add the fragment.
        fragmentManager = getSupportFragmentManager();
        topBarView = findViewById(R.id.topBarView);
        setSupportActionBar(topBarView);
        // The bar starts fully transparent with a hidden title, and onScroll later fades both in.
        topBarView.setBackgroundColor(0);
        topBarView.getTopBarTitleView().setAlpha(0);
    }

    @Override
    public void onScroll(int maxHeight, int scrollY) {
        // The three lowest bytes of the theme colour are split out and then put back in the same
        // positions. This gives the theme colour with its alpha byte cleared.
        int r = 255 & ContextCompat.getColor(this, R.color.bg_theme);
        int g = (ContextCompat.getColor(this, R.color.bg_theme) >> 8) & 0xff;
        int b = (ContextCompat.getColor(this, R.color.bg_theme) >> 16) & 0xff;
        int color = b << 16 | g << 8 | r;
        // Below maxHeight, the alpha grows in proportion to scrollY. For example, with maxHeight
        // 200 and scrollY 100, the title alpha is 0.5 and the background alpha is 255*100/200 =
        // 127 after integer division.
        if (scrollY < maxHeight) {
            topBarView.getTopBarTitleView().setAlpha(1f * scrollY / maxHeight);
            topBarView.setBackgroundColor(((255 * scrollY / maxHeight) << 24) | color);
        } else {
            topBarView.setBackgroundColor((255 << 24) | color);
            topBarView.getTopBarTitleView().setAlpha(1);
        }

        // The icon style switches at a fixed 50 px of scroll, which does not depend on maxHeight.
        if (scrollY < 50) {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_circle);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_circle);
        } else {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_black);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_black);
        }
    }

    @Override
    public void onArticleLoaded(SpecialArticleDetailBean articleDetail) {
        // A null result is ignored, so any article loaded earlier stays available for sharing.
        if (articleDetail == null) {
            return;
        }
        this.articleDetail = articleDetail;
        if (this.articleDetail.getArticleName() != null) {
            topBarView.setTitleText(this.articleDetail.getArticleName());
        }
    }

    @Override
    public void onTopBarRightClick(View v) {
        // Sharing needs the loaded article, so until onArticleLoaded has stored one, only a toast
        // is shown.
        if (articleDetail == null) {
            showToast(R.string.cannotShare);
            return;
        }
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem("WE_CHAT"));
        shareItems.add(new ShareItem("SHARE_FRIEND"));
        // The channel the user picks in the dialog is passed straight to shareToChannel.
        DialogFragment shareFragment = ShareFragment.newInstance(shareItems, channel -> {
            shareToChannel(channel);
            return null;
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        shareFragment.show(supportFragmentManager, TAG);
        // The same show call is also reported to VdsAgent, using the same manager and tag.
        VdsAgent.showDialogFragment(shareFragment, supportFragmentManager, TAG);
    }

    /**
     * articleDetail is dereferenced without a check, so this relies on onTopBarRightClick having
     * confirmed that it is set.
     */
    public final void shareToChannel(String channel) {
        if (channel == "WE_CHAT") {
            if (!ShareManager.getInstance().getWeChat().isInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            String titleImageUrl = articleDetail.getTitleImageUrl();
            // If loading the title image fails, the share still goes ahead with a null thumbnail
            // instead of being dropped.
            ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getCurrentActivity(), titleImageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ShareManager.getInstance().getWeChat().share(buildShareBean(resource));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ShareManager.getInstance().getWeChat().share(buildShareBean((Bitmap) null));
                }
            });
        } else if (channel == "SHARE_FRIEND") {
            // The friend share runs only after LoginHelper.checkLogin invokes its callback.
            LoginHelper.checkLogin(this, () -> {
                FriendShareHelper.shareToFriend(articleDetail.getArticleName(), articleDetail.getTitleImageUrl(), 42, articleDetail.getId());
                return null;
            });
        }
    }

    public WeChatShareBean buildShareBean(Bitmap resource) {
        WeChatShareBean shareBean = new WeChatShareBean();
        shareBean.setMiniProgramType(0);
        // An empty share URL is replaced with a fixed default. This is written back into
        // articleDetail, so later shares reuse the default.
        if (TextUtils.isEmpty(articleDetail.getHtmlShareUrl())) {
            articleDetail.setHtmlShareUrl("https://www.company.example/");
        }
        shareBean.setWebpageUrl(articleDetail.getHtmlShareUrl());
        shareBean.setTitle(articleDetail.getArticleName());
        shareBean.setPath(articleDetail.getMiniProgramShareUrl());
        shareBean.setThumbBitmap(resource);
        return shareBean;
    }
}
