/*
 * Hosts a topic detail page. start passes a topic id, and initData reads it (or the same extras
 * from a wrapped intent) and adds a TopicDetailFragment that renders the content and web view. The
 * fragment reports back through TopicDetailView: showTopic stores the loaded TopicBean and sets
 * the top bar title, and updateTopBar fades the bar in as the content scrolls. The stored topic
 * gates sharing. The right top-bar button opens a share sheet whose choice goes to
 * handleShareTarget. That method loads the cover as a thumbnail for the share API, requires login
 * for friend sharing, or passes poster targets to the fragment.
 */
package com.lanrifen.nioapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.base.BaseWebViewVideoFullScreenActivity;
import com.lanrifen.nioapp.fragment.TopicDetailFragment;
import com.lanrifen.nioapp.view.webview.RichTextWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import lib.app.common.login.LoginHelper;
import lib.app.common.share.FriendShareHelper;
import lib.app.main.view.TopicDetailView;
import lib.app.social.content.ShareContent;
import lib.app.social.manager.ShareManager;
import lib.app.ui.dialog.ShareItem;
import lib.foundation.image.ImageLoader;
import lib.util.tools.context.AppContextHolder;

import java.util.ArrayList;

public class TopicDetailActivity extends BaseWebViewVideoFullScreenActivity implements TopicDetailView, BaseDialogFragment.OnDialogHandleListener {

    /**
     * Created in initData; getWebView and poster sharing delegate to it, so both need initData to
     * have run.
     */
    public TopicDetailFragment fragment;
    public FragmentManager fragmentManager;
    public TopBarView topBarView;
    public FrameLayout videoContainer;
    /**
     * Null until showTopic is called; the share button does nothing while it is null.
     */
    public TopicBean topic;

