package com.lanrifen.commonui.richtext.are.spans;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

/** A video in rich text, shown by its first frame; written back as the article's video element. */
public class AreVideoSpan extends ImageSpan implements ARE_Span, ARE_Clickable_Span {
    private final String mVideoUrl;

    public AreVideoSpan(Drawable drawable, String videoUrl) {
        super(drawable, videoUrl == null ? "" : videoUrl);
        mVideoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    @Override
    public String getHtml() {
        return "<video controlslist=\"nodownload\" controls=\"controls\" width=\"375\" height=\"210\"><source src=\""
                + TextUtils.htmlEncode(mVideoUrl == null ? "" : mVideoUrl) + "\" type=\"video/mp4\"/></video>";
    }
}
