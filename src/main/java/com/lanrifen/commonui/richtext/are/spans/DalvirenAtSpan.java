package com.lanrifen.commonui.richtext.are.spans;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lanrifen.common.bean.UserBean;

/** An @mention of a user, written to HTML as a link with the user's key, name and tag. */
public class DalvirenAtSpan extends ForegroundColorSpan implements ARE_Span, ARE_Clickable_Span {
    public static final String TAG_USER = "TAG_USER";
    private final String mKey;
    private final String mName;
    private final String mTag;

    public DalvirenAtSpan(UserBean user) {
        super(parse(user.getColor()));
        mKey = user.getUserId();
        mName = user.getNickName();
        mTag = user.getTag() == null ? TAG_USER : user.getTag();
    }

    private static int parse(String color) {
        try {
            return TextUtils.isEmpty(color) ? 0xFF3A6EE8 : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0xFF3A6EE8;
        }
    }

    @Override
    public String getHtml() {
        return "<a href=\"#\" uKey=\"" + encode(mKey) + "\" uName=\"" + encode(mName) + "\" uTag=\"" + encode(mTag) + "\""
                + String.format(" style=\"color:#%06X;\"", 0xFFFFFF & getForegroundColor()) + ">@" + encode(mName) + "</a>&nbsp;";
    }

    private static String encode(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }
}
