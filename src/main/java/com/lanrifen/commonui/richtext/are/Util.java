package com.lanrifen.commonui.richtext.are;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.lanrifen.commonui.richtext.are.models.SpanItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers of the rich-text editor. */
public class Util {

    public static int getPixelByDp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The uTag, uKey and uName attributes of an &lt;a&gt; element as the mention spans write them. */
    public static SpanItem getSpanItem(String html) {
        return new SpanItem(attr(html, "uTag"), attr(html, "uKey"), attr(html, "uName"));
    }

    private static String attr(String html, String name) {
        if (html == null) return null;
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(html);
        return m.find() ? Html.fromHtml(m.group(1)).toString() : null;
    }
}
