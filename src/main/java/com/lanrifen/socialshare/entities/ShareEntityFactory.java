package com.lanrifen.socialshare.entities;

import android.graphics.Bitmap;

/** Makes the Weibo share entities: text alone, or image with text. */
public class ShareEntityFactory {
    public static ShareEntity create(String text) {
        return WBShareEntity.createTextInfo(text);
    }

    public static ShareEntity create(Bitmap image, String text) {
        return WBShareEntity.createImageTextInfo(image, text);
    }
}
