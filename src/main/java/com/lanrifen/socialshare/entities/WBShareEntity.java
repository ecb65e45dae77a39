package com.lanrifen.socialshare.entities;

import android.graphics.Bitmap;

import com.lanrifen.socialshare.callback.SocialShareCallback;

/** Weibo shares: text, picture, or both. */
public class WBShareEntity extends ShareEntity {

    private WBShareEntity() {
        super(SocialShareCallback.TYPE_WB);
    }

    public static ShareEntity createTextInfo(String text) {
        WBShareEntity entity = new WBShareEntity();
        entity.getParams().putString(KEY_TEXT, text);
        return entity;
    }

    public static ShareEntity createImageInfo(Bitmap image) {
        WBShareEntity entity = new WBShareEntity();
        entity.getParams().putParcelable(KEY_IMAGE, image);
        return entity;
    }

    public static ShareEntity createImageTextInfo(Bitmap image, String text) {
        ShareEntity entity = createImageInfo(image);
        entity.getParams().putString(KEY_TEXT, text);
        return entity;
    }
}
