package com.lanrifen.commonui.mentions.text.parser;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rich text of posts and comments: HTML text in which &lt;tag type='user|topic' id='..'
 * name='..'&gt;shown text&lt;/tag&gt; marks a mentioned user or a topic. The marks come out in the
 * highlight colour and tell the listener when tapped.
 */
public class Parser implements ParserConverter {
    private static final Pattern TAG = Pattern.compile("<tag\\b([^>]*)>(.*?)</tag>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(['\"])(.*?)\\2", Pattern.DOTALL);
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#3E7BFA");

    @Override
    public CharSequence convert(CharSequence source, OnSpanClickListener listener) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (source == null) {
            return out;
        }
        String text = source.toString();
        Matcher matcher = TAG.matcher(text);
        int last = 0;
        while (matcher.find()) {
            out.append(html(text.substring(last, matcher.start())));
            Map<String, String> attrs = attributes(matcher.group(1));
            TagBean bean = new TagBean(attrs.get("type"), attrs.get("id"), attrs.get("name"));
            int start = out.length();
            out.append(html(matcher.group(2)));
            out.setSpan(markSpan(bean, listener), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        out.append(html(text.substring(last)));
        return out;
    }

    /** The text with the marks kept as plain highlighted text and no taps. */
    public CharSequence parse(CharSequence source) {
        return convert(source, null);
    }

    protected Object markSpan(TagBean bean, OnSpanClickListener listener) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onSpanClick(bean);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(HIGHLIGHT_COLOR);
                ds.setUnderlineText(false);
            }
        };
    }

    static Map<String, String> attributes(String attrText) {
        Map<String, String> attrs = new HashMap<>();
        Matcher matcher = ATTR.matcher(attrText == null ? "" : attrText);
        while (matcher.find()) {
            attrs.put(matcher.group(1), Html.fromHtml(matcher.group(3)).toString());
        }
        return attrs;
    }

    private static CharSequence html(String part) {
        if (part.isEmpty()) {
            return "";
        }
        Spanned spanned = Html.fromHtml(part);
        int end = spanned.length();
        while (end > 0 && spanned.charAt(end - 1) == '\n' && !part.endsWith("\n") && !part.toLowerCase().endsWith("<br>")) {
            end--;
        }
        return spanned.subSequence(0, end);
    }
}
