package com.lanrifen.commonui.richtext.are.spans;

import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/** A mention or topic link read from article HTML (an &lt;a&gt; with uKey, uName and uTag). */
public class AreAtSpan extends ForegroundColorSpan implements ARE_Span, ARE_Clickable_Span {
    private final String mTag;
    private final String mUserKey;
    private final String mUserName;
    private final String mText;

    public AreAtSpan(String tag, String userKey, String userName, String text, int color) {
        super(color);
        mTag = tag;
        mUserKey = userKey;
        mUserName = userName;
        mText = text;
    }

    public String getTag() {
        return mTag;
    }

    public String getUserKey() {
        return mUserKey;
    }

    public String getUserName() {
        return mUserName;
    }

    @Override
    public String getHtml() {
        return "<a href=\"#\" uKey=\"" + encode(mUserKey) + "\" uName=\"" + encode(mUserName) + "\" uTag=\"" + encode(mTag) + "\""
                + String.format(" style=\"color:#%06X;\"", 0xFFFFFF & getForegroundColor()) + ">" + encode(mText) + "</a>";
    }

    private static String encode(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }
}
