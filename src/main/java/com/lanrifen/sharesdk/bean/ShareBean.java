package com.lanrifen.sharesdk.bean;

import android.graphics.Bitmap;

/**
 * A WeChat mini program card, under the names the car purchase screens fill it with: the mini
 * program id, the fallback web link, the card text, the page in the mini program and the
 * thumbnail. It is a {@link ShareInfo}, so ShareManager's platform shares it as it is.
 */
public class ShareBean extends ShareInfo {

    public void setAppId(String appId) {
        setMiniProgramId(appId);
    }

    public void setLink(String link) {
        setUrl(link);
    }

    public void setText(String text) {
        setTitle(text);
    }

    public void setPageUrl(String pageUrl) {
        setPath(pageUrl);
    }

    public void setThumbnail(Bitmap thumbnail) {
        setThumb(thumbnail);
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        setThumb(thumbBitmap);
    }
}
