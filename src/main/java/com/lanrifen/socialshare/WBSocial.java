package com.lanrifen.socialshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanrifen.socialshare.callback.SocialLoginCallback;
import com.lanrifen.socialshare.callback.SocialShareCallback;
import com.lanrifen.socialshare.entities.ShareEntity;
import com.lanrifen.socialshare.entities.ThirdInfoEntity;

/** Weibo through the system share sheet of the Weibo app; no sign-in. */
public class WBSocial implements ISocial {
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    private Activity activity;

    public WBSocial(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void login(SocialLoginCallback callback) {
        if (callback != null) callback.socialError("不支持微博登录");
    }

    @Override
    public ThirdInfoEntity createThirdInfo() {
        return null;
    }

    @Override
    public void share(SocialShareCallback callback, ShareEntity shareEntity) {
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, shareEntity.getParams().getString(ShareEntity.KEY_TEXT));
        Bitmap image = shareEntity.getParams().getParcelable(ShareEntity.KEY_IMAGE);
        String uri = image == null ? null : MediaStore.Images.Media.insertImage(activity.getContentResolver(), image, "share", null);
        if (uri != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        } else {
            intent.setType("text/plain");
        }
        try {
            activity.startActivity(intent);
            if (callback != null) callback.shareSuccess(shareEntity.getType());
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.socialError("请先安装微博");
        }
    }

    @Override
    public void onDestroy() {
        activity = null;
    }
}