    public static void start(Context ctx, String topicId) {
        // Silently does nothing for a null or empty id.
        if (TextUtils.isEmpty(topicId)) return;
        Intent intent = new Intent(ctx, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        // Direct starts always use content type 1; initData falls back to 0 when the extra is
        // absent.
        intent.putExtra("contentType", 1);
        ctx.startActivity(intent);
    }

    @Override
    public void onBack() {
        exitFullScreen();
    }

    @Override
    public void updateTopBar(int totalScrollRange, int currentOffset) {
        // 内容区未滚动满额度
        int bgColor = ContextCompat.getColor(this, R.color.bg_theme) & 0x00ffffff;
        if (currentOffset < totalScrollRange) {
            // Title opacity grows linearly from 0 to 1 across the collapsible scroll range.
            topBarView.getTopBarTitleView().setAlpha(currentOffset * 1.0f / totalScrollRange);
            // The integer math multiplies first: with range 200 and offset 100, 255*100/200 = 127,
            // so the background gets alpha 0x7F shifted into the top byte.
            int alfa = 255 * currentOffset / totalScrollRange;
            topBarView.setBackgroundColor(alfa << 24 | bgColor);
        } else {
            // At or beyond the full range the bar is pinned to a fully opaque background and a
            // fully visible title.
            topBarView.setBackgroundColor(0xff000000 | bgColor);
            topBarView.getTopBarTitleView().setAlpha(1);
        }
        // The icon switch uses a fixed threshold of 50 offset units, independent of
        // totalScrollRange: below it the circled back and share icons show, and from 50 on the
        // black ones show.
        if (currentOffset < 50) {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_circle);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_circle);
        } else {
            topBarView.setLeftIcon(R.drawable.ic_topbar_back_black);
            topBarView.setRightIcon(R.drawable.ic_topbar_share_black);
        }
    }

    @Override
    public void initData() {
        // A launch may wrap the real intent as a parcelable extra under this key. When it does,
        // contentType and topicId are read from that inner intent; otherwise they come from this
        // activity's own intent.
        Intent intent = getIntent().getParcelableExtra("/main/TopicDetailActivity");
        if (intent == null) {
            intent = getIntent();
        }
        int contentType = intent.getIntExtra("contentType", 0);
        String topicId = intent.getStringExtra("topicId");
        // Reuses an existing fragment instance; its arguments are replaced on each call.
        if (fragment == null) {
            fragment = new TopicDetailFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putInt("contentType", contentType);
        arguments.putString("topicId", topicId);
        fragment.setArguments(arguments);
        // Relies on fragmentManager having been set in initView.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = FragmentTransaction.class.getSimpleName();
        transaction.add(R.id.loContent, fragment, tag);
        // Reports the same add, container, fragment and tag to VdsAgent before the commit.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.loContent, fragment, tag, transaction);
        transaction.commit();
    }

    @Override
    public void initView() {
        // Stored for the fragment transaction in initData.
        fragmentManager = getSupportFragmentManager();
        topBarView = (TopBarView) findViewById(R.id.topBarView);
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
        setSupportActionBar(topBarView);
        // The top bar starts with a transparent background and an invisible title; updateTopBar
        // raises both as the content scrolls.
        topBarView.setBackgroundColor(0);
        topBarView.getTopBarTitleView().setAlpha(0);
        // 开启硬件加速
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public ViewGroup getTopBarContainer() {
        return topBarView;
    }

    @Override
    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    @Override
    public RichTextWebView getWebView() {
        // Delegates to the fragment, so this works only after initData has created it.
        return fragment.getWebView();
    }

    @Override
    public void onDialogHandle(Bundle data, int taskId) {
        // 分享操作
        if (taskId == ShareDialog.SHARE_TASK_ID) {
            if (!ShareManager.getInstance().getWeChatApi().isInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            String coverPath = topic.getCoverPath();
            // Sharing waits for the cover bitmap; if loading fails, the share still goes out with
            // a null thumbnail.
            ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), coverPath, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ShareContent shareContent = buildShareContent(resource);
                    ShareManager.getInstance().getWeChatApi().share(shareContent);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ShareContent shareContent = buildShareContent((Bitmap) null);
                    ShareManager.getInstance().getWeChatApi().share(shareContent);
                }
            });
        }
    }

    public void onPostRelease(View view) {
        // Hands the current topic to PostReleaseActivity.startWithTopic; the value is null until
        // showTopic has run.
        PostReleaseActivity.startWithTopic(this, topic);
    }

    @Override
    public void onTopBarRightClick(View view) {
        // 话题加载时才可以分享
        if (topic == null) return;
        // Offers four targets. These strings must match the ones handleShareTarget compares
        // against, and any target not matched there is sent to the fragment's sharePoster.
        ArrayList<ShareItem> shares = new ArrayList<>();
        shares.add(new ShareItem("WE_CHAT"));
        shares.add(new ShareItem("PYQ"));
        shares.add(new ShareItem("POSTER"));
        shares.add(new ShareItem("SHARE_FRIEND"));
        DialogFragment dialog = ShareFragment.newInstance(shares, (shareTarget) -> {
            handleShareTarget(shareTarget);
            // The callback type expects a return value, so null is returned after handling.
            return null;
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        dialog.show(supportFragmentManager, TAG);
        // VdsAgent gets the same dialog, manager and tag right after the real show.
        VdsAgent.showDialogFragment(dialog, supportFragmentManager, TAG);
    }

    public final void handleShareTarget(String target) {
        if (target.equals("WE_CHAT")) {
            // If the share app is not installed, only a toast is shown and nothing is shared.
            if (!ShareManager.getInstance().getWeChatApi().isInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            String coverPath = topic.getCoverPath();
            ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), coverPath, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ShareContent shareContent = buildShareContent(resource);
                    ShareManager.getInstance().getWeChatApi().share(shareContent);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ShareContent shareContent = buildShareContent((Bitmap) null);
                    ShareManager.getInstance().getWeChatApi().share(shareContent);
                }
            });
        } else if (target.equals("SHARE_FRIEND")) {
            // Friend sharing runs only once LoginHelper confirms a login. The topic name, cover
            // path, the constant 8 and the topic id are passed to FriendShareHelper as given.
            LoginHelper.checkLogin(this, () -> {
                String coverPath = topic.getCoverPath();
                FriendShareHelper.shareToFriend(topic.getName(), coverPath, 8, topic.getId());
                return null;
            });
        } else {
            // "PYQ", "POSTER" and any other target are handled by the fragment.
            fragment.sharePoster(target);
        }
    }

    @Override
    public void showTopic(TopicBean topic) {
        // This assignment is what enables the share button and share building.
        this.topic = topic;
        // 更新标题
        topBarView.setTitleText(topic.getName());
    }

    public ShareContent buildShareContent(Bitmap thumbBitmap) {
        ShareContent shareContent = new ShareContent();
        shareContent.setShareType(0);
        // An empty share URL is replaced with a fixed default, and the replacement is written into
        // the topic itself, so later shares reuse it.
        if (TextUtils.isEmpty(topic.getHtmlShareUrl())) {
            topic.setHtmlShareUrl("https://www.topic-share.example/");
        }
        shareContent.setWebUrl(topic.getHtmlShareUrl());
        shareContent.setTitle(topic.getName());
        shareContent.setMiniProgramPath(topic.getMiniProgramShareUrl());
        // May be null when the cover failed to load.
        shareContent.setThumbBitmap(thumbBitmap);
        return shareContent;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_topicdetail;
    }
}
