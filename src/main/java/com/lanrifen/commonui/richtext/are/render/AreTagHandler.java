package com.lanrifen.commonui.richtext.are.render;

import android.text.Editable;
import android.text.Spannable;

import com.lanrifen.commonui.richtext.are.android.inner.Html;
import com.lanrifen.commonui.richtext.are.spans.AreHrSpan;

import org.xml.sax.XMLReader;

/** The tags android.text.Html leaves out: &lt;hr&gt; becomes a line of its own with a rule. */
public class AreTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening && "hr".equalsIgnoreCase(tag)) {
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append('\n');
            int start = output.length();
            output.append(' ');
            output.setSpan(new AreHrSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            output.append('\n');
        }
    }
}
