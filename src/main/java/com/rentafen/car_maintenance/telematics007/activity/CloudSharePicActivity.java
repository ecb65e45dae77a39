/*
 * Shows the image whose address arrives in the media_url extra and shares it when the top bar's
 * right button is tapped. openSharePic offers four share actions in a bottom sheet and routes the
 * one picked to onShareAction. onShareAction does nothing when media_url is empty. For WE_CHAT and
 * PYQ it checks that the target app is installed, loads the image as a Bitmap and passes it to the
 * matching share call. SHARE_FRIEND launches an in-app share through ContextExtensionKt.logged,
 * and MORE downloads the image to a file and hands a Uri for it to ShareUtil.shareImage.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.extension.ContextExtensionKt;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.ShareUtil;
import com.rentafen.toolkit.app.AppInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity can also be opened by this route path instead of start, in which case media_url may
 * be missing and every share action returns early.
 */
@Route(path = "/car_maintenance/CloudSharePicActivity")
public class CloudSharePicActivity extends BaseActivity {
    public ImageView ivImage;
    public String media_url;

    public static void start(Activity activity, String media_url) {
        Intent intent = new Intent(activity, CloudSharePicActivity.class);
        intent.putExtra("media_url", media_url);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_cloud_share;
    }

    @Override
    public void initView() {
        ivImage = findViewById(R.id.ivImage);
    }

    @Override
    public void initData() {
        media_url = getIntent().getStringExtra("media_url");
        ImageLoaderDelegate.getInstance().showImage(media_url, ivImage);

    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void onTopBarRightClick(View rightView) {
        openSharePic();
    }

    public final void openSharePic() {
        List<ShareAction> data = new ArrayList<>();
        data.add(new ShareAction("WE_CHAT"));//微信好友
        data.add(new ShareAction("PYQ"));
        data.add(new ShareAction("SHARE_FRIEND"));
        data.add(new ShareAction("MORE"));
        // The callback returns null because the sheet's callback type expects a return value.
        ShareFragment fragment = ShareFragment.newInstance(data, name -> {
            onShareAction(name);
            return null;
        });
        fragment.show(getSupportFragmentManager(), TAG);
    }

    public final void onShareAction(String name) {
        // Guards every share action, including those that would otherwise load or download the
        // image.
        if (TextUtils.isEmpty(media_url)) {
            return;
        }
        // The WE_CHAT and PYQ branches differ only in the final share call. Sharing happens later
        // in onResourceReady, once the bitmap has loaded. No load-failure callback is overridden,
        // so a failed load shares nothing and shows no message.
        if (name == "WE_CHAT") {
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(),
                    media_url, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ShareSDKManager.getInstance().getWxAPI().shareWeChat(resource);
                        }
                    });
        } else if (name == "PYQ") {
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(),
                    media_url, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ShareSDKManager.getInstance().getWxAPI().sharePYQ(resource);
                        }
                    });
        } else if (name == "SHARE_FRIEND") {
            ContextExtensionKt.logged(this, () -> {
                // The same media_url is passed as both the second and the fourth argument.
                AppNavigationManager.launchShareAppContent("", media_url, 55, media_url);
                return null;
            });
        } else if (name == "MORE") {
            //大图路径
            ImageLoaderDelegate.getInstance().getDownloadFile(this, media_url, new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@io.reactivex.annotations.NonNull File resource, @io.reactivex.annotations.Nullable Transition<? super File> transition) {
                    ShareUtil.checkFileUriExposure();
                    Uri imageUri = Uri.fromFile(resource);
                    ShareUtil.shareImage(CloudSharePicActivity.this, imageUri, "title");
                }
            });
        }
    }

}
