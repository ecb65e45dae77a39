/*
 * EditText for composing posts that keeps the cursor out of the leading topic spans. Whenever the
 * selection ends before the end of the last TopicClickableSpan, it is moved to that end.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalviren.community.listener.TopicClickableSpan;

public class PostReleaseEditText extends AppCompatEditText {
    public PostReleaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // 处理话题误操作的问题
        Object[] spans = getText().getSpans(0, getText().length(), TopicClickableSpan.class);
        if (spans == null || spans.length == 0) {
            return;
        }

        // Uses the last span's end: with topics ending at 12, a tap at 5 moves the selection to
        // 12. setSelection calls this method again, but then selEnd equals end and nothing more
        // happens.
        int end = getText().getSpanEnd(spans[spans.length - 1]);
        if (selEnd < end) {
            setSelection(end);
        }
    }
}
