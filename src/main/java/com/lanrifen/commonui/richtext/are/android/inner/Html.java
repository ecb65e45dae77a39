package com.lanrifen.commonui.richtext.are.android.inner;

import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.lanrifen.commonui.richtext.are.spans.AreAtSpan;
import com.lanrifen.commonui.richtext.are.spans.AreImageSpan;
import com.lanrifen.commonui.richtext.are.spans.AreVideoSpan;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML to Spanned on top of android.text.Html, keeping what the article HTML carries beyond it:
 * mention/topic links (uKey, uName, uTag, colour) become {@link AreAtSpan}, pictures
 * {@link AreImageSpan} and video elements {@link AreVideoSpan}.
 */
public class Html {
    public static final int FROM_HTML_MODE_LEGACY = android.text.Html.FROM_HTML_MODE_LEGACY;
    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH = android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH;

    public interface ImageGetter extends android.text.Html.ImageGetter {
    }

    public interface TagHandler extends android.text.Html.TagHandler {
    }

    private static final String AT_SCHEME = "are-at";
    private static final Pattern A_TAG = Pattern.compile("<a\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern VIDEO = Pattern.compile("<video\\b[^>]*>(.*?)</video>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern COLOR = Pattern.compile("color\\s*:\\s*(#[0-9a-fA-F]{6})");

    private Html() {
    }

    public static Spanned fromHtml(String source, int flags) {
        return fromHtml(source, flags, null, null);
    }

    public static Spanned fromHtml(String source, int flags, android.text.Html.ImageGetter imageGetter, android.text.Html.TagHandler tagHandler) {
        Set<String> videos = new HashSet<>();
        String html = prepare(source == null ? "" : source, videos);
        Spanned parsed = android.text.Html.fromHtml(html, flags, imageGetter, tagHandler);
        SpannableStringBuilder out = parsed instanceof SpannableStringBuilder ? (SpannableStringBuilder) parsed : new SpannableStringBuilder(parsed);
        for (URLSpan span : out.getSpans(0, out.length(), URLSpan.class)) {
            String url = span.getURL();
            if (url == null || !url.startsWith(AT_SCHEME + ":")) continue;
            Uri uri = Uri.parse(url);
            int start = out.getSpanStart(span), end = out.getSpanEnd(span);
            String color = uri.getQueryParameter("color");
            out.removeSpan(span);
            out.setSpan(new AreAtSpan(uri.getQueryParameter("tag"), uri.getQueryParameter("key"), uri.getQueryParameter("name"),
                    out.subSequence(start, end).toString(), color == null ? 0xFF3A6EE8 : Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (ImageSpan span : out.getSpans(0, out.length(), ImageSpan.class)) {
            if (span.getClass() != ImageSpan.class) continue;
            int start = out.getSpanStart(span), end = out.getSpanEnd(span);
            String src = span.getSource();
            out.removeSpan(span);
            ImageSpan replaced = videos.contains(src) ? new AreVideoSpan(span.getDrawable(), src) : new AreImageSpan(span.getDrawable(), src);
            out.setSpan(replaced, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }

    /** Mention links get their attributes into the href, videos become pictures of their source. */
    private static String prepare(String html, Set<String> videos) {
        StringBuffer sb = new StringBuffer();
        Matcher m = A_TAG.matcher(html);
        while (m.find()) {
            String attrs = m.group(1);
            String key = attr(attrs, "uKey");
            if (key == null) {
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
                continue;
            }
            Uri.Builder b = new Uri.Builder().scheme(AT_SCHEME).authority("at").appendQueryParameter("key", key);
            String name = attr(attrs, "uName"), tag = attr(attrs, "uTag");
            if (name != null) b.appendQueryParameter("name", name);
            if (tag != null) b.appendQueryParameter("tag", tag);
            Matcher c = COLOR.matcher(attrs);
            if (c.find()) b.appendQueryParameter("color", c.group(1));
            String href = b.build().toString();
            m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + android.text.TextUtils.htmlEncode(href) + "\">"));
        }
        m.appendTail(sb);
        String out = sb.toString();
        sb = new StringBuffer();
        m = VIDEO.matcher(out);
        while (m.find()) {
            Matcher s = SRC.matcher(m.group());
            if (!s.find()) {
                m.appendReplacement(sb, "");
                continue;
            }
            videos.add(android.text.Html.fromHtml(s.group(1), 0).toString());
            m.appendReplacement(sb, Matcher.quoteReplacement("<img src=\"" + s.group(1) + "\" />"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String attr(String attrs, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(attrs);
        return m.find() ? android.text.Html.fromHtml(m.group(1), 0).toString() : null;
    }
}
