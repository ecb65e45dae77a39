/*
 * Keeps the selection in this edit text from ending before the end of the last PostTagSpan in its
 * text, moving the cursor to that span's end.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import base.common.post.span.PostTagSpan;

public class PostReleaseEditText extends AppCompatEditText {
    public PostReleaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only the last span returned by getSpans counts. If it ends at 5 and the user taps at 2,
        // the cursor jumps to 5. The resulting callback has selEnd equal to spanEnd, so it does
        // not repeat.
        PostTagSpan[] spannables = getText().getSpans(0, getText().length(), PostTagSpan.class);
        if (spannables == null || spannables.length == 0) {
            return;
        }
        // keep the cursor behind the last span
        PostTagSpan spannable = spannables[spannables.length - 1];
        int spanEnd = getText().getSpanEnd(spannable);
        if (selEnd < spanEnd) {
            setSelection(spanEnd);
        }
    }
}
