/*
 * Keeps the caret and the selection edges of the edit field out of the middle of topic spans,
 * moving any edge that lands inside one to that span's end so a topic cannot be split by editing.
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

        // Any selection edge that falls inside a topic span is moved to that span's end.
        int newStart = selStart;
        int newEnd = selEnd;
        for (Object span : spans) {
            int start = getText().getSpanStart(span);
            int end = getText().getSpanEnd(span);
            // The test is strict, so edges already at a span boundary stay put; e.g. for a span
            // 3..8 a caret at 5 moves to 8, while one at 3 stays.
            if (newStart > start && newStart < end) {
                newStart = end;
            }
            if (newEnd > start && newEnd < end) {
                newEnd = end;
            }
        }
        // setSelection calls back into this method; on that pass the edges sit at span ends, not
        // strictly inside, so nothing changes again.
        if (newStart != selStart || newEnd != selEnd) {
            setSelection(newStart, newEnd);
        }
    }
}
