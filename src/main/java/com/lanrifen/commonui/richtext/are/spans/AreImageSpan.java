package com.lanrifen.commonui.richtext.are.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ImageSpan;

/** A picture in rich text, from a local uri, a web URL or a resource. */
public class AreImageSpan extends ImageSpan implements ARE_Span, ARE_Clickable_Span {
    public enum ImageType { URI, URL, RES }

    private final ImageType mImageType;
    private Uri mUri;
    private String mUrl;
    private int mResId;

    public AreImageSpan(Context context, Bitmap bitmap, Uri uri) {
        super(context, bitmap);
        mImageType = ImageType.URI;
        mUri = uri;
    }

    public AreImageSpan(Drawable drawable, String url) {
        super(drawable, url == null ? "" : url);
        mImageType = ImageType.URL;
        mUrl = url;
    }

    public AreImageSpan(Context context, int resId) {
        super(context, resId);
        mImageType = ImageType.RES;
        mResId = resId;
    }

    public ImageType getImageType() {
        return mImageType;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getURL() {
        return mUrl;
    }

    public int getResId() {
        return mResId;
    }

    @Override
    public String getHtml() {
        String src = mImageType == ImageType.URI ? String.valueOf(mUri) : mImageType == ImageType.URL ? mUrl : "res:" + mResId;
        return "<img src=\"" + TextUtils.htmlEncode(src == null ? "" : src) + "\" />";
    }
}
