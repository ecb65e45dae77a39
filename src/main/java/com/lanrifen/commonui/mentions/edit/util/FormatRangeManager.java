package com.lanrifen.commonui.mentions.edit.util;

import android.text.Spanned;
import android.text.TextUtils;

import com.lanrifen.commonui.mentions.text.parser.TagBean;

import java.util.Arrays;

/**
 * Turns text with mention ranges back into the rich text the server stores: every range becomes
 * &lt;tag type='..' id='..' name='..'&gt;shown text&lt;/tag&gt;, the rest stays as typed.
 */
public class FormatRangeManager {

    /** Marks one mention (user or topic) in the edited text. */
    public static class RangeSpan {
        private final TagBean tag;

        public RangeSpan(TagBean tag) {
            this.tag = tag;
        }

        public TagBean getTag() {
            return tag;
        }
    }

    public CharSequence getFormatCharSequence(CharSequence text) {
        if (!(text instanceof Spanned)) {
            return text == null ? "" : text;
        }
        Spanned spanned = (Spanned) text;
        RangeSpan[] spans = spanned.getSpans(0, spanned.length(), RangeSpan.class);
        if (spans.length == 0) {
            return text.toString();
        }
        Arrays.sort(spans, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
        StringBuilder out = new StringBuilder();
        int last = 0;
        for (RangeSpan span : spans) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            if (start < last || start >= end) {
                continue;
            }
            out.append(spanned.subSequence(last, start));
            TagBean tag = span.getTag();
            out.append("<tag type='").append(encode(tag.getType()))
                    .append("' id='").append(encode(tag.getId()))
                    .append("' name='").append(encode(tag.getName()))
                    .append("'>").append(encode(spanned.subSequence(start, end).toString()))
                    .append("</tag>");
            last = end;
        }
        out.append(spanned.subSequence(last, spanned.length()));
        return out.toString();
    }

    private static String encode(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }
}
