/*
 * Displays one image whose URL comes from the "media_url" intent extra and lets the user share it.
 * initView finds the ImageView, and initData then loads the URL into it. The top bar's right
 * button opens a share dialog whose choice is routed to shareToPlatform. The WeChat options first
 * check that WeChat is installed, then load a bitmap and pass it to the WeChat API. "MORE"
 * downloads the file for the system share sheet, and the friend option navigates inside the app.
 * Each of these paths reads the shared mediaUrl field.
 */
package com.rentafen.car.telematics.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.loader.ImageLoader;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.extension.ActivityExtensions;
import com.lanrifen.common.router.AppRouter;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.dialog.ShareItem;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.toolkit.SystemShareUtils;
import com.rentafen.toolkit.app.AppHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 云享相册预览图片
 */
@Route(
    path = "/car/CloudSharePicActivity"
)
public class CloudSharePicActivity extends BaseActivity {
   public ImageView imageView;
   public String mediaUrl;



    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_cloud_share;
    }

    @Override
    public void initData() {
        mediaUrl = getIntent().getStringExtra("media_url");
        ImageLoader.getInstance().displayImage(mediaUrl, imageView);
    }

    @Override
    public void initListener(){
        super.initListener();
    }

    @Override
    public void initView() {
          imageView = findViewById(ViewIds.ivImage);

    }


    @Override
    public void onTopBarRightClick(View v){
        showShareDialog();
    }


    public final void showShareDialog() {
        ArrayList<ShareItem> shareItems = new ArrayList<>();

        // These type strings must be exactly the ones compared in shareToPlatform; a key with no
        // matching branch does nothing.
        shareItems.add(new ShareItem("WE_CHAT"));
        shareItems.add(new ShareItem("PYQ"));
        shareItems.add(new ShareItem("SHARE_FRIEND"));
        shareItems.add(new ShareItem("MORE"));

        // The callback returns null only to satisfy the dialog's callback return type; the real
        // work happens in shareToPlatform.
        DialogFragment fragmentShare = ShareFragment.newInstance(shareItems, shareType -> {
            shareToPlatform(shareType);
            return null;
        });

        fragmentShare.show(getSupportFragmentManager(), TAG);
    }


    public final void shareToPlatform(String type) {
        // A missing or empty URL makes every share option a silent no-op.
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        if (type == "SHARE_FRIEND") {
            // The navigation runs inside checkAndRun, which decides whether the lambda is invoked;
            // the media URL is passed both as the second and last argument.
            ActivityExtensions.checkAndRun(CloudSharePicActivity.this, () -> {
                AppRouter.navigateToShareFriend("", mediaUrl, 55, mediaUrl);
                return null;
            });

        } else if (type == "PYQ") {
            // The install check comes before the image load, so no bitmap is fetched when WeChat
            // cannot receive it.
            if (!com.lanrifen.sharesdk.manager.ShareSdkManager.getInstance().getWeChatApi().isWeChatInstalled()) {
                showToast(StringRes.wechatIsNotInstall);
                return;
            }
            // Loading is asynchronous, and the image is shared only from onResourceReady, once the
            // bitmap has arrived.
            ImageLoader.getInstance().loadBitmap(AppHelper.getInstance().getContext(), mediaUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull  Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    com.lanrifen.sharesdk.manager.ShareSdkManager.getInstance().getWeChatApi().shareImageToMoments(resource);

                }
            });
        } else if (type == "WE_CHAT") {
            if (!com.lanrifen.sharesdk.manager.ShareSdkManager.getInstance().getWeChatApi().isWeChatInstalled()) {
                showToast(StringRes.wechatIsNotInstall);
                return;
            }
            ImageLoader.getInstance().loadBitmap(AppHelper.getInstance().getContext(), mediaUrl, new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                     com.lanrifen.sharesdk.manager.ShareSdkManager.getInstance().getWeChatApi().shareImageToFriend(resource);
                }
            });
        }
        else if (type == "MORE") {
            // The image is downloaded to a local File, turned into a file Uri and handed to the
            // system share sheet with the fixed title "title"; SystemShareUtils.prepare() is
            // called before the Uri is built.
            ImageLoader.getInstance().downloadFile(CloudSharePicActivity.this,mediaUrl, new com.bumptech.glide.request.target.SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    //调用系统分享
                    SystemShareUtils.prepare();
                    Uri uri = Uri.fromFile(resource);
                    SystemShareUtils.shareImage(CloudSharePicActivity.this, uri,"title");
                }
            });
        }
    }

}
